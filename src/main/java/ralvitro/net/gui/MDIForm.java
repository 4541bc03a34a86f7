/*
 * Builds the application's main window: a maximized frame whose desktop pane hosts every internal
 * form, with a menu bar that opens those forms. The constructor creates the components first and
 * then runs init, which decides what the user can reach. With no stored profile it shows the
 * registration form and hides the menu bar. With a profile it builds the title from profile and
 * activation data, shows the activation form and hides the menu bar once the trial limit date is
 * reached, and lets each product menu follow its flag in the XActive record. Most menu handlers
 * create one form, pass it this frame, add it to the desktop pane, strip the first title-bar child
 * and maximize it; the public fields and static PATH_APP hold state those forms can reach.
 */
package ralvitro.net.gui;

import db.KlienAktifasi;

import ralvitro.net.model.DAOProfil;
import ralvitro.net.model.DAOXactive;
import ralvitro.net.model.Profil;
import ralvitro.net.model.Proxy;
import ralvitro.net.model.XActive;

import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.sql.SQLException;
import java.text.ParseException;
import java.time.LocalDate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.text.MaskFormatter;

public class MDIForm extends JFrame {

    /**
     * Set by init only when a stored profile exists; on the registration path it stays null, so
     * anything reading it through this frame must allow for null.
     */
    public Profil profil = null;
    /**
     * Created in the constructor before init, because init calls getProfilUser on it; the
     * constructor also uses it afterwards for getAktifProxy.
     */
    public DAOProfil dao = null;
    /**
     * Loaded once by the constructor after init; a SQLException is only printed, and in that case
     * the field stays null.
     */
    public Proxy AktifProxy = null;
    /**
     * Built in init from the profile's NPWP; its map_key lookup and the two masa-berlaku getters
     * supply the date shown in the title. It stays null when no profile exists.
     */
    public KlienAktifasi KA = null;
    /**
     * Static, so it is shared by every MDIForm and readable without an instance; it stays the
     * empty string until the first constructor finishes, because it is assigned only after init
     * has run.
     */
    public static String PATH_APP = "";
    /**
     * Supplies the XActive record that init reads for the trial date and that setMenuAktif reads
     * for the menu flags; each call fetches it again.
     */
    private DAOXactive daoActive = null;

