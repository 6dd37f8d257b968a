package lookup;

import entity.Itemmerge;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ItemmergeDialog extends LookupDialog {
    public ItemmergeDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Item Merge List");
        query.append("SELECT ItemCode 'Code' ");
        query.append(",BrandName 'Type' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Specs' ");
        query.append(",Color ");
        query.append(",Len 'Length' ");
        query.append("FROM item ");
        query.append("WHERE item.Status = 'A' ");
        if (filter != null)
            query.append(filter);
        
        entityClass = Itemmerge.class;
    }
}
