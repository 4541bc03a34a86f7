/*
 * Holds one process-wide instance that reads the active proxy profile from the database and copies
 * it into JVM system properties: HTTP proxy settings with runProxy, SOCKS settings with
 * runProxyEmail, each undone by its matching remove method. The profile is first read when the
 * class loads; if that read fails, the next run call retries it and throws IllegalStateException
 * if it fails again.
 */
package db;

import ralvitro.net.model.DAOProfil;
import ralvitro.net.model.Proxy;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.sql.SQLException;

public class SingletonProxy {

    private static SingletonProxy proxy = new SingletonProxy();
    private DAOProfil dao = null;
    private Proxy AktifProxy = null;

    private SingletonProxy() {
        dao = new DAOProfil();
        try {
            AktifProxy = dao.getAktifProxy();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads only while the profile is still null, so once loaded it is kept for the instance's
     * lifetime and later database changes are not seen.
     */
    private void loadAktifProxy() {
        if (AktifProxy == null) {
            try {
                AktifProxy = dao.getAktifProxy();
            } catch (SQLException e) {
                throw new IllegalStateException("Active proxy could not be loaded", e);
            }
        }
    }

    public void runProxy() {

        loadAktifProxy();
        System.setProperty("http.proxyHost", AktifProxy.getIP());
        System.setProperty("http.proxyPort", "" + AktifProxy.getPort());
        System.setProperty("http.proxyUser", AktifProxy.getUsername());
        System.setProperty("http.proxyPassword", AktifProxy.getPassword());
        System.setProperty("proxySet", "true");

    }

    public void removeProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.proxyUser");
        System.clearProperty("http.proxyPassword");
        System.clearProperty("proxySet");
    }

    public void runProxyEmail() {

        loadAktifProxy();
        System.setProperty("socksProxyHost", AktifProxy.getIP());
        System.setProperty("socksProxyPort", "" + AktifProxy.getPort());
        System.setProperty("proxySet", "true");

        // Authenticator.setDefault is JVM-wide, so later connections asking for credentials get
        // these; removeProxyEmail clears the properties but leaves this authenticator installed.
        Authenticator authenticator = new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return (new PasswordAuthentication(AktifProxy.getUsername(),
                        AktifProxy.getPassword().toCharArray()));
            }
        };
        System.setProperty("java.net.socks.username", AktifProxy.getUsername());
        System.setProperty("java.net.socks.password", AktifProxy.getPassword());
        Authenticator.setDefault(authenticator);
        System.out.println(AktifProxy.getUsername());
    }

    public void removeProxyEmail() {
        System.clearProperty("socksProxyHost");
        System.clearProperty("socksProxyPort");
        System.clearProperty("java.net.socks.username");
        System.clearProperty("java.net.socks.password");
        System.clearProperty("proxySet");
    }

    public static SingletonProxy getInstance() {
        return proxy;
    }

}
