/*
 * Exercises BaseLookup for each lookup type by clicking it and answering, from a second thread,
 * the dialog it shows, and loads several LookupDialog subclasses directly. inWindow carries the
 * dialog tests: a driver thread polls for a showing window of the wanted type while Ui.run
 * performs the click. The window's checks then run on the event thread, after which the window is
 * disposed. Helpers persist new areas and sites one committed transaction at a time, and key()
 * feeds key strokes straight to a component's listeners. Also checked are codes holding an
 * apostrophe, the item dialog's available stock per site, and the read-only View popup.
 */
package lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.LoginInfo;
import common.TestData;

import control.ResultSetTable;

import entity.Area;
import entity.Item;
import entity.Site;
import entity.Supplier;

import form.Ui;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import panel.BasePanel;

/** Lookups as the forms use them: the dialog a lookup opens, the row picked there, and the View popup */
public class LookupTest {

    private static EntityManager manager;

    @BeforeClass
    public static void login() {
        // The lookups and the test data all use this one logged-in manager.
        manager = TestData.manager();
        TestData.login(manager);
    }

    @Test
    public void siteSelectReturnsTheRowPickedAndTheSearchTextNarrowsTheRows() throws Throwable {
        // Three sites in a new area: two active ('A') and one inactive ('I'), so the filter must
        // drop the inactive one.
        Area area = area();
        site(area, "Alpha", 'A');
        Site beta = site(area, "Beta", 'A');
        site(area, "Closed", 'I');
        BaseLookup lookup = lookup(BaseLookup.LookupType.Site);
        lookup.setFilter(area.getAreaCode());
        inWindow(SiteDialog.class, dialog -> {
            ResultSetTable table = Ui.get(dialog, "table");
            assertEquals("the area's active sites", 2, table.getRowCount());
            JTextField text = Ui.get(dialog, "textField");
            // The text is set first, then a key release is sent, so the listener's search sees the
            // new text. A lone "(" finds no rows, so the bracket is matched as typed text.
            text.setText("(");
            key(text, KeyEvent.KEY_RELEASED, KeyEvent.VK_9);
            assertEquals("a bracket is searched as typed", 0, table.getRowCount());
            // Lowercase "beta" finds "Beta", so this search ignores case.
            text.setText("beta");
            key(text, KeyEvent.KEY_RELEASED, KeyEvent.VK_A);
            assertEquals(1, table.getRowCount());
            // Enter on the table picks the one remaining row, and the lookup then holds that Site.
            key(table, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER);
        }, lookup::doClick);
        assertEquals(beta, lookup.getEntity());
    }

    @Test
    public void everyLookupRunsItsQueryAndReturnsTheEntityOfThePickedRow() throws Throwable {
        for (BaseLookup.LookupType type : BaseLookup.LookupType.values()) {
            if (type == BaseLookup.LookupType.Gasoline) {
                // Gasoline shows no dialog, so inWindow would fail with "not shown". The click is
                // just run on the event thread to prove it raises nothing.
                SwingUtilities.invokeAndWait(lookup(type)::doClick); // no dialog in BaseLookup: Select does nothing
                continue;
            }
            BaseLookup lookup = lookup(type);
            // A one-slot array lets the event-thread lambda hand back the entity class it saw.
            Class<?>[] picked = new Class<?>[1];
            String messages = inWindow(LookupDialog.class, dialog -> {
                LookupDialog lookupDialog = (LookupDialog) dialog;
                // A lookup with no rows is still checked for messages, but nothing is picked from
                // it.
                if (lookupDialog.table.getRowCount() > 0) {
                    picked[0] = lookupDialog.getEntityClass();
                    key(lookupDialog.table, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER);
                }
            }, lookup::doClick);
            assertEquals(type.toString(), "", messages);
            if (picked[0] != null) {
                assertTrue(type.toString(), picked[0].isInstance(lookup.getEntity()));
            }
        }
    }

    @Test
    public void codesWithAnApostropheAreLookedUpAsTyped() {
        Site site = new Site();
        // The site code contains an apostrophe, so each dialog's query must take it as data.
        site.setSiteCode(TestData.key("O'B"));
        site.setAreaCode(area());
        persist(site);
        Item item = TestData.item(manager);
        TestData.receive(manager, item, site, 5);
        LookupDialog[] dialogs = {new StockCardDialog(null, site.getSiteCode(), item.getItemCode(), manager),
            new WithdrawalsummaryDialog(null, null, site.getSiteCode(), null, manager),
            new WithdrawalsummaryDialogForPicklist(null, null, site.getSiteCode(), null, manager),
            new SalesordersummaryDialog(null, site.getSiteCode(), null, manager)};
        // Each dialog must load without raising a message and is disposed after loading; its table
        // is still read below.
        for (LookupDialog dialog : dialogs) {
            assertEquals(dialog.getClass().getSimpleName(), "", Ui.run(dialog::loadData));
            dialog.dispose();
        }
        // Column 4 of the stock card shows the 5 received at the site.
        assertEquals(5d, ((Number) dialogs[0].table.getValueAt(0, 4)).doubleValue(), 0.001);
    }

