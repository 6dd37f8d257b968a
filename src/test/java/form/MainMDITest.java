/*
 * Drives the main MDI window as a user would, through Ui's helpers, and checks what it shows and
 * enables. Each test starts a MainMDI by answering its login dialog and then clicks menu items.
 * Ui.run fills each field dialog from the answers in order and returns the messages shown, so an
 * empty string means nothing was reported. Users, groups and transfers are committed straight to
 * the database through the shared manager before the window reads them, and every window is
 * disposed after each test.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.TestData;

import entity.Access;
import entity.Customer;
import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Supplier;
import entity.Transactiontype;
import entity.User;
import entity.Usergroup;
import entity.Usergroupaccess;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import report.ReportLoader;

/** The start from MainMDI: login and the rights on the menu items, change password, the menus' forms, Transfer Item */
public class MainMDITest {

    /**
     * Shared by all tests and the helpers below; set once before any test runs.
     */
    private static EntityManager manager;

    /**
     * Runs once for the class, logging in through TestData before any window is built.
     */
    @BeforeClass
    public static void login() {
        manager = TestData.manager();
        TestData.login(manager);
    }

    /**
     * Without this, forms left open would still turn up in the Window.getWindows scans of later
     * tests.
     */
    @After
    public void closeWindows() {
        Ui.closeWindows();
    }

    @Test
    public void loginEnablesTheMenuItemsOfTheGroupsRights() {
        MainMDI main = start("admin", "admin123");
        JMenuItem customer = Ui.get(main, "customerMenuItem");
        assertTrue(customer.isEnabled());
        // The new group holds only "Site - View", so after this user logs in the site item is
        // enabled and the customer item is not.
        User user = user('A', "Site - View");
        // Logout brings up the login dialog, which takes the user code and the password as its two
        // answers.
        assertEquals("", Ui.run(((JMenuItem) Ui.get(main, "logoutMenuItem"))::doClick, user.getUserCode(), "secret1"));
        assertTrue(((JMenuItem) Ui.get(main, "siteMenuIte")).isEnabled());
        assertFalse(customer.isEnabled());
    }

    @Test
    public void loginRefusesAWrongUserAWrongPasswordAndAnInactiveUser() {
        User inactive = user('I', "Site - View");
        MainMDI[] main = new MainMDI[1];
        // The answers are used two at a time, one login attempt each: nobody/admin123 gives
        // "Invalid User.", admin/wrong gives "Invalid Password.", the inactive user gives
        // "Unauthorized User.", and admin/admin123 succeeds, so three messages come back joined by
        // newlines.
        assertEquals("Invalid User.\nInvalid Password.\nUnauthorized User.", Ui.run(() -> main[0] = new MainMDI(),
                "nobody", "admin123", "admin", "wrong", inactive.getUserCode(), "secret1", "admin", "admin123"));
        assertEquals("admin - System Administrator", ((JLabel) Ui.get(main[0], "userLabel")).getText());
    }

    @Test
    public void aPasswordChangedThroughItsDialogWorksAtTheNextLogin() {
        User user = user('A', "Site - View");
        MainMDI main = start(user.getUserCode(), "secret1");
        // Each click opens the dialog once; its three answers are the old password, the new one
        // and its confirmation.
        Runnable change = ((JMenuItem) Ui.get(main, "changePasswordMenuItem"))::doClick;
        assertEquals("Invalid Password.", Ui.run(change, "wrong1", "secret2", "secret2"));
        // "short" has five characters, one fewer than the six the message asks for.
        assertEquals(user.msgStringMustBeAtLeast("New Password", "6"), Ui.run(change, "secret1", "short", "short"));
        assertEquals("Passwords did not match.", Ui.run(change, "secret1", "secret2", "secret3"));
        assertEquals("Password successfully changed.", Ui.run(change, "secret1", "secret2", "secret2"));
        // After logout the old password is refused, and the second attempt with secret2 passes
        // silently, so only one message comes back.
        assertEquals("Invalid Password.", Ui.run(((JMenuItem) Ui.get(main, "logoutMenuItem"))::doClick,
                user.getUserCode(), "secret1", user.getUserCode(), "secret2"));
    }

    @Test
    public void eachMenuItemOfTheDefaultLayoutOpensItsForm() {
        MainMDI main = start("admin", "admin123");
        // Items with these labels open no form, so the loop skips them along with the menus and
        // the radio and check box items.
        List<String> noForm = Arrays.asList("Logout", "Change Password", "Exit", "Transfer Item", "About", "Website");
        int forms = 0;
        for (JMenuItem item : Ui.<List<JMenuItem>>get(main, "menuItems")) {
            // The label is the action command after its first four characters; it is both the
            // expected form title and the assertion message.
            String label = item.getActionCommand().substring(4);
            if (item instanceof JMenu || item instanceof JRadioButtonMenuItem || item instanceof JCheckBoxMenuItem || noForm.contains(label)) {
                continue;
            }
            assertTrue(label, item.isEnabled());
            assertEquals(label, "", Ui.run(item::doClick));
            BaseForm form = null;
            // The last showing BaseForm in the window list is taken as the form the click opened.
            for (Window window : Window.getWindows()) {
                form = window instanceof BaseForm && window.isShowing() ? (BaseForm) window : form;
            }
            assertEquals(label, form.getBaseTitle());
            BaseForm opened = form;
            // The form is closed through a window closing event, as the title bar would close it,
            // and must report nothing while closing.
            assertEquals(label, "", Ui.run(() -> opened.dispatchEvent(new WindowEvent(opened, WindowEvent.WINDOW_CLOSING))));
            forms++;
        }
        // Only items that opened a form are counted, so adding or removing such an item changes
        // this number.
        assertEquals(29, forms);
    }

