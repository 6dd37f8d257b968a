/*
 * Checks the report forms and the sales and issue list prints against rows that the class-level
 * setup writes with plain SQL through TestData. The static fields hold the generated keys that the
 * setup and the tests share, so each assertion can name the exact rows it expects. Each test opens
 * a form through Ui, drives its fields and buttons, and reads table columns and formatted fields
 * through the helpers at the bottom. It then checks the filled report through
 * ReportLoaderTest.printed. The windows are closed after each test.
 */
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

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.StockCardDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The report forms opened as MainMDI opens them, over stock, payables and receivables made here */
public class ReportFormsTest {

    /**
     * Set once in data() and shared by all tests; besides the setup SQL it is used to find the DR
     * and IS transaction types for the sales and issue forms.
     */
    private static EntityManager manager;
    /** a: 10 received at MAIN yesterday, 3 delivered today; b: 2 received, 1 adjusted; both with a minimum of 5 at MAIN */
    private static String a, b, group, rr, supplier, customer, adjustment, delivery, issue;

    /**
     * Runs once before the tests: it logs in, makes two items of one group and writes the site,
     * parties, receipts, deliveries and payments that the assertions count on. The rows link to
     * each other only through the keys that TestData.key returns here.
     */
    @BeforeClass
    public static void data() {
        manager = TestData.manager();
        TestData.login(manager);
        Item item = TestData.item(manager);
        a = item.getItemCode();
        group = item.getItemGroupCode().getItemGroupCode();
        b = TestData.item(manager).getItemCode();
        // other and rr2, like dr2 below, are needed only inside this setup: they put a receipt and
        // a delivery of a at a second site.
        String other = TestData.key("S"), rr2 = TestData.key("RR");
        rr = TestData.key("RR");
        supplier = TestData.key("SUP");
        customer = TestData.key("CUS");
        adjustment = TestData.key("ADJ");
        delivery = TestData.key("DR");
        issue = TestData.key("IS");
        String dr2 = TestData.key("DR"), payment = TestData.key("P"), collection = TestData.key("P");
        // Expected stock at MAIN: a is 10 received − 3 delivered = 7, and b is 2 received + 1
        // adjusted = 3, both against a safety of 5. rr2 and dr2 sit at the other site and stay out
        // of that stock, but they still count toward the supplier's and customer's balances. The 7
        // paid to the supplier and the 4 collected from the customer have detail status N.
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
                        + "', 3, 30, 0, 'MAIN'), ('" + dr2 + "', '" + a + "', 1, 45, 0, '" + other + "'), ('" + issue + "', '" + b + "', 0, 0, 0, 'MAIN')",
                "INSERT INTO paymentsummary (PaymentNo, SupplierCode, CustomerCode) VALUES ('" + payment + "', '" + supplier + "', NULL), ('" + collection
                        + "', NULL, '" + customer + "')",
                "INSERT INTO paymentdetails (PaymentNo, Amount, Status) VALUES ('" + payment + "', 7, 'N'), ('" + collection + "', 4, 'N')",
                "INSERT INTO payment (PaymentNo, ReceivingNo, WithdrawalNo, PaidAmount) VALUES ('" + payment + "', '" + rr + "', NULL, 7), ('" + collection
                        + "', NULL, '" + delivery + "', 4)");
    }

    /**
     * Runs after every test, so the next test starts without the forms and dialogs that this one
     * opened.
     */
    @After
    public void closeWindows() {
        Ui.closeWindows();
    }

    /**
     * Only b, at 3, is under its minimum of 5, so only b is listed until moqField is clicked.
     * After that, a shows 7 and the total is 7 + 3 = 10; the 4 of a received at the other site is
     * not in its 7.
     */
    @Test
    public void inventoryShowsTheStockOfTheUsersSiteAndItsStockCardTheRunningBalance() {
        Inventory form = Ui.open(Inventory::new, "Inventory");
        Ui.fill(form, "itemGroupCodeField", form.getBaseEntityManager().find(Itemgroup.class, group));
        assertEquals(Arrays.asList(b), column(form, 0));
        assertEquals(Arrays.asList(3d), column(form, 7));
        Ui.click(form, "moqField");
        assertEquals(Arrays.asList(a, b), column(form, 0));
        assertEquals(Arrays.asList(7d, 3d), column(form, 7));
        assertEquals(10d, number(form, "totalField"), 0.001);
        prints(form, "printButton", a, b);

        // Selects a, which the assertion above shows at row 0, before the stock card is asked for.
        Ui.run(() -> ((JTable) Ui.get(form, "resultTable")).setRowSelectionInterval(0, 0));
        assertEquals("", Ui.pick(form, "viewStockCardButton", rr));
        // The stock card opens as a window owned by the form; get() fails the test if no such
        // window is found.
        Window card = Arrays.stream(form.getOwnedWindows()).filter(w -> w instanceof StockCardDialog).findFirst().get();
        // Running balance of a: 10 after rr, which was received yesterday, then 10 − 3 = 7 after
        // today's delivery.
        assertEquals(Arrays.asList(10d, 7d), column(card, 6));
    }

    /**
     * On Payable, rr comes to 50 + 20 − 5 already paid = 65 and rr2 to 8, so 73 is unpaid. The 7
     * paid against rr shows in column 4 and as uncleared, but it does not lower the 65.
     */
    @Test
    public void payableAndReceivableShowBalancesTotalsAndCreditLessThan() {
        Payable payable = Ui.open(Payable::new, "Payable");
        assertEquals(Arrays.asList(65d, 8d), filter(payable, supplier, 3));
        assertEquals(73d, number(payable, "unpaidField"), 0.001);
        assertEquals(Arrays.asList(7d, 0d), column(payable, 4));
        assertEquals(7d, number(payable, "unclearedField"), 0.001);
        Ui.click(payable, "lessRadioButton");
        Ui.fill(payable, "creditField", 40);
        assertEquals(Arrays.asList(65d), filter(payable, supplier, 3));
        prints(payable, "printButton", supplier);

        Receivable receivable = Ui.open(Receivable::new, "Receivable");
        // The delivery is 30 and dr2 is 45, so 75 is unpaid. Column 6 is the credit left, 50 − 30
        // = 20 and 50 − 45 = 5. The 4 collected against the delivery shows in column 5 and does
        // not lower its 30.
        assertEquals(Arrays.asList(30d, 45d), filter(receivable, customer, 4));
        assertEquals(Arrays.asList(20d, 5d), column(receivable, 6));
        assertEquals(Arrays.asList(4d, 0d), column(receivable, 5));
        assertEquals(75d, number(receivable, "unpaidField"), 0.001);
        // With the less option and 10, only rows whose credit left in column 6 is under 10 are
        // kept: dr2 at 5 stays and the delivery at 20 drops.
        Ui.click(receivable, "lessRadioButton");
        Ui.fill(receivable, "creditField", 10);
        assertEquals(Arrays.asList(45d), filter(receivable, customer, 4));
        prints(receivable, "printButton", customer);
    }

    /**
     * rr2 is from the same supplier but at the other site, so it is left out and the amount is 50
     * + 20 = 70 without its 8. dr2 is likewise left out of Deliveries, and only a has an image
     * row, so ItemImage lists a alone.
     */
    @Test
    public void eachReportFormListsAndPrintsTheRowsOfItsKind() {
        Receiving receiving = Ui.open(Receiving::new, "Receiving");
        Ui.fill(receiving, "supplierCodeField", receiving.getBaseEntityManager().find(Supplier.class, supplier));
        Ui.click(receiving, "loadButton");
        assertEquals(Arrays.asList(a, b), column(receiving, 4));
        assertEquals(70d, number(receiving, "amountField"), 0.001);
        prints(receiving, "printButton", rr, a, b);

        Deliveries deliveries = Ui.open(Deliveries::new, "Deliveries");
        Ui.fill(deliveries, "customerCodeField", deliveries.getBaseEntityManager().find(Customer.class, customer));
        Ui.click(deliveries, "loadButton");
        assertEquals(Arrays.asList(delivery), column(deliveries, 0));
        prints(deliveries, "printButton", delivery);

        InventoryAdjustment adjustments = Ui.open(InventoryAdjustment::new, "InventoryAdjustment");
        // Filtering on b finds the adjustment, since b is its only line.
        Ui.fill(adjustments, "filterField", b);
        Ui.click(adjustments, "filterButton");
        assertEquals(Arrays.asList(adjustment), column(adjustments, 0));
        prints(adjustments, "printButton", adjustment);

        ItemImage images = Ui.open(ItemImage::new, "ItemImage");
        Ui.fill(images, "itemGroupCodeField", images.getBaseEntityManager().find(Itemgroup.class, group));
        Ui.click(images, "loadButton");
        assertEquals(Arrays.asList(a), column(images, 0));
        prints(images, "printButton", a);
    }

    /**
     * The sales list is filtered to the delivery's withdrawal number and must print the customer
     * and the document number INV. The issue list prints its own number and ISSUED.
     */
    @Test
    public void salesAndIssueListsPrintThroughTheSameTemplate() {
        BaseForm sales = Ui.open(() -> new SalesEntry(manager.find(Transactiontype.class, "DR")), "SalesEntry");
        Ui.fill(sales, "documentNoFilter", delivery);
        Ui.click(sales, "filterButton");
        prints(sales, "printListButton", delivery, customer, "INV");
        BaseForm issues = Ui.open(() -> new ProductionPlanEntry(manager.find(Transactiontype.class, "IS")), "ProductionPlanEntry");
        Ui.fill(issues, "documentNoFilter", issue);
        Ui.click(issues, "filterButton");
        prints(issues, "printListButton", issue, "ISSUED");
    }

    /** Filters the form's rows on its third column (supplier or customer); returns the column shown */
    private static List<Object> filter(BaseReport form, String text, int column) {
        // The combo index and the text are set together in one Ui.run call before filterButton is
        // pressed. The column read back is the caller's: 3 for payable balances and 4 for
        // receivable ones.
        Ui.run(() -> {
            ((JComboBox) Ui.get(form, "filterComboBox")).setSelectedIndex(2);
            ((JTextField) Ui.get(form, "filterField")).setText(text);
        });
        Ui.click(form, "filterButton");
        return column(form, column);
    }

    /** Presses the print button and checks that the report filled holds each of the texts */
    private static void prints(Object form, String button, String... texts) {
        // Ui.click returns the message the click raised, which is empty when there is none.
        // printed() then holds the text of the report just filled, and that text must contain
        // every given string.
        assertEquals("", Ui.click(form, button));
        for (String text : texts) {
            assertTrue(text, printed().contains(text));
        }
    }

    private static double number(Object form, String field) {
        // The formatted field may hold any Number subtype, so its value is widened to double for
        // the 0.001 comparisons.
        return ((Number) ((JFormattedTextField) Ui.get(form, field)).getValue()).doubleValue();
    }

    /** The values shown in that column of the form's table (or the stock card's) */
    private static List<Object> column(Object owner, int column) {
        // The stock card dialog names its table "table" and the forms name theirs "resultTable".
        // Values are read through the JTable in view order, so the lists compare in the order the
        // form shows its rows.
        JTable table = Ui.get(owner, owner instanceof StockCardDialog ? "table" : "resultTable");
        List<Object> values = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            values.add(table.getValueAt(row, column));
        }
        return values;
    }
}
