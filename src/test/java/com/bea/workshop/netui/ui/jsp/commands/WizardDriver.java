/*
 * Runs a script of steps against modal wizards, where each step is a predicate that either acts on
 * a shell and returns true or returns false when it cannot act yet. drive starts a display timer
 * that fires every 100 ms, picks the innermost visible shell and tests the first step on it: on
 * success the step is dropped and the 10 s clock restarts, otherwise the step is put back, or
 * after 10 s with no progress a failure is recorded, the rest of the script is dropped and visible
 * child shells are closed. press, click, type and toggle build action steps from act, which acts
 * on the first visible matching control depth first; shows and enabled only test. run, save and
 * restore prepare and reset the page around the command.
 */
package com.bea.workshop.netui.ui.jsp.commands;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

import com.bea.workshop.common.ui.text.SuggestionTextField;
import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;

import host.ExampleHost;
import host.WizardJobs;

/**
 * Drives the wizards and dialogs that open on the display thread, one step at a time, as a person would:
 * each step acts on the newest visible shell (the one without a visible dialog of its own; the display does not
 * list its shells in the order they opened) and is tried again (for up to 10 s) until it can be done.
 */
public class WizardDriver {
   /**
    * Steps are taken from the head and put back at the head, which a LinkedList allows.
    */
   private final LinkedList<Predicate<Shell>> _steps;
   private final List<String> _failures = new ArrayList<String>();

   private WizardDriver(List<Predicate<Shell>> steps) {
      // Copied, since Arrays.asList gives a fixed-size list that cannot remove elements.
      _steps = new LinkedList<Predicate<Shell>>(steps);
   }

   /** Starts the steps; run the command that opens the dialog after this. */
   @SafeVarargs
   public static WizardDriver drive(Predicate<Shell>... steps) {
      WizardDriver driver = new WizardDriver(Arrays.asList(steps));
      Display display = Display.getCurrent();
      // A one-element array lets the anonymous runnable update the time, because a captured local
      // must be effectively final.
      long[] since = { System.currentTimeMillis() };
      display.timerExec(100, new Runnable() {
         public void run() {
            // With no steps left the timer is not rescheduled, so polling stops.
            if (driver._steps.isEmpty())
               return;
            display.timerExec(100, this); // goes on while a step's own dialog is open
            Shell shell = null;
            // The last visible shell with no visible child shell is chosen: with the workbench
            // window, a wizard and its selection dialog all showing, only the selection dialog
            // qualifies.
            for (Shell s : display.getShells())
               if (s.isVisible() && Arrays.stream(s.getShells()).noneMatch(Shell::isVisible))
                  shell = s;
            // When no shell qualifies, the step is not tested, and the waiting time still counts
            // towards the limit.
            Predicate<Shell> step = driver._steps.remove();
            if (shell != null && step.test(shell)) {
               // The clock restarts after each success, so the 10 s limit applies to each step on
               // its own.
               since[0] = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - since[0] > 10000) {
               // The failed step has already been removed, so size() + 1 is its place from the
               // end: with three steps left, including this one, the message reads "step 3 from
               // the end".
               driver._failures.add("step " + (driver._steps.size() + 1) + " from the end could not be done");
               driver._steps.clear();
               // Only shells that have a parent are closed, so the top-level workbench window
               // stays open.
               for (Shell s : display.getShells())
                  if (s.isVisible() && s.getParent() != null)
                     s.close();
            } else {
               // Put back at the head to be tried again on the next tick.
               driver._steps.addFirst(step);
            }
         }
      });
      return driver;
   }

   /** The steps that could not be done, or left undone: empty when the whole script ran. */
   public List<String> failures() {
      // Copied so that callers get a list apart from the driver's own.
      List<String> failures = new ArrayList<String>(_failures);
      // A script that stopped without a recorded failure reports what remained, for example "2
      // steps left".
      if (!_steps.isEmpty() && failures.isEmpty())
         failures.add(_steps.size() + " steps left");
      return failures;
   }

   /**
    * Opens the page of the sample project with the caret before the first "before" and runs the registered
    * command on it, as the example host's job does; gives the page text after.
    */
   public static String run(Class<?> command, String page, String before) throws Exception {
      // The caret is the offset of the first occurrence of "before" in the file as saved on disk.
      int caret = Files.readString(Path.of(page)).indexOf(before);
      StructuredTextEditor editor = ExampleHost.openPage(page, caret);
      // The command is named by its class's fully qualified name.
      WizardJobs.run(command.getName(), editor);
      return editor.getText();
   }