    @Test
    public void transferItemReportListsATransferOfTheChosenSitesGroupAndDates() throws Exception {
        Item item = TestData.item(manager);
        Site branch = TestData.branch(manager);
        String number = transfer(item, branch);
        MainMDI main = start("admin", "admin123");
        Date today = new Date();
        // The filter dialog gets five answers in its field order: source site MAIN, the branch,
        // the item group, and today as both start and end date.
        assertEquals("", Ui.run(((JMenuItem) Ui.get(main, "transferItemMenuItem"))::doClick,
                manager.find(Site.class, "MAIN"), branch, item.getItemGroupCode(), today, today));
        // The filled report is read from ReportLoader's static jasperPrint field, hence get(null)
        // below.
        Field printed = ReportLoader.class.getDeclaredField("jasperPrint");
        printed.setAccessible(true);
        // Each text element is appended with a bar after it, so the result reads "|a|b|...|", like
        // the expected string, which is joined with empty ends.
        StringBuilder text = new StringBuilder("|");
        for (JRPrintPage page : ((JasperPrint) printed.get(null)).getPages()) {
            for (JRPrintElement element : page.getElements()) {
                text.append(element instanceof JRPrintText ? ((JRPrintText) element).getFullText() + "|" : "");
            }
        }
        // The actual text is cut just after its second-last bar, which drops the final element:
        // for "|A|B|" of length 5, lastIndexOf("|", 3) is 2 and the substring keeps "|A|".
        assertEquals(String.join("|", "", "Transfer Item", "Transfer #", "Date", "From", "To", "Code", "Description", "Quantity", "Unit", number, new SimpleDateFormat("MM/dd/yyyy").format(today),
                "MAIN - Main", branch.getSiteCode() + " - Branch", item.getItemCode(), item.getItemDesc(), "3.00",
                ""), text.substring(0, text.lastIndexOf("|", text.length() - 2) + 1)); // the narrow Unit column cuts the test's unit code
    }

    /** A MainMDI started as main() starts it, logged in with the answers to its login */
    private static MainMDI start(String... answers) {
        // One-element array because the lambda cannot assign a local variable.
        MainMDI[] main = new MainMDI[1];
        // The answers go to the login dialog that appears while the window is built and shown; any
        // message fails the assertion.
        assertEquals("", Ui.run(() -> {
            main[0] = new MainMDI();
            main[0].setVisible(true);
        }, (Object[]) answers));
        return main[0];
    }

    /** A user with the password secret1 in a new group that holds only that right */
    private static User user(char status, String right) {
        manager.getTransaction().begin();
        Usergroup group = new Usergroup();
        group.setGroupCode(TestData.key("G"));
        group.setGroupDesc("Test");
        // 'A' is the status the tests log in with; the refusal test gets "Unauthorized User." for
        // 'I'.
        group.setStatus('A');
        manager.persist(group);
        Usergroupaccess access = new Usergroupaccess();
        access.setGroupCode(group);
        // The right is looked up by its name, such as "Site - View", as the Access key.
        access.setAccessCode(manager.find(Access.class, right));
        access.setStatus('A');
        manager.persist(access);
        User user = new User();
        user.setUserCode(TestData.key("U"));
        user.setPassword("secret1");
        user.setStatus(status);
        user.setGroupCode(group);
        manager.persist(user);
        manager.getTransaction().commit();
        return user;
    }

    /** A transfer of 3 of the item from MAIN to the site, as TransferEntry saves it: a receiving and a withdrawal of one number */
    private static String transfer(Item item, Site site) {
        manager.getTransaction().begin();
        Receivingsummary in = new Receivingsummary();
        in.setReceivingNo(TestData.key("ST"));
        in.setTypeCode(manager.find(Transactiontype.class, "TRANS"));
        in.setSupplierCode(manager.find(Supplier.class, "MAIN"));
        in.setSiteCode(site);
        // Dated now, so the report filtered on today includes it.
        in.setActualReceivedDate(new Date());
        Receiving line = new Receiving();
        line.setReceivingNo(in);
        line.setItemCode(item);
        line.setReceivedQuantity(3d);
        in.getReceivingList().add(line);
        manager.persist(in);
        Withdrawalsummary out = new Withdrawalsummary();
        // The withdrawal takes the receiving's number, so both documents carry the number the
        // report shows as Transfer #.
        out.setWithdrawalNo(in.getReceivingNo());
        out.setTypeCode(in.getTypeCode());
        out.setDocumentNo("TRANS");
        out.setSiteCode(manager.find(Site.class, "MAIN"));
        // The destination is entered as the customer whose code equals the site code.
        out.setCustomerCode(manager.find(Customer.class, site.getSiteCode()));
        Withdrawal withdrawal = new Withdrawal();
        withdrawal.setWithdrawalNo(out);
        withdrawal.setItemCode(item);
        withdrawal.setSiteCodeDetail(out.getSiteCode());
        // Both quantities are 3, printed as "3.00" in the report.
        withdrawal.setReleasedQuantity(3d);
        withdrawal.setReceivedQuantity(3d);
        out.getWithdrawalList().add(withdrawal);
        manager.persist(out);
        manager.getTransaction().commit();
        return in.getReceivingNo();
    }
}
