/*
 * Opens each master form and the purchase request entry through Ui, fills their fields and presses
 * their buttons, then checks the outcome with JPQL counts and with the rows the forms' tables
 * show. add runs one add, save and search cycle per form and returns a failure text instead of
 * throwing, so the first test can try every master and report all failures together. Records the
 * tests need are first committed through em. The access test sets another user through LoginInfo
 * and restores the TestData login in its finally block.
 */
package form.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.LoginInfo;
import common.TestData;

import entity.Area;
import entity.Costcenter;
import entity.Item;
import entity.Purchaserequest;
import entity.Requestor;
import entity.Series;
import entity.Terms;
import entity.User;
import entity.Usergroup;

import form.BaseForm;
import form.Ui;
import form.transaction.PurchaseRequestEntry;

import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

import javax.persistence.EntityManager;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import panel.ItemPanel;

/** The master forms and Purchase Request driven through their own buttons and fields, checked in the database */
public class MasterFormTest {

    /**
     * Used to set up records; count runs its checks through a manager obtained separately.
     */
    private static EntityManager em;

    @BeforeClass
    public static void login() {
        em = TestData.manager();
        TestData.login(em);
    }

    /**
     * Completes the JPQL with " = :v": count("Terms x WHERE x.termCode", code) runs "SELECT
     * COUNT(x) FROM Terms x WHERE x.termCode = :v" with v bound to code.
     */
    private static long count(String where, Object value) {
        EntityManager check = TestData.manager();
        return (Long) check.createQuery("SELECT COUNT(x) FROM " + where + " = :v").setParameter("v", value).getSingleResult();
    }

    /** Add, fields, Save, then Load by the search text; returns what went wrong, empty when the record is in the database */
    private static String add(Supplier<? extends BaseForm> maker, String panel, String search, String where, Object key, Object... fields) {
        BaseForm form = Ui.open(maker, "Test");
        try {
            // Messages from every click are collected so a failure report shows what the form
            // said.
            String messages = Ui.click(form, "addButton");
            // A null panel means the fields sit on the form itself rather than on one of its
            // panels.
            Ui.fill(panel == null ? form : Ui.get(form, panel), fields);
            messages += Ui.click(form, "saveButton");
            Ui.fill(form, "searchFilter", search);
            messages += Ui.click(form, "filterButton");
            JTable table = Ui.get(form, "baseTable");
            // Success needs exactly one database row for the key and exactly one table row after
            // filtering; otherwise the class name and the messages are returned, ending in a
            // newline so the reports of several forms stay apart.
            return count(where, key) == 1 && table.getRowCount() == 1 ? "" : form.getClass().getSimpleName() + " failed " + messages + "\n";
        } catch (RuntimeException e) {
            return form.getClass().getSimpleName() + " " + e + "\n";
        } finally {
            // Disposed in every case, so a failure leaves no window open.
            form.dispose();
        }
    }

