package ralvitro.net.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Drives the stand-alone tools as a user would: their own main or button, chooser, dialogs. */
final class SwingDriver {

    static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) out.add(type.cast(c));
            if (c instanceof Container) out.addAll(all((Container) c, type));
        }
        return out;
    }

    static Window waitWindow(Predicate<Window> p) throws Exception {
        for (int i = 0; i < 400; i++) {
            for (Window w : Window.getWindows()) if (w.isShowing() && p.test(w)) return w;
            Thread.sleep(50);
        }
        throw new AssertionError("window did not appear");
    }

    static void onEdt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

    /** Clicks the first button with a caption (scroll bar arrows have none). */
    static void click(Container root) {
        AbstractButton b = all(root, AbstractButton.class).stream().filter(x -> !x.getText().isEmpty()).findFirst().get();
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Clicks the button with this caption. */
    static void click(Container root, String text) {
        AbstractButton b = all(root, AbstractButton.class).stream().filter(x -> x.getText().equals(text)).findFirst().get();
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Approves the open file chooser with the given file. */
    static void choose(File f) throws Exception {
        Window w = waitWindow(x -> !all(x, JFileChooser.class).isEmpty());
        JFileChooser ch = all(w, JFileChooser.class).get(0);
        onEdt(() -> { ch.setSelectedFile(f); ch.approveSelection(); });
    }

    /** Waits for an option pane, returns the texts it shows and answers it with the given value. */
    static String answer(Object value, Object input) throws Exception {
        Window w = waitWindow(x -> !all(x, JOptionPane.class).isEmpty());
        JOptionPane pane = all(w, JOptionPane.class).get(0);
        StringBuilder sb = new StringBuilder();
        for (JLabel l : all(pane, JLabel.class)) sb.append(l.getText()).append('\n');
        for (JTextComponent t : all(pane, JTextComponent.class)) sb.append(t.getText()).append('\n');
        onEdt(() -> { if (input != null) pane.setInputValue(input); pane.setValue(value); });
        return sb.toString();
    }

    /** Starts a PDF reader tool by its main, opens the file through its button and returns the text shown once it appears. */
    static String runPdfTool(Class<?> tool, File pdf) throws Exception {
        tool.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        JFrame frame = (JFrame) waitWindow(w -> w instanceof JFrame);
        click(frame);
        choose(pdf);
        String[] text = {""};
        for (int i = 0; i < 400 && text[0].isEmpty(); i++) {
            Thread.sleep(50);
            onEdt(() -> text[0] = all(frame.getContentPane(), JTextArea.class).get(0).getText());
        }
        onEdt(frame::dispose);
        return text[0];
    }
}
