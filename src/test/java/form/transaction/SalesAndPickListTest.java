/*
 * Drives the Sales entry form (built with the DR type) and the Pick List form through their named
 * buttons, fields and table cells, then reads the saved documents and the stock at MAIN back to
 * check them. A static manager, logged in once for the class, creates stocked items and
 * requisitions, and each window is closed after its test. The pick list tests persist a
 * requisition straight to the database. The Requisition form's picklist button then generates the
 * pick list, and its number is read back by a query on the order.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.Inventory;
import common.TestData;

import entity.Customer;
import entity.Item;
import entity.Salesorder;
import entity.Salesordersummary;
import entity.Terms;
import entity.Transactiontype;
import entity.Withdrawalsummary;

import form.Ui;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Sales and Pick List as MainMDI opens them, driven through their own buttons and fields */
public class SalesAndPickListTest {

    /**
     * Shared by every test and helper: it seeds items and requisitions, looks up the DR type, and
     * in the first test also reads the available stock.
     */
    private static EntityManager manager;

    @BeforeClass
    public static void login() {
        // Log in before any form opens; requisition() takes its site from LoginInfo's user, so it
        // depends on this too.
        manager = TestData.manager();
        TestData.login(manager);
    }

    @After
    public void close() {
        // Closing the windows after each test keeps one test's form from being found by the next
        // one's lookups.
        Ui.closeWindows();
    }

    @Test
    public void saleOfTwoItemsIsSavedAndApprovedWithItsAmount() {
        Item a = TestData.stocked(manager, 10);
        Item b = TestData.stocked(manager, 10);
        SalesEntry form = Ui.open(() -> new SalesEntry(manager.find(Transactiontype.class, "DR")), "Sales");
        Ui.click(form, "addButton");
        // Customer and Terms are found through the form's own entity manager, so the fields hold
        // instances from the context the form saves with, not from the shared one.
        EntityManager formManager = form.getBaseEntityManager();
        Ui.fill(form, "customerCodeField", formManager.find(Customer.class, "MAIN"), "termCodeField", formManager.find(Terms.class, "CASH"));
        Ui.pick(form, "addDetailButton", a.getItemCode(), b.getItemCode());
        JTable lines = Ui.get(form, "withdrawalTable");
        assertEquals(2, lines.getRowCount());
        // Rows may come back in either order, so each row is matched by the item code in column 0.
        // Column 2 takes the quantity (2 or 3) and column 4 the price (15 or 40).
        Ui.run(() -> {
            for (int row = 0; row < 2; row++) {
                boolean first = a.getItemCode().equals(lines.getValueAt(row, 0));
                lines.setValueAt(first ? 2.0 : 3.0, row, 2);
                lines.setValueAt(first ? 15.0 : 40.0, row, 4);
            }
        });
        assertEquals("", Ui.click(form, "saveButton"));
        String no = ((JTextField) Ui.get(form, "withdrawalNoField")).getText();
        // Approve answers with a message that quotes the number the save gave the document.
        assertEquals(no + " has been approved.", Ui.click(form, "approveButton"));

        Withdrawalsummary sale = TestData.manager().find(Withdrawalsummary.class, no);
        // The number starts with DR, the current year and month as yyyyMM, and the site, e.g. "DR"
        // + yyyyMM + "-MAIN-".
        assertTrue(no, no.startsWith("DR" + new SimpleDateFormat("yyyyMM").format(new Date()) + "-MAIN-"));
        assertEquals('A', sale.getStatus());
        assertEquals("MAIN", sale.getCustomerCode().getCustomerCode());
        // 2 × 15 + 3 × 40 = 150.
        assertEquals(2 * 15 + 3 * 40, sale.getTotalAmount(), 0.001);
        // Each item was stocked with 10 at MAIN, so selling 2 and 3 leaves 8 and 7.
        assertEquals(8, Inventory.getAvailableQuantity(a.getItemCode(), "MAIN", manager), 0.001);
        assertEquals(7, Inventory.getAvailableQuantity(b.getItemCode(), "MAIN", manager), 0.001);
    }

