package common;

import entity.Area;
import entity.Customer;
import entity.Item;
import entity.Itemgroup;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Supplier;
import entity.Terms;
import entity.Transactiontype;
import entity.Unitofmeasure;
import entity.User;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/** Test helper: the program's unit PU, the seeded administrator and data made by the tests */
public class TestData {

    /**
     * Created once and shared by every test in the JVM. Each manager() call gives a new, unclosed
     * EntityManager.
     */
    private static EntityManagerFactory factory;
    /**
     * Starting from the clock keeps codes apart between runs. Taking the value mod 10^8 keeps it
     * to at most 8 digits, e.g. 1234512345678 gives 12345678, so key("I") is "I12345678".
     */
    private static long counter = System.currentTimeMillis() % 100000000L;

    public static EntityManager manager() {
        if (factory == null) {
            factory = Persistence.createEntityManagerFactory("PU");
        }
        return factory.createEntityManager();
    }

    /** A code no other test run has used */
    public static String key(String prefix) {
        return prefix + (counter++);
    }

    public static User login(EntityManager manager) {
        // Relies on the seeded user "admin".
        User admin = manager.find(User.class, "admin");
        LoginInfo.setUser(admin, manager);
        return admin;
    }

    /** Runs the native statements in one committed transaction */
    public static void sql(EntityManager manager, String... statements) {
        manager.getTransaction().begin();
        for (String statement : statements) {
            manager.createNativeQuery(statement).executeUpdate();
        }
        manager.getTransaction().commit();
    }

    /** A new item with its own group and unit, persisted and committed */
    public static Item item(EntityManager manager) {
        manager.getTransaction().begin();
        Unitofmeasure unit = new Unitofmeasure();
        unit.setUnitOfMeasureCode(key("U"));
        unit.setUnitOfMeasureDesc("Piece");
        manager.persist(unit);
        Itemgroup group = new Itemgroup();
        group.setItemGroupCode(key("G"));
        group.setItemGroupDesc("Group");
        group.setInventory(true);
        manager.persist(group);
        Item item = new Item();
        item.setItemCode(key("I"));
        item.setItemDesc("Item " + item.getItemCode());
        item.setUseUnit(unit);
        item.setBuyUnit(unit);
        item.setItemGroupCode(group);
        // Buy and use unit are the same unit, so the conversion between them is 1.
        item.setConversion(1f);
        item.setType('G');
        manager.persist(item);
        manager.getTransaction().commit();
        return item;
    }

    /** A new item (as item() makes it) selling at 5, of which the user's site has received that quantity */
    public static Item stocked(EntityManager manager, double quantity) {
        Item item = item(manager);
        // The item is still managed by this manager, so the price is written when receive commits.
        item.setSellingPrice(5d);
        receive(manager, item, LoginInfo.getUser().getSiteCode(), quantity);
        return item;
    }

    /** A committed receipt (RR from S-00000 on CASH) of that quantity of the item at the site */
    public static void receive(EntityManager manager, Item item, Site site, double quantity) {
        manager.getTransaction().begin();
        Receivingsummary receipt = new Receivingsummary();
        receipt.setReceivingNo(key("RR"));
        receipt.setTypeCode(manager.find(Transactiontype.class, "RR"));
        receipt.setTermCode(manager.find(Terms.class, "CASH"));
        receipt.setSupplierCode(manager.find(Supplier.class, "S-00000"));
        receipt.setActualReceivedDate(new Date());
        receipt.setSiteCode(site);
        Receiving in = new Receiving();
        in.setReceivingNo(receipt);
        in.setItemCode(item);
        in.setReceivedQuantity(quantity);
        // Both sides of the link are set, so the line is in the summary's list before persist.
        receipt.getReceivingList().add(in);
        manager.persist(receipt);
        manager.getTransaction().commit();
    }

    /** A committed delivery (DR on CASH) of that quantity of the item from the user's site */
    public static void deliver(EntityManager manager, Item item, double quantity) {
        manager.getTransaction().begin();
        Withdrawalsummary delivery = new Withdrawalsummary();
        delivery.setWithdrawalNo(key("DR"));
        delivery.setTypeCode(manager.find(Transactiontype.class, "DR"));
        delivery.setTermCode(manager.find(Terms.class, "CASH"));
        delivery.setDeliveryDate(new Date());
        Withdrawal out = new Withdrawal();
        out.setWithdrawalNo(delivery);
        out.setItemCode(item);
        // No site is set on the summary here; the line copies whatever site the new summary starts
        // with.
        out.setSiteCodeDetail(delivery.getSiteCode());
        out.setReleasedQuantity(quantity);
        // Received equals released: the whole quantity counts as delivered.
        out.setReceivedQuantity(quantity);
        delivery.getWithdrawalList().add(out);
        manager.persist(delivery);
        manager.getTransaction().commit();
    }

    /** A new site Branch in the area MAIN, with the customer of its code that a transfer to it is booked on */
    public static Site branch(EntityManager manager) {
        manager.getTransaction().begin();
        Site site = new Site();
        site.setSiteCode(key("S"));
        site.setSiteName("Branch");
        site.setAreaCode(manager.find(Area.class, "MAIN"));
        manager.persist(site);
        Customer customer = new Customer();
        // The customer shares the site's code, which is how a transfer to the site finds it.
        customer.setCustomerCode(site.getSiteCode());
        customer.setCustomerName(site.getSiteName());
        manager.persist(customer);
        manager.getTransaction().commit();
        return site;
    }
}