    @Test
    public void eachMasterAddsARecordThroughItsForm() {
        Item a = TestData.item(em), b = TestData.item(em);
        // A new series with last number 0 and length 5 is set on the first item's group; the test
        // expects ItemMaster to number the new item as the series code followed by 00001.
        em.getTransaction().begin();
        Series series = new Series();
        series.setSeriesCode(TestData.key("S"));
        series.setSeriesDesc("Items");
        series.setLastSeries(0L);
        series.setSeriesLength(5);
        em.persist(series);
        a.getItemGroupCode().setSeriesCode(series);
        em.getTransaction().commit();
        Area area = em.find(Area.class, "MAIN");
        Usergroup admin = em.find(Usergroup.class, "ADMIN");
        // Picks the first letter from 'A' upward that is not yet a brand code, since the brand
        // code here is one character.
        List<?> brands = em.createQuery("SELECT b.brandCode FROM Brand b").getResultList();
        char brand = 'A';
        while (brands.contains(brand)) {
            brand++;
        }
        String n = TestData.key("N");
        // failures stays empty only if every add returns an empty string. The item merge is
        // searched by the first item's description and counted by that item. The series row is
        // expected with last series and length 0, since only its code and description are filled.
        String failures = add(BrandMaster::new, null, n, "Brand x WHERE x.brandName", n, "brandCodeField", "" + brand, "brandNameField", n)
                + add(CostcenterMaster::new, "costcenterPanel", n, "Costcenter x WHERE x.costCenterName", n, "costcenterNameField", n)
                + add(CustomerMaster::new, "customerPanel", n, "Customer x WHERE x.type = 'Branch' AND x.customerName", n, "customerNameField", n,
                        "areaCodeField", area, "typeField", "Branch")
                + add(() -> new ItemMaster(false), "itemPanel", n, "Item x WHERE x.itemCode", series.getSeriesCode() + "00001", "itemGroupCodeField", a.getItemGroupCode(),
                        "itemDescField", n, "buyUnitField", a.getBuyUnit(), "useUnitField", a.getUseUnit(), "conversionField", 1)
                + add(ItemgroupMaster::new, "itemgroupPanel", n, "Itemgroup x WHERE x.itemGroupDesc", n, "itemGroupCodeField", TestData.key("G"), "itemGroupDescField", n)
                + add(ItemmergeMaster::new, "itemmergePanel", a.getItemDesc(), "Itemmerge x WHERE x.itemCode1", a, "itemCode1Field", a, "itemCode2Field", b)
                + add(RequestorMaster::new, "requestorPanel", n, "Requestor x WHERE x.requestorName", n, "requestorNameField", n)
                + add(SalesmanMaster::new, "salesmanPanel", n, "Salesman x WHERE x.salesManName", n, "salesManCodeField", TestData.key("A"), "salesManNameField", n)
                + add(SeriesMaster::new, "seriesPanel", n, "Series x WHERE x.lastSeries = 0 AND x.seriesLength = 0 AND x.seriesDesc", n,
                        "seriesCodeField", TestData.key("S"), "seriesDescField", n)
                + add(SiteMaster::new, "sitePanel", n, "Site x WHERE x.siteName", n, "siteCodeField", TestData.key("S"), "siteNameField", n, "areaCodeField", area)
                + add(SupplierMaster::new, "supplierPanel", n, "Supplier x WHERE x.supplierName", n, "supplierCodeField", TestData.key("S"), "supplierNameField", n)
                + add(TermsMaster::new, "termsPanel", n, "Terms x WHERE x.termDesc", n, "termCodeField", TestData.key("T"), "termDescField", n)
                + add(TransactionTypeMaster::new, null, n, "Transactiontype x WHERE x.typeDesc", n, "typeCodeField", TestData.key("T"), "typeDescField", n, "seriesCodeField", "X")
                + add(UnitofmeasureMaster::new, "unitofmeasurePanel", n, "Unitofmeasure x WHERE x.unitOfMeasureDesc", n,
                        "unitOfMeasureCodeField", TestData.key("U"), "unitOfMeasureDescField", n)
                + add(UserMaster::new, "userPanel", n, "User x WHERE x.lastName", n, "userCodeField", TestData.key("U"), "passwordField", "secret",
                        "lastNameField", n, "firstNameField", "First", "groupCodeField", admin)
                + add(UsergroupMaster::new, "usergroupPanel", n, "Usergroup x WHERE x.groupDesc", n, "groupCodeField", TestData.key("G"), "groupDescField", n);
        // The brand is deleted before the assertions, so it goes even when they fail.
        em.getTransaction().begin();
        em.createQuery("DELETE FROM Brand b WHERE b.brandCode = :c").setParameter("c", brand).executeUpdate();
        em.getTransaction().commit();
        assertEquals("", failures);
        // Saving the item through the form must also have created one Itemsite row for it at MAIN.
        assertEquals("the new item's minimum at MAIN", 1, count("Itemsite x WHERE x.siteCode.siteCode = 'MAIN' AND x.itemCode.itemCode", series.getSeriesCode() + "00001"));
    }

