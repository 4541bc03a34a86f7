/*
 * Checks the first two starts of the main window on a single fresh database, and the tests must
 * run in the given order. Test 1 fills the registration dialog's private text fields by reflection
 * and saves the profile. The menu bar stays hidden and activation comes next. Test 2 builds a new
 * main window on the same database, which still holds the profile saved by test 1. It checks that
 * the activation frame turns down two keys without changing the profile token or the trial date.
 * frame finds a given internal frame on the desktop, and tulis sets text in a text component that
 * no other code reaches.
 */
package ralvitro.net.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import ralvitro.net.FreshDatabase;
import ralvitro.net.model.DAOProfil;
import ralvitro.net.model.DAOXactive;
import ralvitro.net.model.Profil;

/**
 * The start on one fresh database: registration first, then the next start asks for activation.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MDIFormStartTest {

    @BeforeAll
    static void database() {
        // Runs once for the class, so test 2 reads the profile row and trial record that test 1
        // left behind.
        FreshDatabase.use();
    }

    @Test
    @Order(1)
    void freshDatabaseRegistersAProfileAndGrantsNothing() throws Exception {
        MDIForm mdi = new MDIForm();
        assertFalse(mdi.getJMenuBar().isVisible());
        InitAppFormDialog frm = (InitAppFormDialog) frame(mdi, InitAppFormDialog.class);
        assertTrue(frm.isVisible());
        // A positive height shows the dialog was given a size as well as being made visible.
        assertTrue(frm.getHeight() > 0);

        tulis(frm, "txtNama", "PT Contoh");
        // With only the name typed, simpanProfil returns false and no profile row is stored.
        assertFalse(frm.simpanProfil());
        assertNull(new DAOProfil().getProfilUser());

        tulis(frm, "txtNpwp", "012345678901000");
        tulis(frm, "txtNitku", "0123456789010000000000");
        tulis(frm, "txtEmail", "pajak@contoh.test");
        tulis(frm, "txtTelpon", "021555");
        tulis(frm, "txtAlamat", "Jl. Contoh 1");
        assertTrue(frm.simpanProfil());

        Profil p = new DAOProfil().getProfilUser();
        // Comparing two lists checks all seven stored values in one assertion. The test never
        // types a tariff, so the 12 at the end comes from the save path.
        assertEquals(Arrays.asList("012345678901000", "PT Contoh", "0123456789010000000000", "pajak@contoh.test", "021555", "Jl. Contoh 1", 12),
                Arrays.asList(p.getNpwp(), p.getNama(), p.getNitku(), p.getEmail(), p.getTelpon(), p.getAlamat(), p.getTarif_ppn()));
        // Registration alone leaves the token null.
        assertNull(p.getToken());
        // The shipped trial record has passed: activation follows, the menu bar stays hidden.
        assertNotNull(frame(mdi, AktivasiAwal.class));
        assertFalse(mdi.getJMenuBar().isVisible());
    }

    @Test
    @Order(2)
    void nextStartAsksActivationAndRefusesAKeyMapKeyDoesNotHold() throws Exception {
        // The trial date is read before the restart so the final checks can show that neither
        // activation attempt touched it.
        String tglTrial = new DAOXactive().getProfilUser().getTgl_trial();
        MDIForm mdi = new MDIForm();
        AktivasiAwal frm = (AktivasiAwal) frame(mdi, AktivasiAwal.class);
        assertFalse(frm.isClosable());

        // A malformed key and an empty key each get a non-null result back from aktivasi, which
        // the test takes as a refusal.
        assertNotNull(frm.aktivasi("ABCD-1234-EFGH"));
        assertNotNull(frm.aktivasi(""));

        assertNull(new DAOProfil().getProfilUser().getToken());
        assertEquals(tglTrial, new DAOXactive().getProfilUser().getTgl_trial());
        assertFalse(mdi.getJMenuBar().isVisible());
        assertTrue(frm.isVisible());
    }

    /**
     * The desktop pane must be the first component of the content pane. Frames are scanned in
     * getAllFrames order and the first match is returned. An AssertionError naming the class makes
     * a missing frame show up as a test failure.
     */
    private static JInternalFrame frame(MDIForm mdi, Class<?> jenis) {
        JDesktopPane desktop = (JDesktopPane) mdi.getContentPane().getComponent(0);
        for (JInternalFrame f : desktop.getAllFrames()) {
            if (jenis.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(jenis.getSimpleName() + " is not on the desktop");
    }

    /**
     * getDeclaredField looks only at the runtime class of frm, not its superclasses, so the field
     * must be declared there. A wrong name throws NoSuchFieldException, and a field that is not a
     * text component throws ClassCastException.
     */
    private static void tulis(Object frm, String nama, String isi) throws Exception {
        Field f = frm.getClass().getDeclaredField(nama);
        f.setAccessible(true);
        ((JTextComponent) f.get(frm)).setText(isi);
    }
}
