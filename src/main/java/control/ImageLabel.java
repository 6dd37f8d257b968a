package control;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/** A label that shows its image icon shrunk to fit the label, keeping the proportions */
public class ImageLabel extends JLabel {

    @Override
    protected void paintComponent(Graphics g) {
        if (!(getIcon() instanceof ImageIcon)) {
            super.paintComponent(g);
            return;
        }
        ImageIcon icon = (ImageIcon) getIcon();
        double scale = Math.min(1, Math.min((double) getWidth() / icon.getIconWidth(), (double) getHeight() / icon.getIconHeight()));
        int width = (int) (icon.getIconWidth() * scale);
        int height = (int) (icon.getIconHeight() * scale);
        g.drawImage(icon.getImage(), (getWidth() - width) / 2, (getHeight() - height) / 2, width, height, this);
    }
}
