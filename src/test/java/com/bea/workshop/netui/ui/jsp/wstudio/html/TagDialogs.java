/*
 * Gives the tag-dialog tests a scripted user. drive starts a daemon thread with the steps, the
 * test then runs its blocking job, and done ends the watch and returns what went wrong. Steps are
 * predicates made by type, press, check, select, cell and node. Each one searches the newest
 * showing dialog through act and returns false until its target is there, which is what makes the
 * retry loop wait for dialogs to appear. open and closeEditors set up and tear down the editor the
 * jobs act on.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.m7.wide.eclipse.jstudio.DynamicMultiPageEditor;

import host.ExampleHost;
import host.TagJobs;

/**
 * Drives the Swing tag dialogs as a person would, from a thread of its own: each step acts on the newest
 * showing dialog, on the Swing thread, and is tried again (for up to 10 s) until it can be done. A dialog that
 * shows after the last step, or a step that cannot be done, is a failure, and the dialogs are closed.
 */
public class TagDialogs extends Thread {
   /**
    * The steps run in order, and each must succeed before the next is tried.
    */
   private final List<Predicate<Window>> mSteps;
   /**
    * This is written by the driver thread and read in done only after join, so the join orders the
    * writes before the read.
    */
   private final List<String> mFailures = new ArrayList<String>();
   /**
    * The field is volatile so that the driver's loop sees the flag set by the test thread.
    */
   private volatile boolean mDone;

   private TagDialogs(List<Predicate<Window>> steps) {
      mSteps = steps;
      // A driver that is still running cannot keep the JVM alive.
      setDaemon(true);
   }

   @SafeVarargs
   public static TagDialogs drive(Predicate<Window>... steps) {
      TagDialogs driver = new TagDialogs(Arrays.asList(steps));
      // The thread starts at once, so drive must be called before the job that shows the dialogs.
      driver.start();
      return driver;
   }

   /** Call when the job returned: the failures (empty when the steps ran and no other dialog showed). */
   public List<String> done() throws InterruptedException {
      mDone = true;
      // join returns once the loop notices the flag at its next poll, about 100 ms later. If steps
      // are still pending, it waits until they run or time out.
      join();
      return mFailures;
   }

   public void run() {
      try {
         for (int i = 0; i < mSteps.size(); i++) {
            // The 10-second limit restarts for every step.
            long since = System.currentTimeMillis();
            while (!onNewest(mSteps.get(i))) {
               if (System.currentTimeMillis() - since > 10000) {
                  mFailures.add("step " + (i + 1) + " could not be done");
                  // Closing every window unblocks the job that is waiting on the dialog, and the
                  // remaining steps are never run.
                  closeAll();
                  return;
               }
               Thread.sleep(100);
            }
         }
         while (!mDone) {
            // The step records the failure and returns the result of add, which is true for the
            // list. onNewest therefore reports success and the stray dialog is closed.
            if (onNewest(w -> mFailures.add("dialog \"" + ((Dialog) w).getTitle() + "\" showed after the last step"))) {
               closeAll();
            }
            Thread.sleep(100);
         }
      } catch (Exception e) {
         // Errors thrown by a step on the Swing thread reach here wrapped by invokeAndWait, and
         // interrupts reach here as well. The driver then stops.
         mFailures.add(e.toString());
      }
   }

   private static boolean onNewest(Predicate<Window> step) throws Exception {
      // The one-element array lets the Swing-thread lambda hand its result back.
      boolean[] done = { false };
      SwingUtilities.invokeAndWait(() -> {
         Window newest = null;
         for (Window w : Window.getWindows())
            newest = w instanceof Dialog && w.isShowing() ? w : newest;
         // With no dialog showing, the step is not tried and the driver polls again.
         done[0] = newest != null && step.test(newest);
      });
      return done[0];
   }

   private static void closeAll() throws Exception {
      SwingUtilities.invokeAndWait(() -> {
         // Every window is disposed, not only dialogs.
         for (Window w : Window.getWindows())
            w.dispose();
      });
   }

   /** Types into the field with this name and presses Enter (a combo box: picks or enters the text). */
   public static Predicate<Window> type(String field, String text) {
      // Fields are matched by their component name rather than a visible label. A combo box gets
      // the text as its selected item.
      return w -> act(w, c -> field.equals(c.getName()), c -> {
         if (c instanceof JComboBox)
            ((JComboBox<?>) c).setSelectedItem(text);
         else {
            ((JTextComponent) c).setText(text);
            // postActionEvent fires the field's action listeners, as Enter would.
            if (c instanceof JTextField)
               ((JTextField) c).postActionEvent();
         }
      });
   }

