/*
 * Lists active item merge records with their two item codes for picking; the merge code in column
 * 0 is returned by default.
 */
package lookup;

import entity.Itemmerge;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ItemmergeDialog extends LookupDialog {
    public ItemmergeDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Item Merge List");
        query.append("SELECT ItemMergeCode 'Code' ");
        query.append(",ItemCode1 'Item 1' ");
        query.append(",ItemCode2 'Item 2' ");
        query.append("FROM itemmerge ");
        query.append("WHERE itemmerge.Status = 'A' ");
        // filter is raw SQL added right after the status condition, so it must supply its own
        // leading AND.
        if (filter != null)
            query.append(filter);
        
        entityClass = Itemmerge.class;
    }
}
