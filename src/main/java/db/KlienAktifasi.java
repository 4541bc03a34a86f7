/*
 * Builds a table of six-character codes for one NPWP, one per month from January 2015 to December
 * 2029, mapping each code back to its year-and-month text. Each code is picked from fixed
 * positions of the joined MD2, MD5 and SHA-1 hex digests of the NPWP followed by year and month;
 * the constructor fills map_key at once, and the getters turn a code into its period.
 */
package db;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class KlienAktifasi {

    private String npwp;
    public Map<String, String> map_key = new HashMap<String, String>();

    public KlienAktifasi(String npwp) {
        this.npwp = npwp;
        init();
    }

    /**
     * Returns lowercase hex, two characters per byte; the input is encoded with the platform
     * default charset, which matters only for non-ASCII text.
     */
    public static String calculateSecurityHash(String stringInput, String algorithmName) throws NoSuchAlgorithmException {

        String hexMessageEncode = "";
        byte[] buffer = stringInput.getBytes();

        MessageDigest messageDigest = MessageDigest.getInstance(algorithmName);
        messageDigest.update(buffer);

        byte[] messageDigestBytes = messageDigest.digest();

        for (int index = 0; index < messageDigestBytes.length; index++) {
            int countEncode = messageDigestBytes[index] & 0xff;
            // Pads single-digit values, e.g. byte 0x0a gives "a", which becomes "0a", keeping the
            // fixed positions used by callers aligned.
            if (Integer.toHexString(countEncode).length() == 1) {
                hexMessageEncode = hexMessageEncode + "0";
            }
            hexMessageEncode = hexMessageEncode + Integer.toHexString(countEncode);
        }

        return hexMessageEncode;
    }

    public static String acakdua(String x) {
        String snumber = "";
        try {
            String snumberx = calculateSecurityHash(x, "MD2") + calculateSecurityHash(x, "MD5") + calculateSecurityHash(x, "SHA1");
            // The joined hex is 104 characters (32 MD2, 32 MD5, 40 SHA-1), so index 32 is the
            // first MD5 character and 91 lies in the SHA-1 part.
            snumber = "" + (snumberx.charAt(32)) + (snumberx.charAt(91));
            
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return snumber.toUpperCase();
    }
    
    public static String acakEmpat(String x) {
        String snumber = "";
        try {
            String snumberx = calculateSecurityHash(x, "MD2") + calculateSecurityHash(x, "MD5") + calculateSecurityHash(x, "SHA1");
            // The cast appends the character's decimal code rather than the character, e.g. '7'
            // adds "55", so the result has five or six characters.
            snumber = "" + ((int) snumberx.charAt(76)) + (snumberx.charAt(100))+ (snumberx.charAt(50))+ (snumberx.charAt(2));
            
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return snumber.toUpperCase();
    }

    public String acak(String x) {
        String snumber = "";
        try {
            String snumberx = calculateSecurityHash(x, "MD2") + calculateSecurityHash(x, "MD5") + calculateSecurityHash(x, "SHA1");
            snumber = "" + (snumberx.charAt(32)) + (snumberx.charAt(76)) + (snumberx.charAt(100)) + (snumberx.charAt(50)) + (snumberx.charAt(2)) + (snumberx.charAt(91));
            
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return snumber.toUpperCase();
    }

    public String serialNumber(String x) {
        String snumber = "";
        try {
            String snumberx = calculateSecurityHash(x, "MD2") + calculateSecurityHash(x, "MD5") + calculateSecurityHash(x, "SHA1");
            snumber = "" + (snumberx.charAt(32)) + (snumberx.charAt(76)) + (snumberx.charAt(100)) + (snumberx.charAt(50)) + (snumberx.charAt(2)) + (snumberx.charAt(91));
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return snumber.toUpperCase();
    }

    public void init() {

        for (int i = 2015; i < 2030; i++) {
            for (int j = 1; j <= 12; j++) {
                // The code input is npwp plus "2015" plus "3", and the value is e.g. "20153" for
                // month 3 or "201512" for month 12; 15 years by 12 months give up to 180 entries,
                // fewer only if two codes collide and the later put overwrites.
                map_key.put(acak(npwp + i + j), "" + i + j);
            }
        }
    }

    public static <T, E> T getKeyByValue(Map<T, E> map, E value) {
        for (Map.Entry<T, E> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    public String getMasaBerlaku(String kunci) {
        return map_key.get(kunci);
    }

    /**
     * Relies on init's period text: six characters mean a two-digit month, e.g. "201512" gives 12,
     * otherwise the last character, e.g. "20153" gives 3.
     */
    public int getBulanMasaBerlaku(String kunci) {
        String bulan = kunci;
        if (bulan.length() == 6) {
            bulan = bulan.substring(Math.max(bulan.length() - 2, 0));
        } else {
            bulan = bulan.substring(Math.max(bulan.length() - 1, 0));
        }
        return Integer.parseInt(bulan);
    }

    public int getTahunMasaBerlaku(String kunci) {
        String tahun = kunci;
        tahun = tahun.substring(0, Math.min(tahun.length(), 4));
        return Integer.parseInt(tahun);
    }

}
