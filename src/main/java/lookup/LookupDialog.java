/*
 * Shows a picker that runs a query built by a subclass, displays the rows in a ResultSetTable and
 * returns one column's value from the chosen row or rows. Subclasses fill query, parameters and
 * entityClass in their constructors and may override format(). The caller then calls loadData(),
 * which fetches rows (or reuses a result set cached on the parent BaseForm), runs format() and
 * applies the text filter. Typing in the text field refilters live, and arrow keys hand over to
 * the table. Enter or a double-click stores primaryKey and primaryKeyList and hides the dialog,
 * while Escape clears them.
 */
package lookup;

import control.ResultSetTable;

import converter.ItemTypeConverter;

import form.BaseForm;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public class LookupDialog extends BaseDialog {
    private TableRowSorter sorter;
    private Object primaryKey;
    /**
     * Replaced with a new list on every pick or cancel rather than cleared, so a list a caller
     * already holds keeps its contents.
     */
    private List<Object> primaryKeyList = new ArrayList<>();
    /**
     * Set only when the parent frame is a BaseForm; the cached-result-set path in loadData needs
     * it.
     */
    private BaseForm baseForm;
    /**
     * When true and baseForm is set, the result set is kept on baseForm and reused on later loads
     * instead of querying again.
     */
    protected boolean bCache = false;
    /**
     * View column whose value becomes the key; 0 is the code or ID column in each subclass here.
     */
    private int primaryKeyIndex = 0;

    private EntityManager entityManager;
    
    public Object getPrimaryKey() {
        return primaryKey;
    }

    public List<Object> getPrimaryKeyList() {
        return primaryKeyList;
    }

    public void setPrimaryKeyIndex(int primaryKeyIndex) {
        this.primaryKeyIndex = primaryKeyIndex;
    }

    /**
     * SQL assembled by subclass constructors, then prepared as a whole in loadData.
     */
    protected StringBuilder query = new StringBuilder();
    /**
     * One value per placeholder, in the order the placeholders appear in query, bound from index
     * 1.
     */
    protected List<Object> parameters = new ArrayList<>();
    protected Class entityClass;

    public Class getEntityClass() {
        return entityClass;
    }

    /**
     * Creates new form LookupDialog
     */
    public LookupDialog(java.awt.Frame parent, EntityManager entityManager) {
        super(parent, true);
        
        if (parent instanceof BaseForm)
            baseForm = (BaseForm) parent;

        initComponents();

        this.entityManager = entityManager;
        
        // The same listener goes on the dialog, the text field and the table so Enter and Escape
        // work wherever focus is.
        addKeyListener(keyListener);
        textField.addKeyListener(keyListener);
        table.addKeyListener(keyListener);
        table.addMouseListener(mouseListener);
        brandCombo.setVisible(false);
        // Changing the brand reruns the filter, since the selected brand is one of its terms.
        brandCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                filter();
            }
        });

        textField.requestFocusInWindow();
    }

    public void showBrand() {
        brandCombo.setVisible(true);
    }

    public void setBrand(String brand) {
        brandCombo.setSelectedItem(brand);
    }

    KeyAdapter keyListener = new KeyAdapter() {
        @Override
        public void keyPressed(KeyEvent evt) {
            // Enter acts only when a row is selected. primaryKey takes the lead selected row and
            // primaryKeyList every selected row, both read from column primaryKeyIndex by view
            // index.
            if (evt.getKeyCode() == KeyEvent.VK_ENTER && table.getSelectedRow() != -1) {
                primaryKey = table.getValueAt(table.getSelectedRow(), primaryKeyIndex);
                primaryKeyList = new ArrayList<>();
                for (int i = 0; i < table.getSelectedRows().length; i++)
                    primaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], primaryKeyIndex));

                setVisible(false);
            }
            else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                // Escape reports no choice: a null key and an empty list.
                primaryKey = null;
                primaryKeyList = new ArrayList<>();
                setVisible(false);
            }
        }

        @Override
        public void keyReleased(KeyEvent evt) {
            if (evt.getSource() instanceof JTextField) {
                // Navigation keys released in the search box move focus to the table and replay
                // the key there with Robot, so the same keystroke also moves the table selection.
                // Any other key refilters with the current text.
                if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN
                        || evt.getKeyCode() == KeyEvent.VK_PAGE_UP || evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
                    try {
                        table.requestFocus();
                        Robot robot = new Robot();
                        robot.keyPress(evt.getKeyCode());
                        robot.keyRelease(evt.getKeyCode());
                    } catch (Exception e) {
                    }
                } else
                    filter();
            } else if (evt.getSource() instanceof JTable && (evt.getKeyCode() != KeyEvent.VK_UP && evt.getKeyCode() != KeyEvent.VK_DOWN
                       && evt.getKeyCode() != KeyEvent.VK_PAGE_UP && evt.getKeyCode() != KeyEvent.VK_PAGE_DOWN))
                textField.requestFocus();
        }
    };

    MouseAdapter mouseListener = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent evt) {
            // Only the second press of a double-click picks; a single click just selects the row.
            if (evt.getClickCount() == 2) {
                primaryKey = table.getValueAt(table.getSelectedRow(), primaryKeyIndex);
                primaryKeyList = new ArrayList<>();
                for (int i = 0; i < table.getSelectedRows().length; i++)
                    primaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], primaryKeyIndex));
                setVisible(false);
            }
        }
    };

    /**
     * Splits the search text on & into terms and adds the visible brand as another term. A row is
     * kept only if every term appears, case-insensitively and as literal text, in at least one
     * column whose identifier does not start with EXCLUDE. For example, red&10 keeps a row with
     * red in one column and 10 in another, but drops a row matching only red. An empty box gives
     * one empty term, which matches every row.
     */
    private void filter() {
        // The sorter is built once, on the model present at the first call, and reused afterwards.
        if (sorter == null)
            sorter = new TableRowSorter(table.getModel());

        List<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(textField.getText().split("&")));
        if (brandCombo.isVisible())
            list.add(brandCombo.getSelectedItem().toString());

        List<RowFilter<Object, Object>> andFilters = new ArrayList<>();
        List<RowFilter<Object, Object>> orFilters = new ArrayList<>();

        for (String item : list) {
            for (int j = 0; j < table.getColumnModel().getColumnCount(); j++) {
                if (!table.getColumnModel().getColumn(j).getIdentifier().toString().startsWith("EXCLUDE"))
                    orFilters.add(RowFilter.regexFilter("(?i)" + Pattern.quote(item), j));
            }
            andFilters.add(RowFilter.orFilter(orFilters));
            // Cleared after each term so the next term builds its own OR group.
            orFilters.clear();
        }

        sorter.setRowFilter(RowFilter.andFilter(andFilters));

        table.setRowSorter(sorter);

        // Selects the first visible row so Enter right after typing picks it; this is skipped when
        // nothing matches.
        if (table.getRowCount() > 0)
            table.setRowSelectionInterval(0, 0);
    }

    public void loadData() {
        // The cache path reuses the parent form's result set instead of querying; it relies on
        // that result set being scrollable so first() and previous() can rewind it.
        if (bCache && baseForm != null && baseForm.getResultSet() != null) {
            try {
                // rewind the cached result set to before the first row
                baseForm.getResultSet().first();
                baseForm.getResultSet().previous();
                table.loadResultSet(baseForm.getResultSet(), false);
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
        } else {
            boolean closeConnection = false;
            
            // A transaction is begun only if none is active, and closeConnection records that so
            // only this one is rolled back at the end. A transaction the caller already opened is
            // left as it is.
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
                closeConnection = true;
            }
            
            Connection conn = entityManager.unwrap(java.sql.Connection.class);
            PreparedStatement stmt = null;
            try {
                stmt = conn.prepareStatement(query.toString());
                // Binds parameters from index 1 in list order, so their order must match the
                // placeholders in query.
                for (int i = 0; i < parameters.size(); i++)
                    stmt.setObject(i + 1, parameters.get(i));
                // With caching on and a BaseForm parent, the new result set is stored on the form
                // for the next load.
                if (bCache && baseForm != null) {
                    baseForm.setResultSet(stmt.executeQuery());
                    table.loadResultSet(baseForm.getResultSet(), false);
                } else
                    table.loadResultSet(stmt.executeQuery());
            } catch (Exception ex) {
                // Any failure in preparing, binding or running is shown in a message box, and the
                // method still goes on to format() and filter().
                JOptionPane.showMessageDialog(this, ex.getMessage());
            } finally {
                // a cached result set stays open, and its statement with it
                try {
                    if (stmt != null && !(bCache && baseForm != null))
                        stmt.close();
                } catch (SQLException ex) {
                }
            }
            // Nothing is written, so rolling back just ends the transaction this method opened.
            if (closeConnection)
                entityManager.getTransaction().rollback();
        }
        
        // format() runs after the columns exist so subclasses can size and render them by index.
        // filter() runs last so the row filter and first-row selection apply to the loaded rows.
        format();
        filter();
    }

    /**
     * Hook for subclasses; it runs after every load.
     */
    protected void format() {}

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        textField = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new control.ResultSetTable();
        brandCombo = new javax.swing.JComboBox<>();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(800, 401));

        textField.setName("textField"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        
        table.setName("table"); // NOI18N
        table.setRowHeight(20);
        jScrollPane1.setViewportView(table);

        // The brand choices come from ItemTypeConverter's model; the combo stays hidden until
        // showBrand().
        brandCombo.setModel(new converter.ItemTypeConverter().getModel());
        brandCombo.setName("brandCombo"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(brandCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(textField, javax.swing.GroupLayout.DEFAULT_SIZE, 632, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(textField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(brandCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 454, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>                        

    // Variables declaration - do not modify                     
    private javax.swing.JComboBox<String> brandCombo;
    private javax.swing.JScrollPane jScrollPane1;
    protected control.ResultSetTable table;
    private javax.swing.JTextField textField;
    // End of variables declaration                   
}
