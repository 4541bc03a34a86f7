/*
 * Moves rows between the database and Swing table models for three tables. It inserts and lists
 * staged invoice-line records in tbl2_tmp_sap, lists, searches, updates and deletes download links
 * in tbl_linkfaktur, and records and clears download failures in tbl_linkerrordownload. A
 * DBKoneksi made in the constructor supplies the connection for every call, and each method
 * prepares its own statement. Listing and delete methods print SQLException and return what they
 * have, update_status drops it, and save, saveError and findByUrl throw it. A link counts as
 * downloaded when its id appears as linkfaktur_id in tbl_transaksi, the test used by
 * tableModel(boolean) and tableModelURL.
 */
package ralvitro.net.model;

import db.DBKoneksi;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class ZDAOTransaksiTemp {

    /**
     * Set once by the constructor; each method calls getKoneksi on it before preparing its
     * statement.
     */
    DBKoneksi dbkon = null;

    public ZDAOTransaksiTemp() {
        dbkon = new DBKoneksi();
    }

    public void save(ZTransaksiTemp obj) throws SQLException {

        // The 29 placeholders follow the column order listed, and the setters below must keep that
        // order. Positions 1 to 24 bind strings, invoice_quantity included, and 25 to 29 bind the
        // five amount columns as doubles.
        String sql = "INSERT INTO tbl2_tmp_sap (sales_doc_type,sales_doc_type_text,invoice_date,item_processing_type,invoice,account,account_key,additional_name_account,address_line_1_account,address_line_2_account,address_line_4_account,address_line_5_account,city_account,district,state,street,tax_postal_code,tax_number,customer_invoice_item,customer_invoice_item_key,product,product_text,customer_tax_code,invoice_quantity,net_value_with_freight,discount_cost,tax_value,gross_amount,subtotal4) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        // Binding and execution sit inside try so that finally closes the statement even when one
        // of them throws; the SQLException still reaches the caller.
        try {

        pst.setString(1, obj.getSalesDocType());
        pst.setString(2, obj.getSalesDocTypeText());
        pst.setString(3, obj.getInvoiceDate());
        pst.setString(4, obj.getItemProcessingType());
        pst.setString(5, obj.getInvoice());
        pst.setString(6, obj.getAccount());
        pst.setString(7, obj.getAccountKey());
        pst.setString(8, obj.getAdditionalNameAccount());
        pst.setString(9, obj.getAddressLine1Account());
        pst.setString(10, obj.getAddressLine2Account());
        pst.setString(11, obj.getAddressLine4Account());
        pst.setString(12, obj.getAddressLine5Account());
        pst.setString(13, obj.getCityAccount());
        pst.setString(14, obj.getDistrict());
        pst.setString(15, obj.getState());
        pst.setString(16, obj.getStreet());
        pst.setString(17, obj.getTaxPostalCode());
        pst.setString(18, obj.getTaxNumber());
        pst.setString(19, obj.getCustomerInvoiceItem());
        pst.setString(20, obj.getCustomerInvoiceItemKey());
        pst.setString(21, obj.getProduct());
        pst.setString(22, obj.getProductText());
        pst.setString(23, obj.getCustomerTaxCode());
        pst.setString(24, obj.getInvoiceQuantity());
        pst.setDouble(25, obj.getNetValueWithFreight());
        pst.setDouble(26, obj.getDiscountCost());
        pst.setDouble(27, obj.getTaxValue());
        pst.setDouble(28, obj.getGrossAmount());
        pst.setDouble(29, obj.getSubtotal4());

        pst.executeUpdate();
        } finally {
            pst.close();
        }

    }

    public TableModel tableModel() {
        DefaultTableModel model = createModelTransaksi();
        String sql = "Select id,sales_doc_type,sales_doc_type_text,invoice_date,item_processing_type,invoice,account,account_key,additional_name_account,address_line_1_account,address_line_2_account,address_line_4_account,address_line_5_account,city_account,district,state,street,tax_postal_code,tax_number,customer_invoice_item,customer_invoice_item_key,product,product_text,customer_tax_code,invoice_quantity,net_value_with_freight,discount_cost,tax_value,gross_amount,subtotal4 FROM tbl2_tmp_sap ";

        // try-with-resources closes the statement on exit, and closing a JDBC statement also
        // closes its open result set.
        try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql)) {
            ResultSet rs = pst.executeQuery();
            rs = pst.executeQuery();
            int no = 0;
            while (rs.next()) {
                int id = rs.getInt("id");
                String sales_doc_type = rs.getString("sales_doc_type");
                String sales_doc_type_text = rs.getString("sales_doc_type_text");
                String invoice_date = rs.getString("invoice_date");
                String item_processing_type = rs.getString("item_processing_type");
                String invoice = rs.getString("invoice");
                String account = rs.getString("account");
                String account_key = rs.getString("account_key");
                String additional_name_account = rs.getString("additional_name_account");
                String address_line_1_account = rs.getString("address_line_1_account");
                String address_line_2_account = rs.getString("address_line_2_account");
                String address_line_4_account = rs.getString("address_line_4_account");
                String address_line_5_account = rs.getString("address_line_5_account");
                String city_account = rs.getString("city_account");
                String district = rs.getString("district");
                String state = rs.getString("state");
                String street = rs.getString("street");
                String tax_postal_code = rs.getString("tax_postal_code");
                String tax_number = rs.getString("tax_number");
                String customer_invoice_item = rs.getString("customer_invoice_item");
                String customer_invoice_item_key = rs.getString("customer_invoice_item_key");
                String product = rs.getString("product");
                String product_text = rs.getString("product_text");
                String customer_tax_code = rs.getString("customer_tax_code");
                String invoice_quantity = rs.getString("invoice_quantity");
                // getDouble yields 0 for a NULL amount, so a missing value shows as 0.0 in the
                // table.
                double net_value_with_freight = rs.getDouble("net_value_with_freight");
                double discount_cost = rs.getDouble("discount_cost");
                double tax_value = rs.getDouble("tax_value");
                double gross_amount = rs.getDouble("gross_amount");
                double subtotal4 = rs.getDouble("subtotal4");
                no++;
                // Thirty values in the same order as the headers from createModelTransaksi, so
                // indexes 25 to 29 hold the five amounts.
                model.addRow(new Object[]{id, sales_doc_type, sales_doc_type_text, invoice_date, item_processing_type, invoice, account, account_key, additional_name_account, address_line_1_account, address_line_2_account, address_line_4_account, address_line_5_account, city_account, district, state, street, tax_postal_code, tax_number, customer_invoice_item, customer_invoice_item_key, product, product_text, customer_tax_code, invoice_quantity, net_value_with_freight, discount_cost, tax_value, gross_amount, subtotal4});
            }
        } catch (SQLException e) {
            System.out.println("SQL Tidak Dapat Menampilkan Data Yang Dimaksud");
            e.printStackTrace();
        }

        // After a failure the model keeps the rows added so far.
        return model;
    }

    /**
     * Lists links already downloaded when the flag is true, or still pending when false. The test
     * is whether tbl_transaksi has a row whose linkfaktur_id equals the link's id. Cells are
     * read-only.
     */
    public TableModel tableModel(boolean sudah_download) {
        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                return false;
            }
        };

        model.setColumnIdentifiers(new String[]{"ID","Link","Tanggal Input"});

        String sql = "SELECT * FROM tbl_linkfaktur ";
        if (sudah_download) {
            sql = sql + " WHERE id IN (SELECT linkfaktur_id FROM tbl_transaksi)";
        } else {
            sql = sql + " WHERE id NOT IN (SELECT linkfaktur_id FROM tbl_transaksi)";
        }

        try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql)) {
            ResultSet rs = pst.executeQuery();
            LinkFaktur lk = null;
            String tgl = "";
            while (rs.next()) {
                int id = rs.getInt("id");
                String link = rs.getString("link");
                tgl = rs.getString("tgl_input");

                model.addRow(new Object[]{id, link, tgl});
            }

        } catch (SQLException e) {
            // Prints the SQL text that failed and then the stack trace; the model is returned with
            // any rows already added.
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Deletes one link by id; a missing id deletes nothing, and SQLException is printed, not
     * thrown.
     */
    public void delete(int id) {
        String sql = "DELETE FROM tbl_linkfaktur WHERE id=?";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setInt(1, id);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the status of one link. Any SQLException is caught and dropped, so the caller gets no
     * sign that the update did not happen. A status of 2 marks the rows that
     * deleteStatusTidakValid later removes.
     */
    public void update_status(int id, int status) {
        String sql = "UPDATE tbl_linkfaktur SET status=? WHERE id=?";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setInt(1, status);
            pst.setInt(2, id);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException ex) {
        }
    }

    /**
     * Removes every link whose status is 2 in one statement, so it only finds rows that
     * update_status or other writers have marked with 2.
     */
    public void deleteStatusTidakValid() {
        String sql = "DELETE FROM tbl_linkfaktur WHERE status=2";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(String idin) {
        // idin is a comma-separated list of numeric ids
        if (idin == null || !idin.matches("[0-9,\\s]*")) {
            return;
        }
        // Input that passed the check, such as "3, 7,12", is spliced in as WHERE id in (3, 7,12);
        // null or text with any other character returns before this point.
        String sql = "DELETE FROM tbl_linkfaktur WHERE id in (" + idin + ")";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches links whose text contains url anywhere, returning only links referenced by
     * tbl_transaksi; cells are read-only.
     */
    public TableModel tableModelURL(String url) {
        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                return false;
            }
        };

        model.setColumnIdentifiers(new String[]{"ID","Link","Tanggal Input"});

        String sql = "SELECT * FROM tbl_linkfaktur Where link like ? AND id IN (SELECT linkfaktur_id FROM tbl_transaksi)";

        try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql)) {
            // The % on both sides makes a substring match, and % or _ inside url also act as LIKE
            // wildcards. A null url becomes the text "%null%".
            pst.setString(1, "%" + url + "%");
            ResultSet rs = pst.executeQuery();
            LinkFaktur lk = null;
            String tgl = "";
            while (rs.next()) {
                int id = rs.getInt("id");
                String link = rs.getString("link");
                tgl = rs.getString("tgl_input");

                model.addRow(new Object[]{id, link, tgl});
            }

        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Records a failed download. tgl_input comes from the database's current_date, not from obj,
     * and SQLException goes to the caller.
     */
    public void saveError(LinkFakturError obj) throws SQLException {

        String sql = "INSERT INTO tbl_linkerrordownload(link_id,link,status_error,tgl_input) VALUES (?,?,?,current_date)";

        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);

        pst.setInt(1, obj.getLinkId());
        pst.setString(2, obj.getLink());
        pst.setString(3, obj.getStatuserror());
        
        pst.executeUpdate();
        pst.close();

    }

    /**
     * Lists every stored download error with its own id first and the link id second, matching the
     * five headers; cells are read-only.
     */
    public TableModel tableModelError() {
        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                return false;
            }
        };

        model.setColumnIdentifiers(new String[]{"ID","ID Link","Link","Status Error","Tanggal Input"});

        String sql = "SELECT id,link_id,link,status_error,tgl_input FROM tbl_linkerrordownload";

        try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql)) {
            ResultSet rs = pst.executeQuery();
            LinkFaktur lk = null;
            String tgl = "";
            while (rs.next()) {
                int iderror = rs.getInt("id");
                int id = rs.getInt("link_id");
                String link = rs.getString("link");
                String status = rs.getString("status_error");
                tgl = rs.getString("tgl_input");

                model.addRow(new Object[]{iderror, id, link, status, tgl});
            }

        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Returns the link whose text equals url exactly, or null when none matches. If several match,
     * each pass replaces lf and the last row read is returned.
     */
    public LinkFaktur findByUrl(String url) throws SQLException {
        LinkFaktur lf = null;
        String sql = "SELECT * FROM tbl_linkfaktur  WHERE link=?";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, url);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {

            lf = new LinkFaktur();
            lf.setId(rs.getInt("id"));
            lf.setLink(rs.getString("link"));
            lf.setTglInput(rs.getString("tgl_input"));
            lf.setStatus(rs.getInt("status"));
        }
        rs.close();
        pst.close();

        return lf;
    }
    
    
    /**
     * Deletes one error record by id; SQLException is printed rather than thrown.
     */
    public void deleteError(int id) {
        String sql = "DELETE FROM tbl_linkerrordownload WHERE id=?";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setInt(1, id);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    public void deleteError(String idin) {
        // idin is a comma-separated list of numeric ids
        if (idin == null || !idin.matches("[0-9,\\s]*")) {
            return;
        }
        // Same check and splicing as delete(String), applied to tbl_linkerrordownload; for example
        // "4,9" deletes error ids 4 and 9.
        String sql = "DELETE FROM tbl_linkerrordownload WHERE id in (" + idin + ")";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the read-only 30-column model that tableModel() fills, with headers named after the
     * tbl2_tmp_sap columns.
     */
    public DefaultTableModel createModelTransaksi() {

        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                switch (colIndex) {
                    default:
                        return false;
                }
            }

            @Override
            public Class getColumnClass(int column) {
                // Indexes 25 to 29 are net_value_with_freight, discount_cost, tax_value,
                // gross_amount and subtotal4, reported as Float so the JTable treats them as
                // numbers; every other column reports String.
                switch (column) {
                    case 25:
                        return Float.class;
                    case 26:
                        return Float.class;
                    case 27:
                        return Float.class;
                    case 28:
                        return Float.class;
                    case 29:
                        return Float.class;
                    default:
                        return String.class;
                }
            }
        };

        model.setColumnIdentifiers(new String[]{"id", "sales_doc_type", "sales_doc_type_text", "invoice_date", "item_processing_type", "invoice", "account", "account_key", "additional_name_account", "address_line_1_account", "address_line_2_account", "address_line_4_account", "address_line_5_account", "city_account", "district", "state", "street", "tax_postal_code", "tax_number", "customer_invoice_item", "customer_invoice_item_key", "product", "product_text", "customer_tax_code", "invoice_quantity", "net_value_with_freight", "discount_cost", "tax_value", "gross_amount", "subtotal4"

        });
        return model;
    }

}
