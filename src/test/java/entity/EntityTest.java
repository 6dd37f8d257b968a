/*
 * Tests entity behaviour in two ways. Some tests make round trips through the persistence unit via
 * TestData, committing data and reading it back in a fresh EntityManager. Others use plain objects
 * built in memory to check save-error messages, ordering, equality and derived amounts. Tests that
 * log in set admin as the current user first, and the created-by check relies on that.
 */
package entity;

import common.TestData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.Test;

public class EntityTest {

    @Test
    public void newEntityIsFoundAgainWithItsJoins() {
        EntityManager manager = TestData.manager();
        TestData.login(manager);
        manager.getTransaction().begin();
        Area area = new Area();
        area.setAreaCode(TestData.key("A"));
        area.setAreaName("North");
        manager.persist(area);
        Site site = new Site();
        site.setSiteCode(TestData.key("S"));
        site.setSiteName("Depot");
        site.setAreaCode(area);
        manager.persist(site);
        manager.getTransaction().commit();

        // A second manager has its own persistence context, so the site and its area are not
        // returned from the first manager's context.
        EntityManager other = TestData.manager();
        Site found = other.find(Site.class, site.getSiteCode());
        assertEquals("Depot", found.getSiteName());
        assertEquals("North", found.getAreaCode().getAreaName());
        // The creator id is expected to be admin, the user set by login above; nothing in the test
        // sets it directly.
        assertEquals("admin", found.getCreatedID());
    }

    @Test
    public void costcenterNeedsANameOfAtMost45Characters() {
        Costcenter costcenter = new Costcenter();
        assertEquals(costcenter.msgValueRequired("Name"), costcenter.getSaveError());
        // An unset name is reported as required first. This name has 46 characters, one past the
        // limit of 45, and each getSaveError call reflects the name at that moment.
        costcenter.setCostCenterName("0123456789012345678901234567890123456789012345");
        assertEquals(costcenter.msgStringMustBeLessThan("Name", "45"), costcenter.getSaveError());
        costcenter.setCostCenterName("Maintenance");
        assertEquals(costcenter.msgNoError(), costcenter.getSaveError());
    }

    @Test
    public void issueLineReceivesTheSumOfItsOutQuantities() {
        EntityManager manager = TestData.manager();
        Withdrawalsummary issue = new Withdrawalsummary();
        issue.setTypeCode(manager.find(Transactiontype.class, "IS"));
        Withdrawal line = new Withdrawal();
        line.setWithdrawalNo(issue);
        line.setQuantity1(5d);
        // Setting Quantity1 twice is expected to give 7, not 12, so a new value replaces the old
        // one. Adding a Quantity2 of 1 then gives 8.
        line.setQuantity1(7d);
        assertEquals(7d, line.getReceivedQuantity(), 0.001);
        line.setQuantity2(1d);
        assertEquals(8d, line.getReceivedQuantity(), 0.001);
    }

    @Test
    public void itemLinksOfTheSameSequenceKeepTheirOrder() {
        Itemitem first = new Itemitem();
        Itemitem second = new Itemitem();
        List<Itemitem> links = new ArrayList<>(List.of(first, second));
        // Two fresh links compare as equal, and Collections.sort is stable, so the first stays in
        // front.
        Collections.sort(links);
        assertSame(first, links.get(0));
        assertEquals(0, first.compareTo(first));
    }

    @Test
    public void moqIsKeyedOnItsItem() {
        EntityManager manager = TestData.manager();
        TestData.login(manager);
        Site site = manager.find(Site.class, "MAIN");
        Moq moq = new Moq(site, TestData.item(manager), 'A', "admin", new Date());
        // Same site, status and user but different items must not be equal.
        assertNotEquals(moq, new Moq(site, TestData.item(manager), 'A', "admin", new Date()));
        manager.getTransaction().begin();
        manager.persist(moq);
        manager.getTransaction().commit();
        // Read back by its primary key in a fresh manager, the row must carry the same item code.
        assertEquals(moq.getItemCode(), TestData.manager().find(Moq.class, moq.getPrimarykey()).getItemCode());
    }

    @Test
    public void newLinesTakeValuesBeforeTheyAreLinked() {
        Salesorder salesorder = new Salesorder();
        salesorder.setOrderQuantity(3d);
        salesorder.setPrice(2d);
        assertEquals(6d, salesorder.getAmount(), 0.001);
        Purchasing purchasing = new Purchasing();
        purchasing.setPrice(2d);
        purchasing.setRequestID(new Purchaserequest());
        // The price is set before the request is linked and the quantity after, and 4 x 2 = 8
        // shows the earlier price survives the link.
        purchasing.setOrderQuantity(4d);
        assertEquals(8d, purchasing.getAmount(), 0.001);
        // A new item's last mileage reads as 0 rather than null.
        assertEquals(0d, new Item().getLastMileage(), 0.001);
    }

    @Test
    public void linesOfOneSeqKeepTheirOrderAndNewLinesOfOneItemStayTwo() {
        Withdrawal first = new Withdrawal();
        Withdrawal second = new Withdrawal();
        List<Withdrawal> lines = new ArrayList<Withdrawal>(Arrays.asList(first, second));
        Collections.sort(lines);
        assertSame(first, lines.get(0));

        Item item = item("NORMAL", 1f);
        Receiving receiving = new Receiving();
        receiving.setReceivedQuantity(5d);
        // Both lines take 3 from one receipt of 5. Since 3 + 3 = 6 is more than 5, the second line
        // in list order is the one expected to fail.
        for (Withdrawal line : lines) {
            line.setItemCode(item);
            line.setReceivingID(receiving);
            line.setReceivedQuantity(3d);
        }
        assertEquals(first.msgNoError(), first.getSaveError());
        assertEquals("Cannot deliver more than available balance.", second.getSaveError());
    }

