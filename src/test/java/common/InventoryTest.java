package common;

import static org.junit.Assert.assertEquals;

import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Supplier;
import entity.Terms;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.util.Date;

import javax.persistence.EntityManager;

import org.junit.Test;

public class InventoryTest {

    @Test
    public void availableQuantityIsReceivedLessWithdrawnAtTheSite() {
        EntityManager manager = TestData.manager();
        TestData.login(manager);
        Item item = TestData.item(manager);
        manager.getTransaction().begin();
        Receivingsummary receipt = new Receivingsummary();
        receipt.setReceivingNo(TestData.key("RR"));
        receipt.setTypeCode(manager.find(Transactiontype.class, "RR"));
        receipt.setTermCode(manager.find(Terms.class, "CASH"));
        receipt.setSupplierCode(manager.find(Supplier.class, "S-00000"));
        receipt.setActualReceivedDate(new Date());
        Receiving in = new Receiving();
        in.setReceivingNo(receipt);
        in.setItemCode(item);
        in.setReceivedQuantity(10);
        receipt.getReceivingList().add(in);
        manager.persist(receipt);
        Withdrawalsummary delivery = new Withdrawalsummary();
        delivery.setWithdrawalNo(TestData.key("DR"));
        delivery.setTypeCode(manager.find(Transactiontype.class, "DR"));
        delivery.setTermCode(receipt.getTermCode());
        delivery.setDeliveryDate(new Date());
        Withdrawal out = new Withdrawal();
        out.setWithdrawalNo(delivery);
        out.setItemCode(item);
        out.setSiteCodeDetail(delivery.getSiteCode());
        out.setReleasedQuantity(4d);
        out.setReceivedQuantity(4d);
        delivery.getWithdrawalList().add(out);
        manager.persist(delivery);
        manager.getTransaction().commit();

        assertEquals(6d, Inventory.getAvailableQuantity(item.getItemCode(),
                LoginInfo.getUser().getSiteCode().getSiteCode(), manager), 0.001);
    }
}
