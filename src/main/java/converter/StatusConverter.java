/*
 * Translates the one-character status of master records to its display word and back for beans
 * binding. Both directions go through one two-way map with Character keys and word values, and
 * getModel lists the words for a combo box.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/** Status of master records: 'A' Active, 'I' Inactive */
public class StatusConverter extends BaseConverter {
    
    BidiMap map = new DualHashBidiMap();
    
    public StatusConverter() {
        map.put('A', "Active");
        map.put('I', "Inactive");
    }
    
    public Object convertForward(Object arg) {
        // Blank or whitespace-only text gives null; otherwise only the first character counts, so
        // a stored "A" gives "Active" and an unknown first character gives null.
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        else {
            Object obj = map.get(arg.toString().charAt(0));
            if (obj == null) {
                return null;
            }
            
            return obj.toString();
        }
    }
    
    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        }
        else {
            Object obj = map.getKey(arg.toString());
            if (obj == null) {
                return null;
            }
            
            // The key is a Character, so toString then charAt(0) hands it back as a char boxed in
            // the result; "Inactive" gives 'I'.
            return obj.toString().charAt(0);
        }
    }
    
    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel defaultModel = new DefaultComboBoxModel();
        
        Object[] obj = map.values().toArray();
        
        for (int i = 0; i < obj.length; i++) {
            // The words come in the hash map's iteration order, not the order they were put in.
            defaultModel.addElement(obj[i].toString());
        }
        
        return defaultModel;
    }
}