    @Test
    public void saleWithoutATypeIsToldSo() {
        Withdrawalsummary sale = new Withdrawalsummary();
        sale.setSiteCode(new Site());
        sale.setDeliveryDate(new Date());
        // Site and date are set so that the missing type is the error reported.
        assertEquals(sale.msgValueRequired("Type"), sale.getSaveError());
    }

    @Test
    public void discountsTakeTheirPercentAfterTheDirectChargeAndTheDiscountsBefore() {
        Withdrawalsummary sale = new Withdrawalsummary();
        Transactiontype type = new Transactiontype();
        type.setTypeCode("DR");
        sale.setTypeCode(type);
        // Goods line: 2 at a price of 100 plus a direct charge of 5 each, so 2 x (100 + 5) = 210.
        line(sale, item("NORMAL", 1f), 100d, 2d).setDirect1(5d);
        // Discount items carry their percent in the conversion, here 10 and 20.
        Withdrawal first = line(sale, item("DISCOUNT", 10f), 0d, 0d);
        Withdrawal second = line(sale, item("DISCOUNT", 20f), 0d, 0d);
        sale.recomputeDiscount();
        // Each discount line's released quantity holds the base it is taken from: 210 for the 10
        // percent, and 210 - 21 = 189 for the 20 percent, after the first discount.
        assertEquals(2 * (100 + 5), first.getReleasedQuantity(), 0.001);
        assertEquals(210 - 21, second.getReleasedQuantity(), 0.001);
    }

    @Test
    public void balanceCountsTheDiscountOnceAlsoOnCashLinesWithoutAnItem() {
        Withdrawalsummary sale = new Withdrawalsummary();
        Terms terms = new Terms();
        terms.setTermCode("30D");
        sale.setTermCode(terms);
        sale.setPaymentList(new ArrayList<Payment>());
        Withdrawal line = new Withdrawal();
        line.setWithdrawalNo(sale);
        line.setAmount(100d);
        sale.getWithdrawalList().add(line);
        sale.setDiscount(10f);
        sale.reassignPayments();
        // Expects 100 - 10 = 90 on 30D terms. Switching the same sale to CASH is expected to give
        // -10, with the discount counted only once.
        assertEquals(90, sale.getBalance(), 0.001);
        terms.setTermCode("CASH");
        assertEquals(-10, sale.getBalance(), 0.001);
    }

    @Test
    public void estimateWaitsForTheItemAndTheQuantity() {
        Withdrawal line = new Withdrawal();
        line.setWithdrawalNo(new Withdrawalsummary());
        // The quantity is set before any item and then cleared, so the expected Direct1 of 2 comes
        // only once item, return and quantity are all present.
        line.setReleasedQuantity(3d);
        line.setItemCode(item("NORMAL", 4f));
        line.setReleasedQuantity(null);
        line.setReturnQuantity(2d);
        line.setReleasedQuantity(3d);
        assertEquals(2, line.getDirect1(), 0.001);
    }

    @Test
    public void returnOfADeliveredLineIsSaved() {
        EntityManager manager = TestData.manager();
        TestData.login(manager);
        Item item = TestData.stocked(manager, 5);
        TestData.deliver(manager, item, 2);
        Withdrawalreturn back = new Withdrawalreturn();
        back.setReturnNo(TestData.key("WR"));
        Withdrawalreturndetail detail = new Withdrawalreturndetail();
        detail.setReturnNo(back);
        // getSingleResult needs exactly one Withdrawal of the item, and the fresh item from
        // stocked has only the one delivery line.
        detail.setWithdrawalID(manager.createQuery("SELECT w FROM Withdrawal w WHERE w.itemCode = :item", Withdrawal.class)
                .setParameter("item", item).getSingleResult());
        assertEquals(detail.msgNoError(), detail.getSaveError());
        manager.getTransaction().begin();
        manager.persist(back);
        manager.persist(detail);
        manager.getTransaction().commit();
        Withdrawalreturndetail found = TestData.manager().find(Withdrawalreturndetail.class, detail.getPrimarykey());
        assertEquals(back.getReturnNo(), found.getReturnNo().getReturnNo());
        assertEquals(item, found.getWithdrawalID().getItemCode());
    }

    /**
     * A transient item with a group known only by its code and a conversion; neither is persisted.
     */
    private static Item item(String group, float conversion) {
        Item item = new Item();
        item.setItemGroupCode(new Itemgroup(group));
        item.setConversion(conversion);
        return item;
    }

    /** A line of the sale whose received quantity follows its Qty, as SalesEntry's table makes it */
    private static Withdrawal line(Withdrawalsummary sale, Item item, double price, double quantity) {
        Withdrawal line = new Withdrawal();
        // Registered before the quantity is set, so the setReleasedQuantity call below already
        // recomputes the received quantity.
        line.addPropertyChangeListener(e -> {
            if (e.getPropertyName().equals("releasedQuantity")) {
                line.recomputeReceivedQuantity();
            }
        });
        line.setWithdrawalNo(sale);
        line.setItemCode(item);
        line.setPrice(price);
        line.setReleasedQuantity(quantity);
        // Added to the sale's list so that recomputeDiscount sees it.
        sale.getWithdrawalList().add(line);
        return line;
    }
}
