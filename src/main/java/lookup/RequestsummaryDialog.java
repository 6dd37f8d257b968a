/*
 * Lists request headers with the names of both sites, optionally narrowed by SiteCode1 and
 * SiteCode2, and returns the request number from column 0 by default; format() renders the date
 * column.
 */
package lookup;

import entity.Requestsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;

public class RequestsummaryDialog extends LookupDialog {
    public RequestsummaryDialog(Frame parent, String siteCode1, String siteCode2, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Request List");
        query.append("  SELECT RequestNo 'Request #' ");
        query.append("        ,site1.SiteName 'From' ");
        query.append("        ,site2.SiteName 'To' ");
        query.append("        ,RequestDate 'Date' ");
        query.append("        ,Remarks 'Remarks' ");
        query.append("    FROM requestsummary ");
        // site is joined twice under two aliases so the From and To names can both come from one
        // row.
        query.append("    JOIN site AS site1");
        query.append("      ON site1.SiteCode = requestsummary.SiteCode1 ");
        query.append("    JOIN site AS site2");
        query.append("      ON site2.SiteCode = requestsummary.SiteCode2 ");
        query.append("   WHERE 1 = 1 ");
        // A null site code adds no condition; otherwise its value is bound in the same order as
        // its placeholder, siteCode1 first.
        if (siteCode1 != null) {
            query.append("     AND SiteCode1 = ? ");
            parameters.add(siteCode1);
        }
        if (siteCode2 != null) {
            query.append("     AND SiteCode2 = ? ");
            parameters.add(siteCode2);
        }
        
        entityClass = Requestsummary.class;
    }

    @Override
    protected void format() {
        // Column 3 is Date in the select list.
        table.getColumnModel().getColumn(3).setCellRenderer(new DateRenderer());
    }
}
