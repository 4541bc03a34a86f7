package ralvitro.net;

import java.io.IOException;
import java.nio.file.Files;

/**
 * Points Derby at a new temporary folder, so that DBKoneksi creates dbderbykonverter there from
 * the shipped schema. Surefire runs each test class in its own JVM, so each class gets a fresh
 * database; call this before the first DAO or form is built.
 */
public final class FreshDatabase {

    private FreshDatabase() {
    }

    public static void use() {
        if (System.getProperty("derby.system.home") == null) {
            try {
                System.setProperty("derby.system.home", Files.createTempDirectory("derby").toString());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
