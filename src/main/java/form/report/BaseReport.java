/*
 * Report window base that filters a result table by a field's text, either on all columns or on
 * the column picked in a combo, and can copy the shown rows to the clipboard. Subclasses provide
 * the field and combo through the setters, and put their start-up work in formLoad, which runs
 * when the window first opens.
 */
package form.report;

import form.BaseForm;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

/** Base of the report forms: a result set table filtered by a text field, optionally on the column chosen in a combo */
public class BaseReport extends BaseForm {

    /**
     * Created on the first filter from the table's model at that moment, then reused.
     */
    protected TableRowSorter baseSorter;
    protected JComboBox baseFilterCombo;
    private JTextField baseFilterField;

    public BaseReport() {
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                formLoad();
            }
        });
    }

    protected void setBaseFilterField(JTextField baseFilterField) {
        this.baseFilterField = baseFilterField;
    }

    protected void setBaseFilterCombo(JComboBox baseFilterCombo) {
        this.baseFilterCombo = baseFilterCombo;
    }

    /** Run when the window opens */
    protected void formLoad() {
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        if (baseSorter == null) {
            baseSorter = new TableRowSorter(baseTable.getModel());
            baseTable.setRowSorter(baseSorter);
        }
        // The text is quoted and matched case-insensitively, so "a.b" matches "A.B" but not "axb".
        String text = "(?i)" + Pattern.quote(baseFilterField.getText());
        // The combo's selected index is treated as a view column and converted to a model column.
        // With no combo or no selection, every column is searched.
        if (baseFilterCombo != null && baseFilterCombo.getSelectedIndex() != -1) {
            baseSorter.setRowFilter(RowFilter.regexFilter(text, baseTable.convertColumnIndexToModel(baseFilterCombo.getSelectedIndex())));
        } else {
            baseSorter.setRowFilter(RowFilter.regexFilter(text));
        }
    }

    /** Runs a native query on the base entity manager; null (after a message) when it fails */
    protected ResultSet getResultSet(String query) {
        EntityManager entityManager = getBaseEntityManager();
        ResultSet rs = null;
        boolean close = false;
        // A transaction is begun only when none is active, and only that transaction is rolled
        // back afterwards, leaving a caller's own transaction open.
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            close = true;
        }
        java.sql.Connection conn = entityManager.unwrap(java.sql.Connection.class);
        try {
            // The statement is scrollable and read-only, so the caller can move back and forth
            // through the rows.
            java.sql.Statement stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                           ResultSet.CONCUR_READ_ONLY);
            rs = stmt.executeQuery(query);
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
        if (close) {
            entityManager.getTransaction().rollback();
        }
        return rs;
    }

    /** Copies the visible rows, with the column names, to the clipboard as tab-separated text */
    protected void copyToClipboard() {
        StringBuilder sb = new StringBuilder();
        for (int c = 0; c < baseTable.getColumnCount(); c++) {
            sb.append(c == 0 ? "" : "\t").append(baseTable.getColumnName(c));
        }
        // getRowCount and getValueAt work on view rows, so only rows that pass the filter are
        // copied, in their displayed order; null cells become empty text.
        for (int r = 0; r < baseTable.getRowCount(); r++) {
            sb.append("\n");
            for (int c = 0; c < baseTable.getColumnCount(); c++) {
                Object value = baseTable.getValueAt(r, c);
                sb.append(c == 0 ? "" : "\t").append(value == null ? "" : value);
            }
        }
        StringSelection selection = new StringSelection(sb.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }
}
