/*
 * Emails withholding slips through a local GreenMail SMTP server, using a fresh database. Two
 * slips of the current period are saved with addresses, but only CV SATU gets a PDF. A second PDF
 * whose number begins with CV SATU's number checks that a PDF is matched on the whole slip number.
 * The dialog loads the period's slips and selects all of them. kirimEmail must then send one
 * message with the right attachment, report the slip that has no PDF, and mark only the sent slip
 * TERKIRIM.
 */
package ralvitro.net.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import ralvitro.net.FreshDatabase;
import ralvitro.net.model.Profil;
import ralvitro.net.model.ZDAOTransaksi;

class FormSelectUploadPDFTest {

    @TempDir
    Path dir;

    @BeforeAll
    static void db() {
        FreshDatabase.use();
    }

    @Test
    void kirimSendsTheRecipientTheirSlipPdfAndReportsOneWithoutPdf() throws Exception {
        int port;
        // The OS picks a free port, and the socket is closed so that GreenMail can bind to it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        GreenMail greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"));
        // This login (kantor/rahasia) equals the user and password written to email.properties, so
        // the dialog's SMTP login succeeds.
        greenMail.setUser("pemotong@example.com", "kantor", "rahasia");
        greenMail.start();
        try {
            int idSatu = BupotUji.simpanSlip("2500KRM01", "0011111111111111", "CV SATU", "satu@example.com");
            int idDua = BupotUji.simpanSlip("2500KRM02", "0022222222222222", "CV DUA", "dua@example.com");
            File folder = Files.createDirectories(dir.resolve("pdf")).toFile();
            // The PDF name follows the pattern name#period#number, with "NMBP.pdf" appended.
            BupotUji.tulisPdf(new File(folder, "CV SATU#" + BupotUji.masa() + "#2500KRM01NMBP.pdf"), "2500KRM01", "0011111111111111", "CV SATU");
            // Another taxpayer's slip whose number starts with CV SATU's is not attached.
            BupotUji.tulisPdf(new File(folder, "CV TIGA#" + BupotUji.masa() + "#2500KRM011NMBP.pdf"), "2500KRM011", "0033333333333333", "CV TIGA");

            MDIForm mdi = new MDIForm();
            mdi.profil = new Profil();
            mdi.profil.setNama("PT PEMOTONG");
            mdi.profil.setEmail("pemotong@example.com");
            // PATH_APP is pointed at the temporary folder, and the SMTP settings file is written
            // into that same folder.
            MDIForm.PATH_APP = dir.toString();
            Files.writeString(dir.resolve("email.properties"), "host=127.0.0.1\nport=" + port + "\nuser=kantor\npassword=rahasia\n");

            FormSelectUploadPDF dlg = new FormSelectUploadPDF(mdi, true);
            dlg.setMainInterface(mdi);
            dlg.tampilkanData();
            // Ticks every loaded row, so kirimEmail handles both slips.
            dlg.pilihSemua(true);
            String laporan = dlg.kirimEmail(folder);

            MimeMessage[] terima = greenMail.getReceivedMessages();
            assertEquals(1, terima.length);
            assertEquals("satu@example.com", terima[0].getAllRecipients()[0].toString());
            assertEquals("pemotong@example.com", terima[0].getFrom()[0].toString());
            MimeMultipart isi = (MimeMultipart) terima[0].getContent();
            // The message has two parts: the body and a single attachment. Part 1 must be CV
            // SATU's PDF, not CV TIGA's.
            assertEquals(2, isi.getCount());
            assertEquals("CV SATU#" + BupotUji.masa() + "#2500KRM01NMBP.pdf", isi.getBodyPart(1).getFileName());
            assertTrue(laporan.contains("CV DUA : PDF bukti potong tidak ditemukan"), laporan);

            // The period table is read again from the database. Column 8 holds the sending status,
            // so the unsent slip must still show null there.
            TableModel m = new ZDAOTransaksi().tableModelTransaksiBupot2masa(BupotUji.bulan(), BupotUji.tahun());
            for (int i = 0; i < m.getRowCount(); i++) {
                if (m.getValueAt(i, 0).equals(idSatu)) {
                    assertEquals("TERKIRIM", m.getValueAt(i, 8));
                } else if (m.getValueAt(i, 0).equals(idDua)) {
                    assertNull(m.getValueAt(i, 8));
                }
            }
        } finally {
            greenMail.stop();
        }
    }
}
