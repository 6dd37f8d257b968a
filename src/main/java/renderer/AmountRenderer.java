/*
 * Table cell renderer that right-aligns amounts and formats numbers with grouping and two fixed
 * decimals.
 */
package renderer;

import java.text.DecimalFormat;

import javax.swing.table.DefaultTableCellRenderer;

/** Shows an amount right-aligned with two decimals; blank for null */
public class AmountRenderer extends DefaultTableCellRenderer {
    private final DecimalFormat format = new DecimalFormat("#,##0.00");

    public AmountRenderer() {
        setHorizontalAlignment(RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        // The pattern pads decimals, so 1234.5 shows as 1,234.50; values that are not numbers use
        // toString.
        setText(value instanceof Number ? format.format(value) : value == null ? "" : value.toString());
    }
}
