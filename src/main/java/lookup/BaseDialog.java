package lookup;

import java.awt.Frame;

import javax.swing.JDialog;

/** Base of every dialog: lookups, the "View" popup of BaseLookup and the image viewer */
public class BaseDialog extends JDialog {

    public BaseDialog(Frame parent, boolean modal) {
        super(parent, modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
}
