/*
 * Builds the series lookup: the code and description of all series rows, with no status condition,
 * ordered by code and mapped to Series, with the code column given a preferred width of 80 pixels.
 */
package lookup;

import entity.Series;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SeriesDialog extends LookupDialog {
	/**
	 * Creates new form SeriesDialog
	 */
	public SeriesDialog(Frame parent, String filter, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Series List");
		query.append("SELECT SeriesCode 'Code' ");
		query.append(",SeriesDesc 'Description' ");
		query.append("FROM series ");
		query.append("ORDER BY SeriesCode ");
		entityClass = Series.class;
	}

	@Override
	protected void format() {
		table.getColumnModel().getColumn(0).setPreferredWidth(80);
	}
}
