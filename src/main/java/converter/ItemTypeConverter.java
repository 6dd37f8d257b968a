/*
 * Converts between a one-character item type code and a brand name for beans binding, using a
 * two-way map filled from the login brand list when the converter is built. Forward lookups go
 * from code to name, reverse lookups go from name to code, and getModel offers the names for a
 * combo box.
 */
package converter;

import common.LoginInfo;

import entity.Brand;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/** Item type: brand code <-> brand name, from the brands read at login */
public class ItemTypeConverter extends BaseConverter {
    
    BidiMap map = new DualHashBidiMap();
    
    public ItemTypeConverter() {
        // A converter built while the login brand list is null stays empty, so forward shows the
        // raw text and reverse gives null.
        if (LoginInfo.getBrandList() != null) {
            for (Brand brand : LoginInfo.getBrandList()) {
                // A two-way map keeps both sides unique, so a later brand with the same name
                // replaces the earlier mapping.
                map.put(brand.getBrandCode(), brand.getBrandName());
            }
        }
    }
    
    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().isEmpty()) {
            return null;
        }
        else {
            // Only the first character is the key, boxed as a Character; for example "BX" is
            // looked up as 'B', and with no match the text itself is shown.
            Object obj = map.get(arg.toString().charAt(0));
            if (obj == null) {
                return arg.toString();
            }
            
            return obj.toString();
        }
    }
    
    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        }
        else {
            return map.getKey(arg.toString());
        }
    }
    
    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel defaultModel = new DefaultComboBoxModel();
        
        Object[] obj = map.values().toArray();
        
        for (int i = 0; i < obj.length; i++) {
            defaultModel.addElement(obj[i].toString());
        }
        
        return defaultModel;
    }
}
