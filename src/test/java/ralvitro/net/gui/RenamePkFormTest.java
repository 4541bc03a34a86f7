/*
 * Drives RenamePkForm as a user would. It opens three invoice PDFs through the chooser, deletes
 * one of them, presses RENAME FILE PK, and checks what is left in the folder and in the temporary
 * table.
 */
package ralvitro.net.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralvitro.net.FreshDatabase;
import ralvitro.net.model.DAOTransaksi;

class RenamePkFormTest {

    @TempDir
    Path dir;

    /** Two PDFs of one reference and one PDF that is gone by the time RENAME FILE PK is pressed. */
    @Test
    void renameKeepsTheSecondFileOfAReferenceAndTheRowsThatFailed() throws Exception {
        FreshDatabase.use();
        // a and b carry different invoice numbers but the same reference INV-1, so both would be
        // renamed to INV-1#FP.pdf.
        File a = FakturPdf.tulis(dir.resolve("InputTaxInvoice-A.pdf").toFile(), "04002500000000111", "INV-1");
        File b = FakturPdf.tulis(dir.resolve("InputTaxInvoice-B.pdf").toFile(), "04002500000000222", "INV-1");
        File c = FakturPdf.tulis(dir.resolve("InputTaxInvoice-C.pdf").toFile(), "04002500000000333", "INV-3");
        byte[] isiA = Files.readAllBytes(a.toPath());
        RenamePkForm frm = new RenamePkForm();
        SwingDriver.click(frm.getContentPane(), "OPEN PDF");
        // Waits for the window that holds a file chooser and takes the first chooser in it.
        JFileChooser ch = SwingDriver.all(SwingDriver.waitWindow(w -> !SwingDriver.all(w, JFileChooser.class).isEmpty()), JFileChooser.class).get(0);
        SwingDriver.onEdt(() -> { ch.setSelectedFiles(new File[]{a, b, c}); ch.approveSelection(); });
        SwingDriver.answer(JOptionPane.OK_OPTION, null);
        // c is deleted after loading, so its rename fails.
        assertTrue(c.delete());

        SwingDriver.click(frm.getContentPane(), "RENAME FILE PK");
        SwingDriver.answer(JOptionPane.OK_OPTION, null);
        SwingDriver.answer(JOptionPane.OK_OPTION, null);

        String[] isi = dir.toFile().list();
        Arrays.sort(isi);
        // Only a gets the reference name. b keeps its own name because the target already exists,
        // and c no longer exists.
        assertArrayEquals(new String[]{"INV-1#FP.pdf", "InputTaxInvoice-B.pdf"}, isi);
        // Equal bytes prove the renamed file is a, not b.
        assertArrayEquals(isiA, Files.readAllBytes(dir.resolve("INV-1#FP.pdf")));
        // Two rows stay in the temporary table, matching b and c, the files left unrenamed.
        assertEquals(2, new DAOTransaksi().loadTempdfAll().size());
    }
}
