// Stand-in for net.proteanit.sql.DbUtils of the rs2xml library, which Maven Central does not serve: only the member this project calls.
package net.proteanit.sql;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class DbUtils {

    /**
     * Builds a table model from every remaining row of the result set, with the column labels of
     * its metadata and the values of getObject, in result-set order.
     */
    public static TableModel resultSetToTableModel(ResultSet rs) {
        try {
            ResultSetMetaData md = rs.getMetaData();
            int n = md.getColumnCount();
            Vector<String> columns = new Vector<>();
            for (int i = 1; i <= n; i++) {
                columns.add(md.getColumnLabel(i));
            }
            Vector<Vector<Object>> rows = new Vector<>();
            while (rs.next()) {
                Vector<Object> row = new Vector<>();
                for (int i = 1; i <= n; i++) {
                    row.add(rs.getObject(i));
                }
                rows.add(row);
            }
            return new DefaultTableModel(rows, columns);
        } catch (SQLException e) {
            e.printStackTrace();
            return new DefaultTableModel();
        }
    }
}
