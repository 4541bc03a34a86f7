/*
 * Swing internal frame that loads company records from ZDAORefHeader into tblWapu. Users can add,
 * edit, delete and search those records, and open JFormAddCustomer to import. The constructor
 * fills the table. TAMBAH, UBAH and BATAL only switch inputs and buttons on or off, while SIMPAN
 * and HAPUS write through the DAO and then reload. The table's selection is the shared state:
 * SIMPAN inserts when no row is selected and otherwise updates the selected row's id, and HAPUS
 * and UBAH act on the selected rows. refreshTable and both searches replace the table model and
 * recount rows into the Jml Data label. setMdi must run before the import button is used.
 */
package ralvitro.net.gui;

import ralvitro.net.model.ZDAORefHeader;
import ralvitro.net.model.ZKodePerusahaan;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

/**
 * The form that carries behaviour uses tblWapu, the unsuffixed inputs, cmbKode, btnTambah1 and the
 * two search rows. Components with suffixes 1 to 3 belong to three nested internal frames, which
 * the layouts give a zero preferred size.
 */
public class ZRefWapu extends JInternalFrame {

    /**
     * Desktop that hosts this frame. It is set only through setMdi and read by
     * btnTambah1ActionPerformed and displayFormAddCustomer, which both call getSize on it, so it
     * must be set before either runs.
     */
    private MDIForm mdi = null;
    /**
     * Single DAO used for every load, search, lookup, insert, update and delete. The constructor
     * assigns it after initComponents, so nothing inside initComponents may use it.
     */
    ZDAORefHeader daorefheader = null;
    /**
     * Static, so one chooser is created when the class loads and every ZRefWapu instance shares
     * it.
     */
    private static JFileChooser fileChooser = new JFileChooser();

