package form.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static report.ReportLoaderTest.printed;

import common.TestData;

import entity.Customer;
import entity.Item;
import entity.Itemgroup;
import entity.Supplier;
import entity.Transactiontype;

import form.BaseForm;
import form.Ui;
import form.transaction.ProductionPlanEntry;
import form.transaction.SalesEntry;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;
import lookup.StockCardDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The report forms opened as MainMDI opens them, over stock, payables and receivables made here */
public class ReportFormsTest {

    private static EntityManager manager;
    /** a: 10 received at MAIN yesterday, 3 delivered today; b: 2 received, 1 adjusted; both with a minimum of 5 at MAIN */
    private static String a, b, group, rr, supplier, customer, adjustment, delivery, issue;

    @BeforeClass
    public static void data() {
        manager = TestData.manager();
        TestData.login(manager);
        Item item = TestData.item(manager);
        a = item.getItemCode();
        group = item.getItemGroupCode().getItemGroupCode();
        b = TestData.item(manager).getItemCode();
        String other = TestData.key("S"), rr2 = TestData.key("RR");
        rr = TestData.key("RR");
        supplier = TestData.key("SUP");
        customer = TestData.key("CUS");
        adjustment = TestData.key("ADJ");
        delivery = TestData.key("DR");
        issue = TestData.key("IS");
        String dr2 = TestData.key("DR");
        TestData.sql(manager,
                "UPDATE item SET ItemGroupCode = '" + group + "' WHERE ItemCode = '" + b + "'",
                "INSERT INTO site (SiteCode, SiteName, Status, AreaCode) VALUES ('" + other + "', 'Other', 'A', 'MAIN')",
                "INSERT INTO supplier (SupplierCode, SupplierName, CreditLimit, Status) VALUES ('" + supplier + "', '" + supplier + "', 100, 'A')",
                "INSERT INTO customer (CustomerCode, CustomerName, CreditLimit, Status) VALUES ('" + customer + "', '" + customer + "', 50, 'A')",
                "INSERT INTO itemsite (SiteCode, ItemCode, Safety) VALUES ('MAIN', '" + a + "', 5), ('MAIN', '" + b + "', 5)",
                "INSERT INTO image (ItemCode) VALUES ('" + a + "')",
                "INSERT INTO receivingsummary (ReceivingNo, SiteCode, TypeCode, SupplierCode, ActualReceivedDate, Status) VALUES "
                        + "('" + rr + "', 'MAIN', 'RR', '" + supplier + "', NOW() - INTERVAL 1 DAY, 'A'), ('" + rr2 + "', '" + other + "', 'RR', '"
                        + supplier + "', NOW(), 'A'), ('" + adjustment + "', 'MAIN', 'ADJ', NULL, NOW(), 'A')",
                "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, Amount, PaidAmount) VALUES ('" + rr + "', '" + a + "', 10, 50, 0), ('"
                        + rr + "', '" + b + "', 2, 20, 5), ('" + rr2 + "', '" + a + "', 4, 8, 0), ('" + adjustment + "', '" + b + "', 1, 0, 0)",
                "INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, TypeCode, CustomerCode, DocumentNo, DeliveryDate, Status) VALUES ('" + delivery
                        + "', 'MAIN', 'DR', '" + customer + "', 'INV', NOW(), 'N'), ('" + dr2 + "', '" + other + "', 'DR', '" + customer
                        + "', 'INV', NOW(), 'A'), ('" + issue + "', 'MAIN', 'IS', 'C-0000', 'ISSUED', NOW(), 'N')",
                "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReceivedQuantity, Amount, PaidAmount, SiteCodeDetail) VALUES ('" + delivery + "', '" + a
                        + "', 3, 30, 0, 'MAIN'), ('" + dr2 + "', '" + a + "', 1, 45, 0, '" + other + "'), ('" + issue + "', '" + b + "', 0, 0, 0, 'MAIN')");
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
    public void inventoryShowsTheStockOfTheUsersSiteAndItsStockCardTheRunningBalance() {
        Inventory form = open(Inventory.class, null);
        set(form, "itemGroupCodeField", form.getBaseEntityManager().find(Itemgroup.class, group));
        assertEquals(Arrays.asList(b), column(form, 0));
        assertEquals(Arrays.asList(3d), column(form, 7));
        Ui.click(form, "moqField");
        assertEquals(Arrays.asList(a, b), column(form, 0));
        assertEquals(Arrays.asList(7d, 3d), column(form, 7));
        assertEquals(10d, number(form, "totalField"), 0.001);
        prints(form, "printButton", a, b);

        Ui.run(() -> ((JTable) Ui.get(form, "resultTable")).setRowSelectionInterval(0, 0));
        assertEquals("", Ui.pick(form, "viewStockCardButton", rr));
        Window card = Arrays.stream(form.getOwnedWindows()).filter(w -> w instanceof StockCardDialog).findFirst().get();
        assertEquals(Arrays.asList(10d, 7d), column(card, 6));
    }

    @Test
    public void payableAndReceivableShowBalancesTotalsAndCreditLessThan() {
        Payable payable = open(Payable.class, null);
        assertEquals(Arrays.asList(65d, 8d), filter(payable, supplier, 3));
        assertEquals(73d, number(payable, "unpaidField"), 0.001);
        Ui.click(payable, "lessRadioButton");
        Ui.run(() -> ((JFormattedTextField) Ui.get(payable, "creditField")).setValue(40));
        assertEquals(Arrays.asList(65d), filter(payable, supplier, 3));
        prints(payable, "printButton", supplier);

        Receivable receivable = open(Receivable.class, null);
        assertEquals(Arrays.asList(30d, 45d), filter(receivable, customer, 4));
        assertEquals(Arrays.asList(20d, 5d), column(receivable, 6));
        assertEquals(75d, number(receivable, "unpaidField"), 0.001);
        Ui.click(receivable, "lessRadioButton");
        Ui.run(() -> ((JFormattedTextField) Ui.get(receivable, "creditField")).setValue(10));
        assertEquals(Arrays.asList(45d), filter(receivable, customer, 4));
        prints(receivable, "printButton", customer);
    }

    @Test
    public void eachReportFormListsAndPrintsTheRowsOfItsKind() {
        Receiving receiving = open(Receiving.class, null);
        set(receiving, "supplierCodeField", receiving.getBaseEntityManager().find(Supplier.class, supplier));
        Ui.click(receiving, "loadButton");
        assertEquals(Arrays.asList(a, b), column(receiving, 4));
        assertEquals(70d, number(receiving, "amountField"), 0.001);
        prints(receiving, "printButton", rr, a, b);

        Deliveries deliveries = open(Deliveries.class, null);
        set(deliveries, "customerCodeField", deliveries.getBaseEntityManager().find(Customer.class, customer));
        Ui.click(deliveries, "loadButton");
        assertEquals(Arrays.asList(delivery), column(deliveries, 0));
        prints(deliveries, "printButton", delivery);

        InventoryAdjustment adjustments = open(InventoryAdjustment.class, null);
        Ui.run(() -> ((JTextField) Ui.get(adjustments, "filterField")).setText(b));
        Ui.click(adjustments, "filterButton");
        assertEquals(Arrays.asList(adjustment), column(adjustments, 0));
        prints(adjustments, "printButton", adjustment);

        ItemImage images = open(ItemImage.class, null);
        set(images, "itemGroupCodeField", images.getBaseEntityManager().find(Itemgroup.class, group));
        Ui.click(images, "loadButton");
        assertEquals(Arrays.asList(a), column(images, 0));
        prints(images, "printButton", a);
    }

    @Test
    public void salesAndIssueListsPrintThroughTheSameTemplate() {
        BaseForm sales = open(SalesEntry.class, manager.find(Transactiontype.class, "DR"));
        Ui.run(() -> ((JTextField) Ui.get(sales, "documentNoFilter")).setText(delivery));
        Ui.click(sales, "filterButton");
        prints(sales, "printListButton", delivery, customer, "INV");
        BaseForm issues = open(ProductionPlanEntry.class, manager.find(Transactiontype.class, "IS"));
        Ui.run(() -> ((JTextField) Ui.get(issues, "documentNoFilter")).setText(issue));
        Ui.click(issues, "filterButton");
        prints(issues, "printListButton", issue, "ISSUED");
    }

    /** Opens the form as MainMDI's showMenu does */
    private static <T extends BaseForm> T open(Class<T> type, Object arg) {
        AtomicReference<T> form = new AtomicReference<>();
        Ui.run(() -> {
            try {
                form.set(arg != null ? type.getConstructor(arg.getClass()).newInstance(arg) : type.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            form.get().setVisible(true);
            form.get().setBaseTitle(type.getSimpleName());
        });
        return form.get();
    }

    private static void set(Object form, String lookup, Object entity) {
        Ui.run(() -> ((BaseLookup) Ui.get(form, lookup)).setEntity(entity));
    }

    /** Filters the form's rows on its third column (supplier or customer); returns the column shown */
    private static List<Object> filter(BaseReport form, String text, int column) {
        Ui.run(() -> {
            ((JComboBox) Ui.get(form, "filterComboBox")).setSelectedIndex(2);
            ((JTextField) Ui.get(form, "filterField")).setText(text);
        });
        Ui.click(form, "filterButton");
        return column(form, column);
    }

    /** Presses the print button and checks that the report filled holds each of the texts */
    private static void prints(Object form, String button, String... texts) {
        assertEquals("", Ui.click(form, button));
        for (String text : texts) {
            assertTrue(text, printed().contains(text));
        }
    }

    private static double number(Object form, String field) {
        return ((Number) ((JFormattedTextField) Ui.get(form, field)).getValue()).doubleValue();
    }

    /** The values shown in that column of the form's table (or the stock card's) */
    private static List<Object> column(Object owner, int column) {
        JTable table = Ui.get(owner, owner instanceof StockCardDialog ? "table" : "resultTable");
        List<Object> values = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            values.add(table.getValueAt(row, column));
        }
        return values;
    }
}
