package renderer;

import java.text.DecimalFormat;

import javax.swing.table.DefaultTableCellRenderer;

/** Shows a quantity right-aligned with up to two decimals; blank for null */
public class QuantityRenderer extends DefaultTableCellRenderer {
    private final DecimalFormat format = new DecimalFormat("#,##0.##");

    public QuantityRenderer() {
        setHorizontalAlignment(RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        setText(value instanceof Number ? format.format(value) : value == null ? "" : value.toString());
    }
}