    @Test
    public void refusedSavesStoreNothingAndTheFormSavesOnceMended() {
        String code = TestData.key("T");
        // A Terms holding only the code gives the message that a save without a description shows.
        Terms expected = new Terms();
        expected.setTermCode(code);
        TermsMaster form = Ui.open(TermsMaster::new, "Test");
        Object panel = Ui.get(form, "termsPanel");
        Ui.click(form, "addButton");
        Ui.fill(panel, "termCodeField", code);
        assertEquals(expected.getSaveError(), Ui.click(form, "saveButton"));
        assertEquals(0, count("Terms x WHERE x.termCode", code));
        String desc = TestData.key("D");
        // CASH already exists with the description Cash; saving it must show some message and
        // leave the stored row as it was.
        Ui.fill(panel, "termCodeField", "CASH", "termDescField", desc);
        assertTrue(Ui.click(form, "saveButton").length() > 0);
        assertEquals(1, count("Terms x WHERE x.termDesc = 'Cash' AND x.termCode", "CASH"));
        // With the new code back in place, the same form saves without a message.
        Ui.fill(panel, "termCodeField", code);
        assertEquals("", Ui.click(form, "saveButton"));
        assertEquals(1, count("Terms x WHERE x.termCode = '" + code + "' AND x.termDesc", desc));
        form.dispose();
    }

    @Test
    public void editCancelAndDeleteOnTerms() {
        String code = TestData.key("T");
        em.getTransaction().begin();
        Terms terms = new Terms();
        terms.setTermCode(code);
        terms.setTermDesc("Net 30");
        em.persist(terms);
        em.getTransaction().commit();
        TermsMaster form = Ui.open(TermsMaster::new, "Test");
        Ui.fill(form, "searchFilter", code);
        Ui.click(form, "filterButton");
        JTable table = Ui.get(form, "termsTable");
        // Selection goes through Ui.run so it happens on the event thread.
        Ui.run(() -> table.setRowSelectionInterval(0, 0));
        Ui.click(form, "editButton");
        Ui.fill(Ui.get(form, "termsPanel"), "termDescField", "Net 60");
        assertEquals("", Ui.click(form, "saveButton"));
        assertEquals(1, count("Terms x WHERE x.termDesc = 'Net 60' AND x.termCode", code));
        // The save must leave no transaction open on the form's entity manager.
        assertFalse(form.getBaseEntityManager().getTransaction().isActive());

        Ui.click(form, "editButton");
        Ui.fill(Ui.get(form, "termsPanel"), "termDescField", "Net 90");
        // Cancel must put back the saved text, leave no transaction active and leave the database
        // unchanged.
        Ui.click(form, "cancelButton");
        assertEquals("Net 60", ((JTextComponent) Ui.get(Ui.get(form, "termsPanel"), "termDescField")).getText());
        assertFalse(form.getBaseEntityManager().getTransaction().isActive());
        assertEquals(1, count("Terms x WHERE x.termDesc = 'Net 60' AND x.termCode", code));

        // Ui.click answers any confirmation with its first option; afterwards the record is gone
        // from both the database and the table.
        Ui.click(form, "deleteButton");
        assertEquals(0, count("Terms x WHERE x.termCode", code));
        assertEquals(0, table.getRowCount());
        form.dispose();
    }

    @Test
    public void cancelDropsARowDeletedMeanwhile() {
        // Both terms share the description, so filtering on it shows two rows.
        String desc = TestData.key("D"), gone = TestData.key("T");
        em.getTransaction().begin();
        for (String code : new String[] {TestData.key("T"), gone}) {
            Terms terms = new Terms();
            terms.setTermCode(code);
            terms.setTermDesc(desc);
            em.persist(terms);
        }
        em.getTransaction().commit();
        TermsMaster form = Ui.open(TermsMaster::new, "Test");
        Ui.fill(form, "searchFilter", desc);
        Ui.click(form, "filterButton");
        JTable table = Ui.get(form, "termsTable");
        Ui.run(() -> table.setRowSelectionInterval(0, 0));
        Ui.click(form, "editButton");
        // The second record is removed through another manager while the form is in edit mode.
        EntityManager other = TestData.manager();
        other.getTransaction().begin();
        other.remove(other.find(Terms.class, gone));
        other.getTransaction().commit();
        assertEquals("", Ui.click(form, "cancelButton"));
        assertEquals(1, table.getRowCount());
        form.dispose();
    }

