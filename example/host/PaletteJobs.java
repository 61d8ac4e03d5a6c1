// The example host's palette jobs (C7, C6): the data palette view with the contributors plugin.xml registers, the
// page open in the design framework's JSP editor, and a drop of a palette item on the page.
package host;

import java.util.Map;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

import com.bea.workshop.common.ui.palette.PaletteView;
import com.bea.workshop.common.ui.palette.dnd.DelegatingCommandDropAction;
import com.bea.workshop.common.ui.palette.model.PaletteCategory;
import com.bea.workshop.common.ui.palette.model.PaletteItem;
import com.m7.wide.eclipse.jstudio.DynamicMultiPageEditor;

public class PaletteJobs {
   /**
    * One palette view is kept for the whole run, made lazily by palette().
    */
   private static PaletteView _palette;

   /** "palette PAGE" or "drop PAGE OFFSET ITEM" (ITEM: a label or the end of an item id, e.g. page-flow.title). */
   public static boolean run(String[] args) throws Exception {
      if (!args[0].equals("palette") && !args[0].equals("drop")) {
         return false;
      }
      // The palette is made before the page opens, and settle drains the pending jobs and events
      // before anything is printed or dropped.
      PaletteView palette = palette();
      IEditorPart editor = openPage(args[1]);
      settle();
      if (args[0].equals("palette")) {
         print(palette);
         return true;
      }
      // item throws IllegalArgumentException for an unknown name before any drop is attempted.
      Map<Object, Object> parameters = new DelegatingCommandDropAction(editor).drop(item(palette, args[3]),
            Integer.parseInt(args[2]));
      System.out.println("result: " + parameters.get("AbstractActionWithResult.KEY_RESULT"));
      // The cast holds because openPage's editor factory always wraps the text editor in a
      // DynamicMultiPageEditor.
      System.out.println(((DynamicMultiPageEditor) editor).getTextEditor().getText());
      return true;
   }

   /** The workbench's one palette view, made on first use with the contributors of plugin.xml. */
   public static PaletteView palette() throws ReflectiveOperationException {
      if (_palette == null) {
         // Needs startPlugin to have run first; before that getPluginXml returns null.
         _palette = new PaletteView(ExampleHost.getPluginXml());
      }
      return _palette;
   }

   /** Opens the page (e.g. example/web/WebContent/orders/list.jsp) in the JSP design editor, as the IDE does. */
   public static IEditorPart openPage(String page) throws Exception {
      WorkbenchPage workbenchPage = (WorkbenchPage) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
      // The factory is set on every open, so this page and every editor opened on it later get a
      // DynamicMultiPageEditor around a StructuredTextEditor.
      workbenchPage.setEditorFactory(file -> new DynamicMultiPageEditor(new StructuredTextEditor(file)));
      return IDE.openEditor(workbenchPage, ServerJobs.file(page));
   }

   /** Runs the event loop until no job runs and no event waits. */
   public static void settle() throws InterruptedException {
      Display display = Display.getCurrent();
      while (true) {
         // Idleness is sampled before the events are drained, so a job scheduled by one of those
         // events forces another round; the loop returns only when jobs were idle and nothing was
         // dispatched.
         boolean idle = Job.getJobManager().isIdle();
         boolean dispatched = false;
         while (display.readAndDispatch()) {
            dispatched = true;
         }
         if (idle && !dispatched) {
            return;
         }
         // Yields at once after dispatching events, and waits 10 ms when only jobs are still
         // running.
         Thread.sleep(dispatched ? 0 : 10);
      }
   }

   /** The item with that label, or whose id ends with "." + name. */
   public static PaletteItem item(PaletteView palette, String name) {
      for (PaletteCategory category : palette.getCategories()) {
         for (PaletteItem item : category.getItems()) {
            // A label must match exactly, or the id must end with "." plus the name: "title" and
            // "page-flow.title" both match an id like "x.page-flow.title". The first match in
            // category and item order wins.
            if (item.getLabel().equals(name) || item.getId().endsWith("." + name)) {
               return item;
            }
         }
      }
      throw new IllegalArgumentException("no palette item " + name);
   }

   private static void print(PaletteView palette) {
      for (PaletteCategory category : palette.getCategories()) {
         System.out.println(category.getLabel() + "  [" + category.getId() + (category.isInitiallyOpen() ? ", open]" : "]"));
         for (PaletteItem item : category.getItems()) {
            // The icon's string form is cut to start just after the slash before "icons/", with
            // ")" removed, so a value ending in ".../icons/grid.gif)" prints "icons/grid.gif";
            // without "/icons/" the index is -1 + 1 = 0 and the whole string is kept.
            String icon = String.valueOf(item.getSmallIcon());
            System.out.println("   " + item.getLabel() + "  tip: " + item.getDescription() + "  icon: "
                  + icon.substring(icon.indexOf("/icons/") + 1).replace(")", "") + "  drop: " + item.getDragCommandID());
         }
      }
   }
}
