/*
 * Builds the SQL for a lookup of active access groups sorted by description, for choosing a
 * Usergroup.
 */
package lookup;

import entity.Usergroup;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UsergroupDialog extends LookupDialog {
	/**
	 * Creates new form UsergroupDialog
	 */
	public UsergroupDialog(Frame parent, String filter, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Access Group List");
		query.append("SELECT GroupCode 'Code' ");
		query.append(",GroupDesc 'Description' ");
		query.append("FROM usergroup ");
		query.append("WHERE Status = 'A' ");
		query.append("ORDER BY GroupDesc ");
		entityClass = Usergroup.class;
	}

	@Override
	protected void format() {
		// Column 0 holds the code, so it is kept narrow beside the description.
		table.getColumnModel().getColumn(0).setPreferredWidth(80);
	}
}
