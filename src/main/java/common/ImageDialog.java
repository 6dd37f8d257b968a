/*
 * Shows an image in a dialog: setImage wraps it in an ImageLabel, adds it to the content pane and
 * packs the dialog around it.
 */
package common;

import control.ImageLabel;

import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;

import lookup.BaseDialog;

public class ImageDialog extends BaseDialog {
    
    public ImageDialog(Frame parent, boolean modal) {
        super(parent, modal);
        
    }
    
    public void setImage(Image i) {
        ImageLabel il = new ImageLabel();
        
        il.setIcon(new ImageIcon(i));
        getContentPane().add(il);
        pack();
    }
    
    
}
