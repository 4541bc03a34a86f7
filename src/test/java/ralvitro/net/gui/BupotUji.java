package ralvitro.net.gui;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import ralvitro.net.model.TransaksiBupot;
import ralvitro.net.model.ZDAOTransaksi;

/** Test data for the BPPU PEMOTONG screens: slip PDFs and saved slips of the current period. */
final class BupotUji {

    private BupotUji() {
    }

    static int bulan() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    static int tahun() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    static String masa() {
        return String.format("%02d-%d", bulan(), tahun());
    }

    /** An issued slip laid out as the e-Bupot PDF that ZImportBuport2 reads. */
    static File tulisPdf(File file, String noBupot, String npwpDipotong, String namaDipotong) throws IOException {
        String[] baris = {
            "BUKTI PEMOTONGAN/PEMUNGUTAN UNIFIKASI",
            noBupot + " " + masa() + " FINAL NORMAL",
            "A.1 NPWP / NIK : " + npwpDipotong,
            "A.2 NAMA : " + namaDipotong,
            "A.3 NOMOR IDENTITAS TEMPAT KEGIATAN USAHA (NITKU) : " + npwpDipotong + "000000 - " + namaDipotong,
            "B.1 Jenis Fasilitas : Tanpa Fasilitas",
            "B.2 Jenis PPh : Pasal 23",
            "24-104-14 Jasa Teknik 1.000.000 2 20.000",
            "B.8 Jenis Dokumen : Faktur Pajak Tanggal : 01 Maret 2025",
            "B.9 Nomor Dokumen : 0400025000001",
            "B.10 Pemotongan Dilakukan",
            "C.1 NPWP / NIK : 0012345678901234",
            "C.2 NOMOR IDENTITAS TEMPAT KEGIATAN USAHA (NITKU) : 0012345678901234000000 - PT PEMOTONG",
            "C.3 NAMA PEMOTONG : PT PEMOTONG",
            "C.4 TANGGAL : 15 Maret 2025",
            "C.5 NAMA PENANDATANGAN : BUDI"};
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                cs.beginText();
                cs.setFont(PDType1Font.HELVETICA, 10);
                cs.newLineAtOffset(40, 750);
                for (String b : baris) {
                    cs.showText(b);
                    cs.newLineAtOffset(0, -16);
                }
                cs.endText();
            }
            doc.save(file);
        }
        return file;
    }

    /** Saves a slip of the current period the way "Proses Data" does, and returns its id. */
    static int simpanSlip(String noBupot, String npwpDipotong, String namaDipotong, String email) throws Exception {
        ZDAOTransaksi dao = new ZDAOTransaksi();
        TransaksiBupot z = new TransaksiBupot();
        z.setNoBupot(noBupot);
        z.setMasaBupot(masa());
        z.setSifat("FINAL");
        z.setJenisBukti("NORMAL");
        z.setJenisPajak("Pasal 23");
        z.setDpp(1000000.0);
        z.setTarif(2.0);
        z.setPajak(20000.0);
        z.setNoDokumen("0400025000001");
        z.setNpwpDipotong(npwpDipotong);
        z.setNamaDipotong(namaDipotong);
        dao.saveTransaksiBupot2(z);
        z.setId(dao.findByNomorBupot2(noBupot, "NORMAL").getId());
        if (email != null) {
            z.setEmail(email);
            dao.updateEmailBupot(z);
        }
        return z.getId();
    }
}
