/*
 * Builds and runs the main window of a Swing inventory client that works through a single JPA
 * EntityManager. Construction connects to the database, drops some menus depending on the JDBC
 * URL, numbers the remaining menu entries, reconciles the program version with the one stored in
 * the database, and then blocks on a login prompt. A successful login enables each menu entry
 * according to the user's rights. Menu actions open form windows by reflection through showMenu,
 * which also lists each open window in the Open Windows menu. loadShortcuts must run before
 * setMenuEnabled and showMenu, because both strip the "[n] " prefix it adds to every entry's text.
 */
package form;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import entity.Itemgroup;
import entity.Series;
import entity.Site;
import entity.Transactiontype;
import entity.User;

import form.master.BrandMaster;
import form.master.CostcenterMaster;
import form.master.CustomerMaster;
import form.master.ItemMaster;
import form.master.ItemgroupMaster;
import form.master.ItemmergeMaster;
import form.master.RequestorMaster;
import form.master.SalesmanMaster;
import form.master.SeriesMaster;
import form.master.SiteMaster;
import form.master.SupplierMaster;
import form.master.TermsMaster;
import form.master.TransactionTypeMaster;
import form.master.UnitofmeasureMaster;
import form.master.UserMaster;
import form.master.UsergroupMaster;
import form.report.Deliveries;
import form.report.Inventory;
import form.report.Payable;
import form.report.InventoryAdjustment;
import form.report.ItemImage;
import form.report.Receiving;
import form.report.Receivable;
import form.transaction.AdjustmentEntry;
import form.transaction.PickListEntry;
import form.transaction.ProductionPlanEntry;
import form.transaction.PurchaseEntry;
import form.transaction.PurchaseRequestEntry;
import form.transaction.ReceivingEntry;
import form.transaction.RequestEntry;
import form.transaction.SalesEntry;
import form.transaction.SalesOrderEntry;
import form.transaction.TransferEntry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManagerFactory;
import javax.persistence.LockModeType;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import lookup.BaseLookup;

import report.ReportLoader;

public final class MainMDI extends JFrame {
    
    /**
     * Where inside the frame the mouse was pressed; formMousePressed sets it and formMouseDragged
     * measures the window's move from it.
     */
    private Point point = new Point();
    /**
     * Every menu entry that loadShortcuts numbers, in the order it visits them; setMenuEnabled
     * walks this list to apply access rights. Entries that showMenu adds later to Open Windows are
     * not in it.
     */
    private java.util.List<JMenuItem> menuItems = new ArrayList<JMenuItem>();
    /**
     * Base of the frame title: the constructor appends " Ver " and the version, and the About box
     * shows it as well.
     */
    private String title = "Stockroom - Brightline";
    /**
     * Program version that checkVer compares with the version stored in the database. The dots are
     * removed and the rest is read as an integer, so "1.59" compares as 159.
     */
    private final String version = "1.59"; //for new version, increment this 
    /**
     * Opened in the browser by the Website entry and by checkVer when the database needs a newer
     * program; the About box also shows it.
     */
    private final String website = "http://brightline.example/wp/stockroom";
    
