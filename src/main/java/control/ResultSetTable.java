package control;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/** A table that shows the rows of a ResultSet, one column per SQL column label */
public class ResultSetTable extends JTable {

    /** Loads the rows and closes the ResultSet */
    public void loadResultSet(ResultSet rs) {
        // Same as passing close = true, so the caller must not read rs after this returns.
        loadResultSet(rs, true);
    }

    /** Loads the rows; a cached ResultSet (close = false) stays open to be read again */
    public void loadResultSet(ResultSet rs, boolean close) {
        if (rs == null)
            return;
        try {
            ResultSetMetaData meta = rs.getMetaData();
            // The class array is sized from the column count up front, and each slot is filled in
            // the same loop that adds that column's label.
            ResultSetTableModel model = new ResultSetTableModel(meta.getColumnCount());
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                model.addColumn(meta.getColumnLabel(i));
                try {
                    // JDBC columns are numbered from 1 and model columns from 0, hence i - 1.
                    model.columnClasses[i - 1] = Class.forName(meta.getColumnClassName(i));
                } catch (ClassNotFoundException e) {
                    // A class name that cannot be loaded falls back to Object, so the column still
                    // loads and shows.
                    model.columnClasses[i - 1] = Object.class;
                }
            }
            // An empty ResultSet still gives a model with headers and no rows.
            while (rs.next()) {
                Vector<Object> row = new Vector<>();
                for (int i = 1; i <= meta.getColumnCount(); i++)
                    row.add(rs.getObject(i));
                model.addRow(row);
            }
            // The new model is swapped in only after every row is read, so a failed read leaves
            // the previous contents on screen.
            setModel(model);
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        } finally {
            // Runs on both success and failure; with close = false the caller gets rs back with
            // its cursor past the rows read.
            if (close)
                try {
                    rs.close();
                } catch (SQLException e) {
                    JOptionPane.showMessageDialog(this, e.getMessage());
                }
        }
    }

    /** The rows the row sorter currently shows, in view order, with every column */
    public TableModel getFilteredModel() {
        TableModel source = getModel();
        ResultSetTableModel model = new ResultSetTableModel(source.getColumnCount());
        for (int c = 0; c < source.getColumnCount(); c++) {
            model.addColumn(source.getColumnName(c));
            // Copying the classes keeps the copy sorting and rendering like this table.
            model.columnClasses[c] = source.getColumnClass(c);
        }
        // getRowCount counts view rows, so filtered-out rows are left out and sorted order is
        // kept; each view index is mapped back to its model row to read the values.
        for (int r = 0; r < getRowCount(); r++) {
            Vector<Object> row = new Vector<>();
            for (int c = 0; c < source.getColumnCount(); c++)
                row.add(source.getValueAt(convertRowIndexToModel(r), c));
            model.addRow(row);
        }
        return model;
    }

    /** Read-only for the user; keeps the JDBC class of each column for sorting and renderers */
    private static class ResultSetTableModel extends DefaultTableModel {
        Class[] columnClasses;

        ResultSetTableModel(int columnCount) {
            columnClasses = new Class[columnCount];
        }

        @Override
        public Class getColumnClass(int column) {
            return columnClasses[column];
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // No cell is ever editable, whatever the row or column.
            return false;
        }
    }
}
