package renderer;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/** Shows a date as MM/dd/yyyy, the forms' date format; blank for null */
public class DateRenderer extends DefaultTableCellRenderer {
    /**
     * SimpleDateFormat is not thread-safe, so each renderer keeps its own instance.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");

    @Override
    protected void setValue(Object value) {
        setText(value instanceof Date ? format.format(value) : value == null ? "" : value.toString());
    }
}
