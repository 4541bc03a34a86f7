/*
 * Holds one CSV FK invoice's fields and the OF item rows that EFakturImporter adds after it.
 */
package ralvitro.net.gui;

import java.util.ArrayList;

class Faktur {
    String kdTransaksi;
    String nomorFaktur;
    String tanggalFaktur;
    String npwp;
    String nama;
    String alamat;
    String referensi;
    double jumlahDpp;
    double jumlahPpn;
    ArrayList<DetailBarang> details = new ArrayList<>();
}
