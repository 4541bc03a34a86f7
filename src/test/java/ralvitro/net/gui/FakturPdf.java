/*
 * Supplies EFakturFormTest with an input-tax invoice PDF and with the form as the menu builds it.
 * Only the invoice number and the reference vary between PDFs. Seller, buyer, items, totals and
 * date are fixed, which lets the tests assert those constant values.
 */
package ralvitro.net.gui;

import java.io.File;
import java.io.IOException;


import ralvitro.net.model.Profil;

/** Writes an input-tax invoice PDF in the layout EFakturForm's extractor reads. */
final class FakturPdf {

    private FakturPdf() {
    }

    /** Two items: 2 x 50.000 and 1 x 20.000; harga jual 120.000, PPN 13.200, dated 15 Januari 2025. */
    static File tulis(File file, String noFaktur, String referensi) throws IOException {
        // Each item is a block of five lines: the number, code and name; price × quantity and
        // unit; discount; PPnBM; and the line total. The amounts agree with each other: 120.000 ×
        // 11/12 = 110.000 for DPP, and 12% of that is 13.200 for PPN. The seller's NITKU follows
        // "#" on the Alamat line.
        String[] baris = {
            "Faktur Pajak",
            "Pengusaha Kena Pajak:",
            "Nama : PT PEMASOK JAYA",
            "Alamat: JL MERDEKA NO 1 JAKARTA #0012345678901234000000",
            "Kode dan Nomor Seri Faktur Pajak: " + noFaktur,
            "NPWP : 0012345678901234",
            "Pembeli Barang Kena Pajak/Penerima Jasa Kena Pajak:",
            "Nama : PT KITA",
            "Alamat : JL SUDIRMAN 2",
            "#0098765432109876000000",
            "NPWP : 0098765432109876",
            "No. Kode Barang Nama Barang",
            "1 000001 Kertas A4",
            "Rp 50.000,00 x 2,00 Rim",
            "Potongan Harga = Rp 0,00",
            "PPnBM (0,00%) = Rp 0,00",
            "100.000,00",
            "2 000002 Tinta",
            "Rp 20.000,00 x 1,00 Botol",
            "Potongan Harga = Rp 0,00",
            "PPnBM (0,00%) = Rp 0,00",
            "20.000,00",
            "Harga Jual / Penggantian / Uang Muka / Termin 120.000,00",
            "Dikurangi Potongan Harga 0,00",
            "Dikurangi Uang Muka yang telah diterima",
            "Dasar Pengenaan Pajak 110.000,00",
            "Jumlah PPN (Pajak Pertambahan Nilai) 13.200,00",
            "Jumlah PPnBM (Pajak Penjualan atas Barang Mewah) 0,00",
            "JAKARTA, 15 Januari 2025",
            "(Referensi: " + referensi + ")"
        };
        PdfUji.tulis(file, baris);
        return file;
    }

    /** The form as the menu builds it, on an MDIForm whose profile is filled by hand (no key). */
    static EFakturForm form() throws Exception {
        // The profile is filled by hand with the buyer's name and address as they appear in the
        // PDF, and with a PPN rate of 12.
        Profil p = new Profil();
        p.setNama("PT KITA");
        p.setAlamat("JL SUDIRMAN 2");
        p.setNpwp("098765432109876");
        p.setTarif_ppn(12);
        MDIForm mdi = new MDIForm();
        // The frame and the form hold the same Profil object, and setMDI links the form to that
        // frame.
        mdi.profil = p;
        EFakturForm frm = new EFakturForm();
        frm.profil = p;
        frm.setMDI(mdi);
        return frm;
    }
}
