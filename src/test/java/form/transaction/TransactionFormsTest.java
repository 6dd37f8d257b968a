/*
 * Drives the Requisition, Issue and Transfer forms through their named buttons, fields and table
 * columns, then checks the stored documents, their numbers, the text of the reports they print,
 * and the stock per site. A static manager is logged in once for the class and creates stocked
 * items and branch sites; the windows are closed after each test. Report text is read through
 * ReportLoaderTest.printed, which reads the last report filled. An empty string from a click or
 * pick is what the asserts expect when a step succeeds, and a refused step is checked by the
 * message it returns.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static report.ReportLoaderTest.printed;

import common.Inventory;
import common.TestData;

import entity.Customer;
import entity.Item;
import entity.Salesordersummary;
import entity.Site;
import entity.Transactiontype;
import entity.Withdrawalsummary;

import form.Ui;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import report.ReportLoader;

/** Requisition, Issue and Transfer, driven through each form's own buttons and fields */
public class TransactionFormsTest {

    private static EntityManager manager;

    @BeforeClass
    public static void login() {
        // One login serves all tests.
        manager = TestData.manager();
        TestData.login(manager);
    }

    @After
    public void closeWindows() {
        Ui.closeWindows();
    }

    @Test
    public void requisitionIsSavedPickedApprovedAndFiltered() {
        Item item = TestData.stocked(manager, 10);
        SalesOrderEntry form = Ui.open(SalesOrderEntry::new, "Requisition");
        // After the loop, first holds the first requisition's number and number holds the
        // second's.
        String first = null, number = null;
        for (int i = 0; i < 2; i++) {
            Ui.click(form, "addButton");
            // The site is found through the form's own manager, while the customer is filled as
            // plain text.
            Ui.fill(form, "siteCodeField", form.getBaseEntityManager().find(Site.class, "MAIN"), "customerCodeField", "MAIN");
            assertEquals("", Ui.pick(form, "addDetailButton", item.getItemCode()));
            Ui.edit(form, "salesOrderTable", 0, "Request", 4d);
            assertEquals("", Ui.click(form, "saveButton"));
            first = number;
            number = ((JTextField) Ui.get(form, "salesOrderNoField")).getText();
        }
        // Picklist, approve and both print buttons act on the second requisition, the one still
        // shown after the last save.
        assertEquals("", Ui.click(form, "picklistButton"));
        assertEquals("", Ui.click(form, "approveButton"));
        // Both print messages are joined, so the single assert fails if either button reports
        // anything.
        assertEquals("", Ui.click(form, "printButton") + Ui.click(form, "printButton1"));

        Salesordersummary order = TestData.manager().find(Salesordersummary.class, number);
        assertEquals('A', order.getStatus());
        // The pick list is found by its link to the order; its type must be PL, and it releases
        // the 4 requested.
        Withdrawalsummary pickList = TestData.manager().createQuery("SELECT w FROM Withdrawalsummary w WHERE w.salesOrderNo = :order",
                Withdrawalsummary.class).setParameter("order", order).getSingleResult();
        assertEquals("PL", pickList.getTypeCode().getTypeCode());
        assertEquals(4d, pickList.getWithdrawalList().get(0).getReleasedQuantity(), 0.001);

        Ui.fill(form, "customerCodeFilter", form.getBaseEntityManager().find(Customer.class, "MAIN"), "documentNoFilter", number);
        assertEquals("", Ui.click(form, "filterButton"));
        assertEquals(number, ((JTable) Ui.get(form, "summaryTable")).getValueAt(0, 0));

        // Clearing the number and filtering by item matches both requisitions, since both hold the
        // item.
        Ui.fill(form, "documentNoFilter", "", "itemCodeFilter", form.getBaseEntityManager().find(Item.class, item.getItemCode()));
        Ui.click(form, "filterButton");
        File pdf = new File("SalesOrderList.pdf");
        // The old file is deleted first so that exists() proves this print wrote it.
        pdf.delete();
        assertEquals("", Ui.click(form, "printListButton"));
        // The printed text must hold both numbers, so the list covered both filtered requisitions.
        assertTrue(pdf.exists() && printed().contains(first) && printed().contains(number));
    }

    @Test
    public void aMissingSiteOrDateIsToldNotThrown() {
        SalesOrderEntry order = Ui.open(SalesOrderEntry::new, "Requisition");
        Ui.click(order, "addButton");
        Ui.fill(order, "customerCodeField", "MAIN");
        // A discount without a site is refused with a message, not an exception.
        assertEquals("No Site selected.", Ui.click(order, "addDiscountButton"));
        Ui.fill(order, "orderDateField", null);
        assertEquals("Order Date is required.", Ui.click(order, "saveButton"));
        TransferEntry transfer = Ui.open(() -> new TransferEntry(TransferEntry.FormFunction.OUT), "Transfer");
        Ui.click(transfer, "addButton");
        // Clearing the from-site makes both adding a detail and saving report the missing site.
        Ui.fill(transfer, "fromSiteField", null);
        assertEquals("No Site selected.", Ui.click(transfer, "addDetailButton"));
        assertEquals("No Site selected.", Ui.click(transfer, "saveButton"));
    }

