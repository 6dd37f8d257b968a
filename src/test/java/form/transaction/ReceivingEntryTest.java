/*
 * Drives the Receiving Report and Inventory Adjustment forms through add, detail pick, edit, save
 * and approve. It then checks the saved summary and the stock that common.Inventory reports at
 * MAIN, and for receiving also the quantities on the Inventory report form. A receiving without a
 * supplier must be refused while the form stays in add mode.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;

import common.Inventory;
import common.TestData;

import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Supplier;

import form.BaseForm;
import form.Ui;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Receiving Report and Inventory Adjustment, driven through each form's own buttons and fields */
public class ReceivingEntryTest {

    /**
     * Shared by the tests to create items and to answer the stock queries after approval.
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
    public void receivingOfTwoItemsIsApprovedIntoTheStockAndTheInventoryReport() {
        Item first = TestData.item(manager);
        Item second = TestData.item(manager);
        ReceivingEntry form = Ui.open(() -> new ReceivingEntry(ReceivingEntry.FormFunction.Receiving), "Receiving Report");
        Ui.click(form, "addButton");
        Ui.fill(form, "supplierField", form.getBaseEntityManager().find(Supplier.class, "S-00000"), "receivedDateField", new Date());
        assertEquals("", Ui.pick(form, "addDetailButton", first.getItemCode(), second.getItemCode()));
        Ui.edit(form, "receivingTable", 0, "Quantity", 3d);
        Ui.edit(form, "receivingTable", 1, "Quantity", 4d);
        Ui.edit(form, "receivingTable", 1, "Price", 2.5d);
        assertEquals("", Ui.click(form, "saveButton"));
        String number = ((JTextField) Ui.get(form, "receivingNoField")).getText();
        // The approve message carries the number the save assigned; stock is checked only after
        // this step.
        assertEquals(number + " has been approved.", Ui.click(form, "approveButton"));

        Receivingsummary saved = TestData.manager().find(Receivingsummary.class, number);
        assertEquals('A', saved.getStatus());
        assertEquals(10d, saved.getReceivingList().stream().mapToDouble(Receiving::getAmount).sum(), 0.001);
        assertEquals(3d, Inventory.getAvailableQuantity(first.getItemCode(), "MAIN", manager), 0.001);
        assertEquals(4d, Inventory.getAvailableQuantity(second.getItemCode(), "MAIN", manager), 0.001);

        // Fully qualified, because the imported common.Inventory shares the simple name.
        form.report.Inventory report = Ui.open(form.report.Inventory::new, "Inventory");
        // As in ReportFormsTest, clicking moqField widens the list beyond items under their
        // minimum.
        assertEquals("", Ui.click(report, "moqField"));
        JTable table = Ui.get(report, "resultTable");
        TableModel rows = table.getModel();
        for (Item item : new Item[] {first, second}) {
            int row = 0;
            // Finds each item's row by its code in column 0; the loop expects the item to be
            // listed.
            while (!item.getItemCode().equals(rows.getValueAt(row, 0))) {
                row++;
            }
            // The Quantity column is found by its header and mapped to its model index, because
            // the view may order the columns differently.
            assertEquals(item == first ? 3d : 4d, ((Number) rows.getValueAt(row, table.getColumn("Quantity").getModelIndex())).doubleValue(), 0.001);
        }
    }

    @Test
    public void receivingWithoutASupplierIsRefused() {
        ReceivingEntry form = Ui.open(() -> new ReceivingEntry(ReceivingEntry.FormFunction.Receiving), "Receiving Report");
        Ui.click(form, "addButton");
        Ui.fill(form, "receivedDateField", new Date());
        assertEquals(new Receivingsummary().msgValueRequired("Supplier"), Ui.click(form, "saveButton"));
        assertEquals(BaseForm.FormState.ADD, Ui.get(form, "formState"));
    }

    @Test
    public void adjustmentOfMinusOneLowersTheStockByOne() {
        Item item = TestData.stocked(manager, 5);
        AdjustmentEntry form = Ui.open(AdjustmentEntry::new, "Inventory Adjustment");
        Ui.click(form, "addButton");
        Ui.fill(form, "receivedDateField", new Date(), "remarksField", "count");
        assertEquals("", Ui.pick(form, "addDetailButton", item.getItemCode()));
        Ui.edit(form, "receivingTable", 0, "Quantity", -1d);
        assertEquals("", Ui.click(form, "saveButton"));
        String number = ((JTextField) Ui.get(form, "receivingNoField")).getText();
        assertEquals(number + " has been approved.", Ui.click(form, "approveButton"));

        assertEquals("ADJ", TestData.manager().find(Receivingsummary.class, number).getTypeCode().getTypeCode());
        assertEquals(4d, Inventory.getAvailableQuantity(item.getItemCode(), "MAIN", manager), 0.001);
    }
}
