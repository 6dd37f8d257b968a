package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import common.Inventory;
import common.TestData;

import entity.Area;
import entity.Customer;
import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Salesordersummary;
import entity.Site;
import entity.Supplier;
import entity.Transactiontype;
import entity.Withdrawalsummary;

import form.BaseForm;
import form.Ui;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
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

/** Requisition, Issue and Transfer, driven through each form's own buttons and fields */
public class TransactionFormsTest {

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
    public void requisitionIsSavedPickedApprovedAndFiltered() {
        Item item = stocked(10);
        SalesOrderEntry form = open(SalesOrderEntry.class, null, "Requisition");
        Ui.click(form, "addButton");
        Ui.run(() -> {
            ((BaseLookup) Ui.get(form, "siteCodeField")).setEntity(form.getBaseEntityManager().find(Site.class, "MAIN"));
            ((JTextField) Ui.get(form, "customerCodeField")).setText("MAIN");
        });
        assertEquals("", pick(form, "addDetailButton", item));
        edit(form, "salesOrderTable", "Request", 4d);
        assertEquals("", Ui.click(form, "saveButton"));
        String number = ((JTextField) Ui.get(form, "salesOrderNoField")).getText();
        assertEquals("", Ui.click(form, "picklistButton"));
        assertEquals("", Ui.click(form, "approveButton"));
        assertEquals("", Ui.click(form, "printButton") + Ui.click(form, "printButton1"));

        Salesordersummary order = TestData.manager().find(Salesordersummary.class, number);
        assertEquals('A', order.getStatus());
        Withdrawalsummary pickList = TestData.manager().createQuery("SELECT w FROM Withdrawalsummary w WHERE w.salesOrderNo = :order",
                Withdrawalsummary.class).setParameter("order", order).getSingleResult();
        assertEquals("PL", pickList.getTypeCode().getTypeCode());
        assertEquals(4d, pickList.getWithdrawalList().get(0).getReleasedQuantity(), 0.001);

        Ui.run(() -> {
            ((BaseLookup) Ui.get(form, "customerCodeFilter")).setEntity(form.getBaseEntityManager().find(Customer.class, "MAIN"));
            ((JTextField) Ui.get(form, "documentNoFilter")).setText(number);
        });
        assertEquals("", Ui.click(form, "filterButton"));
        assertEquals(number, ((JTable) Ui.get(form, "summaryTable")).getValueAt(0, 0));
    }

    @Test
    public void issueTakesItsOutQuantitiesFromTheStock() {
        Item item = stocked(10);
        ProductionPlanEntry form = open(ProductionPlanEntry.class, manager.find(Transactiontype.class, "IS"), "Issue");
        Ui.click(form, "addButton");
        setDates(form, "deliveryDateField", "date1Field", "date2Field", "date3Field");
        assertEquals("", pick(form, "addDetailButton", item));
        edit(form, "withdrawalTable", "Qty", 8d);
        edit(form, "withdrawalTable", "Out 1", 1d);
        edit(form, "withdrawalTable", "Out 2", 2d);
        edit(form, "withdrawalTable", "Out 3", 3d);
        assertEquals("", Ui.click(form, "saveButton"));
        String number = ((JTextField) Ui.get(form, "withdrawalNoField")).getText();
        assertEquals(number + " has been approved.", Ui.click(form, "approveButton"));

        Withdrawalsummary issue = TestData.manager().find(Withdrawalsummary.class, number);
        assertEquals('A', issue.getStatus());
        assertEquals(6d, issue.getWithdrawalList().get(0).getReceivedQuantity(), 0.001);
        assertEquals(4d, Inventory.getAvailableQuantity(item.getItemCode(), "MAIN", manager), 0.001);
    }

    @Test
    public void issueSavesAfterARefusalAndTwoSavesGetConsecutiveNumbers() {
        ProductionPlanEntry form = open(ProductionPlanEntry.class, manager.find(Transactiontype.class, "IS"), "Issue");
        Ui.click(form, "addButton");
        assertTrue(Ui.click(form, "saveButton").contains("Invoice Date"));
        setDates(form, "deliveryDateField");
        assertEquals("", Ui.click(form, "saveButton"));
        String first = ((JTextField) Ui.get(form, "withdrawalNoField")).getText();
        Ui.click(form, "addButton");
        setDates(form, "deliveryDateField");
        assertEquals("", Ui.click(form, "saveButton"));
        String second = ((JTextField) Ui.get(form, "withdrawalNoField")).getText();

        String prefix = "IS" + new SimpleDateFormat("yyyyMM").format(new Date()) + "-MAIN-";
        assertTrue(first, first.matches(prefix + "\\d{5}"));
        assertEquals(String.format("%s%05d", prefix, Integer.parseInt(first.substring(prefix.length())) + 1), second);
    }