    @Test
    public void purchaseRequestAddCopyAndFilter() {
        Item first = TestData.item(em), second = TestData.item(em);
        em.getTransaction().begin();
        Costcenter costcenter = new Costcenter();
        costcenter.setCostCenterName("Plant");
        em.persist(costcenter);
        Requestor requestor = new Requestor();
        requestor.setRequestorName(TestData.key("R"));
        em.persist(requestor);
        em.getTransaction().commit();
        String requestNo = TestData.key("PR");
        PurchaseRequestEntry form = Ui.open(PurchaseRequestEntry::new, "Test");
        Object panel = Ui.get(form, "purchaseRequestPanel");
        Ui.click(form, "addButton");
        Ui.fill(panel, "requestNo", requestNo, "costCenterField", costcenter, "requestorField", requestor, "itemCodeField", first,
                "quantityField", 5.0, "remarksField", "For the plant", "requestDate", new Date());
        assertEquals("", Ui.click(form, "saveButton"));

        // Copy keeps the entered values; only the item and the quantity change before the second
        // save.
        Ui.click(form, "copyButton");
        Ui.fill(panel, "itemCodeField", second, "quantityField", 2.0);
        assertEquals("", Ui.click(form, "saveButton"));
        EntityManager check = TestData.manager();
        // Ordered by requestID, so the copy is the second element.
        List<Purchaserequest> saved = check.createQuery("SELECT p FROM Purchaserequest p WHERE p.requestNo = :n ORDER BY p.requestID")
                .setParameter("n", requestNo).getResultList();
        assertEquals(2, saved.size());
        assertEquals(second, saved.get(1).getItemCode());
        assertEquals(requestor, saved.get(1).getRequestorID());
        assertEquals("For the plant", saved.get(1).getRemarks());

        // The requestor filter alone must show both requests; adding the second item and the
        // request number as remarks filter leaves one.
        Ui.fill(form, "requestorFilter", requestor);
        Ui.click(form, "filterButton");
        assertEquals(2, ((JTable) Ui.get(form, "purchaseRequestTable")).getRowCount());
        Ui.fill(form, "itemFilter", second, "remarksFilter", requestNo);
        Ui.click(form, "filterButton");
        assertEquals(1, ((JTable) Ui.get(form, "purchaseRequestTable")).getRowCount());
        form.dispose();
    }

    @Test
    public void accessGroupGrantsARightToItsUsers() {
        String group = TestData.key("G");
        UsergroupMaster form = Ui.open(UsergroupMaster::new, "Test");
        Ui.click(form, "addButton");
        Ui.fill(Ui.get(form, "usergroupPanel"), "groupCodeField", group, "groupDescField", "Clerks");
        assertEquals("", Ui.click(form, "saveButton"));
        Ui.click(form, "editButton");
        Ui.click(form, "addAccessButton");
        JTable access = Ui.get(form, "accessTable");
        // The first column's editor is a combo box of rights; the item whose text is "Terms -
        // View" is set into the new row 0.
        JComboBox codes = (JComboBox) ((DefaultCellEditor) access.getColumnModel().getColumn(0).getCellEditor()).getComponent();
        Ui.run(() -> {
            for (int i = 0; i < codes.getItemCount(); i++) {
                if (codes.getItemAt(i).toString().equals("Terms - View")) {
                    access.setValueAt(codes.getItemAt(i), 0, 0);
                }
            }
        });
        assertEquals("", Ui.click(form, "saveButton"));
        form.dispose();

        // A user that is never persisted and carries only the new group is set as the logged-in
        // user, to test the group's rights.
        User clerk = new User();
        clerk.setGroupCode(TestData.manager().find(Usergroup.class, group));
        LoginInfo.setUser(clerk, TestData.manager());
        try {
            assertTrue(LoginInfo.hasRights("Terms - View"));
            assertFalse(LoginInfo.hasRights("Terms - Edit"));
            assertFalse(costShown());
        } finally {
            // Restores the TestData login even when an assertion fails, so the last check and
            // later tests run as the usual user.
            TestData.login(em);
        }
        assertTrue(costShown());
    }

    /** Whether the Item form shows the cost to the user logged in */
    private static boolean costShown() {
        ItemMaster form = Ui.open(() -> new ItemMaster(false), "Item");
        ItemPanel panel = Ui.get(form, "itemPanel");
        form.dispose();
        // The cost counts as shown only when both the price label and the selling price field are
        // visible.
        return panel.getPriceLabel().isVisible() && panel.getSellingPriceField().isVisible();
    }
}
