/*
 * Swing form bound to an Area. initComponents binds areaCodeField and areaNameField READ_WRITE to
 * areaCode and areaName under entityContainer's area. It then lays out a left block of labelled
 * rows with two SELECT buttons and a right block of two more labelled fields. getEntity and
 * setEntity read and replace that area, and the constructor registers only the two bound fields
 * with BasePanel: the code through the add-only registration and the name through the always
 * registration.
 */
package panel;

import entity.Area;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class moqPanel extends BasePanel
{


		public moqPanel ()
		{
			initComponents ();
			// Only the two bound fields are handed to BasePanel; areaNameField1, 2 and 3 keep the
			// disabled state set in initComponents.
			addBaseEditableOnAdd ( areaCodeField );
			addBaseEditableAlways ( areaNameField );
		}

		@Override
		public Object getEntity ()
		{
			// Returns the Area held by entityContainer; the two READ_WRITE bindings write their
			// edits into this same object.
			return entityContainer.getArea ();
		}

		@Override
		public void setEntity ( Object entity )
		{
			// A non-Area argument fails the cast with ClassCastException. A null area makes both
			// ${area...} paths unreadable, so both bound fields fall back to "".
			entityContainer.setArea ( ( Area ) entity );
		}

	
	private void initComponents () //GEN-BEGIN:initComponents
	{

		// The two bindings below are collected here and take effect only when bindingGroup.bind()
		// runs at the end.
		bindingGroup = new BindingGroup ();

		entityContainer = new panel.EntityContainer ();
		areaCodeField = new JTextField ();
		areaNameField = new JTextField ();
		jLabel2 = new JLabel ();
		jLabel1 = new JLabel ();
		jLabel6 = new JLabel ();
		jLabel3 = new JLabel ();
		jLabel4 = new JLabel ();
		jButton1 = new JButton ();
		jButton2 = new JButton ();
		areaNameField1 = new JTextField ();
		areaNameField2 = new JTextField ();
		areaNameField3 = new JTextField ();

		areaCodeField.setEnabled (false);
		areaCodeField.setName ("areaCodeField"); 

		// A null or unreadable areaCode, for example when the container holds no area, is shown as
		// "".
		Binding binding = Bindings.createAutoBinding (AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create ("${area.areaCode}"), areaCodeField, BeanProperty.create ("text"), "areaCodeFieldText");
		binding.setSourceNullValue ("");
		binding.setSourceUnreadableValue ("");
		bindingGroup.addBinding (binding);

		// Pressing Enter in the code field fires an ActionEvent, which this listener forwards to
		// areaCodeFieldActionPerformed.
		areaCodeField.addActionListener (new ActionListener ()
			{
			@Override
			public void actionPerformed (ActionEvent evt) 
			{
				areaCodeFieldActionPerformed (evt);
			}
			});

		areaNameField.setEnabled (false);
		areaNameField.setName ("areaNameField"); 

		binding = Bindings.createAutoBinding (AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create ("${area.areaName}"), areaNameField, BeanProperty.create ("text"), "areaNameFieldText");
		binding.setSourceNullValue ("");
		binding.setSourceUnreadableValue ("");
		bindingGroup.addBinding (binding);

		jLabel2.setText ("Item No:");
		jLabel2.setName ("jLabel2"); 

		jLabel1.setText ("Site:");
		jLabel1.setName ("jLabel1"); 

		jLabel6.setText ("Description");
		jLabel6.setName ("jLabel6"); 

		jLabel3.setText ("Minimum Order Quantity:");
		jLabel3.setName ("jLabel3"); 

		jLabel4.setText ("Unit:");
		jLabel4.setName ("jLabel4"); 

		jButton1.setText ("SELECT");
		jButton1.setName ("jButton1"); 

		jButton2.setText ("SELECT");
		jButton2.setName ("jButton2"); 

		// areaNameField1 and areaNameField2 are both non-editable and disabled, while
		// areaNameField3 is only disabled; none of the three is bound to the area.
		areaNameField1.setEditable (false);
		areaNameField1.setEnabled (false);
		areaNameField1.setName ("areaNameField1"); 

		areaNameField2.setEditable (false);
		areaNameField2.setEnabled (false);
		areaNameField2.setName ("areaNameField2"); 

		areaNameField3.setEnabled (false);
		areaNameField3.setName ("areaNameField3"); 

		GroupLayout layout = new GroupLayout (this);
		this.setLayout (layout);
		// The left field group and the button group are created non-resizable, so the two SELECT
		// buttons stretch to one common width. The gap of at least 34 before the right-hand labels
		// absorbs extra panel width, and the right-hand fields request fixed widths of 142 and
		// 150.
		layout.setHorizontalGroup (layout.createParallelGroup (GroupLayout.Alignment.LEADING)
			.addGroup (layout.createSequentialGroup ()
				.addContainerGap ()
				.addGroup (layout.createParallelGroup (GroupLayout.Alignment.TRAILING)
					.addComponent (jLabel6)
					.addComponent (jLabel1)
					.addComponent (jLabel2))
				.addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
				.addGroup (layout.createParallelGroup (GroupLayout.Alignment.TRAILING, false)
					.addComponent (areaNameField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
					.addComponent (areaCodeField, GroupLayout.Alignment.LEADING)
					.addComponent (areaNameField1))
				.addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
				.addGroup (layout.createParallelGroup (GroupLayout.Alignment.LEADING, false)
					.addComponent (jButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent (jButton2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addPreferredGap (LayoutStyle.ComponentPlacement.RELATED, 34, Short.MAX_VALUE)
				.addGroup (layout.createParallelGroup (GroupLayout.Alignment.LEADING)
					.addComponent (jLabel3, GroupLayout.Alignment.TRAILING)
					.addComponent (jLabel4, GroupLayout.Alignment.TRAILING))
				.addPreferredGap (LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup (layout.createParallelGroup (GroupLayout.Alignment.LEADING)
					.addComponent (areaNameField2, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
					.addComponent (areaNameField3, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
				.addContainerGap (20, Short.MAX_VALUE))
		);
		// Linking all five fields gives each one the largest of their widths. For example,
		// preferred widths of 130, 142 and 150 all become 150, unless the code or description
		// field is wider.
		layout.linkSize (SwingConstants.HORIZONTAL, new Component[] {areaCodeField, areaNameField, areaNameField1, areaNameField2, areaNameField3});

		// After an 18-pixel top gap, two stacks run side by side. The left stack holds the code
		// row (aligned with Site:, Minimum Order Quantity: and the first button), then the name
		// row, then the description row. The right stack holds areaNameField3 above areaNameField2
		// with Unit:.
		layout.setVerticalGroup (layout.createParallelGroup (GroupLayout.Alignment.LEADING)
			.addGroup (layout.createSequentialGroup ()
				.addGap (18, 18, 18)
				.addGroup (layout.createParallelGroup (GroupLayout.Alignment.LEADING)
					.addGroup (layout.createSequentialGroup ()
						.addComponent (areaNameField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
						.addGroup (layout.createParallelGroup (GroupLayout.Alignment.BASELINE)
							.addComponent (areaNameField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent (jLabel4)))
					.addGroup (layout.createSequentialGroup ()
						.addGroup (layout.createParallelGroup (GroupLayout.Alignment.BASELINE)
							.addComponent (areaCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent (jLabel1)
							.addComponent (jLabel3)
							.addComponent (jButton1))
						.addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
						.addGroup (layout.createParallelGroup (GroupLayout.Alignment.BASELINE)
							.addComponent (jLabel2)
							.addComponent (areaNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent (jButton2))
						.addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
						.addGroup (layout.createParallelGroup (GroupLayout.Alignment.BASELINE)
							.addComponent (jLabel6)
							.addComponent (areaNameField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
				.addContainerGap (GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		// Linking all five fields vertically gives them one height, so the rows of the two stacks
		// stay level with each other.
		layout.linkSize (SwingConstants.VERTICAL, new Component[] {areaCodeField, areaNameField, areaNameField1, areaNameField2, areaNameField3});

		// Activates both bindings at once and fills the two fields from the area currently in the
		// container.
		bindingGroup.bind ();
	}//GEN-END:initComponents

	private void areaCodeFieldActionPerformed (ActionEvent evt)
	{//GEN-FIRST:event_areaCodeFieldActionPerformed
	}//GEN-LAST:event_areaCodeFieldActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private EntityContainer entityContainer;
	private JTextField areaCodeField;
	private JTextField areaNameField;
	/**
	 * areaNameField1, 2 and 3 appear in the layout but have no binding to the area.
	 */
	private JTextField areaNameField1;
	private JTextField areaNameField2;
	private JTextField areaNameField3;
	private JButton jButton1;
	private JButton jButton2;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel6;
	private BindingGroup bindingGroup;
	// End of variables declaration//GEN-END:variables

}