    @Test
    public void itemDialogShowsTheStockReceivedLessWithdrawnAtTheSite() {
        Item item = TestData.stocked(manager, 10);
        Site main = LoginInfo.getUser().getSiteCode();
        // 5 go to another site and 4 are delivered. The 6 expected is 10 − 4, so only stock at
        // MAIN counts.
        TestData.receive(manager, item, site(area(), "Other", 'A'), 5);
        TestData.deliver(manager, item, 4);

        ItemDialog dialog = new ItemDialog(null, main.getSiteCode(), "NORMAL", manager);
        Ui.run(dialog::loadData);
        ResultSetTable table = dialog.table;
        int row = 0;
        // The rows hold other items too, so the item is searched for by code in column 0.
        while (!item.getItemCode().equals(table.getValueAt(row, 0))) {
            row++;
        }
        // The column is found by its header, not by a fixed index.
        Object available = table.getValueAt(row, table.getColumnModel().getColumnIndex("Available"));
        assertEquals(6d, ((Number) available).doubleValue(), 0.001);
        dialog.dispose();
    }

    @Test
    public void viewShowsTheChosenEntityInItsPanelReadOnly() throws Throwable {
        Supplier supplier = manager.find(Supplier.class, "S-00000");
        BasePanel panel = view(BaseLookup.LookupType.Supplier, supplier);
        assertEquals(supplier.getSupplierName(), ((JTextField) Ui.get(panel, "supplierNameField")).getText());
        // Every always-editable component of the panel must be disabled in the view.
        for (Component component : panel.getBaseEditableAlways()) {
            assertFalse(component.getName(), component.isEnabled());
        }
        Item item = TestData.item(manager);
        panel = view(BaseLookup.LookupType.Item, item);
        assertEquals(item.getItemDesc(), ((JTextField) Ui.get(panel, "itemDescField")).getText());
    }

    private static BasePanel view(BaseLookup.LookupType type, Object entity) throws Throwable {
        BaseLookup lookup = lookup(type);
        // Disabling the lookup before the click opens the View popup with the set entity.
        lookup.setEntity(entity);
        lookup.setEnabled(false);
        BasePanel[] shown = new BasePanel[1];
        // The popup's panel is the first component of its content pane.
        inWindow(BaseDialog.class, dialog -> shown[0] = (BasePanel) ((BaseDialog) dialog).getContentPane().getComponent(0), lookup::doClick);
        return shown[0];
    }

    private static BaseLookup lookup(BaseLookup.LookupType type) {
        BaseLookup lookup = new BaseLookup();
        lookup.setLookupType(type);
        lookup.setEntityManager(manager);
        return lookup;
    }

    /** Runs the action as Ui.run does; when it shows a window of that type, checks it on the event thread, then closes it */
    private static String inWindow(Class<? extends Window> type, Consumer<Window> check, Runnable action) throws Throwable {
        // The driver stops polling once done is set, which happens only after the action has
        // returned.
        AtomicBoolean done = new AtomicBoolean();
        // The error starts as "not shown" and stays so if no matching window appears before the
        // action ends.
        Throwable[] error = {new AssertionError(type.getSimpleName() + " not shown")};
        Thread driver = new Thread(() -> {
            while (!done.get()) {
                for (Window window : Window.getWindows()) {
                    if (type.isInstance(window) && window.isShowing()) {
                        // Finding the window clears the default error; any failure inside the
                        // check takes its place.
                        error[0] = null;
                        try {
                            SwingUtilities.invokeAndWait(() -> {
                                try {
                                    check.accept(window);
                                } catch (Throwable t) {
                                    error[0] = t;
                                }
                                // The window is disposed even when the check throws.
                                window.dispose();
                            });
                        } catch (Exception e) {
                            error[0] = e;
                        }
                        // Only the first matching window is handled.
                        return;
                    }
                }
                // Poll every 20 ms.
                LockSupport.parkNanos(20000000L);
            }
        });
        driver.start();
        String messages = Ui.run(action);
        done.set(true);
        // Joining the driver makes its error visible here.
        driver.join();
        if (error[0] != null) {
            // The popped messages are put in front of the failure text; trim drops the space when
            // there were none.
            throw new AssertionError((messages + " " + error[0].getMessage()).trim(), error[0]);
        }
        return messages;
    }

    /** A key stroke as the component's own key listeners receive it */
    private static void key(Component component, int id, int code) {
        // The event has no modifiers and an undefined key char. It reaches only the listeners
        // called here, never the event queue or focus.
        KeyEvent event = new KeyEvent(component, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener listener : component.getKeyListeners()) {
            // Any id other than KEY_PRESSED goes to keyReleased.
            if (id == KeyEvent.KEY_PRESSED) {
                listener.keyPressed(event);
            } else {
                listener.keyReleased(event);
            }
        }
    }

    private static Area area() {
        Area area = new Area();
        area.setAreaCode(TestData.key("A"));
        return persist(area);
    }

    private static Site site(Area area, String name, char status) {
        Site site = new Site();
        site.setSiteCode(TestData.key("S"));
        site.setSiteName(name);
        site.setAreaCode(area);
        site.setStatus(status);
        return persist(site);
    }

    /**
     * Each entity is persisted in its own committed transaction, and the same instance is
     * returned.
     */
    private static <T> T persist(T entity) {
        manager.getTransaction().begin();
        manager.persist(entity);
        manager.getTransaction().commit();
        return entity;
    }
}