    private JRadioButtonMenuItem CDEMotifRadioButtonMenuItem;
    private JRadioButtonMenuItem WindowsClassicRadioButtonMenuItem;
    private JRadioButtonMenuItem WindowsRadioButtonMenuItem;
    private JMenuItem aboutMenuItem;
    private JMenuItem accessGroupMenuItem;
    private JMenuItem adjustmentMenuItem;
    private JCheckBoxMenuItem alwaysOnTopMenuItem;
    private JMenuItem changePasswordMenuItem;
    private JMenuItem costcenterMenuItem;
    private JMenuItem customerMenuItem;
    private JMenuItem deliveriesMenuItem;
    /**
     * The one persistence context for the whole window. Login, version check, series numbers,
     * lookups, reports and form arguments all go through it, so its transaction state is shared by
     * all of them.
     */
    private javax.persistence.EntityManager entityManager;
    private JMenuItem exitMenuItem;
    private JMenu fileMenu;
    private JMenu helpMenu;
    private JMenuItem inventoryAdjustmentMenuItem;
    private JMenuItem inventoryMenuItem;
    private JMenuItem payableMenuItem;
    private JMenuItem receivableMenuItem;
    private JMenuItem issueMenuItem;
    private JMenuItem itemGroupMenuItem;
    private JMenuItem itemMenuItem;
    private JMenuItem itemMergeMenuItem;
    private JMenuItem itemImageMenuItem;
    private JMenuItem itemTypeMenuItem;
    private JMenu jMenu2;
    private JMenuItem jMenuItem1;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator10;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator5;
    private javax.swing.JPopupMenu.Separator jSeparator7;
    private javax.swing.JPopupMenu.Separator jSeparator8;
    private JMenuItem logoutMenuItem;
    private JMenu mastersMenu;
    private JMenuBar menuBar;
    private JRadioButtonMenuItem metalRadioButtonMenuItem;
    private JRadioButtonMenuItem nimbusRadioButtonMenuItem;
    private JMenu openWindowsMenu;
    private JMenuItem pickListMenuItem;
    private JMenuItem purchaseOrderMenuItem;
    private JMenu purchasesMenu;
    private JMenuItem receivingMenuItem;
    private JMenuItem receivingTransactionMenuItem;
    private JMenu reportsMenu;
    private JMenuItem requestMenuItem;
    private JMenuItem requestorMenuItem;
    private JMenuItem salesAgentMenuItem;
    private JMenuItem salesMenuItem;
    private JMenuItem salesorderMenuItem;
    private JMenuItem seriesMenuItem;
    private JMenu settingsMenu;
    private JMenuItem siteMenuIte;
    private javax.swing.ButtonGroup skinsButtonGroup;
    private JMenu skinsMenu;
    private JPanel statusPanel;
    private JMenuItem supplierMenuItem;
    /**
     * Rows of the System entity. Only the first row is read, and its version is what checkVer
     * reconciles.
     */
    private java.util.List<entity.System> systemList;
    private JMenu systemMenu;
    private javax.persistence.Query systemQuery;
    private JMenuItem termsMenuItem;
    private JMenuItem transactionTypeMenuItem;
    private JMenu transactionsMenu;
    private JMenuItem transferItemMenuItem;
    private JMenuItem transferOutMenuItem;
    private JMenuItem unitOfMeasureMenuItem;
    private JMenuItem userAccountMenuItem;
    private JLabel userLabel;
    private JMenuItem websiteMenuItem;
    /**
     * Groups the Open Windows radio entries so that only one of them shows as selected at a time.
     */
    private javax.swing.ButtonGroup windowButtonGroup;
    /**
     * Holds the binding that keeps the Always on Top checkbox and the frame's alwaysOnTop property
     * in step.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    
    public MainMDI() {
        // These UI defaults are set before initComponents, so the components created there pick
        // them up.
        UIManager.put("nimbusDisabledText", Color.BLACK);
        UIManager.put("MenuItem[Disabled].textForeground", Color.decode("#8e8f91"));
        UIManager.put("\"JCalendar\".background", Color.BLACK);
        try {
            // initComponents creates the entity manager from the persistence unit, so an
            // unreachable database fails here. Every later step needs the connection, so the
            // program reports the failure and quits.
            initComponents();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Connection to the server could not be established.");
            System.exit(0);
        }

        // The JDBC URL comes from the factory's properties and decides which set of menus this
        // installation shows.
        EntityManagerFactory emf = entityManager.getEntityManagerFactory();
        Map<String,Object> emfProperties = emf.getProperties();
        String url = (String) emfProperties.get("javax.persistence.jdbc.url");
        
        // A URL containing this marker keeps Purchasing and drops Transactions and Reports. Any
        // other URL does the reverse and also drops Cost Center and Requestor from Masters. This
        // has to happen before loadShortcuts, so that the numbering covers only the menus that
        // stay.
        if(url.contains("kimapo")) {
            menuBar.remove(transactionsMenu);
            menuBar.remove(reportsMenu);
        } else{
            menuBar.remove(purchasesMenu);
            mastersMenu.remove(costcenterMenuItem);
            mastersMenu.remove(requestorMenuItem);
        }
        
        // The order matters. Numbering comes first because the rights check needs the prefixed
        // names. The version check comes next, and it may exit the program before the login prompt
        // ever appears.
        loadShortcuts();
        checkVer();
        setTitle(title + " Ver " + version);
        
        // Blocks on the modal login dialog; cancelling it exits the program.
        login();
    }
    
    /**
     * Hands out the next document number for a series, month and site. The key is seriesCode, then
     * the date as six digits yyyyMM, a dash, siteCode and a dash. The counter stored under that
     * key is raised by one and appended, padded to five digits: a counter at 41 yields the key
     * followed by "00042". The caller must have a transaction open, because the pessimistic lock
     * requires one and the raised counter is only written when that transaction commits. Any
     * exception yields an empty string.
     */
    public String generateTransactionSeries(String seriesCode, String siteCode, Date date) {
        try{
            String result = seriesCode +
                            new SimpleDateFormat("yyyyMM").format(date) + 
                            "-" + siteCode + "-";
            // The write lock keeps a second transaction asking for the same existing key from
            // reading the same counter until this transaction ends.
            Series s = entityManager.find(Series.class, result, LockModeType.PESSIMISTIC_WRITE);
            // No row exists yet for this series, month and site. A new row is persisted with
            // counter 0, so the increment below makes its first number end in "00001".
            if(s == null) {
                s = new Series();
                s.setSeriesCode(result);
                s.setSeriesDesc(result);
                s.setLastSeries(0L);
                s.setSeriesLength(17);
                entityManager.persist(s);
            }
            // The entity is managed, so this increment is flushed with the caller's transaction
            // rather than saved here.
            s.setLastSeries(s.getLastSeries() + 1L);
            return result + String.format("%05d", s.getLastSeries());
        } catch (Exception e) {
            return "";   
        }
    }
    
    /**
     * Runs a raw SQL query on the JDBC connection behind the entity manager and returns a
     * scrollable, read-only result set. If no transaction was active, it opens one for the call
     * and rolls it back afterwards. The close flag ensures that a transaction the caller already
     * had is left alone. On an SQLException the message is shown and null is returned.
     */
    private ResultSet getResultSet(String query){
        ResultSet rs = null;
        boolean close = false;
        if(!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            close = true;
        }
        java.sql.Connection conn = entityManager.unwrap(java.sql.Connection.class);  
        try {
            java.sql.Statement stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, 
                                                           ResultSet.CONCUR_READ_ONLY);
            rs = stmt.executeQuery(query);
        } catch(SQLException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
        if(close) {
            entityManager.getTransaction().rollback();
        }
        return rs;
    }
    
