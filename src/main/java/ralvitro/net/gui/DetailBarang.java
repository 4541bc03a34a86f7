/*
 * Plain record of one item's fields, kodeObjek through jumlahBarang, with no methods.
 */
package ralvitro.net.gui;

class DetailBarang {
        String kodeObjek;
        String namaBarang;
        double hargaSatuan;
        double hargaTotal;
        double dpp;
        double ppn;
        double diskon;
        int jumlahBarang;
    }
