/*
 * Lists active requestors by ID and name for picking; the ID in column 0 is the key returned by
 * default.
 */
package lookup;

import entity.Requestor;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class RequestorDialog extends LookupDialog {
    public RequestorDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Requestor List");
        query.append("SELECT RequestorID 'ID' ");
        query.append(",RequestorName 'Name' ");
        query.append("FROM requestor ");
        query.append("WHERE Status = 'A' ");
        
        entityClass = Requestor.class;
    }
}
