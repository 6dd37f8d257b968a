/*
 * Loads a query result into ResultSetTable, then sorts and filters the view with a TableRowSorter.
 * It checks that getFilteredModel keeps the query's column names and holds only the visible rows,
 * in view order.
 */
package control;

import static org.junit.Assert.assertEquals;

import common.TestData;

import entity.Area;

import java.sql.Connection;
import java.util.Arrays;

import javax.persistence.EntityManager;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.junit.Test;

public class ResultSetTableTest {

    @Test
    public void filteredModelHoldsOnlyTheRowsTheFilterLeavesInViewOrder() throws Exception {
        EntityManager manager = TestData.manager();
        String key = TestData.key("A");
        manager.getTransaction().begin();
        for (String name : Arrays.asList("One", "Three", "Two")) {
            Area area = new Area();
            area.setAreaCode(key + name);
            area.setAreaName(name);
            manager.persist(area);
        }
        // Flushes so that the native query, run on the same connection inside this transaction,
        // sees the three new areas.
        manager.flush();
        ResultSetTable table = new ResultSetTable();
        table.loadResultSet(manager.unwrap(Connection.class).createStatement()
                .executeQuery("SELECT AreaCode 'Code', AreaName 'Name' FROM area ORDER BY AreaCode"));
        // Rolled back after loading, so the areas do not stay in the database and the assertions
        // rely only on what loadResultSet took in.
        manager.getTransaction().rollback();
        TableRowSorter<TableModel> sorter = new TableRowSorter<>(table.getModel());
        // With no column index every column is tried. Only the codes key+Three and key+Two start
        // with the key plus T, and the per-run key keeps other areas out.
        sorter.setRowFilter(RowFilter.regexFilter("^" + key + "T"));
        // Name descending puts Two before Three, the order the assertions expect.
        sorter.setSortKeys(Arrays.asList(new RowSorter.SortKey(1, SortOrder.DESCENDING)));
        table.setRowSorter(sorter);

        TableModel filtered = table.getFilteredModel();
        assertEquals("Code", filtered.getColumnName(0));
        assertEquals(2, filtered.getRowCount());
        assertEquals(key + "Two", filtered.getValueAt(0, 0));
        assertEquals("Three", filtered.getValueAt(1, 1));
    }
}
