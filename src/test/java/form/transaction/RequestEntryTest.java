/*
 * Drives the Request form from MAIN to another site and checks what the save stores and mails. Two
 * tests build a new branch with two active users through site() and save a one-line request. The
 * first reads the newest matching message from target/mail/maildir/new to check its recipients and
 * that its attachment is a PDF. The second points mail.smtps.port at a port with nothing listening
 * and expects the connection error back from save. A third test asks MAIN to request from itself
 * and expects a refusal.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.TestData;

import entity.Item;
import entity.Requestsummary;
import entity.Site;
import entity.User;

import form.BaseForm;
import form.Ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Request, driven through its own buttons and fields; a saved request reaches the mail stand-in (stubs/mail.sh) */
public class RequestEntryTest {

    /**
     * Shared by all tests for login, items, sites and users.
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
    public void savedRequestIsMailedWithItsPdfToTheUsersOfTheSiteAsked() throws Exception {
        Item item = TestData.item(manager);
        Site asked = site();
        RequestEntry form = open(asked);
        Ui.pick(form, "addDetailButton", item.getItemCode());
        Ui.run(() -> ((JTable) Ui.get(form, "requestTable")).getModel().setValueAt(6d, 0, 2));
        Ui.click(form, "saveButton");
        String number = ((JTextField) Ui.get(form, "requestNoField")).getText();

        Requestsummary saved = TestData.manager().find(Requestsummary.class, number);
        assertEquals(asked, saved.getSiteCode2());
        assertEquals(6d, saved.getRequestList().get(0).getQuantity(), 0.001);
        MimeMessage mail = mail(number + ".pdf");
        // Compared as sets, so the order and spacing of the addresses in the headers do not
        // matter.
        Set<String> users = set("1" + asked.getSiteCode() + "@localhost, 2" + asked.getSiteCode() + "@localhost");
        assertEquals(users, set(mail.getHeader("To", ",")));
        assertEquals(users, set(mail.getHeader("X-RcptTo", ",")));
        // Part 1 is the attachment that mail() matched on its file name; its first four bytes must
        // be the PDF signature %PDF.
        Part pdf = ((Multipart) mail.getContent()).getBodyPart(1);
        byte[] head = new byte[4];
        pdf.getInputStream().read(head);
        assertEquals("%PDF", new String(head, "US-ASCII"));
        // Removes the PDF files left in the working directory.
        new File(number + ".pdf").delete();
        new File("Request.pdf").delete();
    }

    @Test
    public void requestThatCannotBeMailedSaysSo() throws Exception {
        String port = System.getProperty("mail.smtps.port");
        // Binding port 0 takes a free port. Closing the socket at once leaves nothing listening
        // there, so the send cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("mail.smtps.port", String.valueOf(closed.getLocalPort()));
        }
        try {
            RequestEntry form = open(site());
            Ui.pick(form, "addDetailButton", TestData.item(manager).getItemCode());
            Ui.run(() -> ((JTable) Ui.get(form, "requestTable")).getModel().setValueAt(1d, 0, 2));
            assertTrue(Ui.click(form, "saveButton").startsWith("Could not connect to SMTP host"));
        } finally {
            // Restores the saved port for later tests, even when the assertion fails.
            System.setProperty("mail.smtps.port", port);
        }
    }

    @Test
    public void requestToItsOwnSiteIsRefused() {
        // MAIN to MAIN is refused before any number is given: the form stays in ADD and
        // requestNoField stays empty.
        RequestEntry form = open(manager.find(Site.class, "MAIN"));
        assertEquals("Receiver the same as Sender.", Ui.click(form, "saveButton"));
        assertEquals(BaseForm.FormState.ADD, Ui.get(form, "formState"));
        assertEquals("", ((JTextField) Ui.get(form, "requestNoField")).getText());
    }

    /** Opens Request as MainMDI does and adds a request of MAIN to the site asked */
    private static RequestEntry open(Site asked) {
        RequestEntry form = Ui.open(RequestEntry::new, "Request");
        Ui.click(form, "addButton");
        EntityManager em = form.getBaseEntityManager();
        // Both sites are fetched through the form's own manager rather than passed in as the
        // test's instances.
        Ui.fill(form, "fromSiteField", em.find(Site.class, "MAIN"), "toSiteField", em.find(Site.class, asked.getSiteCode()), "requestDateField", new Date());
        return form;
    }

    /** A new branch site with two users, mailed at 1<site>@localhost and 2<site>@localhost */
    private static Site site() {
        // Both users are persisted in one transaction with status A and committed so that other
        // managers see them.
        Site site = TestData.branch(manager);
        manager.getTransaction().begin();
        for (int i = 1; i <= 2; i++) {
            User user = new User();
            user.setUserCode(TestData.key("U"));
            user.setStatus('A');
            user.setEmail(i + site.getSiteCode() + "@localhost");
            user.setSiteCode(site);
            manager.persist(user);
        }
        manager.getTransaction().commit();
        return site;
    }

    /** The newest message of the stand-in's maildir whose attachment has that name */
    private static MimeMessage mail(String attachment) throws Exception {
        File[] files = new File("target/mail/maildir/new").listFiles();
        // Newest first, so the latest message carrying that attachment name is the one returned.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        for (File file : files) {
            try (InputStream in = new FileInputStream(file)) {
                MimeMessage message = new MimeMessage(Session.getInstance(new Properties()), in);
                Object content = message.getContent();
                // Only multipart messages qualify, and the name is taken from their part 1.
                if (content instanceof Multipart && attachment.equals(((Multipart) content).getBodyPart(1).getFileName())) {
                    return message;
                }
            }
        }
        throw new AssertionError("No mail with " + attachment);
    }

    private static Set<String> set(String addresses) {
        // For example, "x@localhost, y@localhost" gives the set {x@localhost, y@localhost}; the
        // TreeSet ignores order and duplicates.
        return new TreeSet<>(Arrays.asList(addresses.split(",\\s*")));
    }
}
