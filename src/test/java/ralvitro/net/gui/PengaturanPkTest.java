/*
 * Three tests of the PK settings forms share one fresh database. The first adds, changes and
 * deletes header mappings through ZRefHeader, checked by the DAO. The second imports a customer
 * CSV twice through JFormAddCustomer into a ZRefWapu. It then drives Tambah and SIMPAN on the
 * Swing thread with SwingDriver. The third sets and clears a group's starting value through
 * FormUbahFaktur. The helper field reads private components by name.
 */
package ralvitro.net.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ralvitro.net.FreshDatabase;
import ralvitro.net.model.ZDAOGroupHeader;
import ralvitro.net.model.ZDAORefHeader;
import ralvitro.net.model.ZrefHeader;

/**
 * The PK settings forms (menu eConverter(PK) > Pengaturan) on a fresh database.
 */
class PengaturanPkTest {

    @BeforeAll
    static void db() {
        FreshDatabase.use();
    }

    @Test
    void mappingDitambahDiubahDihapusLewatZRefHeader() throws Exception {
        ZRefHeader frm = new ZRefHeader();
        ZDAORefHeader dao = new ZDAORefHeader();
        DefaultComboBoxModel cmb = dao.getComboJenis();
        List<ZrefHeader> atribut = new ArrayList<>();
        // Combo entries with id 0 are kept out of atribut, which needs at least four entries
        // because indexes 0 to 3 are used below.
        for (int i = 0; i < cmb.getSize(); i++) {
            ZrefHeader z = (ZrefHeader) cmb.getElementAt(i);
            if (z.getId() != 0) {
                atribut.add(z);
            }
        }
        ZrefHeader pemisah = (ZrefHeader) cmb.getElementAt(0);

        // Saving with the first combo entry is refused. findByNama then returns an object with id
        // 0 rather than null for the missing name.
        assertNotEquals("Sukses Simpan Data", frm.tambahData("No Invoice", pemisah));
        assertEquals(0, dao.findByNama("No Invoice").getId());
        assertEquals("Sukses Simpan Data", frm.tambahData("No Invoice", atribut.get(0)));
        // A second mapping for a name that already exists is refused, even with a different
        // attribute.
        assertNotEquals("Sukses Simpan Data", frm.tambahData("No Invoice", atribut.get(1)));
        ZrefHeader simpan = dao.findByNamaGroup("No Invoice");
        assertEquals(atribut.get(0).getNama(), simpan.getGroupname());

        frm.ubahData(simpan.getId(), atribut.get(1));
        assertEquals(atribut.get(1).getNama(), dao.findByNamaGroup("No Invoice").getGroupname());

        frm.tambahData("Tanggal", atribut.get(2));
        frm.tambahData("Nama Barang", atribut.get(3));
        // hapusData takes an array of ids. One delete, then a two-id delete, leaves the table
        // empty, so selectall counts no rows.
        frm.hapusData(new int[]{simpan.getId()});
        assertEquals(0, dao.findByNama("No Invoice").getId());
        frm.hapusData(new int[]{dao.findByNama("Tanggal").getId(), dao.findByNama("Nama Barang").getId()});
        assertEquals(0, dao.selectall().getRowCount());
    }

    @Test
    void fileCustomerDiimporDuaKaliNpwpTetapSekali() throws Exception {
        // The first NPWP is dotted and the second is plain. The lookup by 012345678901000 below
        // shows the dotted form is stored as digits only.
        File csv = Files.createTempFile("customer", ".csv").toFile();
        Files.write(csv.toPath(), ("Kode,NPWP,Nama Perusahaan,NITKU,Alamat\n"
                + "03,01.234.567.8-901.000,PT Satu,000000,Jl. Satu\n"
                + "07,029876543210000,PT Dua,000001,Jl. Dua\n").getBytes(StandardCharsets.UTF_8));
        ZRefWapu wapu = new ZRefWapu();
        JFormAddCustomer frm = new JFormAddCustomer(wapu, false);

        frm.bacaFile(csv);
        // simpanData returns the number of customers it added: 2 the first time, then 0 for the
        // same file because both NPWPs are already stored.
        assertEquals(2, frm.simpanData());
        frm.bacaFile(csv);
        assertEquals(0, frm.simpanData());

        ZDAORefHeader dao = new ZDAORefHeader();
        assertEquals(2, dao.selectAllWapu().getRowCount());
        assertEquals("PT Satu", dao.findByNpwpWapu("012345678901000").getNamaPerusahaan());
        assertEquals("07", dao.findByNpwpWapu("029876543210000").getKode());
        assertEquals("Jl. Satu", dao.findByIdWapu(String.valueOf(dao.findByNpwpWapu("012345678901000").getId())).getAlamat());

        // Tambah after a row was selected: SIMPAN adds a customer and leaves the selected one.
        JTable tbl = field(wapu, "tblWapu");
        JButton tambah = field(wapu, "btnTambah");
        JButton simpan = field(wapu, "btnSimpan");
        JTextComponent nama = field(wapu, "txtNamaCustomer");
        JTextComponent npwp = field(wapu, "txtNpwp");
        // invokeAndWait makes the selection, the Tambah click and the typing finish on the Swing
        // thread before the test goes on.
        SwingDriver.onEdt(() -> {
            tbl.setRowSelectionInterval(0, 0);
            tambah.doClick();
            nama.setText("PT Tiga");
            npwp.setText("0333333333333333");
        });
        // SIMPAN opens an option pane. If it were clicked through invokeAndWait, the test thread
        // would block until the modal dialog closed, and it could never answer it. invokeLater
        // lets answer dismiss the dialog.
        SwingUtilities.invokeLater(simpan::doClick);
        SwingDriver.answer(JOptionPane.OK_OPTION, null);
        // A third row shows SIMPAN added PT Tiga instead of overwriting the selected customer.
        assertEquals(3, dao.selectAllWapu().getRowCount());
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    @Test
    void nilaiAwalDiubahLewatFormUbahFaktur() throws Exception {
        ZRefNoFaktur parent = new ZRefNoFaktur();
        ZDAOGroupHeader dao = new ZDAOGroupHeader();
        // The fresh database must already hold at least one group header, because the id is taken
        // from column 0 of the first row.
        int id = Integer.parseInt(dao.tableModel().getValueAt(0, 0).toString());
        String nama = dao.findByIdGroupHeader(id).getNama_group();

        new FormUbahFaktur(parent, id).simpanData("A-01");
        assertEquals("A-01", dao.findByNilaiAwal(nama).getNilai_awal());

        new FormUbahFaktur(parent, id).simpanData("");
        // After an empty value is saved, the lookup by group name returns an object whose group
        // name is null.
        assertEquals(null, dao.findByNilaiAwal(nama).getNama_group());
    }
}
