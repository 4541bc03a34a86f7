/*
 * Holds one receipt grouped by NO. KW in EFakturXlsxImporter, with its rows in details and dpp,
 * ppn and total summed over them.
 */
package ralvitro.net.gui;

import java.util.ArrayList;

class Faktur2 {
    String nama;
    String nik;
    String alamat;
    String email;
    String unit;
    String nomorKw;
    String tglKw;
    String keterangan;
    double dpp;
    double dppNilaiLain;
    double ppn;
    double total;
    double hargaSatuan;
    ArrayList<DetailBarang2> details = new ArrayList<>();
}