   /** Presses the button with this text or name; later, so that a dialog it opens does not hold up the driver. */
   public static Predicate<Window> press(String label) {
      // Check boxes are skipped so that a check box with the same text is never clicked as a
      // button. The step reports success as soon as the click is queued, and the next step waits
      // for what the click shows.
      return w -> act(w, c -> c instanceof AbstractButton && !(c instanceof JCheckBox)
            && (label.equals(((AbstractButton) c).getText()) || label.equals(c.getName())),
            c -> SwingUtilities.invokeLater(((AbstractButton) c)::doClick));
   }

   public static Predicate<Window> check(String label) {
      // The step only ever selects; a box that is already checked stays checked.
      return w -> act(w, c -> c instanceof JCheckBox && label.equals(((JCheckBox) c).getText()),
            c -> ((JCheckBox) c).setSelected(true));
   }

   /** Picks the item shown as this text in a combo box that has it. */
   public static Predicate<Window> select(String item) {
      // The item is matched by its string form, and the combo's own item object is set rather than
      // the text.
      return w -> act(w, c -> c instanceof JComboBox && item(((JComboBox<?>) c), item) != null,
            c -> ((JComboBox<?>) c).setSelectedItem(item((JComboBox<?>) c, item)));
   }

   /** Sets a cell of the (first) table, as when a person types into it. */
   public static Predicate<Window> cell(int row, int col, String value) {
      // The step waits until the table has a row at that index. For example, cell(2, 0, ...) after
      // Add waits for a third row.
      return w -> act(w, c -> c instanceof JTable && ((JTable) c).getRowCount() > row,
            c -> ((JTable) c).setValueAt(value, row, col));
   }

   /** Selects the tree row that shows this text. */
   public static Predicate<Window> node(String text) {
      // Only visible rows are counted, so the node's parents must already be expanded.
      return w -> act(w, c -> c instanceof JTree && row((JTree) c, text) >= 0,
            c -> ((JTree) c).setSelectionRow(row((JTree) c, text)));
   }

   private static Object item(JComboBox<?> combo, String text) {
      for (int i = 0; i < combo.getItemCount(); i++) {
         // Items are compared with String.valueOf, so a null item matches the text "null".
         if (String.valueOf(combo.getItemAt(i)).equals(text))
            return combo.getItemAt(i);
      }
      return null;
   }

   private static int row(JTree tree, String text) {
      for (int row = 0; row < tree.getRowCount(); row++) {
         // Each visible row is compared by the string form of its last path component, and -1 is
         // returned when none matches.
         if (tree.getPathForRow(row).getLastPathComponent().toString().equals(text))
            return row;
      }
      return -1;
   }

   private static boolean act(Container parent, Predicate<Component> which, java.util.function.Consumer<Component> action) {
      for (Component c : parent.getComponents()) {
         // Hidden components are skipped, and the search stops after the first component acted on.
         if (c.isShowing() && which.test(c)) {
            action.accept(c);
            return true;
         }
         // The search descends into children before moving on to later siblings.
         if (c instanceof Container && act((Container) c, which, action))
            return true;
      }
      return false;
   }

   /** Starts the plug-in when no other test did; opens the page in the design framework's JSP editor, caret before "before". */
   public static DynamicMultiPageEditor open(String page, String before) throws Exception {
      if (NetUIJSPPlugin.getDefault() == null)
         ExampleHost.startPlugin();
      DynamicMultiPageEditor editor = TagJobs.open(page, 0);
      // The caret goes to the first occurrence of "before" in the page text.
      editor.getTextEditor().setCaretOffset(editor.getTextEditor().getText().indexOf(before));
      return editor;
   }

   /** Closes the editors unsaved (the jobs leave the page files as they are) and gives the workbench back its plain JSP editor. */
   public static void closeEditors() {
      WorkbenchPage workbenchPage = (WorkbenchPage) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
      // Passing false discards unsaved changes.
      workbenchPage.closeAllEditors(false);
      workbenchPage.setEditorFactory(StructuredTextEditor::new);
   }
}