    /**
     * initComponents must come first, because the model and the count set below go onto tblWapu
     * and jmlDatas, which are created there.
     */
    public ZRefWapu() {
        initComponents();
        // Created before the load below because selectAllWapu is called on it immediately.
        daorefheader = new ZDAORefHeader();
        try {
            // If loading throws, the error is logged and shown, and an empty model replaces the
            // four-row placeholder from initComponents, so hitungData then reports 0.
            tblWapu.setModel(daorefheader.selectAllWapu());
        } catch (Exception e) {
            tblWapu.setModel(new DefaultTableModel());
            Logger.getLogger(ZRefWapu.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(rootPane, "Gagal Memuat Data");
        }
        // Later model swaps by refreshTable and the two search handlers also update the Jml Data
        // label.
        hitungData();
    }

    /**
     * Reloads the table the same way refreshTable does. If selectAllWapu throws, the previous
     * model stays in place with no log entry or message. The Jml Data label is not recounted here
     * in either case.
     */
    void refreshDatamaster() {
        try {
            tblWapu.setModel(daorefheader.selectAllWapu());
        } catch (Exception e) {

        }
    }

    public MDIForm getMdi() {
        return mdi;
    }

    /**
     * Stores the desktop and also puts the form into its read-only starting state. SIMPAN and the
     * name, NPWP and code inputs stay disabled until TAMBAH or UBAH enables them.
     */
    public void setMdi(MDIForm mdi) {
        this.mdi = mdi;
        btnSimpan.setEnabled(false);
        txtNamaCustomer.setEnabled(false);
        txtNpwp.setEnabled(false);
        cmbKode.setEnabled(false);
    }


    /**
     * Creates every component, wires each button to its handler, installs the NPWP masks and
     * builds the GroupLayouts of the main content pane and the three nested frames. It ends with
     * pack.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        tblWapu = new JTable();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        txtNamaCustomer = new JTextField();
        cmbKode = new JComboBox<>();
        jSeparator2 = new JSeparator();
        btnSimpan = new JButton();
        btnBatal = new JButton();
        btnHapus = new JButton();
        btnUbah = new JButton();
        btnTambah = new JButton();
        txtNpwp = new JFormattedTextField();
        btnTambah1 = new JButton();
        // Each of the three internal frames created from here on holds its own table, name and
        // NPWP inputs, code box, separators and set of buttons, arranged like the main form.
        jInternalFrame1 = new JInternalFrame();
        jScrollPane2 = new JScrollPane();
        tblWapu1 = new JTable();
        jLabel6 = new JLabel();
        jSeparator4 = new JSeparator();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        txtNamaCustomer1 = new JTextField();
        cmbKode1 = new JComboBox<>();
        jSeparator5 = new JSeparator();
        btnSimpan1 = new JButton();
        btnBatal1 = new JButton();
        btnHapus1 = new JButton();
        btnUbah1 = new JButton();
        btnTambah2 = new JButton();
        txtNpwp1 = new JFormattedTextField();
        btnTambah3 = new JButton();
        jSeparator6 = new JSeparator();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jInternalFrame2 = new JInternalFrame();
        jScrollPane3 = new JScrollPane();
        tblWapu2 = new JTable();
        jLabel12 = new JLabel();
        jSeparator7 = new JSeparator();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        txtNamaCustomer2 = new JTextField();
        cmbKode2 = new JComboBox<>();
        jSeparator8 = new JSeparator();
        btnSimpan2 = new JButton();
        btnBatal2 = new JButton();
        btnHapus2 = new JButton();
        btnUbah2 = new JButton();
        btnTambah4 = new JButton();
        txtNpwp2 = new JFormattedTextField();
        btnTambah5 = new JButton();
        jSeparator9 = new JSeparator();
        jLabel16 = new JLabel();
        jInternalFrame3 = new JInternalFrame();
        jScrollPane4 = new JScrollPane();
        tblWapu3 = new JTable();
        jLabel17 = new JLabel();
        jSeparator10 = new JSeparator();
        jLabel18 = new JLabel();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        txtNamaCustomer3 = new JTextField();
        cmbKode3 = new JComboBox<>();
        jSeparator11 = new JSeparator();
        btnSimpan3 = new JButton();
        btnBatal3 = new JButton();
        btnHapus3 = new JButton();
        btnUbah3 = new JButton();
        btnTambah6 = new JButton();
        txtNpwp3 = new JFormattedTextField();
        btnTambah7 = new JButton();
        jSeparator12 = new JSeparator();
        jLabel21 = new JLabel();
        jLabel22 = new JLabel();
        jSeparator13 = new JSeparator();
        txtNamaCustomer4 = new JTextField();
        txtNamaCustomer5 = new JTextField();
        btnBatal4 = new JButton();
        btnBatal5 = new JButton();
        jLabel23 = new JLabel();
        txtNitku = new JTextField();
        jScrollPane5 = new JScrollPane();
        txtAlamat = new JTextArea();
        jLabel24 = new JLabel();
        jLabel26 = new JLabel();
        jmlDatas = new JLabel();
        jLabel27 = new JLabel();

        // pack at the end of this method sizes the frame from this fixed preferred size. The frame
        // therefore opens at 1057 by 800 whatever the layout itself would ask for.
        setPreferredSize(new Dimension(1057, 800));

        // Placeholder model with four empty rows and generic headers. The constructor swaps it for
        // the DAO model as soon as this method returns.
        tblWapu.setModel(new DefaultTableModel(
                new Object[][] {
                        { null, null, null, null },
                        { null, null, null, null },
                        { null, null, null, null },
                        { null, null, null, null }
                },
                new String[] {
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        jScrollPane1.setViewportView(tblWapu);

        jLabel1.setText("Form Data Customer");

        jLabel2.setText("Nama Perusahaan");

        jLabel3.setText("NPWP Perusahaan");

        jLabel4.setText("Kode Transaksi");

        // Eight fixed code strings, all of type String, so the cast of getSelectedItem in
        // btnSimpanActionPerformed holds. The first entry, 02, is selected until the user or UBAH
        // picks another.
        cmbKode.setModel(new DefaultComboBoxModel<>(new String[] { "02", "03", "04", "05", "06", "07", "08", "09" }));

        // Font style 0 is Font.PLAIN. The icon is read from the classpath at this path, and
        // getResource returns null when no such image is packaged.
        btnSimpan.setFont(new Font("Arial", 0, 12)); // NOI18N
        btnSimpan.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/icons8-save-as-16.png")));
        btnSimpan.setText("SIMPAN");
        // Each anonymous listener only forwards to a private handler method, so changes to button
        // behaviour belong in those methods.
        btnSimpan.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSimpanActionPerformed(evt);
            }
        });

        btnBatal.setFont(new Font("Arial", 0, 12)); // NOI18N
        btnBatal.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/icons8-delete-message-16.png")));
        btnBatal.setText("BATAL");
        btnBatal.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnBatalActionPerformed(evt);
            }
        });

        btnHapus.setFont(new Font("Arial", 0, 12)); // NOI18N
        btnHapus.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/icons8-delete-message-16.png")));
        btnHapus.setText("Hapus");
        btnHapus.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnHapusActionPerformed(evt);
            }
        });

        btnUbah.setFont(new Font("Arial", 0, 12)); // NOI18N
        btnUbah.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/icons8-compose-16_1.png")));
        btnUbah.setText("Ubah");
        btnUbah.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnUbahActionPerformed(evt);
            }
        });

        btnTambah.setFont(new Font("Arial", 0, 12)); // NOI18N
        btnTambah.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/icons8-plus-math-16.png")));
        btnTambah.setText("Tambah");
        btnTambah.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnTambahActionPerformed(evt);
            }
        });

        // MaskFormatter accepts only a digit at each # and fixes the dots and hyphen in place, so
        // this mask holds 16 digits. ParseException arises only for an invalid mask pattern. In
        // that case the stack trace is printed and the field is left without this formatter.
        try {
            txtNpwp.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("##.###.###.#-###.####")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        // The import button. Its handler opens JFormAddCustomer, and the space in the icon file
        // name is part of the resource name getResource looks up.
        btnTambah1.setFont(new Font("Arial", 0, 12));
        btnTambah1.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/format excel.png")));
        btnTambah1.setText("Import data");
        btnTambah1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnTambah1ActionPerformed(evt);
            }
        });

        // This 1057 by 624 preferred size does not decide the on-screen size. The main layout adds
        // this frame with minimum, preferred and maximum all pinned to 0.
        jInternalFrame1.setPreferredSize(new Dimension(1057,624));

        tblWapu1.setModel(new DefaultTableModel(
                new Object[][] {
                        { null, null, null, null },
                        { null, null, null, null },
                        { null, null, null, null },
                        { null, null, null, null }
                },
                new String[] {
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        jScrollPane2.setViewportView(tblWapu1);

        jLabel6.setText("Form Daata Customer");

        jLabel7.setText("NAMA PERUSAHAAN");

        jLabel8.setText("NPWP PERUSAHAAN");

        jLabel9.setText("Kode Transaksi");

        // Same eight code strings as cmbKode. The boxes in the nested frames keep separate models,
        // so a choice in one does not affect another.
        cmbKode1.setModel(new DefaultComboBoxModel<>(new String[] { "02", "03", "04", "05", "06", "07", "08", "09" }));

        btnSimpan1.setText("SIMPAN");
        btnSimpan1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSimpan1ActionPerformed(evt);
            }
        });

        btnBatal1.setText("BATAL");
        btnBatal1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnBatal1ActionPerformed(evt);
            }
        });

        btnHapus1.setText("Hapus");
        btnHapus1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnHapus1ActionPerformed(evt);
            }
        });

        btnUbah1.setText("Ubah");
        btnUbah1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnUbah1ActionPerformed(evt);
            }
        });

        btnTambah2.setText("Tambah");
        btnTambah2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnTambah2ActionPerformed(evt);
            }
        });

        try {
            // The nested NPWP fields use this 15-digit mask, one digit shorter in the last group
            // than the 16-digit mask on txtNpwp.
            txtNpwp1.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("##.###.###.#-###.###")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        btnTambah3.setText("Import data");
        btnTambah3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnTambah3ActionPerformed(evt);
            }
        });

        jLabel10.setText("Cari Nama perusahaan");

        // In these layouts a size argument of -1 is GroupLayout.DEFAULT_SIZE and -2 is
        // PREFERRED_SIZE. So a call such as (comp, -2, 131, -2) pins a component to exactly 131
        // pixels. GroupLayout adds every component named in a group to its host content pane,
        // which is why no add calls appear.
        GroupLayout jInternalFrame1Layout = new GroupLayout(jInternalFrame1.getContentPane());
        jInternalFrame1.getContentPane().setLayout(jInternalFrame1Layout);
        // Horizontally, the button row takes its own line. Below it the 525-wide table sits beside
        // a right column of labels and 415-wide separators. Further right, the three inputs form a
        // group stretched to match its widest member (222 preferred), with BATAL and SIMPAN
        // aligned to the right.
        jInternalFrame1Layout.setHorizontalGroup(jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jInternalFrame1Layout.createSequentialGroup().addContainerGap()
                .addGroup(jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jInternalFrame1Layout.createSequentialGroup().addComponent(btnTambah3, -2, 131, -2)
                .addGap(102, 102, 102).addComponent(btnUbah1, -2, 85, -2).addGap(18, 18, 18)
                .addComponent(btnHapus1, -2, 85, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnTambah2, -2, 94, -2).addContainerGap(-1, Short.MAX_VALUE))
                .addGroup(jInternalFrame1Layout.createSequentialGroup().addComponent(jScrollPane2, -2, 525, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jInternalFrame1Layout.createSequentialGroup()
                .addGroup(jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel8)
                .addComponent(jLabel9).addComponent(jLabel7).addComponent(jSeparator4, -2, 415, -2)
                .addComponent(jLabel6).addComponent(jSeparator6, -2, 415, -2).addComponent(jLabel10))
                .addGap(0, 0, Short.MAX_VALUE))
                .addGroup(GroupLayout.Alignment.TRAILING,
                jInternalFrame1Layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE)
                .addGroup(jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                jInternalFrame1Layout.createSequentialGroup()
                .addGroup(jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jSeparator5, -2, 254, -2)
                .addGroup(jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(txtNpwp1, GroupLayout.Alignment.LEADING, -1, 222, Short.MAX_VALUE)
                .addComponent(txtNamaCustomer1, GroupLayout.Alignment.LEADING)
                .addComponent(cmbKode1, GroupLayout.Alignment.LEADING, 0, -1, Short.MAX_VALUE))).addGap(21, 21, 21))
                .addGroup(GroupLayout.Alignment.TRAILING,
                jInternalFrame1Layout.createSequentialGroup().addComponent(btnBatal1, -2, 77, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(btnSimpan1, -2, 77, -2)
                .addGap(42, 42, 42)))))))));
        // Vertically, the 448-high table and the form column share one parallel group. The 44-high
        // row of four buttons follows 28 pixels below whichever of the two is taller.
        jInternalFrame1Layout.setVerticalGroup(jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jInternalFrame1Layout.createSequentialGroup()
                .addGroup(jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addGroup(jInternalFrame1Layout.createSequentialGroup().addContainerGap()
                .addComponent(jScrollPane2, -2, 448, -2))
                .addGroup(jInternalFrame1Layout.createSequentialGroup().addGap(42, 42, 42).addComponent(jLabel10)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jSeparator6, -2, 11, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE).addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jSeparator4, -2, 11, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel7).addComponent(txtNamaCustomer1, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(txtNpwp1, -2, -1, -2).addComponent(jLabel8)).addGap(18, 18, 18)
                .addGroup(jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel9).addComponent(cmbKode1, -2, -1, -2)).addGap(22, 22, 22)
                .addComponent(jSeparator5, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnSimpan1, -2, 38, -2).addComponent(btnBatal1, -2, 38, -2)))).addGap(28, 28, 28)
                .addGroup(jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnHapus1, -2, 44, -2).addComponent(btnTambah2, -2, 44, -2)
                .addComponent(btnUbah1, -2, 44, -2).addComponent(btnTambah3, -2, 44, -2)).addContainerGap(-1, Short.MAX_VALUE)));

        // Caption of the main form's NPWP search row. The box laid out beneath it,
        // txtNamaCustomer4, is the one btnBatal5's search reads.
        jLabel11.setText("Cari Npwp perusahaan");

        jInternalFrame2.setPreferredSize(new Dimension(1057,624));

        tblWapu2.setModel(new DefaultTableModel(
                new Object[][] {
                        { null, null, null, null },
                        { null, null, null, null },
                        { null, null, null, null },
                        { null, null, null, null }
                },
                new String[] {
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        jScrollPane3.setViewportView(tblWapu2);

        jLabel12.setText("Form Daata Customer");

        jLabel13.setText("NAMA PERUSAHAAN");

        jLabel14.setText("NPWP PERUSAHAAN");

        jLabel15.setText("Kode Transaksi");

        cmbKode2.setModel(new DefaultComboBoxModel<>(new String[] { "02", "03", "04", "05", "06", "07", "08", "09" }));

        btnSimpan2.setText("SIMPAN");
        btnSimpan2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSimpan2ActionPerformed(evt);
            }
        });

        btnBatal2.setText("BATAL");
        btnBatal2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnBatal2ActionPerformed(evt);
            }
        });

        btnHapus2.setText("Hapus");
        btnHapus2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnHapus2ActionPerformed(evt);
            }
        });

        btnUbah2.setText("Ubah");
        btnUbah2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnUbah2ActionPerformed(evt);
            }
        });

        btnTambah4.setText("Tambah");
        btnTambah4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnTambah4ActionPerformed(evt);
            }
        });

        try {
            txtNpwp2.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("##.###.###.#-###.###")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        btnTambah5.setText("Import data");
        btnTambah5.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnTambah5ActionPerformed(evt);
            }
        });

        jLabel16.setText("Cari Nama perusahaan");

        // Same zero-size treatment as the other nested frames. This frame is placed inside
        // jInternalFrame2 by that frame's layout rather than by the main one.
        jInternalFrame3.setPreferredSize(new Dimension(1057,624));

        tblWapu3.setModel(new DefaultTableModel(
                new Object[][] {
                        { null, null, null, null },
                        { null, null, null, null },
                        { null, null, null, null },
                        { null, null, null, null }
                },
                new String[] {
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        jScrollPane4.setViewportView(tblWapu3);

        jLabel17.setText("Form Daata Customer");

        jLabel18.setText("NAMA PERUSAHAAN");

        jLabel19.setText("NPWP PERUSAHAAN");

        jLabel20.setText("Kode Transaksi");

        // Again a separate model holding the same eight codes.
        cmbKode3.setModel(new DefaultComboBoxModel<>(new String[] { "02", "03", "04", "05", "06", "07", "08", "09" }));

        btnSimpan3.setText("SIMPAN");
        btnSimpan3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSimpan3ActionPerformed(evt);
            }
        });

        btnBatal3.setText("BATAL");
        btnBatal3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnBatal3ActionPerformed(evt);
            }
        });

        btnHapus3.setText("Hapus");
        btnHapus3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnHapus3ActionPerformed(evt);
            }
        });

        btnUbah3.setText("Ubah");
        btnUbah3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnUbah3ActionPerformed(evt);
            }
        });

        btnTambah6.setText("Tambah");
        btnTambah6.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnTambah6ActionPerformed(evt);
            }
        });

        try {
            txtNpwp3.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("##.###.###.#-###.###")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        btnTambah7.setText("Import data");
        btnTambah7.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnTambah7ActionPerformed(evt);
            }
        });

        jLabel21.setText("Cari Nama perusahaan");

        // Same arrangement as jInternalFrame1's layout. The one difference is that the right-hand
        // input block starts after a stretchable gap with 140 preferred instead of 0.
        GroupLayout jInternalFrame3Layout = new GroupLayout(jInternalFrame3.getContentPane());
        jInternalFrame3.getContentPane().setLayout(jInternalFrame3Layout);
        jInternalFrame3Layout.setHorizontalGroup(jInternalFrame3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jInternalFrame3Layout.createSequentialGroup().addContainerGap()
                .addGroup(jInternalFrame3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jInternalFrame3Layout.createSequentialGroup().addComponent(btnTambah7, -2, 131, -2)
                .addGap(102, 102, 102).addComponent(btnUbah3, -2, 85, -2).addGap(18, 18, 18)
                .addComponent(btnHapus3, -2, 85, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnTambah6, -2, 94, -2).addContainerGap(-1, Short.MAX_VALUE))
                .addGroup(jInternalFrame3Layout.createSequentialGroup().addComponent(jScrollPane4, -2, 525, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jInternalFrame3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jInternalFrame3Layout.createSequentialGroup()
                .addGroup(jInternalFrame3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel19).addComponent(jLabel20).addComponent(jLabel18)
                .addComponent(jSeparator10, -2, 415, -2).addComponent(jLabel17).addComponent(jSeparator12, -2, 415, -2)
                .addComponent(jLabel21)).addGap(0, 0, Short.MAX_VALUE))
                .addGroup(GroupLayout.Alignment.TRAILING,
                jInternalFrame3Layout.createSequentialGroup().addGap(0, 140, Short.MAX_VALUE)
                .addGroup(jInternalFrame3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                jInternalFrame3Layout.createSequentialGroup()
                .addGroup(jInternalFrame3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jSeparator11, -2, 254, -2)
                .addGroup(jInternalFrame3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(txtNpwp3, GroupLayout.Alignment.LEADING, -1, 222, Short.MAX_VALUE)
                .addComponent(txtNamaCustomer3, GroupLayout.Alignment.LEADING)
                .addComponent(cmbKode3, GroupLayout.Alignment.LEADING, 0, -1, Short.MAX_VALUE))).addGap(21, 21, 21))
                .addGroup(GroupLayout.Alignment.TRAILING,
                jInternalFrame3Layout.createSequentialGroup().addComponent(btnBatal3, -2, 77, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(btnSimpan3, -2, 77, -2)
                .addGap(42, 42, 42)))))))));
        jInternalFrame3Layout.setVerticalGroup(jInternalFrame3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jInternalFrame3Layout.createSequentialGroup()
                .addGroup(jInternalFrame3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addGroup(jInternalFrame3Layout.createSequentialGroup().addContainerGap()
                .addComponent(jScrollPane4, -2, 448, -2))
                .addGroup(jInternalFrame3Layout.createSequentialGroup().addGap(42, 42, 42).addComponent(jLabel21)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jSeparator12, -2, 11, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE).addComponent(jLabel17)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jSeparator10, -2, 11, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jInternalFrame3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel18).addComponent(txtNamaCustomer3, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jInternalFrame3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(txtNpwp3, -2, -1, -2).addComponent(jLabel19)).addGap(18, 18, 18)
                .addGroup(jInternalFrame3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel20).addComponent(cmbKode3, -2, -1, -2)).addGap(22, 22, 22)
                .addComponent(jSeparator11, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jInternalFrame3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnSimpan3, -2, 38, -2).addComponent(btnBatal3, -2, 38, -2)))).addGap(28, 28, 28)
                .addGroup(jInternalFrame3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnHapus3, -2, 44, -2).addComponent(btnTambah6, -2, 44, -2)
                .addComponent(btnUbah3, -2, 44, -2).addComponent(btnTambah7, -2, 44, -2)).addContainerGap(-1, Short.MAX_VALUE)));

        jLabel22.setText("Cari Npwp perusahaan");

        // Same arrangement again, with two additions. jLabel22 is placed 55 pixels below the first
        // search separator. A last parallel group adds jInternalFrame3 to this frame's content
        // pane at zero preferred size, between two stretchable gaps.
        GroupLayout jInternalFrame2Layout = new GroupLayout(jInternalFrame2.getContentPane());
        jInternalFrame2.getContentPane().setLayout(jInternalFrame2Layout);
        jInternalFrame2Layout.setHorizontalGroup(jInternalFrame2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jInternalFrame2Layout.createSequentialGroup().addContainerGap()
                .addGroup(jInternalFrame2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jInternalFrame2Layout.createSequentialGroup().addComponent(btnTambah5, -2, 131, -2)
                .addGap(102, 102, 102).addComponent(btnUbah2, -2, 85, -2).addGap(18, 18, 18)
                .addComponent(btnHapus2, -2, 85, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnTambah4, -2, 94, -2).addContainerGap(-1, Short.MAX_VALUE))
                .addGroup(jInternalFrame2Layout.createSequentialGroup().addComponent(jScrollPane3, -2, 525, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jInternalFrame2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jInternalFrame2Layout.createSequentialGroup()
                .addGroup(jInternalFrame2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel14).addComponent(jLabel15).addComponent(jLabel13)
                .addComponent(jSeparator7, -2, 415, -2).addComponent(jLabel12).addComponent(jSeparator9, -2, 415, -2)
                .addComponent(jLabel16).addComponent(jLabel22)).addGap(0, 0, Short.MAX_VALUE))
                .addGroup(GroupLayout.Alignment.TRAILING,
                jInternalFrame2Layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE)
                .addGroup(jInternalFrame2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                jInternalFrame2Layout.createSequentialGroup()
                .addGroup(jInternalFrame2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jSeparator8, -2, 254, -2)
                .addGroup(jInternalFrame2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(txtNpwp2, GroupLayout.Alignment.LEADING, -1, 222, Short.MAX_VALUE)
                .addComponent(txtNamaCustomer2, GroupLayout.Alignment.LEADING)
                .addComponent(cmbKode2, GroupLayout.Alignment.LEADING, 0, -1, Short.MAX_VALUE))).addGap(21, 21, 21))
                .addGroup(GroupLayout.Alignment.TRAILING,
                jInternalFrame2Layout.createSequentialGroup().addComponent(btnBatal2, -2, 77, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(btnSimpan2, -2, 77, -2)
                .addGap(42, 42, 42))))))))
                .addGroup(jInternalFrame2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jInternalFrame2Layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE)
                .addComponent(jInternalFrame3, -2, 0, -2).addGap(0, 0, Short.MAX_VALUE))));
        jInternalFrame2Layout.setVerticalGroup(jInternalFrame2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jInternalFrame2Layout.createSequentialGroup()
                .addGroup(jInternalFrame2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addGroup(jInternalFrame2Layout.createSequentialGroup().addContainerGap()
                .addComponent(jScrollPane3, -2, 448, -2))
                .addGroup(jInternalFrame2Layout.createSequentialGroup().addGap(42, 42, 42).addComponent(jLabel16)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jSeparator9, -2, 11, -2)
                .addGap(55, 55, 55).addComponent(jLabel22)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE).addComponent(jLabel12)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jSeparator7, -2, 11, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jInternalFrame2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel13).addComponent(txtNamaCustomer2, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jInternalFrame2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(txtNpwp2, -2, -1, -2).addComponent(jLabel14)).addGap(18, 18, 18)
                .addGroup(jInternalFrame2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel15).addComponent(cmbKode2, -2, -1, -2)).addGap(22, 22, 22)
                .addComponent(jSeparator8, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jInternalFrame2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnSimpan2, -2, 38, -2).addComponent(btnBatal2, -2, 38, -2)))).addGap(28, 28, 28)
                .addGroup(jInternalFrame2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnHapus2, -2, 44, -2).addComponent(btnTambah4, -2, 44, -2)
                .addComponent(btnUbah2, -2, 44, -2).addComponent(btnTambah5, -2, 44, -2)).addContainerGap(-1, Short.MAX_VALUE))
                .addGroup(jInternalFrame2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jInternalFrame2Layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE)
                .addComponent(jInternalFrame3, -2, 0, -2).addGap(0, 0, Short.MAX_VALUE))));

        // btnBatal4 is the CARI button next to txtNamaCustomer5, the name search box. Despite
        // sharing a name pattern with btnBatal, it runs a search rather than clearing the form.
        btnBatal4.setFont(new Font("Arial", 0, 12)); // NOI18N
        btnBatal4.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/search.png"))); // NOI18N
        btnBatal4.setText("CARI");
        btnBatal4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnBatal4ActionPerformed(evt);
            }

        });

        // btnBatal5 is the CARI button next to txtNamaCustomer4, the NPWP search box.
        btnBatal5.setFont(new Font("Arial", 0, 12)); // NOI18N
        btnBatal5.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/search.png"))); // NOI18N
        btnBatal5.setText("CARI");
        btnBatal5.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnBatal5ActionPerformed(evt);
            }
        });

        // Caption for txtNitku. That field has no mask or length limit, and its text is trimmed
        // when saved.
        jLabel23.setText("NITKU 6 DIGIT");

        // Twenty columns by five rows only set the area's preferred size. The surrounding scroll
        // pane handles longer addresses.
        txtAlamat.setColumns(20);
        txtAlamat.setRows(5);
        jScrollPane5.setViewportView(txtAlamat);

        jLabel24.setText("Alamat");

        // Caption for jmlDatas, which sits on the same row as SIMPAN and BATAL below the table.
        jLabel26.setText("Jml Data");

        // The dash shows only until the constructor's hitungData call writes the row count.
        jmlDatas.setText("-");

        jLabel27.setText("Cari Nama perusahaan");

        // Horizontally, the left column holds the 476-wide table with the Jml Data row. The right
        // column holds the two search rows, the form caption and separator, labels beside an input
        // block sized together (222 preferred), and SIMPAN with BATAL. Along the bottom run the
        // import, TAMBAH, UBAH and HAPUS buttons. The two last parallel groups add jInternalFrame1
        // and jInternalFrame2 at zero size between gaps of 561 and 539.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addComponent(jLabel26).addGap(32, 32, 32)
                .addComponent(jmlDatas, -2, 140, -2)).addComponent(jScrollPane1, -2, 476, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jSeparator13, -2, 415, -2).addComponent(jLabel1)
                .addGroup(layout.createSequentialGroup().addComponent(txtNamaCustomer4, -2, 181, -2).addGap(59, 59, 59)
                .addComponent(btnBatal5)).addComponent(jLabel23)
                .addGroup(layout.createSequentialGroup().addComponent(btnSimpan)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnBatal))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel3)
                .addComponent(jLabel4).addComponent(jLabel24).addComponent(jLabel2, GroupLayout.Alignment.TRAILING))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(txtNamaCustomer, -1, 222, Short.MAX_VALUE).addComponent(cmbKode, 0, 222, Short.MAX_VALUE)
                .addComponent(txtNpwp, -1, 222, Short.MAX_VALUE).addComponent(txtNitku, -1, 222, Short.MAX_VALUE).addComponent(jScrollPane5)))
                .addGroup(layout.createSequentialGroup().addComponent(txtNamaCustomer5, -2, 181, -2).addGap(57, 57, 57)
                .addComponent(btnBatal4))
                .addGroup(layout.createSequentialGroup().addComponent(jLabel27)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jSeparator2, -2, 415, -2))
                .addComponent(jLabel11)))
                .addGroup(layout.createSequentialGroup().addComponent(btnTambah1, -2, 131, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(btnTambah)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnUbah, -2, 85, -2)
                .addGap(18, 18, 18).addComponent(btnHapus))).addContainerGap(34, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGap(0, 561, Short.MAX_VALUE).addComponent(jInternalFrame1, -2, 0, -2)
                .addGap(0, 539, Short.MAX_VALUE)))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGap(0, 561, Short.MAX_VALUE).addComponent(jInternalFrame2, -2, 0, -2)
                .addGap(0, 539, Short.MAX_VALUE))));
        // Vertically, the table is 577 high and the search rows begin 27 pixels down, followed by
        // the input rows and the address area. Jml Data shares a baseline row with SIMPAN and
        // BATAL, and the four main buttons come last. The nested frames get zero height between
        // gaps of 378 and 379.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, -2, 577, -2)
                .addGroup(layout.createSequentialGroup().addGap(27, 27, 27)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jSeparator2, -2, 2, -2).addComponent(jLabel27))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addComponent(txtNamaCustomer5, -2, 60, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel11)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jSeparator13, -2, 2, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(txtNamaCustomer4, -2, 42, -2).addComponent(btnBatal5, -2, 38, -2)).addGap(18, 18, 18)
                .addComponent(jLabel1)).addComponent(btnBatal4, -2, 38, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(txtNamaCustomer, -2, -1, -2).addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel3)
                .addComponent(txtNpwp, -2, -1, -2)).addGap(7, 7, 7)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cmbKode, -2, -1, -2)
                .addComponent(jLabel4)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel23)
                .addComponent(txtNitku, -2, -1, -2))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGap(18, 18, 18).addComponent(jScrollPane5, -2, -1, -2))
                .addGroup(layout.createSequentialGroup().addGap(27, 27, 27).addComponent(jLabel24)))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(btnSimpan, -2, 38, -2)
                .addComponent(btnBatal, -2, 38, -2)).addComponent(jLabel26).addComponent(jmlDatas))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnTambah1, -2, 44, -2).addComponent(btnTambah, -2, 44, -2)
                .addComponent(btnUbah, -2, 44, -2).addComponent(btnHapus, -2, 44, -2)).addContainerGap(80, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGap(0, 378, Short.MAX_VALUE).addComponent(jInternalFrame1, -2, 0, -2)
                .addGap(0, 379, Short.MAX_VALUE)))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGap(0, 378, Short.MAX_VALUE).addComponent(jInternalFrame2, -2, 0, -2)
                .addGap(0, 379, Short.MAX_VALUE))));

        // JInternalFrame.pack uses getPreferredSize, which returns the 1057 by 800 set at the
        // start of this method.
        pack();
    }

    /**
     * Enables the form for a new entry. The table selection is cleared, because
     * btnSimpanActionPerformed inserts only when no row is selected. txtNitku and txtAlamat are
     * not disabled anywhere in this class, so they need no enabling here.
     */
    private void btnTambahActionPerformed(ActionEvent evt) {
        btnSimpan.setEnabled(true);
        txtNamaCustomer.setEnabled(true);
        txtNpwp.setEnabled(true);

        // HAPUS and UBAH stay off while a new entry is open. BATAL or a successful SIMPAN turns
        // them back on.
        btnHapus.setEnabled(false);
        btnUbah.setEnabled(false);
        cmbKode.setEnabled(true);
        // Clearing the selection here is what routes the next SIMPAN into the insert branch.
        tblWapu.clearSelection();
    }

    /**
     * Writes the count as text. For example, a search returning 3 rows sets the label to 3, and an
     * empty model sets it to 0.
     */
    public void hitungData() {
        // Counts the rows of the model currently on tblWapu.
        jmlDatas.setText(String.valueOf(tblWapu.getRowCount()));
    }

    /**
     * Deletes the selected rows after the user confirms with Yes, then reloads the table and
     * count. With nothing selected it only shows a message.
     */
    private void btnHapusActionPerformed(ActionEvent evt) {
        int a = tblWapu.getSelectedRow();
        // A row must be selected: getSelectedRow returns -1 when none is, and the handler then
        // stops with a message. Column 0 is taken as the record id.
        if (a == -1) {
            JOptionPane.showMessageDialog(rootPane, "Belum Ada Data Terpilih !!");
            return;
        }
        String idx = tblWapu.getModel().getValueAt(a, 0).toString();
        String kodes = tblWapu.getModel().getValueAt(a, 1).toString();

        // Builds the id list for hapusWapuSelected. The builder starts with a newline, and each
        // selected row appends its column-0 value followed by a comma and space. With rows of ids
        // 12 and 15 selected, it holds a newline then 12, 15 with a trailing comma and space.
        StringBuilder checkedData = new StringBuilder("\n");
        int[] selectedRows = tblWapu.getSelectedRows();

        // The guard here is for the whole selection, since getSelectedRows returns every selected
        // index rather than only the first one that a holds.
        if (selectedRows.length > 0) {
            StringBuilder t = new StringBuilder();
            if (selectedRows.length > 0) {
                for (int i = 0; i < selectedRows.length; i++) {
                    String name = "" + tblWapu.getValueAt(selectedRows[i], 0) + ", ";
                    checkedData.append(name).append("");
                }
            }
        }

        // showConfirmDialog offers Yes, No and Cancel. Only Yes deletes; No, Cancel or closing the
        // dialog leave the data and table unchanged.
        int jawab = JOptionPane.showConfirmDialog(rootPane, "Apakah Yakin Ingin Menghapus Data   ?");
        if (jawab == JOptionPane.YES_OPTION) {
            // The test is above 1 because the leading newline alone has length 1. With one
            // selected row of id 7 the builder is a newline, 7, comma and space (length 4).
            // Cutting two characters leaves a newline and 7, and the 12 and 15 example becomes a
            // newline followed by 12, 15.
            if (checkedData.length() > 1) {
                checkedData.setLength(checkedData.length() - 2);
                daorefheader.hapusWapuSelected(checkedData.toString());
            } else {
                try {
                    // hapusWapu takes an int, so column 0 must parse as an integer. Otherwise
                    // Integer.valueOf throws NumberFormatException, which this SQLException
                    // handler does not catch.
                    daorefheader.hapusWapu(Integer.valueOf(idx));
                } catch (SQLException ex) {
                    Logger.getLogger(ZRefWapu.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // refreshTable replaces the model and updates the Jml Data label.
            refreshTable();
            // The dialog is modal, so it appears only after the reload and stays until the user
            // closes it.
            JOptionPane.showMessageDialog(rootPane, "Sukses Hapus Data : ");
        }
    }

    /**
     * Clears the four text inputs only. The code box keeps its current choice, and the table
     * selection is left as it is, so a still-selected row makes the next SIMPAN an update.
     */
    public void emptyForm() {
        txtNamaCustomer.setText("");
        txtNpwp.setText("");
        txtNitku.setText("");
        txtAlamat.setText("");
    }

    /**
     * Installs a fresh model from the DAO, which leaves the table with no selected row.
     * selectAllWapu is called here without a try, so any exception it throws reaches the caller.
     * In btnSimpanActionPerformed that means a runtime failure escapes its SQLException handler.
     */
    public void refreshTable() {
        tblWapu.setModel(daorefheader.selectAllWapu());
        hitungData();
    }

    /**
     * Switches the name, NPWP and code inputs together. Button states are left to the caller.
     */
    public void stEnable(boolean status) {
        txtNamaCustomer.setEnabled(status);
        txtNpwp.setEnabled(status);
        cmbKode.setEnabled(status);
    }

    /**
     * Button state for editing a loaded record. UBAH keeps whatever state it had, so pressing it
     * again reloads the selected row over any unsaved edits.
     */
    public void stEnableUbah() {
        btnSimpan.setEnabled(true);
        btnBatal.setEnabled(true);
        btnTambah.setEnabled(false);
        btnHapus.setEnabled(false);
    }

    /**
     * Builds a ZKodePerusahaan from the form and saves it through the DAO. On success it reloads
     * the table and clears the form.
     */
    private void btnSimpanActionPerformed(ActionEvent evt) {
        int a = tblWapu.getSelectedRow();
        String kode = (String) cmbKode.getModel().getSelectedItem();
        String _npwp = txtNpwp.getText().toString().replaceAll("[\\s().-]", "");
        // Prints the stripped NPWP to standard output on every save.
        System.out.println("_npwp " + _npwp);

        ZKodePerusahaan obj = null;
        // No selected row means insert; any selected row means an update of that row's id. The
        // choice depends on table selection alone, not on which button opened the form, so a row
        // selected after TAMBAH was pressed turns this save into an update.
        if (a == -1) {
            // The insert object gets no id here. The name is stored as typed, while NITKU and
            // address are trimmed.
            obj = new ZKodePerusahaan();
            obj.setKode(kode);
            obj.setNamaPerusahaan(txtNamaCustomer.getText().toString());
            obj.setNpwp(_npwp);
            obj.setNitku(txtNitku.getText().toString().trim());
            obj.setAlamat(txtAlamat.getText().toString().trim());

            // The success dialog is modal, so the table reloads only after the user closes it. A
            // SQLException is only logged. The form then stays filled with SIMPAN enabled and no
            // message is shown.
            try {
                daorefheader.insertWapu(obj);
                JOptionPane.showMessageDialog(rootPane, "Sukses Simpan Data");
                refreshTable();
                emptyForm();
                btnSimpan.setEnabled(false);
                btnHapus.setEnabled(true);
                btnTambah.setEnabled(true);
                btnUbah.setEnabled(true);
            } catch (SQLException ex) {
                Logger.getLogger(ZRefWapu.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            // The id is read from column 0 of the selected row and must parse as an integer. A
            // NumberFormatException from Integer.valueOf is not caught by the SQLException handler
            // below.
            String idx = tblWapu.getModel().getValueAt(a, 0).toString();

            obj = new ZKodePerusahaan();
            obj.setId(Integer.valueOf(idx));
            obj.setKode(kode);
            obj.setNamaPerusahaan(txtNamaCustomer.getText().toString());
            obj.setNpwp(_npwp);
            obj.setNitku(txtNitku.getText().toString().trim());
            obj.setAlamat(txtAlamat.getText().toString().trim());
            try {
                // The update is keyed by the id set above. What follows is the same sequence as in
                // the insert branch.
                daorefheader.updateWapu(obj);
                JOptionPane.showMessageDialog(rootPane, "Sukses Simpan Data");
                refreshTable();
                emptyForm();
                btnSimpan.setEnabled(false);
                btnHapus.setEnabled(true);
                btnTambah.setEnabled(true);
                btnUbah.setEnabled(true);
            } catch (SQLException ex) {
                Logger.getLogger(ZRefWapu.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Loads the selected record by its id and fills every input for editing. With no row selected
     * it only shows a message.
     */
    private void btnUbahActionPerformed(ActionEvent evt) {
        int a = tblWapu.getSelectedRow();

        if (a == -1) {
            JOptionPane.showMessageDialog(rootPane, "Belum Ada Data Terpilih !!");
        } else {
            String idx = tblWapu.getModel().getValueAt(a, 0).toString();
            ZKodePerusahaan zkode;
            try {
                // The id is passed to findByIdWapu as a string. The returned object is used
                // without a null check, so a lookup that yields null would fail on the next line.
                zkode = daorefheader.findByIdWapu(idx);

                txtNamaCustomer.setText(zkode.getNamaPerusahaan());
                txtNitku.setText(zkode.getNitku());
                txtNpwp.setText(zkode.getNpwp().toString().replaceAll(".-", "").trim());
                // On this non-editable box, setSelectedItem changes the choice only when the
                // stored code equals one of the eight listed strings. Otherwise the previous
                // choice stays and is what SIMPAN would save.
                cmbKode.setSelectedItem(zkode.getKode());
                txtAlamat.setText(zkode.getAlamat());

                // Prints the loaded code to standard output each time a record is opened for
                // editing.
                System.out.println("kode transaksi " + zkode.getKode());

                // Together these enable the inputs, turn SIMPAN and BATAL on and TAMBAH and HAPUS
                // off. The row stays selected, which is what makes the following SIMPAN an update.
                stEnable(true);
                stEnableUbah();
            } catch (SQLException ex) {
                Logger.getLogger(ZRefWapu.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    /**
     * Attaches the desktop to frm and centres it. For a 1200 by 800 desktop and a 600 by 400 form,
     * the location is (300, 200). A form larger than the desktop receives negative coordinates and
     * is shifted up or left of the desktop origin.
     */
    private void displayFormAddCustomer(JFormAddCustomer frm, String status) {
        frm.setMdi(mdi);
        Dimension desktopSize = mdi.getSize();
        Dimension jInternalFrameSize = frm.getSize();
        frm.setLocation((desktopSize.width - jInternalFrameSize.width) / 2,
                (desktopSize.height - jInternalFrameSize.height) / 2);

        frm.setVisible(true);
    }

    private void btnTambah1ActionPerformed(ActionEvent evt) {
        // Passes this frame and the closable flag inherited from JInternalFrame to the import
        // window.
        JFormAddCustomer frm = new JFormAddCustomer(this, closable);
        // Made modal and placed relative to the desktop component. mdi must already be set,
        // because getSize is called on it before the window is shown.
        frm.setModal(true);

        Dimension desktopSize = mdi.getSize();
        Dimension jInternalFrameSize = frm.getSize();
        frm.setLocationRelativeTo(mdi);
        frm.setVisible(true);

    }

    /**
     * Returns to the read-only starting state that setMdi sets. The inputs are cleared and
     * disabled, SIMPAN is off and the other three buttons are on.
     */
    private void btnBatalActionPerformed(ActionEvent evt) {
        emptyForm();
        stEnable(false);
        btnSimpan.setEnabled(false);
        btnUbah.setEnabled(true);
        btnTambah.setEnabled(true);
        btnHapus.setEnabled(true);
        // With no row selected, a later SIMPAN takes the insert branch and HAPUS or UBAH asks for
        // a selection first.
        tblWapu.clearSelection();
    }


    private void btnSimpan1ActionPerformed(ActionEvent evt) {
    }

    private void btnBatal1ActionPerformed(ActionEvent evt) {
    }

    private void btnHapus1ActionPerformed(ActionEvent evt) {
    }

    private void btnUbah1ActionPerformed(ActionEvent evt) {
    }

    private void btnTambah2ActionPerformed(ActionEvent evt) {
    }

    private void btnTambah3ActionPerformed(ActionEvent evt) {
    }

    private void btnSimpan2ActionPerformed(ActionEvent evt) {
    }

    private void btnBatal2ActionPerformed(ActionEvent evt) {
    }

    private void btnHapus2ActionPerformed(ActionEvent evt) {
    }

    private void btnUbah2ActionPerformed(ActionEvent evt) {
    }

    private void btnTambah4ActionPerformed(ActionEvent evt) {
    }

    private void btnTambah5ActionPerformed(ActionEvent evt) {
    }

    private void btnSimpan3ActionPerformed(ActionEvent evt) {
    }

    private void btnBatal3ActionPerformed(ActionEvent evt) {
    }

    private void btnHapus3ActionPerformed(ActionEvent evt) {
    }

    private void btnUbah3ActionPerformed(ActionEvent evt) {
    }

    private void btnTambah6ActionPerformed(ActionEvent evt) {

    }

    private void btnTambah7ActionPerformed(ActionEvent evt) {
    }

    /**
     * Name search: the text of txtNamaCustomer5, untrimmed, goes to selectAllWapuKon with 1. The
     * result replaces the table model, and the count is refreshed.
     */
    private void btnBatal4ActionPerformed(ActionEvent evt) {
        try {
            String nama = txtNamaCustomer5.getText().toString();
            // setModel is inside the try, so on any exception the previous model and count stay,
            // the error is logged and a failure message is shown.
            tblWapu.setModel(daorefheader.selectAllWapuKon(nama, 1));
            hitungData();
        } catch (Exception e) {
            Logger.getLogger(ZRefWapu.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(rootPane, "Gagal Mencari Data");
        }
    }

    private void btnBatal5ActionPerformed(ActionEvent evt) {
        try {
            // NPWP search: the text of txtNamaCustomer4 is passed unchanged to selectAllWapuKon
            // with 2. Failures are handled as in the name search.
            String npwp = txtNamaCustomer4.getText().toString();
            tblWapu.setModel(daorefheader.selectAllWapuKon(npwp, 2));
            hitungData();
        } catch (Exception e) {
            Logger.getLogger(ZRefWapu.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(rootPane, "Gagal Mencari Data");
        }
    }


    /**
     * Components built in initComponents. btnBatal clears the form, while btnBatal4 and btnBatal5
     * run the name and NPWP searches.
     */
    private JButton btnBatal;
    private JButton btnBatal1;
    private JButton btnBatal2;
    private JButton btnBatal3;
    private JButton btnBatal4;
    private JButton btnBatal5;
    private JButton btnHapus;
    private JButton btnHapus1;
    private JButton btnHapus2;
    private JButton btnHapus3;
    private JButton btnSimpan;
    private JButton btnSimpan1;
    private JButton btnSimpan2;
    private JButton btnSimpan3;
    private JButton btnTambah;
    private JButton btnTambah1;
    private JButton btnTambah2;
    private JButton btnTambah3;
    private JButton btnTambah4;
    private JButton btnTambah5;
    private JButton btnTambah6;
    private JButton btnTambah7;
    private JButton btnUbah;
    private JButton btnUbah1;
    private JButton btnUbah2;
    private JButton btnUbah3;
    /**
     * Code box of the main form. Its selection is read by SIMPAN and set by UBAH.
     */
    private JComboBox<String> cmbKode;
    private JComboBox<String> cmbKode1;
    private JComboBox<String> cmbKode2;
    private JComboBox<String> cmbKode3;
    /**
     * Nested frames that the main layout hosts at zero size. jInternalFrame3 sits inside
     * jInternalFrame2's content pane rather than the main one.
     */
    private JInternalFrame jInternalFrame1;
    private JInternalFrame jInternalFrame2;
    private JInternalFrame jInternalFrame3;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JSeparator jSeparator10;
    private JSeparator jSeparator11;
    private JSeparator jSeparator12;
    private JSeparator jSeparator13;
    private JSeparator jSeparator2;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JSeparator jSeparator8;
    private JSeparator jSeparator9;
    /**
     * Row-count label, written only by hitungData.
     */
    private JLabel jmlDatas;
    /**
     * Main table. Its selection decides whether SIMPAN inserts or updates, and which ids HAPUS and
     * UBAH act on.
     */
    private JTable tblWapu;
    private JTable tblWapu1;
    private JTable tblWapu2;
    private JTable tblWapu3;
    /**
     * Address input. It is cleared by emptyForm, filled by UBAH and trimmed on save, and no method
     * here disables it.
     */
    private JTextArea txtAlamat;
    private JTextField txtNamaCustomer;
    private JTextField txtNamaCustomer1;
    private JTextField txtNamaCustomer2;
    private JTextField txtNamaCustomer3;
    /**
     * NPWP search box read by btnBatal5.
     */
    private JTextField txtNamaCustomer4;
    /**
     * Name search box read by btnBatal4.
     */
    private JTextField txtNamaCustomer5;
    /**
     * NITKU input, cleared by emptyForm and trimmed on save.
     */
    private JTextField txtNitku;
    /**
     * 16-digit masked NPWP input. Its text includes the mask punctuation, which SIMPAN removes
     * before saving.
     */
    private JFormattedTextField txtNpwp;
    private JFormattedTextField txtNpwp1;
    private JFormattedTextField txtNpwp2;
    private JFormattedTextField txtNpwp3;

}
