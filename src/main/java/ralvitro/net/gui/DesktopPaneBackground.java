package ralvitro.net.gui;

// SKELETON: placeholder so the build compiles; replaced by the real form.
public class DesktopPaneBackground extends javax.swing.JDesktopPane {

}
