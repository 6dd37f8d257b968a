/*
 * Checks Inventory.getAvailableQuantity on data made by the test itself: a fresh item with 10
 * received at the logged-in admin's site and 4 delivered, expecting 10 - 4 = 6 within 0.001.
 */
package common;

import static org.junit.Assert.assertEquals;

import entity.Item;

import javax.persistence.EntityManager;

import org.junit.Test;

public class InventoryTest {

    @Test
    public void availableQuantityIsReceivedLessWithdrawnAtTheSite() {
        EntityManager manager = TestData.manager();
        TestData.login(manager);
        Item item = TestData.stocked(manager, 10);
        TestData.deliver(manager, item, 4);
        assertEquals(6d, Inventory.getAvailableQuantity(item.getItemCode(),
                LoginInfo.getUser().getSiteCode().getSiteCode(), manager), 0.001);
    }
}
