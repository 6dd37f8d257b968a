package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import common.Inventory;
import common.TestData;

import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Supplier;
import entity.Transactiontype;

import form.BaseForm;
import form.Ui;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import lookup.BaseLookup;
import lookup.ItemDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Receiving Report and Inventory Adjustment, driven through each form's own buttons and fields */
public class ReceivingEntryTest {

    private static EntityManager manager;

    @BeforeClass
    public static void login() {
        manager = TestData.manager();
        TestData.login(manager);
    }

    @After
    public void closeWindows() {
        Ui.run(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    @Test
    public void receivingOfTwoItemsIsApprovedIntoTheStockAndTheInventoryReport() {
        Item first = stocked(0);
        Item second = stocked(0);
        ReceivingEntry form = open(ReceivingEntry.class, ReceivingEntry.FormFunction.Receiving, "Receiving Report");
        Ui.click(form, "addButton");
        Ui.run(() -> {
            ((BaseLookup) Ui.get(form, "supplierField")).setEntity(form.getBaseEntityManager().find(Supplier.class, "S-00000"));
            ((JDateChooser) Ui.get(form, "receivedDateField")).setDate(new Date());
        });
        assertEquals("", pick(form, first, second));
        edit(form, "receivingTable", 0, "Quantity", 3d);
        edit(form, "receivingTable", 1, "Quantity", 4d);
        edit(form, "receivingTable", 1, "Price", 2.5d);
        assertEquals("", Ui.click(form, "saveButton"));
        String number = ((JTextField) Ui.get(form, "receivingNoField")).getText();
        assertEquals(number + " has been approved.", Ui.click(form, "approveButton"));

        Receivingsummary saved = TestData.manager().find(Receivingsummary.class, number);
        assertEquals('A', saved.getStatus());
        assertEquals(10d, saved.getReceivingList().stream().mapToDouble(Receiving::getAmount).sum(), 0.001);
        assertEquals(3d, Inventory.getAvailableQuantity(first.getItemCode(), "MAIN", manager), 0.001);
        assertEquals(4d, Inventory.getAvailableQuantity(second.getItemCode(), "MAIN", manager), 0.001);

        form.report.Inventory report = open(form.report.Inventory.class, null, "Inventory");
        assertEquals("", Ui.click(report, "moqField"));
        JTable table = Ui.get(report, "resultTable");
        TableModel rows = table.getModel();
        for (Item item : new Item[] {first, second}) {
            int row = 0;
            while (!item.getItemCode().equals(rows.getValueAt(row, 0))) {
                row++;
            }
            assertEquals(item == first ? 3d : 4d, ((Number) rows.getValueAt(row, table.getColumn("Quantity").getModelIndex())).doubleValue(), 0.001);
        }
    }

    @Test
    public void receivingWithoutASupplierIsRefused() {
        ReceivingEntry form = open(ReceivingEntry.class, ReceivingEntry.FormFunction.Receiving, "Receiving Report");
        Ui.click(form, "addButton");
        Ui.run(() -> ((JDateChooser) Ui.get(form, "receivedDateField")).setDate(new Date()));
        assertEquals(new Receivingsummary().msgValueRequired("Supplier"), Ui.click(form, "saveButton"));
        assertEquals(BaseForm.FormState.ADD, Ui.get(form, "formState"));
    }

    @Test
    public void adjustmentOfMinusOneLowersTheStockByOne() {
        Item item = stocked(5);
        AdjustmentEntry form = open(AdjustmentEntry.class, null, "Inventory Adjustment");
        Ui.click(form, "addButton");
        Ui.run(() -> {
            ((JDateChooser) Ui.get(form, "receivedDateField")).setDate(new Date());
            ((JTextField) Ui.get(form, "remarksField")).setText("count");
        });
        assertEquals("", pick(form, item));
        edit(form, "receivingTable", 0, "Quantity", -1d);
        assertEquals("", Ui.click(form, "saveButton"));
        String number = ((JTextField) Ui.get(form, "receivingNoField")).getText();
        assertEquals(number + " has been approved.", Ui.click(form, "approveButton"));

        assertEquals("ADJ", TestData.manager().find(Receivingsummary.class, number).getTypeCode().getTypeCode());
        assertEquals(4d, Inventory.getAvailableQuantity(item.getItemCode(), "MAIN", manager), 0.001);
    }

    /** Opens the form as MainMDI's showMenu does */
    private static <T extends BaseForm> T open(Class<T> type, Object arg, String title) {
        AtomicReference<T> form = new AtomicReference<>();
        Ui.run(() -> {
            try {
                form.set(arg != null ? type.getConstructor(arg.getClass()).newInstance(arg) : type.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            form.get().setVisible(true);
            form.get().setBaseTitle(title);
        });
        return form.get();
    }

    /** Types the value into the named column of the line, which must be editable */
    private static void edit(Object form, String table, int row, String column, Object value) {
        JTable view = Ui.get(form, table);
        TableModel model = view.getModel();
        int c = view.getColumn(column).getModelIndex();
        assertTrue(column, model.isCellEditable(row, c));
        Ui.run(() -> model.setValueAt(value, row, c));
    }

    /** Presses Add Detail and picks the items in the item list it opens, as Enter on their rows would */
    private static String pick(Object form, Item... items) {
        new Thread(() -> {
            for (int wait = 0; wait < 500; wait++) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof ItemDialog && window.isShowing()) {
                        SwingUtilities.invokeLater(() -> choose((ItemDialog) window, items));
                        return;
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }).start();
        return Ui.click(form, "addDetailButton");
    }

    private static void choose(ItemDialog dialog, Item... items) {
        JTable table = Ui.get(dialog, "table");
        table.clearSelection();
        for (int row = 0; row < table.getRowCount(); row++) {
            for (Item item : items) {
                if (item.getItemCode().equals(table.getValueAt(row, 0))) {
                    table.addRowSelectionInterval(row, row);
                }
            }
        }
        int key = table.getSelectedRow() != -1 ? KeyEvent.VK_ENTER : KeyEvent.VK_ESCAPE;
        ((KeyListener) Ui.get(dialog, "keyListener")).keyPressed(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    /** A new item of the brand GOOD, of which MAIN has received that quantity */
    private static Item stocked(double quantity) {
        Item item = TestData.item(manager);
        manager.getTransaction().begin();
        item.setType('G');
        if (quantity != 0) {
            Receivingsummary receipt = new Receivingsummary();
            receipt.setReceivingNo(TestData.key("RR"));
            receipt.setTypeCode(manager.find(Transactiontype.class, "RR"));
            receipt.setSupplierCode(manager.find(Supplier.class, "MAIN"));
            receipt.setActualReceivedDate(new Date());
            Receiving in = new Receiving();
            in.setReceivingNo(receipt);
            in.setItemCode(item);
            in.setReceivedQuantity(quantity);
            receipt.getReceivingList().add(in);
            manager.persist(receipt);
        }
        manager.getTransaction().commit();
        return item;
    }
}
