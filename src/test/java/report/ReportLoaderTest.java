/*
 * Fills each ReportLoader report from data given to it, then reads the filled text back to check
 * titles, rows and filters. printed() walks the pages of ReportLoader.jasperPrint, which holds the
 * last report filled; the form tests import it to check their own prints. show() turns a report's
 * checked exceptions into IllegalStateException so the call fits Ui.run. Rows come from a
 * DefaultTableModel or from plain SQL inserts, with keys made by TestData.key.
 */
package report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.TestData;

import entity.Item;

import form.Ui;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;

import org.junit.After;
import org.junit.Test;

/** Each ReportLoader method fills its template with the rows of the data given */
public class ReportLoaderTest {

    private static final EntityManager manager = TestData.manager();

    @After
    public void closeWindows() {
        Ui.closeWindows();
    }

    /** The text of the last report filled as it shows, cut where a field cuts it, a line per printed field */
    public static String printed() {
        StringBuilder text = new StringBuilder();
        for (JRPrintPage page : ReportLoader.jasperPrint.getPages()) {
            for (JRPrintElement element : page.getElements()) {
                if (element instanceof JRPrintText) {
                    JRPrintText field = (JRPrintText) element;
                    // A null truncate index means the field shows its whole text; otherwise only
                    // the part before the cut counts.
                    Integer cut = field.getTextTruncateIndex();
                    text.append(cut == null ? field.getFullText() : field.getFullText().substring(0, cut)).append('\n');
                }
            }
        }
        return text.toString();
    }

    private interface Report {
        /**
         * Unlike Runnable, show() may throw checked exceptions, which show(Report) wraps.
         */
        void show() throws Exception;
    }

    /** Shows the report on the event thread; returns the messages it popped */
    private static String show(Report report) {
        return Ui.run(() -> {
            try {
                report.show();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Shows the report and checks that its text holds each of the texts */
    private static void assertPrints(Report report, String... texts) {
        // Every report must fill without popping a message before its text is checked.
        assertEquals("", show(report));
        for (String text : texts) {
            assertTrue(text, printed().contains(text));
        }
    }

    @Test
    public void inventoryReportsPrintTheirTitleAndDropZeroRowsUnlessAsked() {
        DefaultTableModel model = new DefaultTableModel(new String[] {"Code", "Site", "Group", "Description", "Specs", "Color",
                "Length", "Quantity", "Unit", "Moq", "Cost", "Amount"}, 0);
        // NONE-LEFT has quantity 0 and is the row the plain reports must drop. SOME-LEFT has 3
        // against a Moq of 5, so it also belongs on the MOQ reports.
        model.addRow(new Object[] {"NONE-LEFT", "MAIN", "G", "Gone", null, null, null, 0d, "PC", 5d, null, null});
        model.addRow(new Object[] {"SOME-LEFT", "MAIN", "G", "Kept", null, null, null, 3d, "PC", 5d, 2d, 6d});
        Date asOf = new Date();
        // Odd indices are the "with zero" variants.
        Report[] reports = {() -> ReportLoader.showInventoryReport(asOf, model), () -> ReportLoader.showInventoryWithZeroReport(asOf, model),
            () -> ReportLoader.showMoqReport(asOf, model), () -> ReportLoader.showMoqWithZeroReport(asOf, model)};
        for (int i = 0; i < reports.length; i++) {
            // The first two reports carry the inventory title and the last two the MOQ title.
            assertPrints(reports[i], i < 2 ? "Inventory as of" : "Items Below MOQ", "SOME-LEFT");
            // NONE-LEFT shows exactly on the two reports that keep zero rows.
            assertEquals(i % 2 == 1, printed().contains("NONE-LEFT"));
        }
    }

    @Test
    public void documentReportsPrintTheLinesOfTheirDocument() {
        Item item = TestData.item(manager);
        String code = item.getItemCode(), group = item.getItemGroupCode().getItemGroupCode();
        String site = TestData.key("S"), order = TestData.key("SO"), pick = TestData.key("PL"), dr = TestData.key("DR"),
                st = TestData.key("ST");
        // The inserts create a branch site and a requisition line ordered 5. A PL pick list
        // releases 3 for that order, and a DR sells 2 at 4 for an amount of 8. A TRANS withdrawal
        // from MAIN to the branch is matched by a receiving of 2 at the branch under the same
        // number.
        TestData.sql(manager,
                "INSERT INTO site (SiteCode, SiteName, Status, AreaCode) VALUES ('" + site + "', 'Branch', 'A', 'MAIN')",
                "INSERT INTO salesordersummary (SalesOrderNo, SiteCode, CustomerCode, OrderDate, Status) VALUES ('" + order + "', 'MAIN', 'MAIN', NOW(), 'A')",
                "INSERT INTO salesorder (SalesOrderNo, ItemCode, OrderQuantity, RequestQuantity, ReceivedQuantity) VALUES ('" + order + "', '" + code + "', 5, 3, 2)",
                "INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, TypeCode, SalesOrderNo, DeliveryDate, Status) VALUES ('" + pick + "', 'MAIN', 'PL', '" + order + "', NOW(), 'A')",
                "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, SiteCodeDetail) VALUES ('" + pick + "', '" + code + "', 3, 'MAIN')",
                "INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, TypeCode, CustomerCode, DeliveryDate, Status) VALUES ('" + dr + "', 'MAIN', 'DR', 'MAIN', NOW(), 'A')",
                "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReceivedQuantity, Price, Amount, SiteCodeDetail) VALUES ('" + dr + "', '" + code + "', 2, 4, 8, 'MAIN')",
                "INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, TypeCode, CustomerCode, DeliveryDate, Status) VALUES ('" + st + "', 'MAIN', 'TRANS', '" + site + "', NOW(), 'A')",
                "INSERT INTO receivingsummary (ReceivingNo, SiteCode, TypeCode, SupplierCode, ActualReceivedDate, Status) VALUES ('" + st + "', '" + site + "', 'TRANS', 'MAIN', NOW(), 'A')",
                "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity) VALUES ('" + st + "', '" + code + "', 2)");

        assertPrints(() -> ReportLoader.showDeliveryReceipt(dr, manager), code);
        // The pick list report for the order must print the pick list's number.
        assertPrints(() -> ReportLoader.printPickList(order, "MAIN", new Date(), manager), pick, code);
        assertPrints(() -> ReportLoader.showRequestMonitoring(order, manager), code);
        assertPrints(() -> ReportLoader.showTransfers(st, manager), code, site);
        // a day picked in the calendar carries the time of day; empty codes and no dates mean any
        assertPrints(() -> ReportLoader.showTransferItem("MAIN", site, group, new Date(), new Date(), manager), st);
        // Empty codes and null dates still find the transfer.
        assertPrints(() -> ReportLoader.showTransferItem("", "", "", null, null, manager), st);
        // This show's messages are not asserted. The transfer runs from MAIN to the site, so with
        // the direction swapped it must not appear.
        show(() -> ReportLoader.showTransferItem(site, "MAIN", "", null, null, manager));
        assertFalse(printed().contains(st));
    }
}
