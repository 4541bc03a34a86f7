package ralvitro.net.model;

/**
 * One goods or service line of an output tax invoice (tbl2_transaksi_detail): the fields of
 * ItemTransaksi plus the detail row's own id.
 */
public class ZItemTransaksi extends ItemTransaksi {

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
