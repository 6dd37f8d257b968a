/*
 * Builds the user lookup: the code and the last, first and middle names of users with Status 'A',
 * ordered by last name and then first name, mapped to User; only the code column is widened, to 80
 * pixels.
 */
package lookup;

import entity.User;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UserDialog extends LookupDialog {
	/**
	 * Creates new form UserDialog
	 */
	public UserDialog(Frame parent, String filter, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("User List");
		query.append("SELECT UserCode 'Code' ");
		query.append(",LastName 'Last Name' ");
		query.append(",FirstName 'First Name' ");
		query.append(",MiddleName 'Middle Name' ");
		query.append("FROM user ");
		query.append("WHERE Status = 'A' ");
		query.append("ORDER BY LastName, FirstName ");
		entityClass = User.class;
	}

	@Override
	protected void format() {
		table.getColumnModel().getColumn(0).setPreferredWidth(80);
	}
}
