package ralvitro.net.gui;

import java.awt.Graphics;

import javax.swing.JDesktopPane;

/**
 * The main window's desktop pane. No background image is named anywhere, so it fills itself with
 * its background colour (set by MDIForm).
 */
public class DesktopPaneBackground extends JDesktopPane {

    public DesktopPaneBackground() {
        setOpaque(true);
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