    /**
     * The order matters: initComponents creates the menu fields and desktop pane that init
     * touches, and both DAOs must exist before init uses them, so calling init earlier would
     * dereference null fields.
     */
    public MDIForm() {
        initComponents();
        // ORing keeps any other state bits while adding both-axis maximization; the frame is not
        // shown yet, so during init the desktop pane still has the size pack gave it.
        setExtendedState(getExtendedState() | JFrame.MAXIMIZED_BOTH);
        daoActive = new DAOXactive();
        setIconImage(new ImageIcon(getClass().getResource("/ralvitro/net/image/Etax-icon.png")).getImage());
        dao = new DAOProfil();
        init();

        try {
            AktifProxy = dao.getAktifProxy();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        // An empty relative path resolves against the process working directory, so PATH_APP is
        // wherever the program was started from, not where its classes were loaded from.
        PATH_APP = new File("").getAbsolutePath();
    }

    /**
     * Adds a component with no constraint and no placement, so, unlike forms opened from the menu,
     * it keeps its own bounds, title bar and visibility.
     */
    public void setMainPanel(Component obj) {
        desktopPane.add(obj, null);
    }

    /**
     * Shows the activation form as a non-closable internal frame, so the user cannot dismiss it
     * from its title bar.
     */
    public void setAktivasi() {
        AktivasiAwal frm = new AktivasiAwal();
        frm.setMDI(this);
        frm.setClosable(false);
        desktopPane.add(frm, null);
        Dimension parentSize = desktopPane.getSize();
        Dimension childSize = frm.getSize();
        // Centering halves both differences; with the packed 971 by 489 pane and a 400 by 300 form
        // this gives (485 - 200, 244 - 150) = (285, 94). A form larger than the pane gets negative
        // offsets and starts above or left of the visible area.
        frm.setLocation((parentSize.width / 2) - (childSize.width / 2), (parentSize.height / 2) - (childSize.height / 2));
        frm.setVisible(true);
    }

    /**
     * Only the exact value 1 counts as set: 0, 2 or -1 all hide a menu. is_all equal to 1
     * overrides every other flag, and the PK menu is the only one driven by two flags, is_trial or
     * is_pk. Only these four menus change; the menu bar's own enabled and visible state is left as
     * init set it.
     */
    public void setMenuAktif() {
        // The record is dereferenced without a check, so daoActive.getProfilUser must return a
        // record whenever this runs; a null would throw NullPointerException.
        XActive obj = daoActive.getProfilUser();
        if (obj.getIs_all() == 1) {
            efakturMenu.setVisible(true);
            ebupotMenu.setVisible(true);
            ebupotMenu1.setVisible(true);
            menuKonversi.setVisible(true);
        } else {
            menuKonversi.setVisible(obj.getIs_trial() == 1 || obj.getIs_pk() == 1);
            efakturMenu.setVisible(obj.getIs_pm() == 1);
            ebupotMenu.setVisible(obj.getIs_bdipot() == 1);
            ebupotMenu1.setVisible(obj.getIs_bpemot() == 1);
        }
    }

    /**
     * Returns only the desktop pane's current size, not the pane; before the frame is shown this
     * is still the packed size, not the maximized one.
     */
    public Dimension getMainPanel() {
        Dimension parentSize = desktopPane.getSize();
        return parentSize;
    }

    private void init() {
        // Hiding the two items and their separators jSeparator1 and jSeparator3 leaves the
        // settings submenu as header mapping, one divider (jSeparator4) and customer mapping. The
        // file menu is left with Profil and Exit.
        menuRefNoFaktur.setVisible(false);
        menuWapu.setVisible(true);
        menuFormatFile.setVisible(false);
        mnuFileProxy.setVisible(false);
        jSeparator1.setVisible(false);
        efakturMenu.setVisible(true);
        helpMenu.setVisible(true);
        jSeparator3.setVisible(false);
        jSeparator4.setVisible(true);
        // Console marker written each time init starts.
        System.out.println("MULAI");
        // getProfilUser is called again inside the block; the second result is the one kept in
        // profil.
        if (dao.getProfilUser() != null) {
            try {
                profil = dao.getProfilUser();
                // KA depends on the profile's NPWP, so it is created only on this branch.
                KA = new KlienAktifasi(profil.getNpwp());
                String token2 = profil.getTokenDua();
                String mb = KA.map_key.get(token2);
                // Month and year come from map_key's entry for the profile's getTokenDua value,
                // joined by a dash; a profile registered but not yet activated has no entry.
                String masa_berlaku1 = mb == null ? "-" : "" + KA.getBulanMasaBerlaku(mb) + "-" + KA.getTahunMasaBerlaku(mb);
                MaskFormatter mf = new MaskFormatter("##.###.###.#-###.###");
                // With literals not contained in the value, the stored NPWP is the bare digits and
                // the dots and dash are inserted; a character the mask rejects makes valueToString
                // throw ParseException.
                mf.setValueContainsLiteralCharacters(false);
                // The title joins a fixed version, the profile name, the formatted NPWP and the
                // validity month-year, or "-" when the token has no map_key entry.
                setTitle("e-Converter Faktur Version : "
                        + "1.0.0" + " :: "
                        + profil.getNama() + " ("
                        + mf.valueToString(profil.getNpwp()) + ")"
                        + " ::  Masa Berlaku Sampai : " + masa_berlaku1);
            } catch (ParseException ex) {
                // On a ParseException the title is never set, so the frame keeps the empty title
                // it had from construction; the trial check below still runs.
                Logger.getLogger(MDIForm.class.getName()).log(Level.SEVERE, null, ex);
            }

            XActive objac = new XActive();
            objac = daoActive.getProfilUser();
            LocalDate today = LocalDate.now();
            // LocalDate.parse accepts only ISO yyyy-MM-dd text; any other format throws
            // DateTimeParseException, which nothing here catches, so it leaves init and the
            // constructor.
            LocalDate batas = LocalDate.parse(objac.getTgl_trial());

            // isBefore is false on the limit day itself, so the activation form already appears on
            // that day, not only afterwards.
            if (!today.isBefore(batas)) {
                setAktivasi();
                // Disabling and hiding the whole bar leaves the activation form as the only thing
                // the user can act on; the individual menus keep whatever visibility setMenuAktif
                // gives them.
                menuBar.setEnabled(false);
                menuBar.setVisible(false);
            }
            efakturMenu.setVisible(false);
            ebupotMenu.setVisible(false);
            ebupotMenu1.setVisible(false);
            menuKonversi.setVisible(false);
            setMenuAktif();
        } else {
            // With no profile nothing else in this branch reads the profile, so profil and KA stay
            // null and the title stays empty.
            registerFirst();
            menuBar.setEnabled(false);
            menuBar.setVisible(false);
        }
    }

    /**
     * Shows the registration form, closable, with no setLocation call, so it sits at the desktop
     * pane's origin rather than centered as the activation form is.
     */
    private void registerFirst() {
        InitAppFormDialog frm = new InitAppFormDialog();
        frm.setMDI(this);
        frm.setClosable(true);
        desktopPane.add(frm, null);
        Dimension parentSize = desktopPane.getSize();
        Dimension childSize = frm.getSize();
        frm.setVisible(true);
    }
    private javax.swing.JMenuItem MenuProses;
    /**
     * Holds every internal frame this class opens; initComponents creates it as a
     * DesktopPaneBackground, which must therefore be a JDesktopPane subtype to fit this field.
     */
    private javax.swing.JDesktopPane desktopPane;
    private javax.swing.JMenu ebupotMenu;
    private javax.swing.JMenu ebupotMenu1;
    private javax.swing.JMenu efakturMenu;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenu helpMenu;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator5;
    private javax.swing.JPopupMenu.Separator jSeparator6;
    private javax.swing.JPopupMenu.Separator jSeparator7;
    private javax.swing.JPopupMenu.Separator jSeparator8;
    /**
     * init disables and hides this bar on both the no-profile path and the expired-trial path; no
     * code in this class turns it back on.
     */
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JMenuItem menuFormatFile;
    private javax.swing.JMenuItem menuImportTemp;
    /**
     * Visible when is_all, is_trial or is_pk equals 1; it holds the settings submenu, data import,
     * transactions and Rename PK.
     */
    private javax.swing.JMenu menuKonversi;
    private javax.swing.JMenu menuPengaturan;
    private javax.swing.JMenuItem menuRefHeader;
    private javax.swing.JMenuItem menuRefNoFaktur;
    private javax.swing.JMenuItem menuWapu;
    private javax.swing.JMenuItem mnuFileProxy;
    private javax.swing.JMenuItem transaksiBupot;
    private javax.swing.JMenuItem transaksiBupot1;
    private javax.swing.JMenuItem transaksiBupotEmail;
    private javax.swing.JMenuItem transaksiBupotMenuItem;
    private javax.swing.JMenuItem transaksiBupotMenuItem1;
    private javax.swing.JMenuItem transaksiMenuItem;
    private javax.swing.JMenuItem logTransaksiMenuItem;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenuItem profileMenuItem;
    private javax.swing.JMenuItem contentMenuItem;
    private javax.swing.JMenuItem about;

    /**
     * Each menu item's anonymous listener only forwards the event to a private handler below, so
     * behavior lives in those handlers. A font name that is not installed makes AWT substitute a
     * default font rather than fail.
     */
    private void initComponents() {

        jMenuItem1 = new JMenuItem();
        desktopPane = new DesktopPaneBackground();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        profileMenuItem = new JMenuItem();
        mnuFileProxy = new JMenuItem();
        exitMenuItem = new JMenuItem();
        efakturMenu = new JMenu();
        transaksiMenuItem = new JMenuItem();
        jSeparator5 = new JPopupMenu.Separator();
        logTransaksiMenuItem = new JMenuItem();
        menuKonversi = new JMenu();
        menuPengaturan = new JMenu();
        menuRefHeader = new JMenuItem();
        jSeparator4 = new JPopupMenu.Separator();
        menuRefNoFaktur = new JMenuItem();
        jSeparator3 = new JPopupMenu.Separator();
        menuFormatFile = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        menuWapu = new JMenuItem();
        jSeparator2 = new JPopupMenu.Separator();
        menuImportTemp = new JMenuItem();
        MenuProses = new JMenuItem();
        jSeparator6 = new JPopupMenu.Separator();
        jMenuItem2 = new JMenuItem();
        ebupotMenu = new JMenu();
        transaksiBupotMenuItem = new JMenuItem();
        jSeparator7 = new JPopupMenu.Separator();
        transaksiBupot = new JMenuItem();
        ebupotMenu1 = new JMenu();
        transaksiBupotMenuItem1 = new JMenuItem();
        jSeparator8 = new JPopupMenu.Separator();
        transaksiBupot1 = new JMenuItem();
        transaksiBupotEmail = new JMenuItem();
        helpMenu = new JMenu();
        contentMenuItem = new JMenuItem();
        about = new JMenuItem();

        jMenuItem1.setText("jMenuItem1");

        // Closing the window ends the JVM, the same outcome as the Exit item's System.exit(0).
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        desktopPane.setBackground(new java.awt.Color(204, 204, 204));

        fileMenu.setMnemonic('f');
        fileMenu.setText("File");
        fileMenu.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));

