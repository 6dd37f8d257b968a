package editor;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/** Edits a Double cell as text in the given DecimalFormat pattern; an empty cell is null */
public class DoubleEditor extends DefaultCellEditor {
    private final DecimalFormat format;
    private Double value;

    public DoubleEditor(String pattern) {
        super(new JTextField());
        format = new DecimalFormat(pattern);
        ((JTextField) getComponent()).setHorizontalAlignment(JTextField.RIGHT);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        return super.getTableCellEditorComponent(table, value == null ? null : format.format(value), isSelected, row, column);
    }

    /** Keeps the editor open while the text is not a number */
    @Override
    public boolean stopCellEditing() {
        String text = ((JTextField) getComponent()).getText().trim();
        try {
            value = text.isEmpty() ? null : format.parse(text).doubleValue();
        } catch (ParseException e) {
            return false;
        }
        return super.stopCellEditing();
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}
