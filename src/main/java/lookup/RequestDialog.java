/*
 * Lists request lines, each joined to its summary for the date and to item for the description,
 * optionally narrowed by SiteCode1, SiteCode2 or both. The line's RequestID in column 0 is the key
 * returned by default, and format() sets widths plus date and quantity renderers.
 */
package lookup;

import entity.Request;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class RequestDialog extends LookupDialog {
    public RequestDialog(Frame parent, String siteCode1, String siteCode2, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Request List");
        query.append("  SELECT RequestID 'ID' ");
        query.append("        ,request.RequestNo 'Request #' ");
        query.append("        ,RequestDate 'Date' ");
        query.append("        ,ItemDesc 'Description' ");
        query.append("        ,Quantity 'Requested' ");
        query.append("    FROM requestsummary ");
        query.append("    JOIN request ");
        query.append("      ON request.RequestNo = requestsummary.RequestNo ");
        query.append("    JOIN item ");
        query.append("      ON item.ItemCode = request.ItemCode ");
        // 1 = 1 lets each optional condition start with AND whether or not any is added.
        query.append("   WHERE 1 = 1 ");
        // A null site code skips its condition. Each added placeholder has its value pushed at
        // once, so siteCode1 always binds before siteCode2.
        if (siteCode1 != null) {
            query.append("     AND SiteCode1 = ? ");
            parameters.add(siteCode1);
        }
        if (siteCode2 != null) {
            query.append("     AND SiteCode2 = ? ");
            parameters.add(siteCode2);
        }
        
        entityClass = Request.class;
    }

    @Override
    protected void format() {
        // Indices follow the select list: 0 ID, 1 Request #, 2 Date, 3 Description, 4 Requested.
        table.getColumnModel().getColumn(0).setPreferredWidth(50);
        table.getColumnModel().getColumn(1).setPreferredWidth(100);
        table.getColumnModel().getColumn(2).setPreferredWidth(100);
        table.getColumnModel().getColumn(3).setPreferredWidth(300);
        table.getColumnModel().getColumn(4).setPreferredWidth(100);
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(new QuantityRenderer());
    }
}
