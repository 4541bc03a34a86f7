package ralvitro.net.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.swing.JOptionPane;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Coretax error checkers show the reported XML line and the RefDesc of the TaxInvoice holding it. */
class CekErrorToolsTest {

    @TempDir
    Path dir;

    private File coretaxXml() throws Exception {
        File f = dir.resolve("faktur.xml").toFile();
        Files.write(f.toPath(), List.of(
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>",
                "<TaxInvoiceBulk>",
                "  <TIN>0123456789012345</TIN>",
                "  <ListOfTaxInvoice>",
                "    <TaxInvoice>",
                "      <TaxInvoiceDate>2025-01-10</TaxInvoiceDate>",
                "      <TaxInvoiceOpt>Normal</TaxInvoiceOpt>",
                "      <TrxCode>04</TrxCode>",                          // line 8
                "      <RefDesc>INV-001</RefDesc>",
                "      <BuyerTin>0987654321098765</BuyerTin>",
                "    </TaxInvoice>",
                "    <TaxInvoice>",
                "      <TaxInvoiceDate>2025-01-11</TaxInvoiceDate>",   // line 13
                "      <RefDesc>INV-002</RefDesc>",
                "      <BuyerTin>1111111111111111</BuyerTin>",         // line 15
                "    </TaxInvoice>",
                "  </ListOfTaxInvoice>",
                "</TaxInvoiceBulk>"));
        return f;
    }

    private static void shows(String out, String... expected) {
        // Each fragment is checked on its own, and the whole output is printed on failure. The
        // order of the fragments in the output is not tested.
        for (String e : expected) assertTrue(out.contains(e), "missing [" + e + "] in:\n" + out);
    }

    @Test
    void coretaxOneLine() throws Exception {
        File xml = coretaxXml();
        CekErrorCoretax.main(new String[0]);
        SwingDriver.choose(xml);
        SwingDriver.answer(JOptionPane.OK_OPTION, "13");
        // The result dialog is closed with its "Tutup" button, and the text it showed is returned
        // for checking.
        String shown = SwingDriver.answer("Tutup", null);
        shows(shown, "Baris 13:", "<TaxInvoiceDate>2025-01-11</TaxInvoiceDate>", "INV-002");
    }

    @Test
    void taxInvoiceSeveralLines() throws Exception {
        File xml = coretaxXml();
        CekErrorTaxInvoice.main(new String[0]);
        SwingDriver.choose(xml);
        SwingDriver.answer(JOptionPane.OK_OPTION, "8, 15");
        String shown = SwingDriver.answer(JOptionPane.OK_OPTION, null);
        shows(shown, "Baris 8:", "<TrxCode>04</TrxCode>", "RefDesc: INV-001", "Baris 15:",
                "<BuyerTin>1111111111111111</BuyerTin>", "RefDesc: INV-002");
    }
}
