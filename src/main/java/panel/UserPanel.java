/*
 * Swing form that edits a User. initComponents builds the labelled inputs, binds each one
 * READ_WRITE to a property path under entityContainer's user, and lays them out in two columns
 * with GroupLayout. getEntity and setEntity read and replace that user, so the same bindings serve
 * whichever User the container holds. Every input starts disabled. The constructor then passes the
 * user code to addBaseEditableOnAdd and the other nine inputs to addBaseEditableAlways, and
 * BasePanel decides when each one becomes editable. initComponents must run before those
 * registration calls, because it creates the components they receive.
 */
package panel;

import entity.User;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class UserPanel extends BasePanel
{

	public UserPanel ()
	{
		initComponents ();
		// The user code is the only input sent to the add-only registration; every other input
		// goes through the always registration.
		addBaseEditableOnAdd (userCodeField);
		addBaseEditableAlways (passwordField);
		addBaseEditableAlways (lastNameField);
		addBaseEditableAlways (firstNameField);
		addBaseEditableAlways (middleNameField);
		addBaseEditableAlways (emailField);
		addBaseEditableAlways (groupCodeField);
		addBaseEditableAlways (areaCodeField);
		addBaseEditableAlways (siteCodeField);
		addBaseEditableAlways (statusField);
	}

	@Override
	public Object getEntity ()
	{
		// Returns the User that entityContainer holds; the READ_WRITE bindings write field edits
		// back into this same object.
		return entityContainer.getUser ();
	}

	@Override
	public void setEntity (Object entity)
	{
		// A non-User argument fails the cast with ClassCastException. Passing null makes every
		// ${user...} path unreadable, so once the bindings refresh, the text fields show the
		// unreadable value "" and the combo box and lookups get null.
		entityContainer.setUser ((User) entity);
	}

	private void initComponents ()
	{

		// Every binding created below is collected in this group, and none of them is active until
		// bindingGroup.bind() runs at the end of the method.
		bindingGroup = new BindingGroup ();

		// entityContainer is the source object of every binding, and each EL path is resolved
		// through its user property rather than against a fixed User.
		entityContainer = new panel.EntityContainer ();
		userCodeField = new JTextField ();
		jLabel6 = new JLabel ();
		passwordField = new JPasswordField ();
		statusField = new JComboBox<String> ();
		jLabel1 = new JLabel ();
		lastNameField = new JTextField ();
		jLabel2 = new JLabel ();
		jLabel3 = new JLabel ();
		jLabel5 = new JLabel ();
		middleNameField = new JTextField ();
		jLabel4 = new JLabel ();
		firstNameField = new JTextField ();
		groupCodeField = new lookup.BaseLookup ();
		jLabel7 = new JLabel ();
		areaCodeField = new lookup.BaseLookup ();
		jLabel8 = new JLabel ();
		siteCodeField = new lookup.BaseLookup ();
		jLabel9 = new JLabel ();
		emailField = new JTextField ();
		jLabel10 = new JLabel ();

		// Each input is created disabled; enabling it is left to the BasePanel registration done
		// in the constructor.
		userCodeField.setEnabled (false);
		userCodeField.setName ("userCodeField"); 

		// A null userCode is shown as an empty string, and so is a path that cannot be read, for
		// example when the container holds no user. The same pair of settings repeats for every
		// text binding below.
		Binding binding = Bindings.createAutoBinding (AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create ("${user.userCode}"), userCodeField, BeanProperty.create ("text"), "userCodeFieldText");
		binding.setSourceNullValue ("");
		binding.setSourceUnreadableValue ("");
		bindingGroup.addBinding (binding);

		jLabel6.setText ("Status:");
		jLabel6.setName ("jLabel6"); 

		passwordField.setEnabled (false);
		passwordField.setName ("passwordField"); 

		// The password is bound through the field's text property, exactly like the plain text
		// fields.
		binding = Bindings.createAutoBinding (AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create ("${user.password}"), passwordField, BeanProperty.create ("text"), "passwordFieldText");
		binding.setSourceNullValue ("");
		binding.setSourceUnreadableValue ("");
		bindingGroup.addBinding (binding);

		// statusConverter is not declared in this class, so it comes from BasePanel. It supplies
		// both the combo box items and the converter set on the binding below, which keeps the
		// listed items and the values converted from user.status tied to one object.
		statusField.setModel (statusConverter.getModel());
		statusField.setEnabled (false);
		statusField.setName ("statusField"); 

		binding = Bindings.createAutoBinding (AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create ("${user.status}"), statusField, BeanProperty.create ("selectedItem"), "statusFieldSelectedItem");
		// Unlike the text bindings, a null or unreadable status maps to a null selectedItem, which
		// leaves no item selected in the combo box.
		binding.setSourceNullValue (null);
		binding.setSourceUnreadableValue (null);
		binding.setConverter (statusConverter);
		bindingGroup.addBinding (binding);

		jLabel1.setText ("User ID:");
		jLabel1.setName ("jLabel1"); 

		lastNameField.setEnabled (false);
		lastNameField.setName ("lastNameField"); 

		binding = Bindings.createAutoBinding (AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create ("${user.lastName}"), lastNameField, BeanProperty.create ("text"), "lastNameFieldText");
		binding.setSourceNullValue ("");
		binding.setSourceUnreadableValue ("");
		bindingGroup.addBinding (binding);

		jLabel2.setText ("Password:");
		jLabel2.setName ("jLabel2"); 

		jLabel3.setText ("Last Name:");
		jLabel3.setName ("jLabel3"); 

		jLabel5.setText ("Middle Name:");
		jLabel5.setName ("jLabel5"); 

		middleNameField.setEnabled (false);
		middleNameField.setName ("middleNameField"); 

		binding = Bindings.createAutoBinding (AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create ("${user.middleName}"), middleNameField, BeanProperty.create ("text"), "middleNameFieldText");
		binding.setSourceNullValue ("");
		binding.setSourceUnreadableValue ("");
		bindingGroup.addBinding (binding);

		jLabel4.setText ("First Name:");
		jLabel4.setName ("jLabel4"); 

		firstNameField.setEnabled (false);
		firstNameField.setName ("firstNameField"); 

		binding = Bindings.createAutoBinding (AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create ("${user.firstName}"), firstNameField, BeanProperty.create ("text"), "firstNameFieldText");
		binding.setSourceNullValue ("");
		binding.setSourceUnreadableValue ("");
		bindingGroup.addBinding (binding);

		groupCodeField.setEnabled (false);
		groupCodeField.setLookupType (lookup.BaseLookup.LookupType.Usergroup); 
		groupCodeField.setName ("groupCodeField"); 

		// The lookup exchanges the user's groupCode through its entity property rather than
		// through text, so null, not "", stands for an empty or unreadable value; the area and
		// site lookups below follow the same pattern.
		binding = Bindings.createAutoBinding (AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create ("${user.groupCode}"), groupCodeField, BeanProperty.create ("entity"), "groupCodeFieldEntity");
		binding.setSourceNullValue (null);
		binding.setSourceUnreadableValue (null);
		bindingGroup.addBinding (binding);

		jLabel7.setText ("Access Group:");
		jLabel7.setName ("jLabel7"); 

		areaCodeField.setEnabled (false);
		areaCodeField.setLookupType (lookup.BaseLookup.LookupType.Area); 
		areaCodeField.setName ("areaCodeField"); 

		binding = Bindings.createAutoBinding (AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create ("${user.areaCode}"), areaCodeField, BeanProperty.create ("entity"), "areaCodeFieldEntity");
		binding.setSourceNullValue (null);
		binding.setSourceUnreadableValue (null);
		bindingGroup.addBinding (binding);

		jLabel8.setText ("Area:");
		jLabel8.setName ("jLabel8"); 

		siteCodeField.setEnabled (false);
		siteCodeField.setLookupType (lookup.BaseLookup.LookupType.Site); 
		siteCodeField.setName ("siteCodeField"); 

		binding = Bindings.createAutoBinding (AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create ("${user.siteCode}"), siteCodeField, BeanProperty.create ("entity"), "siteCodeFieldEntity");
		binding.setSourceNullValue (null);
		binding.setSourceUnreadableValue (null);
		bindingGroup.addBinding (binding);

		jLabel9.setText ("Site:");
		jLabel9.setName ("jLabel9"); 

		emailField.setEnabled (false);
		emailField.setName ("emailField"); 

		binding = Bindings.createAutoBinding (AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create ("${user.email}"), emailField, BeanProperty.create ("text"), "emailFieldText");
		binding.setSourceNullValue ("");
		binding.setSourceUnreadableValue ("");
		bindingGroup.addBinding (binding);

		jLabel10.setText ("Email Address:");
		jLabel10.setName ("jLabel10"); 

		// Horizontally, a column of right-aligned labels sits before a left-aligned input column.
		// The inputs whose maximum is Short.MAX_VALUE widen with the panel, and those with a
		// preferred width of 429 set the column's natural width.
		GroupLayout layout = new GroupLayout (this);
		this.setLayout (layout);
		layout.setHorizontalGroup (layout.createParallelGroup (GroupLayout.Alignment.LEADING)
				.addGroup (layout.createSequentialGroup ()
						.addContainerGap ()
						.addGroup (layout.createParallelGroup (GroupLayout.Alignment.TRAILING)
								.addComponent (jLabel1)
								.addComponent (jLabel2)
								.addComponent (jLabel3)
								.addComponent (jLabel4)
								.addComponent (jLabel5)
								.addComponent (jLabel7)
								.addComponent (jLabel6)
								.addComponent (jLabel8)
								.addComponent (jLabel9)
								.addComponent (jLabel10))
						.addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
						.addGroup (layout.createParallelGroup (GroupLayout.Alignment.LEADING)
								.addComponent (emailField)
								.addComponent (siteCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent (statusField, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent (areaCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent (passwordField, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)
								.addComponent (userCodeField, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)
								.addComponent (lastNameField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)
								.addComponent (firstNameField, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)
								.addComponent (middleNameField, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)
								.addComponent (groupCodeField, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE))
						.addContainerGap ()));
		// Vertically, the rows run user code, password, last, first and middle name, email, group,
		// area, site, then status, so this sequence, not the label order in the horizontal group,
		// decides the top-to-bottom order. Most rows align label and input on the baseline, but
		// the three lookup rows use leading or trailing alignment.
		layout.setVerticalGroup (layout.createParallelGroup (GroupLayout.Alignment.LEADING)
				.addGroup (layout.createSequentialGroup ()
						.addContainerGap ()
						.addGroup (layout.createParallelGroup (GroupLayout.Alignment.BASELINE)
								.addComponent (userCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent (jLabel1))
						.addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
						.addGroup (layout.createParallelGroup (GroupLayout.Alignment.BASELINE)
								.addComponent (passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent (jLabel2))
						.addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
						.addGroup (layout.createParallelGroup (GroupLayout.Alignment.BASELINE)
								.addComponent (lastNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent (jLabel3))
						.addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
						.addGroup (layout.createParallelGroup (GroupLayout.Alignment.BASELINE)
								.addComponent (firstNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent (jLabel4))
						.addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
						.addGroup (layout.createParallelGroup (GroupLayout.Alignment.BASELINE)
								.addComponent (middleNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent (jLabel5))
						.addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
						.addGroup (layout.createParallelGroup (GroupLayout.Alignment.BASELINE)
								.addComponent (emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent (jLabel10))
						.addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
						.addGroup (layout.createParallelGroup (GroupLayout.Alignment.LEADING)
								.addComponent (groupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent (jLabel7))
						.addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
						.addGroup (layout.createParallelGroup (GroupLayout.Alignment.TRAILING)
								.addComponent (areaCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
								.addComponent (jLabel8))
						.addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
						.addGroup (layout.createParallelGroup (GroupLayout.Alignment.LEADING)
								.addComponent (siteCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
								.addComponent (jLabel9))
						.addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
						.addGroup (layout.createParallelGroup (GroupLayout.Alignment.BASELINE)
								.addComponent (statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent (jLabel6))));
		// The lookup rows are not baseline-aligned, so each label is linked to its lookup's height
		// and the two share one vertical span. The area and site lookups have a fixed preferred
		// height of 27, which their labels take on.
		layout.linkSize (SwingConstants.VERTICAL, new Component[] {groupCodeField, jLabel7});
		layout.linkSize (SwingConstants.VERTICAL, new Component[] {areaCodeField, jLabel8});
		layout.linkSize (SwingConstants.VERTICAL, new Component[] {jLabel9, siteCodeField});

		// Activates every binding in the group at once and pushes the container's current values
		// into the fields; a binding added to the group after this call would not be bound by it.
		bindingGroup.bind ();
	}

	/**
	 * The shared binding source; getEntity and setEntity go through it, and every EL path starts
	 * here.
	 */
	private EntityContainer entityContainer;
	private lookup.BaseLookup areaCodeField;
	private JTextField emailField;
	private JTextField firstNameField;
	private lookup.BaseLookup groupCodeField;
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JTextField lastNameField;
	private JTextField middleNameField;
	private JPasswordField passwordField;
	private lookup.BaseLookup siteCodeField;
	private JComboBox statusField;
	private JTextField userCodeField;
	/**
	 * Holds every binding created in initComponents, so they are all bound together.
	 */
	private BindingGroup bindingGroup;
}