   /** The texts of these sample files, to put back with restore. */
   public static Map<Path, String> save(String... files) throws IOException {
      // Keyed by path, so a file named twice is saved only once.
      Map<Path, String> texts = new HashMap<Path, String>();
      for (String file : files)
         texts.put(Path.of(file), Files.readString(Path.of(file)));
      return texts;
   }

   /** Closes the editors and puts the saved texts back. */
   public static void restore(Map<Path, String> texts) throws IOException {
      ((WorkbenchPage) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()).closeAllEditors(false);
      // Editors are closed without saving first, so the texts written here are not overwritten by
      // an open editor.
      for (Map.Entry<Path, String> e : texts.entrySet())
         Files.writeString(e.getKey(), e.getValue());
   }

   /** Presses the enabled button with this label ('&' mnemonics left out). */
   public static Predicate<Shell> press(String label) {
      // '&' is removed before comparing, so a mnemonic label such as "&Next >" matches "Next >"; a
      // disabled button makes the step return false, and it is tried again.
      return shell -> act(shell, c -> c instanceof Button && c.isEnabled()
            && ((Button) c).getText().replace("&", "").equals(label), c -> c.notifyListeners(SWT.Selection, new Event()));
   }

   /** Clicks the label with this text. */
   public static Predicate<Shell> click(String label) {
      // A MouseUp event stands in for the click.
      return shell -> act(shell, c -> c instanceof Label && ((Label) c).getText().equals(label),
            c -> c.notifyListeners(SWT.MouseUp, new Event()));
   }

   /** Types into the text field with this widget name. */
   public static Predicate<Shell> type(String name, String text) {
      // No focus event is sent, unlike GridEditorTest.type; a SuggestionTextField is set through
      // its own setText and any other control is cast to Text.
      return shell -> act(shell, c -> name.equals(c.getData("name")), c -> {
         if (c instanceof SuggestionTextField)
            ((SuggestionTextField) c).setText(text);
         else
            ((Text) c).setText(text);
      });
   }

   /** Checks or unchecks the top-level property with this name in the shell's property tree. */
   public static Predicate<Shell> toggle(String property) {
      // Acts on the first visible Tree and looks only at its top-level items, so a nested property
      // cannot be toggled.
      return shell -> act(shell, c -> c instanceof Tree, c -> {
         for (TreeItem item : ((Tree) c).getItems()) {
            if (((ExpressionNodeBean) item.getData()).getPropertyName().equals(property)) {
               // The check state is flipped and then reported as a Selection event with detail
               // CHECK, the same event a click on the checkbox sends.
               item.setChecked(!item.getChecked());
               Event e = new Event();
               e.item = item;
               e.detail = SWT.CHECK;
               c.notifyListeners(SWT.Selection, e);
               return;
            }
         }
         // No top-level item has this property, so the step fails with an exception instead of
         // returning false.
         throw new IllegalStateException("no property " + property);
      });
   }

   /** True while the shell shows this text in a label or a text field (e.g. the wizard page's message). */
   public static boolean shows(Shell shell, String text) {
      // Labels and CLabels must match exactly, while Text contents are trimmed first; the empty
      // action makes act a pure test.
      return act(shell, c -> (c instanceof Label && text.equals(((Label) c).getText()))
            || (c instanceof CLabel && text.equals(((CLabel) c).getText()))
            || (c instanceof Text && text.equals(((Text) c).getText().trim())), c -> {
      });
   }

   /** True while the shell has an enabled button with this label. */
   public static boolean enabled(Shell shell, String label) {
      // Uses the same label matching as press, with no action.
      return act(shell, c -> c instanceof Button && c.isEnabled() && ((Button) c).getText().replace("&", "").equals(label),
            c -> {
      });
   }

   /** The controls of the shell, depth first. */
   public static List<Control> controls(Composite parent) {
      // Pre-order, hidden controls included; act filters them out afterwards.
      List<Control> all = new ArrayList<Control>();
      for (Control c : parent.getChildren()) {
         all.add(c);
         if (c instanceof Composite)
            all.addAll(controls((Composite) c));
      }
      return all;
   }

   /**
    * SWT's isVisible is true only when the control and all its ancestors are visible, so controls
    * on hidden tab pages are skipped; the first match gets the action and ends the search.
    */
   private static boolean act(Shell shell, Predicate<Control> which, java.util.function.Consumer<Control> action) {
      for (Control c : controls(shell)) {
         if (c.isVisible() && which.test(c)) {
            action.accept(c);
            return true;
         }
      }
      return false;
   }
}
