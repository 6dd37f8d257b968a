package common;

import entity.Item;
import entity.Itemgroup;
import entity.Unitofmeasure;
import entity.User;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/** Test helper: the program's unit PU, the seeded administrator and data made by the tests */
public class TestData {

    private static EntityManagerFactory factory;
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
        item.setConversion(1f);
        manager.persist(item);
        manager.getTransaction().commit();
        return item;
    }
}
