/*
 * Builds two code tables for the same NPWP and prints each as numbered "code : period" lines with
 * a dashed line between them, so the lists can be compared; since the codes come only from hashes
 * of fixed input, both tables hold the same pairs.
 */
package db;

import java.util.Map;

public class TesAktifasi {

    public static void main(String[] args) {
        KlienAktifasi ka1 = new KlienAktifasi("012345678901000");
        KlienAktifasi ka2 = new KlienAktifasi("012345678901000");
        int counter = 1;
        for (Map.Entry<String, String> entry : ka1.map_key.entrySet()) {
            System.out.print(counter+") ");
            String no = entry.getKey();
            String abc = entry.getValue();
            System.out.println(no+" : "+abc);
            counter++;
        }
        System.out.println("-------------------------------");
        counter = 1;
        for (Map.Entry<String, String> entry : ka2.map_key.entrySet()) {
            System.out.print(counter+") ");
            String no = entry.getKey();
            String abc = entry.getValue();
            System.out.println(no+" : "+abc);
            counter++;
        }
    }

}
