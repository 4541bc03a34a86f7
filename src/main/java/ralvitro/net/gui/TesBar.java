/*
 * Displays an indeterminate, continuously animating progress bar inside a borderless-looking
 * internal frame. The constructor first applies the generated GroupLayout and then replaces it
 * with a GridBagLayout that holds only the bar.
 */
package ralvitro.net.gui;

import java.awt.GridBagLayout;

import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JProgressBar;
import javax.swing.border.SoftBevelBorder;

public class TesBar extends JInternalFrame {
    private JProgressBar pBar;

    public TesBar() {
        initComponents();
        pBar = new JProgressBar();
        pBar.setIndeterminate(true);
        pBar.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        // Replacing the layout discards the GroupLayout from initComponents. A single child with
        // default GridBag constraints is centered in the content pane.
        this.getContentPane().setLayout(new GridBagLayout());
        this.getContentPane().add(pBar);
        this.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        // This explicit size overrides the 875 by 494 size that pack() produced in initComponents.
        this.setSize(416, 415);
        this.setLocation(1, 1);
        this.setOpaque(false);
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // The empty gaps only give the frame a default size for pack() before the constructor
        // resizes it.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 875, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 494, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>
}
