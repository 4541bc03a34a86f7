/*
 * Builds activation token pieces from a tax number string and reverses their numeric parts. Five
 * number groups are cut from fixed digit positions. Three formula sets each combine those groups
 * with a month, a year and a fixed factor, and pad the results with random capital letters.
 * getToken joins one set's pieces according to the mode, and each getNilai method divides a
 * numeric piece by the same factors.
 */
package ralvitro.net.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AktifasiAplikasi {

    String npwp = null;
    Map<String, String> map = new HashMap<>();
    static final String AB = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public AktifasiAplikasi(String _npwp) {
        npwp = _npwp;
    }

    /**
     * Digits 0-1 form the first group, and a group of zero becomes 1 so the getNilai divisions
     * never divide by zero. The string needs at least 12 leading digits, or substring or parseInt
     * throws. For example, "012345678901000" gives the groups 1, 23, 45, 678 and 901.
     */
    public int angka1() {
        int a1 = Integer.parseInt(npwp.substring(0, 2));
        return a1 == 0 ? 1 : a1;
    }

    public int angka2() {
        int a1 = Integer.parseInt(npwp.substring(2, 4));
        return a1 == 0 ? 1 : a1;
    }

    public int angka3() {
        int a1 = Integer.parseInt(npwp.substring(4, 6));
        return a1 == 0 ? 1 : a1;
    }

    public int angka4() {
        int a1 = Integer.parseInt(npwp.substring(6, 9));
        return a1 == 0 ? 1 : a1;
    }

    public int angka5() {
        int a1 = Integer.parseInt(npwp.substring(9, 12));
        return a1 == 0 ? 1 : a1;
    }

    public String getAngka1Rumus1() {
        return String.valueOf(angka3() * angka2() * angka1() * 3);
    }

    /**
     * Reverses getAngka1Rumus1 by integer division. With the example groups, 3105 / 3 / 1 / 23 /
     * 45 gives 1, and inputs that are not exact products are truncated at each step.
     */
    public int getNilai1Rumus1(int bil) {
        return bil / 3 / angka1() / angka2() / angka3();
    }

    /**
     * The month is recoverable from this piece. Month 8 and group 901 give a letter followed by
     * 64872. getNilai2Rumus1 must receive only the digits: 64872 / 9 / 901 gives 8.
     */
    public String getAngka2Rumus1(int bulan) {
        return randomString(1) + "" + String.valueOf(bulan * angka5() * 9);
    }

    public int getNilai2Rumus1(int bil) {
        return bil / 9 / angka5();
    }

    /**
     * Year 12 with first group 1 gives 84 plus two letters, and getNilai3Rumus1(84) gives 12
     * again.
     */
    public String getAngka3Rumus1(int tahun) {
        return String.valueOf(tahun * angka1() * 7) + "" + randomString(2);
    }

    public int getNilai3Rumus1(int bil) {
        return bil / 7 / angka1();
    }

    public int getNilaiBulan(String str, String mode) {
        int _bil = 0;
        return 12;
    }

    public int getNilaiTahun(String str, String mode) {
        int _bil = 0;
        return 2020;
    }

    public String getAngka1Rumus2() {
        return String.valueOf(angka3() * angka2() * angka1() * 8);
    }

    public String getAngka2Rumus2(int bulan) {
        return "" + String.valueOf(bulan * angka5() * 7) + randomString(1);
    }

    public int getNilai2Rumus2(int bil) {
        return bil / 7 / angka5();
    }

    public String getAngka3Rumus2(int tahun) {
        return randomString(2) + "" + String.valueOf(tahun * angka1() * 9);
    }

    public int getNilai3Rumus2(int bil) {
        return bil / 9 / angka1();
    }

    public String getAngka1Rumus3() {
        return String.valueOf(angka3() * angka2() * angka1() * 6);
    }

    public String getAngka2Rumus3(int bulan) {
        return String.valueOf(bulan * angka5() * 5) + randomString(1);
    }

    public int getNilai2Rumus3(int bil) {
        return bil / 5 / angka5();
    }

    public String getAngka3Rumus3(int tahun) {
        return randomString(2) + String.valueOf(tahun * angka1() * 5);
    }

    public int getNilai3Rumus3(int bil) {
        return bil / 5 / angka1();
    }

    /**
     * The mode is compared ignoring case but inserted as passed. Only A, B and C build a token,
     * and any other mode returns "". For example, A with month 8 and year 12 gives "3105A-" plus a
     * letter, "64872-84" and two letters.
     */
    public String getToken(String amode, int bulan, int tahun) {
        String _kode = "";
        if (amode.equalsIgnoreCase("A")) {
            _kode = getAngka1Rumus1() + amode + "-" + getAngka2Rumus1(bulan) + "-" + getAngka3Rumus1(tahun);
        } else if (amode.equalsIgnoreCase("B")) {
            _kode = getAngka1Rumus2() + amode + "-" + getAngka2Rumus2(bulan) + "-" + getAngka3Rumus2(tahun);
        } else if (amode.equalsIgnoreCase("C")) {
            _kode = getAngka1Rumus3() + amode + "-" + getAngka2Rumus3(bulan) + "-" + getAngka3Rumus3(tahun);
        }
        return _kode;
    }

    public static void main(String[] args) {

        String npwp = "012345678901000";
        System.out.println("NPWP : " + npwp);
        System.out.println(npwp.substring(0, 2));
        System.out.println(npwp.substring(2, 4));
        System.out.println(npwp.substring(4, 6));
        System.out.println(npwp.substring(6, 9));
        System.out.println(npwp.substring(9, 12));

        AktifasiAplikasi a1 = new AktifasiAplikasi(npwp);

        System.out.println("KODE 1 " + a1.getAngka1Rumus1());
        System.out.println("KODE 2 " + a1.getAngka2Rumus1(8));
        System.out.println("KODE 3 " + a1.getAngka3Rumus1(12));

        System.out.println(a1.getToken("A", 8, 12));
        
         String _r1 = a1.getAngka1Rumus1();
         Integer.parseInt(_r1);
                 
        System.out.println("NPWP : "+a1.angka1() + "-" + a1.angka2() + "-" + a1.angka3()+ "-" + a1.angka4()+ "-" + a1.angka5());
    }

    /**
     * One generator is shared by every instance.
     */
    static Random rnd = new Random();

    /**
     * Each character is drawn from the 26 letters of AB. The letters carry no value, so they must
     * be removed before a piece goes to getNilai.
     */
    public String randomString(int len) {
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            sb.append(AB.charAt(rnd.nextInt(AB.length())));
        }
        return sb.toString();
    }
}