    /**
     * Builds every component, menu and listener, and wires each entry to its handler. Creating the
     * entity manager from the persistence unit "PU" and loading systemList also happen here, so a
     * failed connection surfaces as the exception the constructor catches. When Beans reports
     * design time, the database parts are replaced by null and an empty list.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        skinsButtonGroup = new javax.swing.ButtonGroup();
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        systemQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM System s");
        // The System rows are read once, here. checkVer works on this list and adds a row to it
        // when it is empty.
        systemList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : systemQuery.getResultList();
        windowButtonGroup = new javax.swing.ButtonGroup();
        statusPanel = new JPanel();
        userLabel = new JLabel();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        logoutMenuItem = new JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        changePasswordMenuItem = new JMenuItem();
        jSeparator5 = new javax.swing.JPopupMenu.Separator();
        exitMenuItem = new JMenuItem();
        mastersMenu = new JMenu();
        jMenu2 = new JMenu();
        itemMenuItem = new JMenuItem();
        itemGroupMenuItem = new JMenuItem();
        unitOfMeasureMenuItem = new JMenuItem();
        itemTypeMenuItem = new JMenuItem();
        itemMergeMenuItem = new JMenuItem();
        itemImageMenuItem = new JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        supplierMenuItem = new JMenuItem();
        customerMenuItem = new JMenuItem();
        salesAgentMenuItem = new JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        siteMenuIte = new JMenuItem();
        costcenterMenuItem = new JMenuItem();
        requestorMenuItem = new JMenuItem();
        termsMenuItem = new JMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        systemMenu = new JMenu();
        userAccountMenuItem = new JMenuItem();
        accessGroupMenuItem = new JMenuItem();
        seriesMenuItem = new JMenuItem();
        transactionTypeMenuItem = new JMenuItem();
        purchasesMenu = new JMenu();
        jMenuItem1 = new JMenuItem();
        purchaseOrderMenuItem = new JMenuItem();
        transactionsMenu = new JMenu();
        receivingTransactionMenuItem = new JMenuItem();
        jSeparator10 = new javax.swing.JPopupMenu.Separator();
        salesMenuItem = new JMenuItem();
        requestMenuItem = new JMenuItem();
        transferOutMenuItem = new JMenuItem();
        jSeparator7 = new javax.swing.JPopupMenu.Separator();
        salesorderMenuItem = new JMenuItem();
        pickListMenuItem = new JMenuItem();
        issueMenuItem = new JMenuItem();
        jSeparator8 = new javax.swing.JPopupMenu.Separator();
        adjustmentMenuItem = new JMenuItem();
        reportsMenu = new JMenu();
        receivingMenuItem = new JMenuItem();
        inventoryMenuItem = new JMenuItem();
        inventoryAdjustmentMenuItem = new JMenuItem();
        deliveriesMenuItem = new JMenuItem();
        transferItemMenuItem = new JMenuItem();
        payableMenuItem = new JMenuItem();
        receivableMenuItem = new JMenuItem();
        settingsMenu = new JMenu();
        skinsMenu = new JMenu();
        metalRadioButtonMenuItem = new JRadioButtonMenuItem();
        nimbusRadioButtonMenuItem = new JRadioButtonMenuItem();
        CDEMotifRadioButtonMenuItem = new JRadioButtonMenuItem();
        WindowsRadioButtonMenuItem = new JRadioButtonMenuItem();
        WindowsClassicRadioButtonMenuItem = new JRadioButtonMenuItem();
        alwaysOnTopMenuItem = new JCheckBoxMenuItem();
        helpMenu = new JMenu();
        aboutMenuItem = new JMenuItem();
        websiteMenuItem = new JMenuItem();
        openWindowsMenu = new JMenu();

        // Closing the frame ends the whole process, including every form window opened from it.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // The press and drag listeners let the user move the frame by dragging its own surface;
        // the two handlers share the point field.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                formMousePressed(evt);
            }
        });
        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                formMouseDragged(evt);
            }
        });

        statusPanel.setFont(new java.awt.Font("sansserif", 0, 10)); // NOI18N

        userLabel.setText("Not logged in");
        userLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(userLabel, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addComponent(userLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The menu bar uses a two-column grid with a fixed preferred size, so the top-level menus
        // are laid out in pairs rather than in one row.
        menuBar.setLayout(new java.awt.GridLayout(0, 2));
        menuBar.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        menuBar.setPreferredSize(new java.awt.Dimension(200, 100));

        fileMenu.setText("File");

        logoutMenuItem.setText("Logout");
        logoutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                logoutMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(logoutMenuItem);
        fileMenu.add(jSeparator4);

        changePasswordMenuItem.setText("Change Password");
        changePasswordMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changePasswordMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(changePasswordMenuItem);
        fileMenu.add(jSeparator5);

        // loadShortcuts later replaces this mnemonic. Exit is the third entry it counts in File,
        // because separators are skipped, so its text becomes "[3] Exit" and its mnemonic '3'.
        exitMenuItem.setMnemonic('x');
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        mastersMenu.setText("Masters");

        // The Item submenu. loadShortcuts numbers its six entries in their own sequence,
        // separately from the other Masters entries.
        jMenu2.setText("Item");

        itemMenuItem.setText("Item");
        itemMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(itemMenuItem);

        itemGroupMenuItem.setText("Item Group");
        itemGroupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemGroupMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(itemGroupMenuItem);

        unitOfMeasureMenuItem.setText("Unit of Measure");
        unitOfMeasureMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                unitOfMeasureMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(unitOfMeasureMenuItem);

        // The entry labelled Item Type opens BrandMaster; see its handler.
        itemTypeMenuItem.setText("Item Type");
        itemTypeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemTypeMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(itemTypeMenuItem);

        itemMergeMenuItem.setText("Item Merge");
        itemMergeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemMergeMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(itemMergeMenuItem);

        itemImageMenuItem.setText("Item Image");
        itemImageMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemImageMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(itemImageMenuItem);

        mastersMenu.add(jMenu2);
        mastersMenu.add(jSeparator3);

        supplierMenuItem.setText("Supplier");
        supplierMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                supplierMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(supplierMenuItem);

        customerMenuItem.setText("Customer");
        customerMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(customerMenuItem);

        salesAgentMenuItem.setText("Sales Agent");
        salesAgentMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesAgentMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(salesAgentMenuItem);
        mastersMenu.add(jSeparator1);

        siteMenuIte.setText("Site");
        siteMenuIte.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                siteMenuIteActionPerformed(evt);
            }
        });
        mastersMenu.add(siteMenuIte);

        costcenterMenuItem.setText("Cost Center");
        costcenterMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                costcenterMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(costcenterMenuItem);

        requestorMenuItem.setText("Requestor");
        requestorMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                requestorMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(requestorMenuItem);

        termsMenuItem.setText("Terms");
        termsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                termsMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(termsMenuItem);
        mastersMenu.add(jSeparator2);

        systemMenu.setText("System");

        userAccountMenuItem.setText("User Account");
        userAccountMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                userAccountMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(userAccountMenuItem);

        accessGroupMenuItem.setText("Access Group");
        accessGroupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                accessGroupMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(accessGroupMenuItem);

        seriesMenuItem.setText("Series");
        seriesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                seriesMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(seriesMenuItem);

        transactionTypeMenuItem.setText("Transaction Type");
        transactionTypeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transactionTypeMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(transactionTypeMenuItem);

        mastersMenu.add(systemMenu);

        menuBar.add(mastersMenu);

        purchasesMenu.setText("Purchasing");

        // jMenuItem1 is the Purchase Request entry under Purchasing.
        jMenuItem1.setText("Purchase Request");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        purchasesMenu.add(jMenuItem1);

        purchaseOrderMenuItem.setText("Purchase Order");
        purchaseOrderMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                purchaseOrderMenuItemActionPerformed(evt);
            }
        });
        purchasesMenu.add(purchaseOrderMenuItem);

        menuBar.add(purchasesMenu);

        transactionsMenu.setText("Transactions");

        receivingTransactionMenuItem.setText("Receiving Report");
        receivingTransactionMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivingTransactionMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(receivingTransactionMenuItem);
        transactionsMenu.add(jSeparator10);

        salesMenuItem.setText("Sales");
        salesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(salesMenuItem);

        requestMenuItem.setText("Request");
        requestMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                requestMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(requestMenuItem);

        transferOutMenuItem.setText("Transfer");
        transferOutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transferOutMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(transferOutMenuItem);
        transactionsMenu.add(jSeparator7);

        // The entry labelled Requisition opens SalesOrderEntry. Its label, minus the prefix,
        // becomes both the form title and the rights name "Requisition - View".
        salesorderMenuItem.setText("Requisition");
        salesorderMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesorderMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(salesorderMenuItem);

        pickListMenuItem.setText("Pick List");
        pickListMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pickListMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(pickListMenuItem);

        issueMenuItem.setText("Issue");
        issueMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                issueMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(issueMenuItem);
        transactionsMenu.add(jSeparator8);

        adjustmentMenuItem.setText("Inventory Adjustment");
        adjustmentMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                adjustmentMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(adjustmentMenuItem);

        menuBar.add(transactionsMenu);

        reportsMenu.setText("Reports");

        receivingMenuItem.setText("Receiving");
        receivingMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivingMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(receivingMenuItem);

        inventoryMenuItem.setText("Inventory");
        inventoryMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inventoryMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(inventoryMenuItem);

        inventoryAdjustmentMenuItem.setText("Inventory Adjustment");
        inventoryAdjustmentMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inventoryAdjustmentMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(inventoryAdjustmentMenuItem);

        deliveriesMenuItem.setText("Deliveries");
        deliveriesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deliveriesMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(deliveriesMenuItem);

        transferItemMenuItem.setText("Transfer Item");
        transferItemMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transferItemMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(transferItemMenuItem);

        // Payable and Receivable call showMenu directly instead of going through a named handler;
        // the effect is the same.
        payableMenuItem.setText("Payable");
        payableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showMenu(Payable.class, evt);
            }
        });
        reportsMenu.add(payableMenuItem);

        receivableMenuItem.setText("Receivable");
        receivableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showMenu(Receivable.class, evt);
            }
        });
        reportsMenu.add(receivableMenuItem);

        menuBar.add(reportsMenu);

        settingsMenu.setText("Settings");

        skinsMenu.setText("Skins");

        // All five skin entries share one button group, so choosing one clears the others. Each
        // calls skinChanged, which passes the entry's text to setSkin. setSkin matches by
        // containment, so the "[n] " prefix that loadShortcuts adds does not prevent the match.
        skinsButtonGroup.add(metalRadioButtonMenuItem);
        metalRadioButtonMenuItem.setText("Metal");
        metalRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(metalRadioButtonMenuItem);

        skinsButtonGroup.add(nimbusRadioButtonMenuItem);
        // Nimbus starts selected to agree with the look and feel that main tries to install.
        nimbusRadioButtonMenuItem.setSelected(true);
        nimbusRadioButtonMenuItem.setText("Nimbus");
        nimbusRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(nimbusRadioButtonMenuItem);

        skinsButtonGroup.add(CDEMotifRadioButtonMenuItem);
        CDEMotifRadioButtonMenuItem.setText("CDE/Motif");
        CDEMotifRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(CDEMotifRadioButtonMenuItem);

        skinsButtonGroup.add(WindowsRadioButtonMenuItem);
        WindowsRadioButtonMenuItem.setText("Windows");
        WindowsRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(WindowsRadioButtonMenuItem);

        skinsButtonGroup.add(WindowsClassicRadioButtonMenuItem);
        WindowsClassicRadioButtonMenuItem.setText("Windows Classic");
        WindowsClassicRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(WindowsClassicRadioButtonMenuItem);

        settingsMenu.add(skinsMenu);

        alwaysOnTopMenuItem.setText("Always on Top");
        // READ_WRITE keeps the checkbox and the frame's alwaysOnTop property in step in both
        // directions. The binding only takes effect when bindingGroup.bind() runs further down.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${alwaysOnTop}"), alwaysOnTopMenuItem, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        settingsMenu.add(alwaysOnTopMenuItem);

        menuBar.add(settingsMenu);

        helpMenu.setText("Help");

        aboutMenuItem.setText("About");
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutMenuItem);

        websiteMenuItem.setText("Website");
        websiteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                websiteMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(websiteMenuItem);

        menuBar.add(helpMenu);

        // Starts empty; showMenu adds one radio entry for each form window it opens.
        openWindowsMenu.setText("Open Windows");
        menuBar.add(openWindowsMenu);

        setJMenuBar(menuBar);

        // The content pane holds only the status panel. The trailing vertical group puts a
        // flexible gap above it, which pins it to the lower left.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(statusPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(statusPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        );

        // Binding happens only after every component and binding exists, so the checkbox takes its
        // first state from the frame.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The login cancel path and the version refusal path both end the program by calling doClick
     * on this entry. Changing this handler therefore changes how those paths end.
     */
    private void exitMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
       System.exit(0);
    }//GEN-LAST:event_exitMenuItemActionPerformed

    /**
     * Logout simply shows the login dialog again. A successful new login replaces the user in
     * LoginInfo and re-applies the rights.
     */
    private void logoutMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_logoutMenuItemActionPerformed
        login();
    }//GEN-LAST:event_logoutMenuItemActionPerformed

    private void userAccountMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_userAccountMenuItemActionPerformed
        showMenu(UserMaster.class, evt);
    }//GEN-LAST:event_userAccountMenuItemActionPerformed

    private void seriesMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_seriesMenuItemActionPerformed
        showMenu(SeriesMaster.class, evt);
    }//GEN-LAST:event_seriesMenuItemActionPerformed

    /**
     * Item Master is opened through the three-argument overload with false. showMenu therefore
     * looks for a constructor taking Boolean, the runtime class of the boxed value, and passes it.
     */
    private void itemMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemMenuItemActionPerformed
        showMenu(ItemMaster.class, evt, false);
    }//GEN-LAST:event_itemMenuItemActionPerformed

    private void itemGroupMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemGroupMenuItemActionPerformed
        showMenu(ItemgroupMaster.class, evt);
    }//GEN-LAST:event_itemGroupMenuItemActionPerformed

    private void supplierMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_supplierMenuItemActionPerformed
        showMenu(SupplierMaster.class, evt);
    }//GEN-LAST:event_supplierMenuItemActionPerformed

    private void unitOfMeasureMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_unitOfMeasureMenuItemActionPerformed
        showMenu(UnitofmeasureMaster.class, evt);
    }//GEN-LAST:event_unitOfMeasureMenuItemActionPerformed

    private void accessGroupMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_accessGroupMenuItemActionPerformed
        showMenu(UsergroupMaster.class, evt);
    }//GEN-LAST:event_accessGroupMenuItemActionPerformed

    private void changePasswordMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_changePasswordMenuItemActionPerformed
        changePassword();
    }//GEN-LAST:event_changePasswordMenuItemActionPerformed

    /**
     * The source is always one of the five skin radio entries, the only components wired to this
     * handler.
     */
    private void skinChanged(ActionEvent evt) {//GEN-FIRST:event_skinChanged
        setSkin(((JRadioButtonMenuItem)evt.getSource()).getText());
    }//GEN-LAST:event_skinChanged

    private void termsMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_termsMenuItemActionPerformed
        showMenu(TermsMaster.class, evt);
    }//GEN-LAST:event_termsMenuItemActionPerformed

    private void customerMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_customerMenuItemActionPerformed
        showMenu(CustomerMaster.class, evt);
    }//GEN-LAST:event_customerMenuItemActionPerformed

    private void receivingMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_receivingMenuItemActionPerformed
        showMenu(Receiving.class, evt);
    }//GEN-LAST:event_receivingMenuItemActionPerformed

    private void deliveriesMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deliveriesMenuItemActionPerformed
        showMenu(Deliveries.class, evt);
    }//GEN-LAST:event_deliveriesMenuItemActionPerformed

    private void aboutMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
        showAbout();
    }//GEN-LAST:event_aboutMenuItemActionPerformed

    /**
     * Desktop.browse throws when browsing is unsupported or fails; the message is shown to the
     * user instead of being propagated.
     */
    private void websiteMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_websiteMenuItemActionPerformed
        try {
            java.awt.Desktop.getDesktop().browse(URI.create(website));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_websiteMenuItemActionPerformed

    private void inventoryMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_inventoryMenuItemActionPerformed
        showMenu(Inventory.class, evt);
    }//GEN-LAST:event_inventoryMenuItemActionPerformed

    /**
     * Records where the press happened, in frame coordinates.
     */
    private void formMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMousePressed
        point.x = evt.getX();
        point.y = evt.getY();
    }//GEN-LAST:event_formMousePressed

    /**
     * Moves the frame by how far the pointer travelled from the press point. Pressed at (10, 5)
     * and dragged to (30, 8), the frame shifts 20 right and 3 down.
     */
    private void formMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseDragged
        Point p = getLocation();
        setLocation(p.x + evt.getX() - point.x, p.y + evt.getY() - point.y);
    }//GEN-LAST:event_formMouseDragged

    private void siteMenuIteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_siteMenuIteActionPerformed
        showMenu(SiteMaster.class, evt);
    }//GEN-LAST:event_siteMenuIteActionPerformed

    private void salesAgentMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_salesAgentMenuItemActionPerformed
        showMenu(SalesmanMaster.class, evt);
    }//GEN-LAST:event_salesAgentMenuItemActionPerformed

    private void transactionTypeMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_transactionTypeMenuItemActionPerformed
        showMenu(TransactionTypeMaster.class, evt);
    }//GEN-LAST:event_transactionTypeMenuItemActionPerformed

    private void requestMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_requestMenuItemActionPerformed
        showMenu(RequestEntry.class, evt);
    }//GEN-LAST:event_requestMenuItemActionPerformed

    private void adjustmentMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_adjustmentMenuItemActionPerformed
        showMenu(AdjustmentEntry.class, evt);
    }//GEN-LAST:event_adjustmentMenuItemActionPerformed

    /**
     * Transfer opens TransferEntry in its OUT mode. The enum value's class selects the constructor
     * that takes that enum.
     */
    private void transferOutMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_transferOutMenuItemActionPerformed
        showMenu(TransferEntry.class, evt, TransferEntry.FormFunction.OUT);
    }//GEN-LAST:event_transferOutMenuItemActionPerformed

    /**
     * Receiving Report opens ReceivingEntry in its Receiving mode, chosen the same way through the
     * enum's constructor.
     */
    private void receivingTransactionMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_receivingTransactionMenuItemActionPerformed
        showMenu(ReceivingEntry.class, evt, ReceivingEntry.FormFunction.Receiving);
    }//GEN-LAST:event_receivingTransactionMenuItemActionPerformed

    /**
     * Issue opens ProductionPlanEntry with the Transactiontype whose key is "IS". If find returns
     * null, showMenu falls back to the no-argument constructor.
     */
    private void issueMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_issueMenuItemActionPerformed
        showMenu(ProductionPlanEntry.class, evt, entityManager.find(Transactiontype.class, "IS"));
    }//GEN-LAST:event_issueMenuItemActionPerformed

    /**
     * The entry labelled Item Type opens BrandMaster.
     */
    private void itemTypeMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemTypeMenuItemActionPerformed
        showMenu(BrandMaster.class, evt);
    }//GEN-LAST:event_itemTypeMenuItemActionPerformed

    private void purchaseOrderMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_purchaseOrderMenuItemActionPerformed
        showMenu(PurchaseEntry.class, evt);
    }//GEN-LAST:event_purchaseOrderMenuItemActionPerformed

    private void costcenterMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_costcenterMenuItemActionPerformed
        showMenu(CostcenterMaster.class, evt);
    }//GEN-LAST:event_costcenterMenuItemActionPerformed

    private void requestorMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_requestorMenuItemActionPerformed
        showMenu(RequestorMaster.class, evt);
    }//GEN-LAST:event_requestorMenuItemActionPerformed

    /**
     * jMenuItem1 is the Purchase Request entry.
     */
    private void jMenuItem1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        showMenu(PurchaseRequestEntry.class, evt);
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void itemMergeMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemMergeMenuItemActionPerformed
        showMenu(ItemmergeMaster.class, evt);
    }//GEN-LAST:event_itemMergeMenuItemActionPerformed

    private void salesorderMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_salesorderMenuItemActionPerformed
        showMenu(SalesOrderEntry.class, evt);
    }//GEN-LAST:event_salesorderMenuItemActionPerformed

    private void pickListMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pickListMenuItemActionPerformed
        showMenu(PickListEntry.class, evt);
    }//GEN-LAST:event_pickListMenuItemActionPerformed

    /**
     * Sales opens SalesEntry with the Transactiontype keyed "DR". If that type is absent, the
     * no-argument constructor is used instead.
     */
    private void salesMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_salesMenuItemActionPerformed
        showMenu(SalesEntry.class, evt, entityManager.find(Transactiontype.class, "DR"));
    }//GEN-LAST:event_salesMenuItemActionPerformed

    private void inventoryAdjustmentMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_inventoryAdjustmentMenuItemActionPerformed
        showMenu(InventoryAdjustment.class, evt);
    }//GEN-LAST:event_inventoryAdjustmentMenuItemActionPerformed

    /**
     * Collects the transfer report's filters in a modal dialog. On OK, it runs the report through
     * ReportLoader with the shared entity manager.
     */
    private void transferItemMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_transferItemMenuItemActionPerformed
        JDateChooser dateFrom = new JDateChooser();
        JDateChooser dateTo = new JDateChooser();
        
        // Computes the last day of the current month as the default Date To: move to day 1, add
        // one month, then step back one day. For a 30-day month this lands on day 30. Date From is
        // left empty.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, +1);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        
        dateFrom.setDateFormatString("MM/dd/yyyy");
        dateTo.setDateFormatString("MM/dd/yyyy");
        dateTo.setDate(cal.getTime());
        
        BaseLookup siteLookUp1,
                   siteLookUp2;
        
        BaseLookup itemgroupFilter;
  
        // Each lookup searches its own entity type through the shared entity manager. The two site
        // lookups are independent instances, so From and To can differ.
        siteLookUp1 = new BaseLookup();
        siteLookUp1.setLookupType(BaseLookup.LookupType.Site);  
        siteLookUp1.setEntityManager(entityManager);
        
        siteLookUp2 = new BaseLookup();
        siteLookUp2.setLookupType(BaseLookup.LookupType.Site);
        siteLookUp2.setEntityManager(entityManager);
        
        itemgroupFilter = new BaseLookup();
        itemgroupFilter.setLookupType(BaseLookup.LookupType.Itemgroup);  
        itemgroupFilter.setEntityManager(entityManager);
        
        JOptionPane jop = new JOptionPane(
                new Object[]{new JLabel("Site From: "),
                             siteLookUp1,
                             new JLabel("Site To: "),
                             siteLookUp2,
                             new JLabel("Group: "),
                             itemgroupFilter,
                             new JLabel("Date From: "),
                             dateFrom,
                             new JLabel("Date To: "),
                             dateTo},
                JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        
        JDialog dialog = jop.createDialog("Transfer Item");
        // Widens the dialog to 400 pixels and keeps its computed height.
        dialog.setSize(400,dialog.getHeight());
        dialog.setVisible(true);
            
        // getValue holds the chosen option as an Integer, and 0 means OK. Anything else, including
        // closing the dialog, skips the report.
        if (jop.getValue() != null && jop.getValue().equals(0)) { //pressed OK      
            Site site1 = (Site) siteLookUp1.getEntity();
            Site site2 = (Site) siteLookUp2.getEntity();
            Itemgroup itemgroup = (Itemgroup) itemgroupFilter.getEntity();
                            
            // A lookup left empty becomes an empty code, which is passed to the report as it is.
            String siteCode1 = site1 != null ? site1.getSiteCode() : "";
            String siteCode2 = site2 != null ? site2.getSiteCode() : "";
            String itemgroupcode = itemgroup != null ? itemgroup.getItemGroupCode() : "";
            

            ReportLoader.showTransferItem(siteCode1, siteCode2, itemgroupcode, dateFrom.getDate(), dateTo.getDate(), entityManager);
        }
        
    }//GEN-LAST:event_transferItemMenuItemActionPerformed

    private void itemImageMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemImageMenuItemActionPerformed
        showMenu(ItemImage.class, evt);
    }//GEN-LAST:event_itemImageMenuItemActionPerformed
    


    
    public static void main(String[] args) throws InterruptedException, InvocationTargetException {
        // Installs Nimbus on the event thread and waits for it, so the look and feel is in place
        // before the frame below is built. If Nimbus is missing or fails to load, the error is
        // ignored and the default look and feel stays.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                        if (info.getName().contains("Nimbus")) {
                            UIManager.setLookAndFeel(info.getClassName());
                            break;
                        }
                    }
                } catch (Exception e) {}
            }
        });
        
        // The frame is built and shown on the event thread, then centred on the screen.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                MainMDI main = new MainMDI();
                main.setVisible(true);
                main.setLocationRelativeTo(null);
            }
        });
    }
    
    /**
     * Switches to the first installed look and feel whose name appears in skin, then refreshes
     * this frame's component tree. Form windows are separate frames and are not passed to
     * updateComponentTreeUI here. If no name matches, nothing changes. The four checked exceptions
     * are only logged.
     */
    private void setSkin(String skin) {
        try {     
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if (skin.contains(info.getName())) {
                   UIManager.setLookAndFeel(info.getClassName());
                   SwingUtilities.updateComponentTreeUI(this);
                   break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Loads images/icon.png from the system class path and sets it as the icon of the first frame
     * that Frame.getFrames returns.
     */
    private void setImage() {
        URL url = ClassLoader.getSystemResource("images/icon.png");
        
        Toolkit kit = Toolkit.getDefaultToolkit();
        Image img = kit.createImage(url);
        getFrames()[0].setIconImage(img);
    }
    
    /**
     * Brings the stored version and the program version into line. It may write to the database,
     * redirect the user to the website, or end the process.
     */
    private void checkVer() {
        // An empty System table gets a first row at "1.00" in its own transaction, so the
        // comparison below always has a row to read.
        if(systemList.isEmpty()) {
            entityManager.getTransaction().begin();
            entity.System s = new entity.System(true);
            s.setVersion("1.00");
            systemList.add(s);
            entityManager.persist(s);
            entityManager.getTransaction().commit();
        }
        
        // With the dots removed, the strings are read as integers: "1.00" becomes 100 and "1.59"
        // becomes 159.
        int dbVer = Integer.parseInt(systemList.get(0).getVersion().replace(".", ""));
        int progVer = Integer.parseInt(version.replace(".", ""));
        // If the program is newer, its version is recorded in the database and announced. If the
        // database is newer, the user is sent to the website and the program exits. If they are
        // equal, nothing happens.
        if(progVer > dbVer) {
            entityManager.getTransaction().begin();
            systemList.get(0).setVersion(version);
            entityManager.getTransaction().commit();
            JOptionPane.showMessageDialog(this, "Successfully updated to version " + version);
        } else if (dbVer != progVer) {
            JOptionPane.showMessageDialog(this, "Current installed version is " + version + ". Newer version is required to proceed. Redirecting to download site.");
            try {
                Desktop.getDesktop().browse(URI.create(website));
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, e.getMessage());
            }
            // doClick runs Exit's handler, which ends the process before the login prompt appears.
            exitMenuItem.doClick();
        }
    }
    
    /**
     * Prefixes every menu entry with "[n] " and sets the first digit of n as its mnemonic; an
     * entry numbered 12, for example, gets '1'. Counting restarts inside each menu. A submenu's
     * entries are numbered in their own sequence before the submenu itself takes its number in the
     * parent. Separators are not JMenuItems, so they use no number. For example, in Masters the
     * Item submenu's entries become [1] to [6], the submenu becomes "[1] Item", and Supplier
     * becomes "[2] Supplier". Each numbered entry is also added to menuItems.
     */
    private void loadShortcuts() {
        Integer count1 = 1,
                count2 = 1,
                count3 = 1;
        for(Component c : menuBar.getComponents()) {
            if(c instanceof JMenu) {
                for(Component m : ((JMenu)c).getMenuComponents()) {
                    if(m instanceof JMenu) {
                        for(Component mm : ((JMenu)m).getMenuComponents()) {
                            // JMenu extends JMenuItem, so the first test already covers submenus,
                            // and the cast works for both.
                            if(mm instanceof JMenuItem || mm instanceof JMenu) {
                                ((JMenuItem)mm).setText("[" + count3 + "] " + ((JMenuItem)mm).getText());
                                ((JMenuItem)mm).setMnemonic(count3.toString().charAt(0));
                                menuItems.add((JMenuItem)mm);
                                count3++;
                            }
                        }
                        // Resets the count so the next submenu's entries start again at 1.
                        count3 = 1;
                    }
                    
                    // A submenu reaches this test too, after its own entries have been numbered,
                    // and takes the next number in its parent.
                    if(m instanceof JMenuItem || m instanceof JMenu) {
                        ((JMenuItem)m).setText("[" + count2 + "] " + ((JMenuItem)m).getText());
                        ((JMenuItem)m).setMnemonic(count2.toString().charAt(0));
                        menuItems.add((JMenuItem)m);
                        count2++;
                    }
                }
                count2 = 1;
            }
            
            // Top-level menus are numbered across the bar. With Purchasing kept, File, Masters,
            // Purchasing, Settings, Help and Open Windows become 1 to 6.
            if(c instanceof JMenuItem || c instanceof JMenu) {
                ((JMenuItem)c).setText("[" + count1 + "] " + ((JMenuItem)c).getText());
                ((JMenuItem)c).setMnemonic(count1.toString().charAt(0));
                menuItems.add((JMenuItem)c);
                count1++;
            }
        }
    }
    
    /**
     * With no argument, showMenu creates the form through its public no-argument constructor.
     */
    private void showMenu(Class formClass, java.awt.event.ActionEvent evt) {
        showMenu(formClass, evt, null);
    }
    
    /**
     * Creates the form by reflection, shows it, titles it from the clicked entry, and registers a
     * radio entry in Open Windows that tracks it. A non-null arg selects the public constructor
     * whose single parameter type is exactly arg's runtime class; a null arg uses the no-argument
     * constructor. formClass must be a BaseForm subclass. Any exception, from a missing
     * constructor to a failure inside one, is reported in a message dialog.
     */
    private void showMenu(Class formClass, java.awt.event.ActionEvent evt, Object arg) {
        try {
            final BaseForm newForm;
            final JRadioButtonMenuItem menuItem;
            if(arg != null) {
                newForm = (BaseForm) formClass.getConstructor(arg.getClass()).newInstance(arg);
            } else {
                newForm = (BaseForm) formClass.newInstance();
            }
            newForm.setVisible(true);
            // The action command is the entry's text, "[n] Name" after loadShortcuts. substring(4)
            // drops the four-character prefix, so "[2] Supplier" gives the title "Supplier".
            newForm.setBaseTitle(evt.getActionCommand().substring(4));
            // Every form opens at the same position, (0, 25).
            newForm.setLocation(0, 25);
            
            menuItem = new JRadioButtonMenuItem(newForm.getBaseTitle());
            windowButtonGroup.add(menuItem);
            openWindowsMenu.add(menuItem);
            menuItem.setSelected(true);
            // Choosing a window's entry selects it and moves focus to that form.
            menuItem.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    menuItem.setSelected(true);
                    newForm.requestFocus();
                }
            });
            // Closing a form removes its entry, and activating a form reselects its entry, so the
            // menu follows whichever form the user is working in.
            newForm.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent evt) {
                    openWindowsMenu.remove(menuItem);   
                }
                @Override
                public void windowActivated(WindowEvent evt) {
                    menuItem.setSelected(true);
                }
            });
            
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
    
    /**
     * Enables or disables every top-level menu. When enabling, each numbered entry in menuItems is
     * then enabled only if the logged-in user holds its "Name - View" right. Disabling touches
     * only the top-level menus and leaves the entries' own states unchanged.
     */
    public final void setMenuEnabled(boolean val) {
        for(int i = 0; i < menuBar.getMenuCount(); i++) {
            menuBar.getMenu(i).setEnabled(val); //enable or disable top levels
        }
        
        if(val) {
            for(int i = 0; i < menuItems.size(); i++) {
                // Submenus, radio entries and the listed entries, which are open to every user,
                // keep their current state. The match is on the action command text, so renaming
                // one of these entries moves it into the rights check.
                if(!(menuItems.get(i) instanceof JMenu) && // skip rights check for these
                   !(menuItems.get(i) instanceof JRadioButtonMenuItem) && 
                   !menuItems.get(i).getActionCommand().contains("Logout") &&
                   !menuItems.get(i).getActionCommand().contains("Exit") &&
                   !menuItems.get(i).getActionCommand().contains("Change Password") &&
                   !menuItems.get(i).getActionCommand().contains("About") &&
                   !menuItems.get(i).getActionCommand().contains("Website") &&
                   !menuItems.get(i).getActionCommand().contains("Always on Top")) {
                     // The rights name is the prefix-stripped text plus " - View"; for example,
                     // "[2] Supplier" is checked as "Supplier - View".
                     if(LoginInfo.hasRights(menuItems.get(i).getActionCommand().substring(4) + " - View")) {//only enable levels with rights
                         menuItems.get(i).setEnabled(true);
                     } else {
                         menuItems.get(i).setEnabled(false);
                     }
                }
            }
        }
    }
    
    /**
     * Shows a modal login prompt. Cancelling or closing it exits the program. An unknown user, an
     * inactive user or a wrong password shows a message and calls login again, so the prompt
     * repeats until the user logs in or cancels.
     */
    private void login() {
        JTextField userField = new JTextField();
        JPasswordField passwordField = new JPasswordField();
        
        JOptionPane jop = new JOptionPane(
                new Object[]{new JLabel("Enter User Name: "),
                             userField,
                             new JLabel("Enter Password: "),
                             passwordField},
                JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        
        JDialog dialog = jop.createDialog("Login");
        // The focus request waits until the dialog is shown and queued events have run, so the
        // user name field gets focus rather than an option button.
        dialog.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        userField.requestFocusInWindow();
                    }
                });
            }
        });
        dialog.setVisible(true); 
        
        if (jop.getValue() != null && jop.getValue().equals(0)) { //pressed OK  
            // The user name is looked up as the User primary key; an unknown name returns null.
            User u = entityManager.find(User.class, userField.getText());   
            if(u == null) {
                JOptionPane.showMessageDialog(this, "Invalid User.");
                login();
            } else {
                // refresh reloads the user from the database, so a status or password changed
                // elsewhere since this entity manager last read the user is seen.
                entityManager.refresh(u);
                String correctPassword = u.getPassword();
                
                // Only status 'A' may log in, and the status is checked before the password.
                if(u.getStatus() != 'A'){
                    JOptionPane.showMessageDialog(this, "Unauthorized User.");
                    login();   
                } else if(correctPassword.equals(new String(passwordField.getPassword()))){
                    // Records the user for later rights checks, then enables the menus according
                    // to those rights and shows the user in the status label.
                    LoginInfo.setUser(u, entityManager);
                    setMenuEnabled(true);
                    userLabel.setText(u.getUserCode() + " - " + u.toString());
                } else {
                    JOptionPane.showMessageDialog(this, "Invalid Password.");
                    login();
                }
            }
        } else {
            // Cancel or close ends the program through the Exit entry.
            exitMenuItem.doClick();
        }
    }
    
    /**
     * Requires the current password, a new one of at least six characters, and a matching
     * confirmation. Each failed condition shows its own message and stops there. Cancelling
     * changes nothing.
     */
    private void changePassword() {
        JPasswordField jpf1 = new JPasswordField();
        JPasswordField jpf2 = new JPasswordField();
        JPasswordField jpf3 = new JPasswordField();
        
        JOptionPane jop = new JOptionPane(
                        new Object[]{new JLabel("Enter Old Password: "),
                                     jpf1,
                                     new JLabel("Enter New Password: "),
                                     jpf2,
                                     new JLabel("Verify New Password: "),
                                     jpf3},
                        JOptionPane.QUESTION_MESSAGE,
                        JOptionPane.OK_CANCEL_OPTION);
        
        JDialog dialog = jop.createDialog("Password:");
        dialog.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        jpf1.requestFocusInWindow();
                    }
                });
            }
        });
        dialog.setVisible(true);
        
        if(jop.getValue() != null && jop.getValue().equals(0)) { //pressed OK     
            // merge returns the copy of the logged-in user that this entity manager manages, so
            // the password change is tracked and written at commit.
            User u = entityManager.merge(LoginInfo.getUser()); 
            
            String oldPassword = new String(jpf1.getPassword());
            if(u.getPassword().equals(oldPassword)) {
                String newPassword1 = new String(jpf2.getPassword());
                if(newPassword1.length() >= 6) {
                    String newPassword2 =  new String(jpf3.getPassword());
                    if(newPassword1.equals(newPassword2)) {
                        // The new password is set and LoginInfo refreshed inside one transaction;
                        // the change reaches the database at commit.
                        entityManager.getTransaction().begin();
                        u.update();
                        u.setPassword(newPassword1);
                        
                        LoginInfo.setUser(u, entityManager);
                        entityManager.getTransaction().commit();
                        JOptionPane.showMessageDialog(this, "Password successfully changed.");
                    } else if (newPassword2 != null){
                        JOptionPane.showMessageDialog(this, "Passwords did not match.");
                    }
                } else if(newPassword1 != null) {
                    // The message text is built by the entity's own helper from the field name and
                    // the minimum length.
                    JOptionPane.showMessageDialog(this, u.msgStringMustBeAtLeast("New Password", "6"));
                }
            } else if (oldPassword != null){
                JOptionPane.showMessageDialog(this, "Invalid Password.");
            }
        }
    }
    
    /**
     * Builds the About box from two images loaded from the class path and a column of text labels,
     * shown in a plain modal dialog.
     */
    private void showAbout() {
        Icon iconVade = new ImageIcon(java.awt.Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("form/vade.png")));
        Icon iconCompany = new ImageIcon(java.awt.Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("report/logo.jpg")));
        
        JOptionPane jop = new JOptionPane(
                        new Object[]{new JLabel(iconCompany),
                                     new JLabel("Harbor Materials Inc."), 
                                     new JLabel(title),
                                     new JLabel("Version " + version),
                                     new JLabel(website),
                                     new JLabel(" "),
                                     new JLabel(iconVade),
                                     new JLabel(" "),
                                     new JLabel("Brightline Software"),
                                     new JLabel("555 0100 (Cebu)"),
                                     new JLabel("555 0101 (Manila)"),
                                     new JLabel("support@brightline.example" )}
                );

        JDialog dialog = jop.createDialog("About");
        dialog.setVisible(true);  
    }
}