    @Test
    public void transferMovesTheStockToTheOtherSite() {
        Item item = stocked(10);
        Site branch = site();
        TransferEntry form = open(TransferEntry.class, TransferEntry.FormFunction.OUT, "Transfer");
        Ui.click(form, "addButton");
        Ui.run(() -> ((BaseLookup) Ui.get(form, "toSiteField")).setEntity(form.getBaseEntityManager().find(Site.class, branch.getSiteCode())));
        setDates(form, "receivedDateField");
        assertEquals("", pick(form, "addDetailButton", item));
        edit(form, "withdrawalTable", "Transfer Qty", 3d);
        assertEquals("", Ui.click(form, "saveButton"));
        String number = ((JTextField) Ui.get(form, "receivingNoField")).getText();
        assertTrue(number, number.matches("ST" + new SimpleDateFormat("yyyyMM").format(new Date()) + "-MAIN-\\d{5}"));
        assertEquals(number + " has been approved.", Ui.click(form, "approveButton"));
        assertEquals("", Ui.click(form, "printButton"));

        assertEquals(7d, Inventory.getAvailableQuantity(item.getItemCode(), "MAIN", manager), 0.001);
        assertEquals(3d, Inventory.getAvailableQuantity(item.getItemCode(), branch.getSiteCode(), manager), 0.001);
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

    private static void setDates(Object form, String... fields) {
        Ui.run(() -> {
            for (String field : fields) {
                ((JDateChooser) Ui.get(form, field)).setDate(new Date());
            }
        });
    }

    /** Types the value into the named column of the first line, which must be editable */
    private static void edit(Object form, String table, String column, Object value) {
        TableModel model = ((JTable) Ui.get(form, table)).getModel();
        int c = 0;
        while (!model.getColumnName(c).equals(column)) {
            c++;
        }
        assertTrue(column, model.isCellEditable(0, c));
        int col = c;
        Ui.run(() -> model.setValueAt(value, 0, col));
    }

    /** Presses the button and picks the item in the item list it opens, as Enter on its row would */
    private static String pick(Object form, String button, Item item) {
        new Thread(() -> {
            for (int wait = 0; wait < 500; wait++) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof ItemDialog && window.isShowing()) {
                        SwingUtilities.invokeLater(() -> choose((ItemDialog) window, item.getItemCode()));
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
        return Ui.click(form, button);
    }

    private static void choose(ItemDialog dialog, String code) {
        JTable table = Ui.get(dialog, "table");
        table.clearSelection();
        for (int row = 0; row < table.getRowCount(); row++) {
            if (code.equals(table.getValueAt(row, 0))) {
                table.setRowSelectionInterval(row, row);
            }
        }
        int key = table.getSelectedRow() != -1 ? KeyEvent.VK_ENTER : KeyEvent.VK_ESCAPE;
        ((KeyListener) Ui.get(dialog, "keyListener")).keyPressed(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    /** A new item of the brand GOOD, with a price, of which MAIN has received that quantity */
    private static Item stocked(double quantity) {
        Item item = TestData.item(manager);
        manager.getTransaction().begin();
        item.setType('G');
        item.setSellingPrice(5d);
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
        manager.getTransaction().commit();
        return item;
    }

    /** A new site with the customer of its code that a transfer to it is booked on */
    private static Site site() {
        manager.getTransaction().begin();
        Site site = new Site();
        site.setSiteCode(TestData.key("S"));
        site.setSiteName("Branch");
        site.setAreaCode(manager.find(Area.class, "MAIN"));
        manager.persist(site);
        Customer customer = new Customer();
        customer.setCustomerCode(site.getSiteCode());
        customer.setCustomerName(site.getSiteName());
        manager.persist(customer);
        manager.getTransaction().commit();
        return site;
    }
}
