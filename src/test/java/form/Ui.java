package form;

import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import lookup.BaseLookup;

/** Test helper: opens forms as MainMDI does, reaches their components by their names, fills them and presses their buttons as a user would */
public class Ui {

    /** The field of that name in the object's class or its superclasses */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object owner, String name) {
        // getDeclaredField sees only a class's own fields, so the search walks up to find fields
        // declared in base classes.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                // The cast is unchecked: a wrong T fails with ClassCastException at the caller,
                // not here.
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + owner.getClass());
    }

    /** Opens the form as MainMDI's showMenu does */
    public static <T extends BaseForm> T open(Supplier<T> constructor, String title) {
        AtomicReference<T> form = new AtomicReference<>();
        // Construction and showing happen on the event thread; form.get() is read only after run()
        // has waited for them.
        run(() -> {
            form.set(constructor.get());
            form.get().setVisible(true);
            form.get().setBaseTitle(title);
        });
        return form.get();
    }

    /** Disposes every window, as each form test ends */
    public static void closeWindows() {
        run(() -> {
            // Disposes every window, including MainMDI and any dialog still open.
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    /** Types or picks each value into the named field of the owner, as a user would: name, value, name, value... */
    public static void fill(Object owner, Object... fields) {
        run(() -> {
            // The fields go in name/value pairs; an odd count throws on the last name.
            for (int i = 0; i < fields.length; i += 2) {
                Object field = get(owner, (String) fields[i]);
                Object value = fields[i + 1];
                // JFormattedTextField is tested before JTextComponent, its superclass, so a
                // formatted field gets setValue. Any type not listed falls to the JDateChooser
                // cast and throws.
                if (field instanceof BaseLookup) {
                    ((BaseLookup) field).setEntity(value);
                } else if (field instanceof JFormattedTextField) {
                    ((JFormattedTextField) field).setValue(value);
                } else if (field instanceof JTextComponent) {
                    ((JTextComponent) field).setText((String) value);
                } else if (field instanceof JComboBox) {
                    ((JComboBox<?>) field).setSelectedItem(value);
                } else if (field instanceof JSpinner) {
                    ((JSpinner) field).setValue(value);
                } else {
                    ((JDateChooser) field).setDate((Date) value);
                }
            }
        });
    }

    /** Types the value into the named column of the table's row, which must be editable */
    public static void edit(Object owner, String table, int row, String column, Object value) {
        JTable view = get(owner, table);
        TableModel model = view.getModel();
        // Translates to the model index, which differs from the view index when columns are moved.
        int index = view.getColumn(column).getModelIndex();
        // The model is written directly, bypassing any cell editor, so this assert is the only
        // check that a user could edit the cell.
        assertTrue(column, model.isCellEditable(row, index));
        run(() -> model.setValueAt(value, row, index));
    }

    /**
     * Runs the action on the event thread, answering each message or question with its first option; a dialog of fields
     * (MainMDI's login, password and report filters) gets the next answers in its fields and OK, or Cancel when they have
     * run out; returns the messages shown
     */
    public static String run(Runnable action, Object... answers) {
        AtomicBoolean done = new AtomicBoolean();
        StringBuilder messages = new StringBuilder();
        int[] next = {0};
        // invokeLater rather than invokeAndWait: the action may open a modal dialog and not return
        // until it is answered, so this thread must stay free to answer it.
        SwingUtilities.invokeLater(() -> {
            try {
                action.run();
            } finally {
                // Set in finally so that an exception in the action still ends the loop; the
                // exception itself goes to the event thread, not to the caller.
                done.set(true);
            }
        });
        long deadline = System.currentTimeMillis() + 120000;
        while (!done.get()) {
            if (System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("Still running after 2 minutes; messages: " + messages);
            }
            // The client property marks a pane as handled, so it is not answered twice while its
            // setValue is still queued.
            for (Window window : Window.getWindows()) {
                JOptionPane pane = window instanceof JDialog && window.isShowing() ? find((JDialog) window) : null;
                // An Object[] message is a dialog of fields. It is filled from the answers and is
                // not recorded as a message.
                if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE && pane.getClientProperty(Ui.class) == null
                        && pane.getMessage() instanceof Object[]) {
                    pane.putClientProperty(Ui.class, Boolean.TRUE);
                    // next is shared by every dialog in the call, so successive logins consume the
                    // answers in order.
                    SwingUtilities.invokeLater(() -> pane.setValue(answer((Object[]) pane.getMessage(), answers, next)));
                } else if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE && pane.getClientProperty(Ui.class) == null) {
                    messages.append(pane.getMessage()).append('\n');
                    pane.putClientProperty(Ui.class, Boolean.TRUE);
                    // A plain message is recorded, then closed with its first option, or OK when
                    // it has none.
                    SwingUtilities.invokeLater(() -> pane.setValue(pane.getOptions() != null ? pane.getOptions()[0] : Integer.valueOf(JOptionPane.OK_OPTION)));
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            // An empty invokeAndWait lets the queued setValue calls and the action's events finish
            // before returning.
            SwingUtilities.invokeAndWait(() -> { });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // trim drops the final newline; the result is empty when no message was shown.
        return messages.toString().trim();
    }

    /** Puts the next answers into the text fields, lookups and date fields of the message; OK, or Cancel if too few */
    private static Object answer(Object[] message, Object[] answers, int[] next) {
        for (Object field : message) {
            // Labels and other parts of the message take no answer.
            if (field instanceof JTextField || field instanceof BaseLookup || field instanceof JDateChooser) {
                // Once the answers run out, even mid-dialog, the dialog is cancelled; fields
                // filled so far keep their values.
                if (next[0] == answers.length) {
                    return JOptionPane.CANCEL_OPTION;
                }
                Object answer = answers[next[0]++];
                if (field instanceof JTextField) {
                    ((JTextField) field).setText((String) answer);
                } else if (field instanceof BaseLookup) {
                    ((BaseLookup) field).setEntity(answer);
                } else {
                    ((JDateChooser) field).setDate((Date) answer);
                }
            }
        }
        return JOptionPane.OK_OPTION;
    }

    /** Presses the button held in the named field */
    public static String click(Object owner, String button) {
        AbstractButton b = get(owner, button);
        return run(b::doClick);
    }

    /** Presses the button and, in the lookup dialog it opens, picks the rows whose first column holds the keys (Escape if none) */
    public static String pick(Object owner, String button, Object... keys) {
        AtomicBoolean done = new AtomicBoolean();
        // The picker polls from its own thread, because click() blocks until the modal lookup
        // closes. It handles only the first lookup that shows, then ends.
        Thread picker = new Thread(() -> {
            while (!done.get()) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof lookup.LookupDialog && window.isShowing()) {
                        SwingUtilities.invokeLater(() -> {
                            JTable table = get(window, "table");
                            table.clearSelection();
                            for (int row = 0; row < table.getRowCount(); row++) {
                                for (Object key : keys) {
                                    // Compares by String.valueOf, so keys of any type match the
                                    // cell's text.
                                    if (String.valueOf(key).equals(String.valueOf(table.getValueAt(row, 0)))) {
                                        table.addRowSelectionInterval(row, row);
                                    }
                                }
                            }
                            // Enter when at least one row matched, Escape otherwise; a key
                            // matching no row closes the lookup with Escape.
                            int key = table.getSelectedRow() != -1 ? KeyEvent.VK_ENTER : KeyEvent.VK_ESCAPE;
                            for (KeyListener listener : window.getKeyListeners()) {
                                // Calls the dialog's key listeners directly instead of posting the
                                // event.
                                listener.keyPressed(new KeyEvent(window, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
                            }
                        });
                        return;
                    }
                }
                LockSupport.parkNanos(20000000L);
            }
        });
        picker.start();
        try {
            return click(owner, button);
        } finally {
            // Stops the picker when no lookup ever showed.
            done.set(true);
        }
    }

    /**
     * Depth-first; returns the first JOptionPane found, or null.
     */
    private static JOptionPane find(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof JOptionPane) {
                return (JOptionPane) c;
            }
            if (c instanceof Container) {
                JOptionPane pane = find((Container) c);
                if (pane != null) {
                    return pane;
                }
            }
        }
        return null;
    }
}
