/*
 * Gives transaction forms shared table renderers, a print button gated on state, selection and
 * rights, cancel-on-close, per-column edit switching and sequence numbering from a locked Series
 * row. Subclasses register their binding group and print button through the setters before
 * enableColumn or any state or selection change runs, since those paths read the stored fields.
 * Numbering uses the base entity manager, so it joins the form's open transaction.
 */
package form.transaction;

import common.LoginInfo;

import converter.TransactionStatusConverter;

import entity.Series;

import form.BaseForm;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

import renderer.DateRenderer;
import renderer.QuantityRenderer;

/** Base of the transaction forms: a header list with detail tables, numbered from the series */
public class BaseTransaction extends BaseForm {

    protected TableCellRenderer quantityRenderer = new QuantityRenderer();
    protected TableCellRenderer dateRenderer = new DateRenderer();
    /**
     * Shows each status cell through TransactionStatusConverter's forward conversion instead of
     * the raw stored value.
     */
    protected TableCellRenderer statusRenderer = new DefaultTableCellRenderer() {
        private final TransactionStatusConverter converter = new TransactionStatusConverter();

        @Override
        protected void setValue(Object value) {
            super.setValue(converter.convertForward(value));
        }
    };

    private BindingGroup baseBindingGroup;
    private JButton basePrintButton;

    protected void setBaseBindingGroup(BindingGroup baseBindingGroup) {
        this.baseBindingGroup = baseBindingGroup;
    }

    /** The form prints by itself; the base only enables the button */
    protected void setBasePrintButton(JButton basePrintButton) {
        this.basePrintButton = basePrintButton;
        basePrintButton.setEnabled(false);
    }

    /** Rolls back an open add or edit when the window closes */
    protected void addWindowListener() {
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                if (formState != FormState.NORMAL) {
                    // Any state other than NORMAL means an add or edit is open, so closing cancels
                    // it rather than leaving it pending.
                    performCancel(null);
                }
            }
        });
    }

    /** Makes the bound column of the table editable or not; names that are not columns are passed over */
    protected void enableColumn(JTable table, String columnName, boolean editable) {
        // Only the JTableBinding whose target is this exact table is touched; a table with no such
        // binding changes nothing.
        for (Binding binding : baseBindingGroup.getBindings()) {
            if (binding instanceof JTableBinding && binding.getTargetObject() == table) {
                for (Object column : ((JTableBinding) binding).getColumnBindings()) {
                    JTableBinding.ColumnBinding columnBinding = (JTableBinding.ColumnBinding) column;
                    if (columnName.equals(columnBinding.getColumnName())) {
                        columnBinding.setEditable(editable);
                    }
                }
            }
        }
    }

    @Override
    protected void rowSelectionChanged() {
        updatePrintButton();
    }

    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updatePrintButton();
    }

    private void updatePrintButton() {
        // Enabled only when no edit is open, a row is selected and the user holds the right named
        // by the form title plus " - Print".
        enableButton(basePrintButton, formState == FormState.NORMAL && fetchEntityFromList() != null
                && LoginInfo.hasRights(baseTitle + " - Print"));
    }

    /** seriesCode + yyyyMM + "-" + siteCode + "-" + 5 digits, as MainMDI numbers them */
    protected String generateTransactionSeries(String seriesCode, String siteCode) {
        return generateSeries(seriesCode + new SimpleDateFormat("yyyyMM").format(new Date()) + "-" + siteCode + "-");
    }

    /** Next number of the series kept under prefix, inside the form's open transaction */
    protected String generateSeries(String prefix) {
        EntityManager entityManager = getBaseEntityManager();
        try {
            // The pessimistic write lock makes concurrent forms drawing from the same prefix wait
            // until this transaction ends, so no two get the same number.
            Series s = entityManager.find(Series.class, prefix, LockModeType.PESSIMISTIC_WRITE);
            // A prefix seen for the first time gets a new row starting at 0, so its first number
            // is 00001.
            if (s == null) {
                s = new Series();
                s.setSeriesCode(prefix);
                s.setSeriesDesc(prefix);
                s.setLastSeries(0L);
                s.setSeriesLength(17);
                entityManager.persist(s);
            }
            // The raised count sits on the managed entity and is written when the transaction
            // commits. Example: last 41 gives prefix + "00042"; %05d only pads, so 100000 prints
            // six digits.
            s.setLastSeries(s.getLastSeries() + 1L);
            return prefix + String.format("%05d", s.getLastSeries());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            // After the message is shown the exception is thrown again, so the caller still sees
            // the failure.
            throw e;
        }
    }
}
