/*
 * Exercises the purchase order form end to end. Requests are persisted directly through TestData's
 * manager, picked into a new order through the Add Request list, edited in the lines' table model
 * and saved with the form's own button. The order's lines and total, and each request's remaining
 * quantity, are then read back through TestData.manager().
 */
package form.transaction;

import static org.junit.Assert.assertEquals;

import common.TestData;

import entity.Costcenter;
import entity.Purchaserequest;
import entity.Purchasingsummary;
import entity.Requestor;
import entity.Supplier;
import entity.Terms;

import form.Ui;

import java.util.Arrays;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Purchase Order, driven through the form's own buttons and fields */
public class PurchaseEntryTest {

    /**
     * Used for login and to persist the requests; the form itself works through
     * getBaseEntityManager().
     */
    private static EntityManager manager;

    @BeforeClass
    public static void login() {
        manager = TestData.manager();
        TestData.login(manager);
    }

    @After
    public void closeWindows() {
        Ui.closeWindows();
    }

    @Test
    public void orderOfTwoRequestsIsSavedWithItsTotalAndLowersTheirBalances() {
        Purchaserequest first = request(5);
        Purchaserequest second = request(3);
        PurchaseEntry form = newOrder(first, second);
        TableModel lines = ((JTable) Ui.get(form, "purchasingTable")).getModel();
        // Model columns 2, 3 and 4 take the quantity, the price and the 0.1 value, and column 4 is
        // given a float. All four cells are set inside Ui.run.
        Ui.run(() -> {
            lines.setValueAt(4d, 0, 2);
            lines.setValueAt(100d, 0, 3);
            lines.setValueAt(0.1f, 0, 4);
            lines.setValueAt(20d, 1, 3);
        });
        assertEquals("", Ui.click(form, "saveButton"));
        assertEquals(500d, ((Number) ((JFormattedTextField) Ui.get(form, "amountField")).getValue()).doubleValue(), 0.001);

        // Reads back what the save committed, through another TestData.manager() call.
        EntityManager check = TestData.manager();
        Purchasingsummary order = check.find(Purchasingsummary.class, ((JTextField) Ui.get(form, "purchasingNoField")).getText());
        assertEquals(2, order.getPurchasingList().size());
        assertEquals(440d + 60d, order.getTotalAmount(), 0.001);
        assertEquals(1d, balance(check, first), 0.001);
        assertEquals(0d, balance(check, second), 0.001);
    }

    @Test
    public void lineOfZeroQuantityIsRefusedWithTheEntityMessage() {
        Purchaserequest request = request(5);
        PurchaseEntry form = newOrder(request);
        Ui.run(() -> ((JTable) Ui.get(form, "purchasingTable")).getModel().setValueAt(0d, 0, 2));
        assertEquals("Order Quantity cannot be zero.", Ui.click(form, "saveButton"));
        assertEquals(5d, balance(TestData.manager(), request), 0.001);
    }

    /** Opens the form as MainMDI does, adds an order of MAIN on CASH and picks the requests in its Add Request list */
    private static PurchaseEntry newOrder(Purchaserequest... requests) {
        // addButton has to be pressed before the header fields are filled. The values picked are
        // request IDs, and the row-count check confirms that each request became one line.
        PurchaseEntry form = Ui.open(PurchaseEntry::new, "Purchase Order");
        Ui.click(form, "addButton");
        Ui.fill(form, "supplierCodeField", form.getBaseEntityManager().find(Supplier.class, "MAIN"),
                "termCodeField", form.getBaseEntityManager().find(Terms.class, "CASH"));
        assertEquals("", Ui.pick(form, "addDetailButton", Arrays.stream(requests).map(Purchaserequest::getRequestID).toArray()));
        assertEquals(requests.length, ((JTable) Ui.get(form, "purchasingTable")).getRowCount());
        return form;
    }

    /** A committed request of that quantity of a new item */
    private static Purchaserequest request(double quantity) {
        // The requestor and cost center are persisted before the request in one transaction. The
        // commit lets the form find the request through its own manager.
        Purchaserequest request = new Purchaserequest();
        request.setItemCode(TestData.item(manager));
        request.setRequestNo(TestData.key("PR"));
        request.setRequestDate(new Date());
        request.setQuantity(quantity);
        request.setRequestorID(new Requestor());
        request.getRequestorID().setRequestorName("Requestor");
        request.setCostCenterID(new Costcenter());
        request.getCostCenterID().setCostCenterName("Plant");
        manager.getTransaction().begin();
        manager.persist(request.getRequestorID());
        manager.persist(request.getCostCenterID());
        manager.persist(request);
        manager.getTransaction().commit();
        return request;
    }

    /**
     * Balance left to order is the quantity minus the ordered amount, as the given manager finds
     * the request by its ID.
     */
    private static double balance(EntityManager check, Purchaserequest request) {
        Purchaserequest current = check.find(Purchaserequest.class, request.getRequestID());
        return current.getQuantity() - current.getOrdered();
    }
}
