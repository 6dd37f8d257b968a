package entity;

import common.TestData;

import static org.junit.Assert.assertEquals;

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
}
