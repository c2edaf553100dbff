/*
 * Runs a Swing tool's main on a daemon thread inside this JVM and polls until a frame shows. On
 * the event dispatch thread it then prints every showing window and its components between "---
 * windows" and "--- end", and the tool tests read that text from ToolRun.run's output. Finally it
 * disposes every window and halts the JVM. walk goes depth first in component order.
 */
package com.jalvono.tooltest;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeModel;

/**
 * For the tests of the window tools (run through ToolRun, under a display): runs the tool's main,
 * waits for its window, prints what the window shows (walking the component tree of each showing
 * frame and dialog: trees with two levels under the root, tables with their rows, text, labels, tabs,
 * buttons), then disposes the windows and exits.
 * Arguments: the tool's main class, then the tool's arguments.
 */
public class WindowProbe {

    public static void main(String[] args) throws Exception {
        // args[0] must name a class with a public static main(String[]).
        final Method main = Class.forName(args[0]).getMethod("main", String[].class);
        // Drops the class name, so ["x.Tool", "-a", "b"] gives toolArgs ["-a", "b"].
        final String[] toolArgs = new String[args.length - 1];
        System.arraycopy(args, 1, toolArgs, 0, toolArgs.length);
        Thread tool = new Thread("tool main") {
            public void run() {
                try {
                    // Casting to Object passes the array as main's single argument instead of
                    // spreading it as invoke's varargs.
                    main.invoke(null, (Object) toolArgs);
                } catch (Throwable t) {
                    // A failing main is only printed, into the same captured output; the probe
                    // still reports whatever windows are showing.
                    t.printStackTrace();
                }
            }
        };
        // A daemon thread does not keep the JVM alive if the tool's main blocks.
        tool.setDaemon(true);
        tool.start();
        // Polls every 200 ms for up to 90 seconds.
        long end = System.currentTimeMillis() + 90000;
        while (!anyShowing() && System.currentTimeMillis() < end)
            Thread.sleep(200);
        tool.join(20000);          // main returns once the window is up (a modal dialog keeps it)
        Thread.sleep(500);
        // Reads and disposes the components on the event dispatch thread, and main waits until the
        // dump is printed.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                StringBuilder sb = new StringBuilder("--- windows\n");
                for (Window w : Window.getWindows()) {
                    if (!w.isShowing())
                        continue;
                    // A showing window that is neither a Frame nor a Dialog gets no heading, but
                    // its components are still walked.
                    if (w instanceof Frame)
                        sb.append("FRAME ").append(((Frame) w).getTitle()).append('\n');
                    else if (w instanceof Dialog)
                        sb.append("DIALOG ").append(((Dialog) w).getTitle()).append('\n');
                    walk(w, sb);
                }
                sb.append("--- end");
                // One println keeps the block contiguous in the output.
                System.out.println(sb);
                // Disposes every window, including hidden ones.
                for (Window w : Window.getWindows())
                    w.dispose();
            }
        });
        // halt does not flush buffered streams, so the dump is flushed first.
        System.out.flush();
        Runtime.getRuntime().halt(0);  // no window listener of the tool runs
    }

    /**
     * Only frames end the wait; a dialog showing without any frame does not.
     */
    private static boolean anyShowing() {
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing())
                return true;
        }
        return false;
    }

    /**
     * Only the first matching type prints. For a root A with children B (children C and D) and E,
     * the tree line is "TREE A > B [C, D] | E".
     */
    static void walk(Component c, StringBuilder sb) {
        if (c instanceof JTree) {
            TreeModel m = ((JTree) c).getModel();
            Object root = m.getRoot();
            sb.append("TREE ").append(root);
            for (int i = 0; i < m.getChildCount(root); i++) {
                Object child = m.getChild(root, i);
                sb.append(i == 0 ? " > " : " | ").append(child);
                for (int j = 0; j < m.getChildCount(child); j++)
                    sb.append(j == 0 ? " [" : ", ").append(m.getChild(child, j));
                if (m.getChildCount(child) > 0)
                    sb.append(']');
            }
            sb.append('\n');
        } else if (c instanceof JTable) {
            JTable t = (JTable) c;
            sb.append("TABLE ").append(t.getRowCount()).append(" rows\n");
            for (int r = 0; r < t.getRowCount(); r++) {
                sb.append("ROW");
                for (int col = 0; col < t.getColumnCount(); col++)
                    sb.append(" | ").append(t.getValueAt(r, col));
                sb.append('\n');
            }
        } else if (c instanceof JTextComponent) {
            sb.append("TEXT ").append(((JTextComponent) c).getText()).append('\n');
        } else if (c instanceof JLabel) {
            sb.append("LABEL ").append(((JLabel) c).getText()).append('\n');
        } else if (c instanceof AbstractButton) {
            sb.append("BUTTON ").append(((AbstractButton) c).getText()).append('\n');
        } else if (c instanceof JTabbedPane) {
            JTabbedPane p = (JTabbedPane) c;
            for (int i = 0; i < p.getTabCount(); i++)
                sb.append("TAB ").append(p.getTitleAt(i)).append('\n');
        }
        // Tables are not descended into, so their content appears only as the ROW lines; every
        // other container is walked child by child.
        if (c instanceof Container && !(c instanceof JTable)) {
            for (Component child : ((Container) c).getComponents())
                walk(child, sb);
        }
    }
}
