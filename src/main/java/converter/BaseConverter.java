package converter;

import javax.swing.ComboBoxModel;

import org.jdesktop.beansbinding.Converter;

/** A beans binding converter that also gives the combo box model of its words */
public abstract class BaseConverter extends Converter {

    public abstract ComboBoxModel getModel();
}
