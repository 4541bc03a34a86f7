/*
 * Matches a fixed sample of invoice text and prints the job site name, each part order number with
 * its price, and the product detail lines, or a not-found message.
 */
package ralvitro.net.gui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InvoiceParser {

    public static void main(String[] args)  {
        String text = "Amount(Jumlah) \n" +
                      "(IDR) \n" +
                      "JOB SITE NAME:PT. SAMPLE TOWER, JL. SAMPLE ROAD,\n" +
                      "PART ORDER NO:000324461868     454,148,800.00 \n" +
                      "PART ORDER NO:000324461869     454,148,800.00 \n" +
                      "WIRE ROPE D13MM (215 M X 7 ALUR)#1505 M\n" +
                      "WIRE ROPE D13MM (215 M X 7 ALUR)#1505 M\n" +
                      "Total";

        // Group 1 backtracks to the last comma before the part orders, here "PT. SAMPLE TOWER, JL.
        // SAMPLE ROAD"; group 4 takes the lines before "Total" and cannot hold a comma.
        String pattern = "(?i)JOB SITE NAME:\\s*([\\w\\s.,-]+),\\s*(?:PART ORDER NO:(\\d+)\\s*([\\d.,]+)\\s*)+([\\w\\s()#xX.-]+)\\s*Total";

        // Kompilasi pattern
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            System.out.println("JOB SITE NAME: " + matcher.group(1));

            // Menyaring part order
            System.out.println("Part Orders:");
            // Groups 2 and 3 keep only the last repetition, so the text is rescanned to list every
            // order.
            Pattern partOrderPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s*([\\d.,]+)");
            Matcher partOrderMatcher = partOrderPattern.matcher(text);
            while (partOrderMatcher.find()) {
                System.out.println("  - " + partOrderMatcher.group(1) + " : " + partOrderMatcher.group(2));
            }

            System.out.println("Detail Produk:");
            System.out.println(matcher.group(4).trim());
        } else {
            System.out.println("Data tidak ditemukan.");
        }
    }
}