        profileMenuItem.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));
        // getResource returns null for a missing image path, so every icon path here must exist on
        // the classpath for construction to succeed.
        profileMenuItem.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/profil.png")));
        profileMenuItem.setMnemonic('o');
        profileMenuItem.setText("Profil");
        profileMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                profileMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(profileMenuItem);

        mnuFileProxy.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));
        mnuFileProxy.setText("Pengaturan Proxy");
        mnuFileProxy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuFileProxyActionPerformed(evt);
            }
        });
        fileMenu.add(mnuFileProxy);

        exitMenuItem.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));
        exitMenuItem.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/keluar.png")));
        exitMenuItem.setMnemonic('x');
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        efakturMenu.setMnemonic('e');
        efakturMenu.setText("eConverter(PM)");
        efakturMenu.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));

        transaksiMenuItem.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));
        transaksiMenuItem.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/import.png")));
        transaksiMenuItem.setMnemonic('t');
        transaksiMenuItem.setText("Masukan Data");
        transaksiMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transaksiMenuItemActionPerformed(evt);
            }
        });
        efakturMenu.add(transaksiMenuItem);
        efakturMenu.add(jSeparator5);

        logTransaksiMenuItem.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));
        logTransaksiMenuItem.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/slip gaji.png")));
        logTransaksiMenuItem.setMnemonic('y');
        logTransaksiMenuItem.setText("Transaksi");
        logTransaksiMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                logTransaksiMenuItemActionPerformed(evt);
            }
        });
        efakturMenu.add(logTransaksiMenuItem);

        menuBar.add(efakturMenu);

        menuKonversi.setText("eConverter(PK)");
        menuKonversi.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));

        menuPengaturan.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/pengaturan.png")));
        menuPengaturan.setText("Pengaturan");
        menuPengaturan.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));

        menuRefHeader.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));
        menuRefHeader.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/format excel.png")));
        menuRefHeader.setText("Mapping XLSX Header Data");
        menuRefHeader.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuRefHeaderActionPerformed(evt);
            }
        });
        menuPengaturan.add(menuRefHeader);
        menuPengaturan.add(jSeparator4);

        menuRefNoFaktur.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));
        menuRefNoFaktur.setText("EFaktur Nilai Awal");
        menuRefNoFaktur.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuRefNoFakturActionPerformed(evt);
            }
        });
        menuPengaturan.add(menuRefNoFaktur);
        menuPengaturan.add(jSeparator3);

        menuFormatFile.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));
        menuFormatFile.setText("Import Template");
        menuFormatFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuFormatFileActionPerformed(evt);
            }
        });
        menuPengaturan.add(menuFormatFile);
        menuPengaturan.add(jSeparator1);

        menuWapu.setFont(new Font("Arial", Font.PLAIN, 12));
        menuWapu.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/slip gaji 1.png")));
        menuWapu.setText("Mapping PDF Customer Data");
        menuWapu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuWapuActionPerformed(evt);
            }
        });
        menuPengaturan.add(menuWapu);

        menuKonversi.add(menuPengaturan);
        menuKonversi.add(jSeparator2);

        menuImportTemp.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));
        menuImportTemp.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/import.png")));
        menuImportTemp.setText("Masukan Data");
        menuImportTemp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuImportTempActionPerformed(evt);
            }
        });
        menuKonversi.add(menuImportTemp);

        MenuProses.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));
        MenuProses.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/lapoaran slip2.png")));
        MenuProses.setText("Transaksi");
        MenuProses.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuProsesActionPerformed(evt);
            }
        });
        menuKonversi.add(MenuProses);
        menuKonversi.add(jSeparator6);

        jMenuItem2.setFont(new Font("Arial", Font.PLAIN, 12));
        jMenuItem2.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/slip gaji 2.png")));
        jMenuItem2.setText("Rename PK");
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        menuKonversi.add(jMenuItem2);

        menuBar.add(menuKonversi);

        ebupotMenu.setMnemonic('e');
        ebupotMenu.setText("eConverter(BPPU DIPOTONG)");
        ebupotMenu.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));

        transaksiBupotMenuItem.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));
        transaksiBupotMenuItem.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/import.png")));
        transaksiBupotMenuItem.setMnemonic('t');
        transaksiBupotMenuItem.setText("Masukan Data");
        transaksiBupotMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transaksiBupotMenuItemActionPerformed(evt);
            }
        });
        ebupotMenu.add(transaksiBupotMenuItem);
        ebupotMenu.add(jSeparator7);

        transaksiBupot.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));
        transaksiBupot.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/slip gaji.png")));
        transaksiBupot.setMnemonic('y');
        transaksiBupot.setText("Transaksi Bupot");
        transaksiBupot.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transaksiBupotActionPerformed(evt);
            }
        });
        ebupotMenu.add(transaksiBupot);

        menuBar.add(ebupotMenu);

        ebupotMenu1.setMnemonic('e');
        ebupotMenu1.setText("eConverter(BPPU PEMOTONG)");
        ebupotMenu1.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));

        transaksiBupotMenuItem1.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));
        transaksiBupotMenuItem1.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/import.png")));
        transaksiBupotMenuItem1.setMnemonic('t');
        transaksiBupotMenuItem1.setText("Masukan Data");
        transaksiBupotMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transaksiBupotMenuItem1ActionPerformed(evt);
            }
        });
        ebupotMenu1.add(transaksiBupotMenuItem1);
        ebupotMenu1.add(jSeparator8);

        transaksiBupot1.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));
        transaksiBupot1.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/slip gaji 3.png")));
        transaksiBupot1.setMnemonic('y');
        transaksiBupot1.setText("Transaksi Bupot");
        transaksiBupot1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transaksiBupot1ActionPerformed(evt);
            }
        });
        ebupotMenu1.add(transaksiBupot1);

        transaksiBupotEmail.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));
        transaksiBupotEmail.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/search.png")));
        transaksiBupotEmail.setMnemonic('y');
        transaksiBupotEmail.setText("Kirim Email");
        transaksiBupotEmail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transaksiBupotEmailActionPerformed(evt);
            }
        });
        ebupotMenu1.add(transaksiBupotEmail);

        menuBar.add(ebupotMenu1);

        helpMenu.setMnemonic('h');
        helpMenu.setText("Help");
        helpMenu.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));

        contentMenuItem.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));
        contentMenuItem.setMnemonic('c');
        contentMenuItem.setText("Tutorial");
        contentMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                contentMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(contentMenuItem);

        about.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));
        about.setText("About");
        about.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutActionPerformed(evt);
            }
        });
        helpMenu.add(about);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // The desktop pane fills the content pane on both axes; 971 and 489 are the preferred
        // sizes pack uses, and Short.MAX_VALUE lets the pane grow when the frame is maximized.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(desktopPane, GroupLayout.DEFAULT_SIZE, 971, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(desktopPane, GroupLayout.DEFAULT_SIZE, 489, Short.MAX_VALUE)
        );

        // pack lays out the frame at its preferred size, which gives the desktop pane the 971 by
        // 489 bounds that init's centering sees before the window is shown.
        pack();
    }

    /**
     * The try exists because a call inside it declares ParseException; if it is thrown before
     * desktopPane.add, the form never reaches the pane and the error is only logged.
     */
    private void transaksiMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            EFakturForm frm = new EFakturForm();
            frm.setTitle("Input Data Faktur");
            frm.setMDI(this);
            frm.setClosable(true);
            frm.pack();
            frm.setVisible(true);
            desktopPane.add(frm, null);
            // The cast holds only while the look and feel's internal-frame UI derives from
            // BasicInternalFrameUI, otherwise ClassCastException; remove(0) also needs a north
            // pane with at least one child.
            BasicInternalFrameUI ui = (BasicInternalFrameUI) frm.getUI();
            Container north = ui.getNorthPane();
            north.remove(0);
            // validate and repaint make the title bar lay out again and redraw without the removed
            // child.
            north.validate();
            north.repaint();
            try { //maximum operation can throw an exception
                // A VetoableChangeListener can refuse maximization; the veto is only printed and
                // the form keeps its current bounds.
                frm.setMaximum(true);
            } catch (PropertyVetoException e) {
                e.printStackTrace();
            }
        } catch (ParseException ex) {
            Logger.getLogger(MDIForm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Unlike the data-entry form, this one is packed after its title bar is stripped and is given
     * explicit bounds before being maximized.
     */
    private void logTransaksiMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            TransaksiForm frm = new TransaksiForm();
            frm.setTitle("Transaksi Data");
            frm.setClosable(true);
            frm.setVisible(true);
            frm.setMdi(this);
            desktopPane.add(frm, null);
            BasicInternalFrameUI ui = (BasicInternalFrameUI) frm.getUI();
            Container north = ui.getNorthPane();
            north.remove(0);
            north.validate();
            north.repaint();
            frm.pack();
            Dimension desktopSize = desktopPane.getSize();
            Dimension frameSize = frm.getSize();
            // Set an initial size for the internal frame
            int width = (int) (desktopSize.width * 0.9);
            int height = (int) (desktopSize.height * 0.9);
            // Casting truncates: a 1000 by 600 pane gives 900 by 540 at (50, 30), and 971 by 489
            // gives 873 by 440 at (49, 24). Because setMaximum runs next, these become the bounds
            // the form returns to when un-maximized.
            frm.setSize(new Dimension(width, height));
            // Center the internal frame
            frm.setLocation((desktopSize.width - width) / 2, (desktopSize.height - height) / 2);
            try { //maximum operation can throw an exception
                frm.setMaximum(true);
            } catch (PropertyVetoException e) {
                e.printStackTrace();
            }
        } catch (ParseException ex) {
            Logger.getLogger(MDIForm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Exits immediately with status 0; no open form is asked to close first.
     */
    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        System.exit(0);
    }

    /**
     * Reuses the registration form, but closable and centered, and calls showProfil and
     * aktifPanel(false) before making it visible.
     */
    private void profileMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        InitAppFormDialog frm = new InitAppFormDialog();
        frm.setMDI(this);
        frm.setClosable(true);
        desktopPane.add(frm, null);
        Dimension parentSize = desktopPane.getSize();
        Dimension childSize = frm.getSize();
        frm.setLocation((parentSize.width / 2) - (childSize.width / 2), (parentSize.height / 2) - (childSize.height / 2));
        frm.showProfil();
        frm.aktifPanel(false);
        frm.setVisible(true);

    }

    /**
     * The menu item for this handler is hidden by init, so it runs only if that visibility is
     * changed.
     */
    private void mnuFileProxyActionPerformed(java.awt.event.ActionEvent evt) {
        ProxyFrame frm = new ProxyFrame();
        frm.setMDI(this);
        frm.setClosable(true);
        desktopPane.add(frm, null);
        Dimension parentSize = desktopPane.getSize();
        Dimension childSize = frm.getSize();
        frm.setLocation((parentSize.width / 2) - (childSize.width / 2), (parentSize.height / 2) - (childSize.height / 2));
        frm.pack();
        frm.setVisible(true);
    }


    /**
     * Opens the help file with the desktop's default handler; a missing file, an unsupported
     * desktop or any other failure is caught and only printed, so the user sees nothing.
     */
    private void contentMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        String path = PATH_APP;
        // Java accepts forward slashes on Windows too, so this path works there as well as on
        // other platforms.
        path += "/Ralvitro Converter.chm";

        File f = new File(path);

        try {
            Desktop.getDesktop().open(f);
        } catch (Exception ex) {
            System.out.println(ex);
        }

    }

    private void aboutActionPerformed(java.awt.event.ActionEvent evt) {

        // The dialog is owned by this frame and placed with setLocation before pack.
        AboutDialog a = new AboutDialog(this, rootPaneCheckingEnabled);
        Dimension parentSize = desktopPane.getSize();
        Dimension childSize = a.getSize();
        a.setLocation((parentSize.width / 2) - (childSize.width / 2), (parentSize.height / 2) - (childSize.height / 2));
        a.pack();
        a.setVisible(true);

    }


    /**
     * Reachable only if init's hiding of menuFormatFile is changed; it has no ParseException
     * handling because nothing inside it declares one.
     */
    private void menuFormatFileActionPerformed(java.awt.event.ActionEvent evt) {
        ZFormSettingApp frm = new ZFormSettingApp();
        frm.setTitle("Import Data Header");
        frm.setMDI(this);
        frm.setClosable(true);
        frm.pack();
        frm.setVisible(true);
        desktopPane.add(frm, null);
        BasicInternalFrameUI ui = (BasicInternalFrameUI) frm.getUI();
        Container north = ui.getNorthPane();
        north.remove(0);
        north.validate();
        north.repaint();
        try { //maximum operation can throw an exception
            frm.setMaximum(true);
        } catch (PropertyVetoException e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides the usual setup this form is also iconifiable and resizable, then gets 90 percent
     * bounds and is maximized.
     */
    private void menuImportTempActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            ZImportTemplate frm = new ZImportTemplate();
            frm.setTitle("Input Data");
            frm.setMDI(this);
            frm.setClosable(true);
            frm.setIconifiable(true);
            frm.setResizable(true);
            frm.pack();
            frm.setVisible(true);
            desktopPane.add(frm, null);
            BasicInternalFrameUI ui = (BasicInternalFrameUI) frm.getUI();
            Container north = ui.getNorthPane();
            north.remove(0);
            north.validate();
            north.repaint();

            Dimension desktopSize = desktopPane.getSize();
            Dimension frameSize = frm.getSize();

            // Set an initial size for the internal frame
            int width = (int) (desktopSize.width * 0.9);
            int height = (int) (desktopSize.height * 0.9);
            // With the packed 971 by 489 pane this is 873 by 440, centered at (49, 24); after
            // setMaximum these are the restore bounds.
            frm.setSize(new Dimension(width, height));

            // Center the internal frame
            frm.setLocation((desktopSize.width - width) / 2, (desktopSize.height - height) / 2);
            try { //maximum operation can throw an exception
                frm.setMaximum(true);
            } catch (PropertyVetoException e) {
                e.printStackTrace();
            }
        } catch (ParseException ex) {
            Logger.getLogger(MDIForm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Opens the invoice-number form; its menu item is hidden by init, so this runs only if that
     * visibility is changed.
     */
    private void menuRefNoFakturActionPerformed(java.awt.event.ActionEvent evt) {
        ZRefNoFaktur frm = new ZRefNoFaktur();
        frm.setTitle("Nomor Faktur");
        frm.setClosable(true);
        frm.pack();
        frm.setVisible(true);
        frm.setMdi(this);
        desktopPane.add(frm, null);
        BasicInternalFrameUI ui = (BasicInternalFrameUI) frm.getUI();
        Container north = ui.getNorthPane();
        north.remove(0);
        north.validate();
        north.repaint();
        try { //maximum operation can throw an exception
            frm.setMaximum(true);
        } catch (PropertyVetoException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sequence as the invoice transaction handler: strip the title bar, pack, give 90 percent
     * bounds, then maximize.
     */
    private void MenuProsesActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            ZTransaksiForm frm = new ZTransaksiForm();
            frm.setTitle("Data Transaksi");
            frm.setClosable(true);
            frm.setVisible(true);
            frm.setResizable(true);
            frm.setMdi(this);
            desktopPane.add(frm, null);
            BasicInternalFrameUI ui = (BasicInternalFrameUI) frm.getUI();
            Container north = ui.getNorthPane();
            north.remove(0);
            north.validate();
            north.repaint();
            frm.pack();
            Dimension desktopSize = desktopPane.getSize();
            Dimension frameSize = frm.getSize();
            // Set an initial size for the internal frame
            int width = (int) (desktopSize.width * 0.9);
            int height = (int) (desktopSize.height * 0.9);
            frm.setSize(new Dimension(width, height));
            // Center the internal frame
            frm.setLocation((desktopSize.width - width) / 2, (desktopSize.height - height) / 2);
            try { //maximum operation can throw an exception
                frm.setMaximum(true);
            } catch (PropertyVetoException e) {
                e.printStackTrace();
            }
        } catch (ParseException ex) {
            Logger.getLogger(MDIForm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * This form is centered, not maximized. pack runs again after setMdi and placement, and
     * setVisible comes last, after the title bar is stripped, since a JInternalFrame starts
     * invisible.
     */
    private void menuRefHeaderActionPerformed(java.awt.event.ActionEvent evt) {

        ZRefHeader frm = new ZRefHeader();
        frm.setTitle("Header");
        frm.setClosable(true);

        frm.pack();
        frm.setMdi(this);
        desktopPane.add(frm, null);
        Dimension parentSize = desktopPane.getSize();
        Dimension childSize = frm.getSize();
        // Centering uses the size from the first pack; with a 971 by 489 pane and a 300 by 200
        // form it lands at (335, 144).
        frm.setLocation((parentSize.width / 2) - (childSize.width / 2), (parentSize.height / 2) - (childSize.height / 2));
        frm.pack();

        BasicInternalFrameUI ui = (BasicInternalFrameUI) frm.getUI();
        Container north = ui.getNorthPane();
        north.remove(0);
        north.validate();
        north.repaint();

        frm.setVisible(true);
    }

    /**
     * Opens the customer-data form maximized; setMdi runs before pack here, unlike in most other
     * handlers.
     */
    private void menuWapuActionPerformed(java.awt.event.ActionEvent evt) {
        ZRefWapu frm = new ZRefWapu();
        frm.setTitle("Menu data customer");
        frm.setMdi(this);
        frm.setClosable(true);
        frm.pack();
        frm.setVisible(true);
        desktopPane.add(frm, null);
        BasicInternalFrameUI ui = (BasicInternalFrameUI) frm.getUI();
        Container north = ui.getNorthPane();
        north.remove(0);
        north.validate();
        north.repaint();
        try { //maximum operation can throw an exception
            frm.setMaximum(true);
        } catch (PropertyVetoException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the withheld-party import form.
     */
    private void transaksiBupotMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            ZImportBuport frm = new ZImportBuport();
            frm.setTitle("Input Data");
            frm.setMDI(this);
            frm.setClosable(true);
            frm.setResizable(true);
            frm.pack();
            frm.setVisible(true);
            desktopPane.add(frm, null);
            BasicInternalFrameUI ui = (BasicInternalFrameUI) frm.getUI();
            Container north = ui.getNorthPane();
            north.remove(0);
            north.validate();
            north.repaint();

            Dimension dpSize = desktopPane.getSize();
            int width = dpSize.width / 2;
            int height = dpSize.height;
            // Half width, full height at the origin: a 1000 by 600 pane gives 500 by 600, and 971
            // gives 485 after integer division. After setMaximum this left-half layout becomes the
            // restore bounds.
            frm.setSize(width, height);
            frm.setLocation(0, 0);
            try { //maximum operation can throw an exception
                frm.setMaximum(true);
            } catch (PropertyVetoException e) {
                e.printStackTrace();
            }
        } catch (ParseException ex) {
            Logger.getLogger(MDIForm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Same sizing and maximizing sequence as the invoice transaction handler, for the
     * withheld-side transaction form.
     */
    private void transaksiBupotActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            TransaksiBupotForm frm = new TransaksiBupotForm();
            frm.setTitle("Data bupot");
            frm.setClosable(true);
            frm.setVisible(true);
            frm.setResizable(true);
            frm.setMdi(this);
            desktopPane.add(frm, null);
            BasicInternalFrameUI ui = (BasicInternalFrameUI) frm.getUI();
            Container north = ui.getNorthPane();
            north.remove(0);
            north.validate();
            north.repaint();
            frm.pack();
            Dimension desktopSize = desktopPane.getSize();
            Dimension frameSize = frm.getSize();
            // Set an initial size for the internal frame
            int width = (int) (desktopSize.width * 0.9);
            int height = (int) (desktopSize.height * 0.9);
            frm.setSize(new Dimension(width, height));
            // Center the internal frame
            frm.setLocation((desktopSize.width - width) / 2, (desktopSize.height - height) / 2);
            try { //maximum operation can throw an exception
                frm.setMaximum(true);
            } catch (PropertyVetoException e) {
                e.printStackTrace();
            }
        } catch (ParseException ex) {
            Logger.getLogger(MDIForm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Mirrors the import handler above for the withholder-side form, with the same left-half
     * restore bounds.
     */
    private void transaksiBupotMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            ZImportBuport2 frm = new ZImportBuport2();
            frm.setTitle("Input Data");
            frm.setMDI(this);
            frm.setClosable(true);
            frm.setResizable(true);
            frm.pack();
            frm.setVisible(true);
            desktopPane.add(frm, null);
            BasicInternalFrameUI ui = (BasicInternalFrameUI) frm.getUI();
            Container north = ui.getNorthPane();
            north.remove(0);
            north.validate();
            north.repaint();

            Dimension dpSize = desktopPane.getSize();
            int width = dpSize.width / 2;
            int height = dpSize.height;
            frm.setSize(width, height);
            frm.setLocation(0, 0);
            try { //maximum operation can throw an exception
                frm.setMaximum(true);
            } catch (PropertyVetoException e) {
                e.printStackTrace();
            }
        } catch (ParseException ex) {
            Logger.getLogger(MDIForm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Mirrors the withheld-side transaction handler for the withholder-side form.
     */
    private void transaksiBupot1ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            TransaksiBupotForm2 frm = new TransaksiBupotForm2();
            frm.setTitle("Data bupot");
            frm.setClosable(true);
            frm.setVisible(true);
            frm.setResizable(true);
            frm.setMdi(this);
            desktopPane.add(frm, null);
            BasicInternalFrameUI ui = (BasicInternalFrameUI) frm.getUI();
            Container north = ui.getNorthPane();
            north.remove(0);
            north.validate();
            north.repaint();
            frm.pack();
            Dimension desktopSize = desktopPane.getSize();
            Dimension frameSize = frm.getSize();
            // Set an initial size for the internal frame
            int width = (int) (desktopSize.width * 0.9);
            int height = (int) (desktopSize.height * 0.9);
            frm.setSize(new Dimension(width, height));
            // Center the internal frame
            frm.setLocation((desktopSize.width - width) / 2, (desktopSize.height - height) / 2);
            try { //maximum operation can throw an exception
                frm.setMaximum(true);
            } catch (PropertyVetoException e) {
                e.printStackTrace();
            }
        } catch (ParseException ex) {
            Logger.getLogger(MDIForm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Opens the rename form maximized, with no intermediate sizing.
     */
    private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            RenamePkForm frm = new RenamePkForm();
            frm.setTitle("Rename Faktur PK");
            frm.setMDI(this);
            frm.setClosable(true);
            frm.pack();
            frm.setVisible(true);
            desktopPane.add(frm, null);
            BasicInternalFrameUI ui = (BasicInternalFrameUI) frm.getUI();
            Container north = ui.getNorthPane();
            north.remove(0);
            north.validate();
            north.repaint();
            try { //maximum operation can throw an exception
                frm.setMaximum(true);
            } catch (PropertyVetoException e) {
                e.printStackTrace();
            }
        } catch (ParseException ex) {
            Logger.getLogger(MDIForm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Opens the PDF upload dialog from the withholder-side menu and passes this frame through
     * setMainInterface.
     */
    private void transaksiBupotEmailActionPerformed(ActionEvent evt) {
        FormSelectUploadPDF f = new FormSelectUploadPDF(this, true);
        Dimension parentSize = desktopPane.getSize();
        Dimension childSize = f.getSize();
        f.setLocation((parentSize.width / 2) - (childSize.width / 2), (parentSize.height / 2) - (childSize.height / 2));
        f.setMainInterface(this);
        // setLocationRelativeTo replaces the location set above and centers the dialog over this
        // frame.
        f.setLocationRelativeTo(this);
        f.setModal(true);
        // Because setModal(true) comes before setVisible, this call blocks until the dialog
        // closes, and the handler returns only after that.
        f.setVisible(true);

    }

    /**
     * Uses the "Windows" look and feel when it is installed; otherwise the loop finds none and the
     * default stays. Any failure setting it is logged and startup continues.
     */
    public static void main(String args[]) throws Exception {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(MDIForm.class
                    .getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(MDIForm.class
                    .getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(MDIForm.class
                    .getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(MDIForm.class
                    .getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // Creating the frame on the event dispatch thread keeps all Swing construction,
            // including init's dialogs, on that thread.
            public void run() {
                new MDIForm().setVisible(true);
            }
        });
    }

    /**
     * Adds the frame with no constraint and no positioning; the caller sets its size, location and
     * visibility.
     */
    public void addFrmToDesktopPane(JInternalFrame frm) {
        desktopPane.add(frm);
    }

}
