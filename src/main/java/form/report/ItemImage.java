/*
 * Lists active items that have a matching row in the image table, optionally limited to one item
 * group, and shows a selected item's picture in an ImageDialog. The constructor builds the
 * widgets, then hands the table, entity manager and filter controls to the BaseReport base for its
 * result-set and filter helpers. loadData runs when the form loads and when Load is pressed. It
 * builds a native SQL string, loads the result set into resultTable and runs the filter again.
 * Print sends the filtered rows to the "ItemImage" report, and View Image or a double click looks
 * up an Image by the code in column 0.
 */
package form.report;

import common.ImageDialog;

import control.ResultSetTable;

import entity.Image;
import entity.Itemgroup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRException;

import report.ReportLoader;

/** Active items that have a picture, optionally of one group; the picture opens in an ImageDialog */
public class ItemImage extends BaseReport {

    /**
     * Stays null in a GUI builder preview. At run time it serves both the base's queries and the
     * Image lookup by primary key in viewImageButtonActionPerformed.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private BaseLookup itemGroupCodeField;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    /**
     * Column 0 of each loaded row is the item code, which viewImageButtonActionPerformed uses as
     * the Image key.
     */
    private ResultSetTable resultTable;
    private JButton viewImageButton;

    /**
     * initComponents must run before the setBase* calls, because those calls pass the fields it
     * creates. In the other order they would receive null.
     */
    public ItemImage() {
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        setBaseFilterButton(filterButton);
        setBaseFilterField(filterField);
    }

    private void initComponents() {
        // Each form built outside design time creates its own EntityManagerFactory for the "PU"
        // unit and takes a manager from it.
        entityManager = java.beans.Beans.isDesignTime()?null:javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        jLabel1 = new JLabel();
        itemGroupCodeField = new BaseLookup();
        loadButton = new JButton();
        viewImageButton = new JButton();
        printButton = new JButton();
        filterField = new JTextField();
        filterButton = new JButton();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        resultTable.setAutoCreateRowSorter(true);
        // An empty placeholder model with no columns. The real columns arrive when loadData calls
        // loadResultSet.
        resultTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        resultTable.setName("resultTable"); // NOI18N
        // A double click does the same as the View Image button.
        resultTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                resultTableMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(resultTable);

        jLabel1.setText("Group:");
        jLabel1.setName("jLabel1"); // NOI18N

        // The selected entity is cast to Itemgroup in loadData, so this lookup must stay on the
        // Itemgroup type.
        itemGroupCodeField.setLookupType(BaseLookup.LookupType.Itemgroup);
        itemGroupCodeField.setName("itemGroupCodeField"); // NOI18N

        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N
        loadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        viewImageButton.setMnemonic('i');
        viewImageButton.setText("View Image");
        viewImageButton.setName("viewImageButton"); // NOI18N
        viewImageButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                viewImageButtonActionPerformed(evt);
            }
        });

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        filterField.setName("filterField"); // NOI18N

        // No listener is attached here. The button is passed to the base through
        // setBaseFilterButton in the constructor.
        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(itemGroupCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(loadButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(viewImageButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(loadButton)
                    .addComponent(viewImageButton)
                    .addComponent(printButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    private void loadButtonActionPerformed(ActionEvent evt) {
        loadData();
    }

    /**
     * With no selected row, getSelectedRow returns -1 and nothing happens. getValueAt takes view
     * indexes, so after the user sorts, the code is still read from the row the user sees
     * selected.
     */
    private void viewImageButtonActionPerformed(ActionEvent evt) {
        if (resultTable.getSelectedRow() == -1)
            return;
        // find returns null when no Image has that code as its key. In that case no dialog opens.
        Image image = entityManager.find(Image.class, resultTable.getValueAt(resultTable.getSelectedRow(), 0).toString());
        if (image != null) {
            ImageDialog imageDialog = new ImageDialog(null, true);
            imageDialog.setImage(image.getImageIcon().getImage());
            imageDialog.setLocationRelativeTo(this);
            imageDialog.setVisible(true);
        }
    }

    /**
     * Only the second click of a double click opens the picture. The handler ignores its event, so
     * null is passed.
     */
    private void resultTableMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2)
            viewImageButtonActionPerformed(null);
    }

    /**
     * Only the rows that pass the current filter are printed. A JRException is shown to the user
     * as a message box and not rethrown.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        try {
            ReportLoader.loadReportAsPDF("ItemImage", resultTable.getFilteredModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Every call rebuilds the query from the current group choice and replaces the table's
     * contents.
     */
    private void loadData() {
        StringBuilder sb = new StringBuilder();

        sb.append("    SELECT item.ItemCode 'Code' ");
        sb.append("          ,ItemDesc 'Description' ");
        sb.append("          ,ItemSpecs 'Specs' ");
        sb.append("          ,Color ");
        sb.append("          ,ItemGroupDesc 'Group' ");
        sb.append("      FROM item ");
        sb.append("      JOIN itemgroup ");
        sb.append("        ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        sb.append("      JOIN image ");
        sb.append("        ON image.ItemCode = item.ItemCode ");
        sb.append("     WHERE item.Status = 'A' ");
        // With no group chosen, the condition is left out and all groups are listed. With a group
        // chosen, its code is added as a quoted literal.
        if (itemGroupCodeField.getEntity() != null) {
            sb.append("       AND itemgroup.ItemGroupCode = '").append(((Itemgroup)itemGroupCodeField.getEntity()).getItemGroupCode()).append("' ");
        }
        // Positions in the select list: sorts by the group description (column 5), then by item
        // description (column 2).
        sb.append("  ORDER BY 5, 2 ");

        resultTable.loadResultSet(getResultSet(sb.toString()));

        // Before the first load the table has no columns, so widening the Description column has
        // to follow loadResultSet.
        resultTable.getColumnModel().getColumn(1).setPreferredWidth(250);

        // Drops the sorter the base held for the previous rows, then calls performFilter with a
        // null event over the new rows.
        baseSorter = null;
        performFilter(null);
    }

    @Override
    protected void formLoad() {
        // Runs the base's load steps first, then fills the table, so the report shows data without
        // pressing Load.
        super.formLoad();

        loadData();
    }
}
