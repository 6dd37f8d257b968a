package report;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.view.JasperViewer;

/** Fills the templates of src/main/resources/report/ and shows them in the viewer or as a PDF */
public class ReportLoader {

    /** The last report filled */
    static JasperPrint jasperPrint;

    /**
     * Compiles the .jrxml from the classpath on every call; nothing is cached between reports.
     */
    private static JasperReport compile(String name) throws JRException {
        try (InputStream template = ReportLoader.class.getResourceAsStream("/report/" + name + ".jrxml")) {
            return JasperCompileManager.compileReport(template);
        } catch (IOException e) {
            // A failure closing the stream comes out as JRException, the one type callers handle.
            throw new JRException(e);
        }
    }

    /** Fills a template with the rows of a table model, its fields named like the columns */
    private static JasperPrint fill(String name, Map<String, Object> parameters, TableModel model) throws JRException {
        // The filled print is also kept in jasperPrint.
        return jasperPrint = JasperFillManager.fillReport(compile(name), parameters, new JRTableModelDataSource(model));
    }

    /** Fills a template with its own query, run on the connection of the entity manager */
    private static JasperPrint fill(String name, Map<String, Object> parameters, EntityManager em) throws JRException {
        JasperReport report = compile(name);
        // A transaction is begun only if none is active, so the unwrapped connection runs inside
        // one.
        boolean close = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            close = true;
        }
        try {
            return jasperPrint = JasperFillManager.fillReport(report, parameters, em.unwrap(Connection.class));
        } finally {
            if (close) {
                // Ends only a transaction begun here, without committing. A caller's active
                // transaction is left as it was.
                em.getTransaction().rollback();
            }
        }
    }

    /**
     * Takes name, value pairs, e.g. ("A", 1, "B", 2) gives {A=1, B=2}. A repeated name keeps its
     * last value. An odd count throws ArrayIndexOutOfBoundsException, and a name that is not a
     * String throws ClassCastException.
     */
    private static Map<String, Object> parameters(Object... nameValues) {
        Map<String, Object> parameters = new HashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            parameters.put((String) nameValues[i], nameValues[i + 1]);
        }
        return parameters;
    }

    private static void show(String name, Map<String, Object> parameters, EntityManager em) {
        try {
            // false: closing the viewer does not exit the application.
            JasperViewer.viewReport(fill(name, parameters, em), false);
        } catch (JRException ex) {
            // Errors go to the user as a dialog and are not thrown.
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    private static void showInventory(String title, boolean zero, Date asOf, TableModel model) throws JRException {
        // All four inventory reports use one template; only the title and IncludeZero differ.
        JasperViewer.viewReport(fill("Inventory", parameters("Title", title, "AsOf", asOf, "IncludeZero", zero), model), false);
    }

    /** Transfers (ST receiving and withdrawal pairs) from one site to another; an empty code or a null date means any */
    public static void showTransferItem(String siteCodeFrom, String siteCodeTo, String itemGroupCode, Date dateFrom, Date dateTo, EntityManager em) {
        show("TransferItem", parameters("SiteCodeFrom", siteCodeFrom, "SiteCodeTo", siteCodeTo, "ItemGroupCode", itemGroupCode,
                "DateFrom", dateFrom, "DateTo", dateTo), em);
    }

    public static void showInventoryReport(Date asOf, TableModel model) throws JRException {
        showInventory("Inventory", false, asOf, model);
    }

    public static void showInventoryWithZeroReport(Date asOf, TableModel model) throws JRException {
        showInventory("Inventory", true, asOf, model);
    }

    public static void showMoqReport(Date asOf, TableModel model) throws JRException {
        showInventory("Items Below MOQ", false, asOf, model);
    }

    public static void showMoqWithZeroReport(Date asOf, TableModel model) throws JRException {
        showInventory("Items Below MOQ", true, asOf, model);
    }

    /** Writes the rows of the model through the template of that name to <name>.pdf and opens it */
    public static void loadReportAsPDF(String reportName, TableModel model) throws JRException {
        // A relative path, so the PDF lands in the working directory.
        String file = reportName + ".pdf";
        JasperExportManager.exportReportToPdfFile(fill(reportName, parameters(), model), file);
        try {
            // Where the desktop cannot open files the PDF is still written, just not opened. An
            // open failure is only logged.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                Desktop.getDesktop().open(new File(file));
            }
        } catch (IOException ex) {
            Logger.getLogger(ReportLoader.class.getName()).warning(ex.getMessage());
        }
    }

    /** The pick list lines of a requisition */
    public static void printPickList(String salesOrderNo, String siteCode, Date orderDate, EntityManager em) {
        show("PickList", parameters("SalesOrderNo", salesOrderNo, "SiteCode", siteCode, "OrderDate", orderDate), em);
    }

    /** Ordered, requested and issued quantities of the lines of a requisition */
    public static void showRequestMonitoring(String salesOrderNo, EntityManager em) {
        show("RequestMonitoring", parameters("SalesOrderNo", salesOrderNo), em);
    }

    /** The transfer slip of an ST number */
    public static void showTransfers(String receivingNo, EntityManager em) throws JRException {
        // Unlike show, fill errors reach the caller.
        JasperViewer.viewReport(fill("Transfers", parameters("ReceivingNo", receivingNo), em), false);
    }

    /** The withdrawal of that number with its lines */
    public static void showDeliveryReceipt(String withdrawalNo, EntityManager em) throws IOException {
        show("DeliveryReceipt", parameters("WithdrawalNo", withdrawalNo), em);
    }
}
