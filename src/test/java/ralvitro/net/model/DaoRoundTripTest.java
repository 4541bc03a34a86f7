/*
 * Each test writes through one DAO and reads back what it stored: a profile, an output invoice
 * with items, a withholding slip, a header mapping, an unexported invoice and an invoice-number
 * range. Two tests set columns directly with SQL through DBKoneksi before reading through the DAO.
 * All tests share one database prepared once, so each uses its own invoice number or id.
 */
package ralvitro.net.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.PreparedStatement;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import db.DBKoneksi;
import ralvitro.net.FreshDatabase;

/**
 * Round trips through the real DAOs on a database created from the shipped schema.
 */
class DaoRoundTripTest {

    @BeforeAll
    static void database() {
        FreshDatabase.use();
    }

    @Test
    void profileIsSavedReadAndUpdated() throws Exception {
        DAOProfil dao = new DAOProfil();
        // No profile exists until this test saves one, so the first read gives null.
        assertNull(dao.getProfilUser());
        Profil p = new Profil();
        p.setNpwp("012345678901234");
        p.setNama("PT Contoh");
        p.setTarif_ppn(12);
        dao.save(p);
        p.setNama("PT Contoh Baru");
        dao.update(p);
        Profil read = dao.getProfilUser();
        assertEquals("PT Contoh Baru", read.getNama());
        assertEquals(12, read.getTarif_ppn());
        // ProxyYes is never set, so it reads back as 0.
        assertEquals(0, read.getProxyYes());
    }

    @Test
    void outputTaxInvoiceWithItemsIsSavedAndReadBack() throws Exception {
        ZDAOTransaksi dao = new ZDAOTransaksi();
        ZTransaksi tr = new ZTransaksi();
        tr.setNoinvoice("INV-001");
        tr.setNamaLawan("PT Pembeli");
        // Amounts are strings and come back unchanged, trailing zero included: "12345678.50".
        tr.setJumlahDPP("12345678.50");
        tr.setJumlahPPN("1481481.42");
        tr.setMasaPajak(3);
        tr.setTahunPajak(2026);
        dao.saveMaster(tr);
        for (String nama : new String[]{"Semen", "Pasir"}) {
            ZItemTransaksi it = new ZItemTransaksi();
            it.setNama(nama);
            it.setDpp("100.5");
            it.setTransaksiId(tr.getId());
            dao.saveDetail(it);
        }
        TableModel items = dao.tableModelTransaksiDetail(dao.findByNomorInvoice("INV-001").getId());
        assertEquals(2, items.getRowCount());
        // Pasir was saved second and is at row 1, so items list in insertion order; column 2 is
        // the item name.
        assertEquals("Pasir", items.getValueAt(1, 2));
        List<ZTransaksi> saved = dao.loadTransaksiExport4("INV-001");
        assertEquals("PT Pembeli", saved.get(0).getNamaLawan());
        assertEquals("12345678.50", saved.get(0).getJumlahDPP());
    }

    @Test
    void withholdingSlipIsFoundByNumber() throws Exception {
        ZDAOTransaksi dao = new ZDAOTransaksi();
        TransaksiBupot b = new TransaksiBupot();
        b.setNoBupot("2500ABCDE");
        b.setJenisBukti("BPPU");
        b.setDpp(1000000.0);
        b.setTarif(2.0);
        b.setPajak(20000.0);
        dao.saveTransaksiBupot(b);
        assertEquals("2500ABCDE", dao.findByNomorBupot("2500ABCDE", "BPPU").getNoBupot());
        // The lookup needs both number and slip type, so the same number with BPNR gives null.
        assertNull(dao.findByNomorBupot("2500ABCDE", "BPNR"));
    }

    @Test
    void headerMappingIsFoundByNameWithItsAttribute() throws Exception {
        ZDAORefHeader dao = new ZDAORefHeader();
        ZrefHeader h = new ZrefHeader();
        h.setNama("No Faktur Internal");
        h.setGroup_id(1);
        dao.insert(h);
        ZrefHeader found = dao.findByNamaGroup("No Faktur Internal");
        assertEquals(1, found.getGroup_id());
        // groupname is the name of the header with id 1, the group this mapping points to.
        assertEquals(new ZDAORefHeader().findByHeaderID(1).getNama(), found.getGroupname());
        // An unknown name gives an object whose name is null, not a null object.
        assertNull(dao.findByNamaGroup("Tidak Ada").getNama());
    }

    @Test
    void unexportedOutputInvoiceIsListedUnderItsOwnHeaders() throws Exception {
        ZDAOTransaksi dao = new ZDAOTransaksi();
        ZTransaksi tr = new ZTransaksi();
        tr.setNoinvoice("INV-BELUM");
        tr.setNomorFaktur("04002600000000777");
        tr.setJumlahDPP("1000.00");
        tr.setJumlahPPN("120.00");
        dao.saveMaster(tr);
        // Sets status_export and jumlahPpnBm to 0 directly, so the invoice shows as unexported in
        // the next listing.
        try (PreparedStatement pst = new DBKoneksi().getKoneksi().prepareStatement(
                "UPDATE tbl2_transaksi SET status_export = 0, jumlahPpnBm = 0 WHERE nomorInvoice = ?")) {
            pst.setString(1, "INV-BELUM");
            pst.executeUpdate();
        }
        // Cast to AbstractTableModel so that columns can be found by caption with findColumn.
        AbstractTableModel m = (AbstractTableModel) dao.tableModelTransaksiStatusImportKosong();
        assertEquals(1, m.getRowCount());
        assertEquals(13, m.getColumnCount());
        assertEquals("04002600000000777", m.getValueAt(0, m.findColumn("Nomor Faktur")));
        // The stored "1000.00" comes back as a Float, 1000.0f, not a String.
        assertEquals(1000.0f, m.getValueAt(0, m.findColumn("Jumlah DPP")));
        assertEquals(120.0f, m.getValueAt(0, m.findColumn("Jumlah PPN")));
    }

    @Test
    void invoiceNumberRangeUpdateSavesYearCounterAndCodes() throws Exception {
        // Row 7 is inserted directly with nofakturawal "0000001", which updateRefId must leave
        // unchanged.
        try (PreparedStatement pst = new DBKoneksi().getKoneksi().prepareStatement(
                "INSERT INTO tbl2_ref_nofaktur (id, tahun, nofakturawal) VALUES (?, ?, ?)")) {
            pst.setInt(1, 7);
            pst.setInt(2, 2025);
            pst.setString(3, "0000001");
            pst.executeUpdate();
        }
        ZDAORefNoFaktur dao = new ZDAORefNoFaktur();
        ZRefNofaktur r = dao.findByIdfaktur(7);
        r.setTahun(2026);
        r.setNocounter(5);
        r.setAktif(1);
        r.setKdtransaksi("04");
        r.setKdtahun("26");
        dao.updateRefId(r);
        ZRefNofaktur read = dao.findByIdfaktur(7);
        assertEquals(2026, read.getTahun());
        assertEquals(5, read.getNocounter());
        assertEquals("04", read.getKdtransaksi());
        assertEquals("0000001", read.getNofakturawal());
    }
}