    @Test
    public void issueTakesItsOutQuantitiesFromTheStock() {
        Item item = TestData.stocked(manager, 10);
        ProductionPlanEntry form = Ui.open(() -> new ProductionPlanEntry(manager.find(Transactiontype.class, "IS")), "Issue");
        Ui.click(form, "addButton");
        Date today = new Date();
        // All four dates are filled so the save is not refused for a missing date.
        Ui.fill(form, "deliveryDateField", today, "date1Field", today, "date2Field", today, "date3Field", today);
        assertEquals("", Ui.pick(form, "addDetailButton", item.getItemCode()));
        // Qty is 8, but the outs 1 + 2 + 3 = 6 are what the asserts count as received and taken
        // from stock: 10 − 6 = 4.
        Ui.edit(form, "withdrawalTable", 0, "Qty", 8d);
        Ui.edit(form, "withdrawalTable", 0, "Out 1", 1d);
        Ui.edit(form, "withdrawalTable", 0, "Out 2", 2d);
        Ui.edit(form, "withdrawalTable", 0, "Out 3", 3d);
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
        ProductionPlanEntry form = Ui.open(() -> new ProductionPlanEntry(manager.find(Transactiontype.class, "IS")), "Issue");
        Ui.click(form, "addButton");
        // The first save, with no date filled, is refused with a message naming Invoice Date; the
        // second save, after the date is filled, is accepted.
        assertTrue(Ui.click(form, "saveButton").contains("Invoice Date"));
        Ui.fill(form, "deliveryDateField", new Date());
        assertEquals("", Ui.click(form, "saveButton"));
        String first = ((JTextField) Ui.get(form, "withdrawalNoField")).getText();
        Ui.click(form, "addButton");
        Ui.fill(form, "deliveryDateField", new Date());
        assertEquals("", Ui.click(form, "saveButton"));
        String second = ((JTextField) Ui.get(form, "withdrawalNoField")).getText();

        String prefix = "IS" + new SimpleDateFormat("yyyyMM").format(new Date()) + "-MAIN-";
        assertTrue(first, first.matches(prefix + "\\d{5}"));
        // The second number is the first number's five-digit suffix plus one, padded back to five
        // digits; e.g. a suffix of 00041 is followed by 00042.
        assertEquals(String.format("%s%05d", prefix, Integer.parseInt(first.substring(prefix.length())) + 1), second);
    }

    @Test
    public void transferMovesTheStockToTheOtherSite() {
        Item item = TestData.stocked(manager, 10);
        Site branch = TestData.branch(manager);
        TransferEntry form = Ui.open(() -> new TransferEntry(TransferEntry.FormFunction.OUT), "Transfer");
        Ui.click(form, "addButton");
        Ui.fill(form, "toSiteField", form.getBaseEntityManager().find(Site.class, branch.getSiteCode()), "receivedDateField", new Date());
        assertEquals("", Ui.pick(form, "addDetailButton", item.getItemCode()));
        Ui.edit(form, "withdrawalTable", 0, "Transfer Qty", 3d);
        assertEquals("", Ui.click(form, "saveButton"));
        // The transfer's number is shown in the receiving number field and starts with ST.
        String number = ((JTextField) Ui.get(form, "receivingNoField")).getText();
        assertTrue(number, number.matches("ST" + new SimpleDateFormat("yyyyMM").format(new Date()) + "-MAIN-\\d{5}"));
        assertEquals(number + " has been approved.", Ui.click(form, "approveButton"));
        assertEquals("", Ui.click(form, "printButton"));
        // Empty group and null dates let the item report take transfers on any date in any group
        // from MAIN to the branch.
        assertEquals("", Ui.run(() -> ReportLoader.showTransferItem("MAIN", branch.getSiteCode(), "", null, null, manager)));
        // printed() keeps only the text shown before a field cuts it, so this checks that the
        // number is not cut off.
        assertTrue("the whole number shows", printed().contains(number));

        // 3 of the 10 leave MAIN (7) and arrive at the branch (3).
        assertEquals(7d, Inventory.getAvailableQuantity(item.getItemCode(), "MAIN", manager), 0.001);
        assertEquals(3d, Inventory.getAvailableQuantity(item.getItemCode(), branch.getSiteCode(), manager), 0.001);
    }

    @Test
    public void transferEditedWithoutADetailNoLongerReceivesIt() {
        Item a = TestData.stocked(manager, 10);
        Item b = TestData.stocked(manager, 10);
        Site branch = TestData.branch(manager);
        TransferEntry form = Ui.open(() -> new TransferEntry(TransferEntry.FormFunction.OUT), "Transfer");
        Ui.click(form, "addButton");
        Ui.fill(form, "toSiteField", form.getBaseEntityManager().find(Site.class, branch.getSiteCode()), "receivedDateField", new Date());
        Ui.pick(form, "addDetailButton", a.getItemCode(), b.getItemCode());
        // Both items are set to transfer 3 and saved without being approved.
        Ui.edit(form, "withdrawalTable", 0, "Transfer Qty", 3d);
        Ui.edit(form, "withdrawalTable", 1, "Transfer Qty", 3d);
        assertEquals("", Ui.click(form, "saveButton"));
        Ui.click(form, "editButton");
        // Row 1 is selected so that its detail is deleted before the save.
        Ui.run(() -> ((JTable) Ui.get(form, "withdrawalTable")).setRowSelectionInterval(1, 1));
        assertEquals("", Ui.click(form, "deleteDetailButton") + Ui.click(form, "saveButton"));

        // The items are summed because the table row order is not known. 20 − 3 = 17 at MAIN and 3
        // at the branch means only the detail left after the delete moved.
        assertEquals(17d, Inventory.getAvailableQuantity(a.getItemCode(), "MAIN", manager) + Inventory.getAvailableQuantity(b.getItemCode(), "MAIN", manager), 0.001);
        assertEquals(3d, Inventory.getAvailableQuantity(a.getItemCode(), branch.getSiteCode(), manager)
                + Inventory.getAvailableQuantity(b.getItemCode(), branch.getSiteCode(), manager), 0.001);
    }
}