    @Test
    public void pickListOfARequisitionIsPickedAndApprovedOutOfTheStock() {
        Item a = TestData.stocked(manager, 10);
        Item b = TestData.stocked(manager, 10);
        // The requisition orders 5 of a and 3 of b.
        Salesordersummary order = requisition(a, b);
        String no = picklist(order);
        PickListEntry form = Ui.open(PickListEntry::new, "Pick List");
        Ui.pick(form, "openButton", no);
        assertEquals(no, ((JTextField) Ui.get(form, "withdrawalNoField")).getText());
        // Here column 0 is compared with the Item itself, and column 5 takes the picked quantity:
        // 4 of the 5 ordered for a, and 3 of the 3 for b.
        Ui.click(form, "pickButton");
        JTable lines = Ui.get(form, "withdrawalTable");
        Ui.run(() -> {
            for (int row = 0; row < 2; row++) {
                lines.setValueAt(a.equals(lines.getValueAt(row, 0)) ? 4.0 : 3.0, row, 5);
            }
        });
        assertEquals("", Ui.click(form, "saveButton"));
        assertEquals(no + " has been approved.", Ui.click(form, "approveButton"));

        EntityManager check = TestData.manager();
        assertEquals('A', check.find(Withdrawalsummary.class, no).getStatus());
        // 10 − 4 = 6 and 10 − 3 = 7: approving the pick list takes the picked amounts out of MAIN.
        assertEquals(6, Inventory.getAvailableQuantity(a.getItemCode(), "MAIN", check), 0.001);
        assertEquals(7, Inventory.getAvailableQuantity(b.getItemCode(), "MAIN", check), 0.001);
        // The picked quantities are also written back to the requisition lines as their received
        // quantity.
        for (Salesorder line : check.find(Salesordersummary.class, order.getSalesOrderNo()).getSalesorderList()) {
            assertEquals(line.getItemCode().equals(a) ? 4 : 3, line.getReceivedQuantity(), 0.001);
        }
    }

    @Test
    public void pickingMoreThanTheOrderBalanceIsCappedAlsoWhenPickedAgain() {
        Item a = TestData.stocked(manager, 10);
        // A single item ordered 5, so the cap below is 5.
        Salesordersummary order = requisition(a);
        String no = picklist(order);
        PickListEntry form = Ui.open(PickListEntry::new, "Pick List");
        Ui.pick(form, "openButton", no);
        JTable lines = Ui.get(form, "withdrawalTable");
        Ui.click(form, "pickButton");
        Ui.run(() -> lines.setValueAt(2.0, 0, 5));
        Ui.click(form, "saveButton");
        // Picking again after the save keeps the 2 already saved rather than resetting it.
        Ui.click(form, "pickButton");
        assertEquals(2.0, lines.getValueAt(0, 5));
        Ui.run(() -> lines.setValueAt(9.0, 0, 5));
        // 9 is cut to the order quantity 5, not to 5 − 2 = 3, because the line's own earlier pick
        // of 2 is not counted against the balance.
        assertEquals("the order, this line's own issue not counted", 5.0, lines.getValueAt(0, 5));
        Ui.click(form, "saveButton");

        EntityManager check = TestData.manager();
        assertEquals(5, check.find(Salesordersummary.class, order.getSalesOrderNo()).getSalesorderList().get(0).getReceivedQuantity(), 0.001);
        // Only the final 5 leaves the stock: 10 − 5 = 5, so the first saved 2 was replaced, not
        // added.
        assertEquals(5, Inventory.getAvailableQuantity(a.getItemCode(), "MAIN", check), 0.001);
    }

    /** A new requisition at the site MAIN ordering 5 of the first item and 3 of the second */
    private static Salesordersummary requisition(Item... items) {
        // The order is written in its own committed transaction so the Requisition form can find
        // it by number.
        manager.getTransaction().begin();
        Salesordersummary order = new Salesordersummary();
        order.setSalesOrderNo(TestData.key("SO"));
        order.setSiteCode(common.LoginInfo.getUser().getSiteCode());
        order.setCustomerCode("MAIN");
        for (Item item : items) {
            Salesorder line = new Salesorder();
            line.setSalesOrderNo(order);
            line.setItemCode(item);
            // The list is still empty for the first item, which gets 5; every later item gets 3.
            line.setOrderQuantity(order.getSalesorderList().isEmpty() ? 5d : 3d);
            order.getSalesorderList().add(line);
        }
        manager.persist(order);
        manager.getTransaction().commit();
        return order;
    }

    /** The pick list that the Requisition form's Picklist button generates for the order */
    private static String picklist(Salesordersummary order) {
        SalesOrderEntry form = Ui.open(SalesOrderEntry::new, "Requisition");
        // Filtering by the order's number and selecting row 0 makes this order the one the
        // picklist button acts on.
        Ui.fill(form, "documentNoFilter", order.getSalesOrderNo());
        Ui.click(form, "filterButton");
        // The selection is made through Ui.run.
        Ui.run(() -> ((JTable) Ui.get(form, "summaryTable")).setRowSelectionInterval(0, 0));
        Ui.click(form, "picklistButton");
        // getSingleResult fails unless exactly one withdrawal points to the order, so this also
        // checks that the button created a single pick list.
        return (String) TestData.manager().createQuery("SELECT w.withdrawalNo FROM Withdrawalsummary w WHERE w.salesOrderNo.salesOrderNo = :no")
                .setParameter("no", order.getSalesOrderNo()).getSingleResult();
    }
}
