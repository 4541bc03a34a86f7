/*
 * Plain record of five double amounts, dpp through hargaSatuan, without methods.
 */
package ralvitro.net.gui;

class DetailBarang2 {

    double dpp;
    double dppNilaiLain;
    double ppn;
    double total;
    double hargaSatuan;

}
