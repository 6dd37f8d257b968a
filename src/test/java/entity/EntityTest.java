package entity;

import common.TestData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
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

        EntityManager other = TestData.manager();
        Site found = other.find(Site.class, site.getSiteCode());
        assertEquals("Depot", found.getSiteName());
        assertEquals("North", found.getAreaCode().getAreaName());
        assertEquals("admin", found.getCreatedID());
    }

    @Test
    public void costcenterNeedsANameOfAtMost45Characters() {
        Costcenter costcenter = new Costcenter();
        assertEquals(costcenter.msgValueRequired("Name"), costcenter.getSaveError());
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
        assertNotEquals(moq, new Moq(site, TestData.item(manager), 'A', "admin", new Date()));
        manager.getTransaction().begin();
        manager.persist(moq);
        manager.getTransaction().commit();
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
        purchasing.setOrderQuantity(4d);
        assertEquals(8d, purchasing.getAmount(), 0.001);
        assertEquals(0d, new Item().getLastMileage(), 0.001);
    }
}
