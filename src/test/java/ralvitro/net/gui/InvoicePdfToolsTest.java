package ralvitro.net.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each invoice/slip PDF reader, started by its main, reads a PDF in the layout its patterns expect. */
class InvoicePdfToolsTest {

    @TempDir
    Path dir;

    private File pdf(String... lines) throws Exception {
        File f = dir.resolve("in.pdf").toFile();
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                cs.beginText();
                cs.setFont(PDType1Font.HELVETICA, 9);
                cs.newLineAtOffset(30, 760);
                for (String l : lines) {
                    cs.showText(l);
                    cs.newLineAtOffset(0, -12);
                }
                cs.endText();
            }
            doc.save(f);
        }
        return f;
    }

    private static void shows(String out, String... expected) {
        for (String e : expected) assertTrue(out.contains(e), "missing [" + e + "] in:\n" + out);
    }

    @Test
    void koneBillingReader() throws Exception {
        String out = SwingDriver.runPdfTool(InvoicePDFReader.class, pdf("Invoice No: 12345", "Date: 05.03.2025",
                "Billing Name: PT MAJU JAYA", "Amount(Jumlah) (IDR)",
                "Tagihan Down Payment (30%) untuk Pemasangan Elevator 150.000.000,00 (Untuk Proyek GEDUNG A)",
                "Ppn-11% 150.000.000,00 16.500.000,00", "Total 166.500.000,00"));
        shows(out, "Invoice Number: 12345", "Date: 05.03.2025", "vat: 16.500.000,00", "dpp: 150.000.000,00",
                "ttl : 166.500.000,00", "nama pembeli : PT MAJU JAYA", "untuk project GEDUNG A");
    }

    @Test
    void jkpServiceKwitansi() throws Exception {
        String out = SwingDriver.runPdfTool(InvoiceJKP.class, pdf("KWITANSI", "No Kwitansi : 00123/KWS/ABC/2025",
                "Kepada : PT SEJAHTERA", "No DN : DS123456789", "Service Charge MKLT-01 March 2025 1.000.000",
                "PPN 11% 110.000", "Total 1.110.000", "Jakarta, 05-Mar-2025"));
        shows(out, "Jenis: service", "Tanggal: 05-03-2025", "No Invoice: 00123/KWS/ABC/2025", "Customer: PT SEJAHTERA",
                "No DN: DS123456789", "Detail Invoice: Service Charge MKLT-01 March 2025", "PPN: 110.000",
                "DPP: 1.000.000", "Total: 1.110.000");
    }

    @Test
    void maintenanceInvoiceWithTikaDetail() throws Exception {
        String out = SwingDriver.runPdfTool(InvoicePDF2.class, pdf("Invoice No: 777", "Date: 01.02.2025",
                "Billing Name: PT GEDUNG TINGGI", "Amount(Jumlah) (IDR)",
                "Maintenance Service Januari 01.01.2025 31.01.2025 5.000.000,00",
                "For servicing of 2 Elevator Gedung Tinggi Tower", "VAT 11,00 % 5.000.000,00", "5.000.000,00",
                "550.000,00", "Total 5.550.000,00"));
        shows(out, "Invoice Number: 777", "VAT: 550000.00", "DPP: 5000000.00", "Total: 5.550.000,00",
                "Nama Pembeli: PT GEDUNG TINGGI",
                "Detail Produk: Maintenance Service Januari 01.01.2025 31.01.2025 For servicing of 2 Elevator Gedung Tinggi Tower");
    }

    @Test
    void jobSitePartOrder() throws Exception {
        String out = SwingDriver.runPdfTool(InvoicePDFjob.class, pdf("Invoice No: 4455", "Date: 10.03.2025",
                "Billing Name: PT KONSTRUKSI", "JOB SITE NAME: PT. SAMPLE TOWER, JL. SAMPLE ROAD",
                "PART ORDER NO:000324461868 454,148,800.00", "WIRE ROPE D13MM (215 M X 7 ALUR)#1505 M",
                "Total 504,105,168.00", "Ppn", "11,00 %", "454,148,800.00", "454,148,800.00", "49,956,368.00"));
        shows(out, "Invoice Number: 4455", "vat: 49956368.00", "dpp: 454148800.00", "ttl : 504,105,168.00",
                "nama pembeli : PT KONSTRUKSI", "\"partOrderNo\": \"000324461868\"",
                "\"detailProduk\": \"WIRE ROPE D13MM (215 M X 7 ALUR)#1505 M\"");
    }

    @Test
    void productSalesInvoice() throws Exception {
        String out = SwingDriver.runPdfTool(InvoiceRAD.class, pdf("Company : PT RAD SUPPLIER", "Jl. Industri 5",
                "Customer : PT PELANGGAN SETIA", "Jl. Pelanggan 9", "Product Sales Invoice", "No : PSI-2025-001",
                "Invoice Date : 05/Mar/2025",
                "1 1001 - BAUT BAJA M10 10,00 PCS 1.000,00 0,00 1.100,00 0,00 11.100,00",
                "Sub Total : 10.000,00", "Discount : 0,00", "DPP : 10.000,00", "VAT : 1.100,00", "Other Tax : 0,00",
                "Grand Total : 11.100,00"));
        shows(out, "Invoice Number: PSI-2025-001", "Date: 2025-03-05", "vat: 1.100,00", "dpp: 10.000,00",
                "grand ttl : 11.100,00", "nama pembeli : PT PELANGGAN SETIA", "\"namaProduk\": \"BAUT BAJA M10\"",
                "\"qty\": \"10.00\"", "\"total\": \"11100.00\"");
    }

    @Test
    void hiltiDownPaymentInvoice() throws Exception {
        String out = SwingDriver.runPdfTool(InvoicePDFHilti.class, pdf("Invoice: 9001234", "Date 15/03/2025",
                "Billing Name: PT HILTI BUYER", "Your VAT Reg. Number: 01.234.567.8-901.000",
                "10 123456 DRILL BIT TE-CX 5 Each 150.000,00 IDR / 1 Each 11 % 750.000,00",
                "Total Item Net Value", "DP 30%", "Value Added Tax (%)", "Total", "750.000,00 IDR",
                "(225.000,00 IDR)", "24.750,00 IDR", "249.750,00 IDR"));
        shows(out, "Invoice Number: 9001234", "Date: 15/03/2025", "nama pembeli : PT HILTI BUYER",
                "vat number: 01.234.567.8-901.000", "jml dp: 30", "dpp hilti: 225000.00", "vat hilti: 24750.00",
                "ttl  hilti: 249750.00", "- deskripsi: DRILL BIT TE-CX", "- qty: 5", "- netvalue: 750.000,00");
    }

    @Test
    void withholdingSlip() throws Exception {
        String out = SwingDriver.runPdfTool(InvoiceBupot.class, pdf("BUKTI PEMOTONGAN PPh UNIFIKASI",
                "NOMOR MASA PAJAK SIFAT STATUS", "2500ABCDE 03-2025 TIDAK FINAL NORMAL",
                "B.1 Jenis Fasilitas : Tanpa Fasilitas", "B.2 Jenis PPh : Pasal 23",
                "24-104-01 Jasa Teknik 1.000.000 2 20.000",
                "B.8 Jenis Dokumen : Faktur Pajak Tanggal : 05 Maret 2025", "B.9 Nomor Dokumen : INV-001",
                "B.10 Dokumen referensi", "C.1 NPWP / NIK : 0123456789012345",
                "C.2 NITKU : 0123456789012345000000 - PT PEMOTONG", "C.3 NAMA PEMOTONG : PT PEMOTONG",
                "C.4 TANGGAL : 10 Maret 2025", "C.5 NAMA PENANDATANGAN : BUDI"));
        shows(out, "\"nomorBupot\": \"2500ABCDE\"", "\"masaPajak\": \"03-2025\"", "\"sifat\": \"TIDAK FINAL\"",
                "\"jenisPPh\": \"Pasal 23\"", "\"kodeObjekPajak\": \"24-104-01\"", "\"dpp\": \"1.000.000\"",
                "\"pajakPenghasilan\": \"20.000\"", "\"nomorDokumen\": \"INV-001\"", "\"npwp\": \"0123456789012345\"",
                "\"namaPemotong\": \"PT PEMOTONG\"");
    }

    @Test
    void fakturPajakPm() throws Exception {
        String out = SwingDriver.runPdfTool(InvoicePDFPm.class, pdf("Faktur Pajak", "Pengusaha Kena Pajak:",
                "Nama : PT PENJUAL JAYA", "Alamat: JL MERDEKA 1 JAKARTA #0123456789012345000000",
                "Kode dan Nomor Seri Faktur Pajak: 04002500000000001",
                "Pembeli Barang Kena Pajak/Penerima Jasa Kena Pajak:", "Nama : PT PEMBELI MAJU",
                "Alamat : JL SUDIRMAN 2 BANDUNG #0987654321098765000000", "NPWP : 0987654321098765",
                "1 000000 Barang Contoh", "Rp 10.000,00 x 2,00 Piece", "Potongan Harga = Rp 0,00",
                "PPnBM (0,00%) = Rp 0,00", "20.000,00", "Harga Jual / Penggantian / Uang Muka / Termin 20.000,00",
                "Dikurangi Potongan Harga 0,00", "Dikurangi Uang Muka yang telah diterima",
                "Dasar Pengenaan Pajak 18.333,33", "Jumlah PPN (Pajak Pertambahan Nilai) 2.200,00",
                "Jumlah PPnBM (Pajak Penjualan atas Barang Mewah) 0,00", "JAKARTA, 10 Januari 2025",
                "(Referensi: 12345)"));
        shows(out, "Dasar Pengenaan Pajak: 18.333,33", "Jumlah PPN: 2.200,00", "Tanggal: 10.01.2025",
                "Referensi: 12345", "Nitku: 0123456789012345000000", "Nomor Seri Faktur Pajak: 04002500000000001",
                "Nama PKP: PT PENJUAL JAYA", "Nama customer: PT PEMBELI MAJU", "Alamat: JL SUDIRMAN 2 BANDUNG",
                "Group 3 (Deskripsi): Barang Contoh", "Group 5 (Qty): 2,00", "Group 8 (Net Value): 20.000,00");
    }

    @Test
    void invoiceParserPrintsJobSiteOrdersAndProducts() throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            InvoiceParser.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        shows(buf.toString("UTF-8"), "JOB SITE NAME: PT. SAMPLE TOWER, JL. SAMPLE ROAD", "- 000324461868 : 454,148,800.00",
                "- 000324461869 : 454,148,800.00", "WIRE ROPE D13MM (215 M X 7 ALUR)#1505 M");
    }
}
