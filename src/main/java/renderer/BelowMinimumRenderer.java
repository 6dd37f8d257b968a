/*
 * Colors an inventory quantity red when it is below its row's Moq in model column 9, keeping the
 * parent's number formatting.
 */
package renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/** Inventory quantity (column 7), shown in red when it is below the row's Moq (column 9) */
public class BelowMinimumRenderer extends QuantityRenderer {
    private static final int MOQ_COLUMN = 9;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Converting the view row to a model index keeps sorted or filtered tables reading the
        // matching row.
        Object moq = table.getModel().getValueAt(table.convertRowIndexToModel(row), MOQ_COLUMN);
        boolean below = value instanceof Number && moq instanceof Number && ((Number) value).doubleValue() < ((Number) moq).doubleValue();
        // One renderer component is reused across cells, so cells that are not red must reset the
        // color.
        setForeground(below ? Color.RED : isSelected ? table.getSelectionForeground() : table.getForeground());
        return this;
    }
}
