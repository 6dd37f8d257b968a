package renderer;

import converter.SalesorderStatusConverter;

import javax.swing.table.DefaultTableCellRenderer;

/** Shows a sales order status code as its word (Approved, Cancelled, New, Picklist) */
public class SalesorderStatusRenderer extends DefaultTableCellRenderer {
    private final SalesorderStatusConverter converter = new SalesorderStatusConverter();

    @Override
    protected void setValue(Object value) {
        super.setValue(converter.convertForward(value));
    }
}
