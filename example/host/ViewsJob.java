// The start's design-view jobs (W10-W15): a page's NetUI tags on the design canvas through their views, and
// a design view's context menu.
package host;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.elemkit.ButtonElem;
import com.m7.wide.mldoc.elemkit.EditFieldElem;
import com.m7.wide.mldoc.elemkit.FormFieldElem;
import com.m7.wide.mldoc.elemkit.SelectElem;
import com.m7.wide.mldoc.elemkit.TextAreaElem;
import com.m7.wide.mleditor.DesignCanvas;
import com.m7.wide.mleditor.ElemView;
import com.m7.wide.mleditor.LabelInlineView;
import com.m7.wide.mleditor.MarkupBlockView;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.Variable;

public class ViewsJob {
   /**
    * Prints each NetUI tag of the open document with its view and what the view shows (markup, label or
    * text), the variables the tag declares and its form-field model; the canvas's painted views go to a PNG
    * in the temp folder.
    */
   public static void print(Document doc, PrintStream out) throws Exception {
      // The canvas wraps a fresh EditorPane on the document; views are looked up from it below,
      // and it is painted to the PNG at the end.
      DesignCanvas canvas = new DesignCanvas(new EditorPane(doc));
      out.println("views:");
      for (DocumentElement e : ElementIteratorUtil.getAllElements(doc)) {
         // Only tag elements have a prefix to resolve; other elements get a null URI and, like
         // tags of libraries outside the NetUI URI prefix, are skipped.
         String uri = e instanceof TagElem ? doc.getTagLibUri(e.getTagPrefix()) : null;
         if (uri == null || !uri.startsWith("http://beehive.apache.org/netui/"))
            continue;
         ElemView view = canvas.getView(e);
         String before = doc.getText().substring(0, e.getModelOffset());
         out.println("  " + before.split("\n", -1).length + ":" + (before.length() - before.lastIndexOf('\n')) + " <"
               + ElementUtil.qualifiedTagName((TagElem) e) + "> "
               + (view == null ? "no view" : view.getClass().getName().replaceAll(".*[.$]", "") + ": " + view.render()));
         // Each declared variable is printed with its type and the type's display fields as name:
         // type pairs.
         for (int i = 0; i < e.getCountVariables(); i++) {
            Variable v = e.getVariable(i);
            List<String> fields = new ArrayList<>();
            for (DataType.Field f : v.getType().getDisplayFields())
               fields.add(f.getName() + ": " + f.getType().getName());
            out.println("    variable " + v.getName() + ": " + v.getType().getName() + " " + fields);
         }
         // Label views also report their painted inner size and whether they break the line.
         if (view instanceof LabelInlineView)
            out.println("    painted " + ((LabelInlineView) view).getInnerContentWidth() + "x"
                  + ((LabelInlineView) view).getInnerContentHeight() + (((LabelInlineView) view).isLineBreaker() ? ", breaks the line" : ""));
         if (e instanceof FormFieldElem)
            out.println("    field " + field((FormFieldElem) e));
      }
      // The PNG is named after the page's file name, so a later run on a page with the same file
      // name replaces it.
      File png = new File(System.getProperty("java.io.tmpdir"),
            "views-" + new File(doc.getDocumentUrl().getPath()).getName() + ".png");
      ImageIO.write(canvas.paintImage(), "png", png);
      out.println("painted views: " + png);
   }

   /**
    * Starts with the properties every form field has, then appends each matching subtype's own
    * properties; the checks are independent, and a null name or attribute prints as null.
    */
   private static String field(FormFieldElem f) {
      String s = "name " + (f.getName() != null ? f.getName().getString() : null) + ", label " + f.getLabel()
            + ", value " + f.getValueRef();
      if (f instanceof EditFieldElem)
         s += ", edit field type " + ((EditFieldElem) f).getEditFieldType() + ", columns " + text(((EditFieldElem) f).getColumns());
      if (f instanceof TextAreaElem)
         s += ", columns " + text(((TextAreaElem) f).getColumns()) + ", rows " + text(((TextAreaElem) f).getRows());
      if (f instanceof ButtonElem)
         s += ", button type " + ((ButtonElem) f).getButtonType();
      if (f instanceof SelectElem)
         s += ", rendering size " + ((SelectElem) f).getRenderingSize();
      return s;
   }

   /**
    * Gives null for a missing attribute instead of calling getString on it.
    */
   private static String text(com.m7.wide.mldoc.AttributeValue v) {
      return v != null ? v.getString() : null;
   }

   /**
    * Job "gridmenu PAGE OFFSET ITEM": a right-click at OFFSET of the page in the design view: the context menu
    * of the innermost markup view there (e.g. the data grid's) is built and printed, the item named ITEM is
    * chosen, and the page text after its action is printed. Runs on the Swing event thread (a tag dialog the
    * action opens is real and waits for its answer).
    */
   public static void contextMenu(String page, int offset, String item, PrintStream out) throws Exception {
      Document doc = DesignJob.open(page);
      EditorPane pane = new EditorPane(doc);
      // An empty range at the offset puts the caret there, as a right-click would, before the
      // canvas is built on the pane.
      pane.setSelectionRange(new Range(offset, 0));
      // The Runnable cannot throw checked exceptions, so a failure is stored in this one-slot
      // array and rethrown after invokeAndWait returns.
      Exception[] failure = new Exception[1];
      // invokeAndWait blocks this thread until the Swing work, including any dialog the chosen
      // action opens, is done; calling it from the event thread itself throws an Error.
      SwingUtilities.invokeAndWait(() -> {
         DesignCanvas canvas = new DesignCanvas(pane);
         MarkupBlockView view = null;
         for (DocumentElement e : ElementIteratorUtil.getAllElements(doc)) {
            // A later match replaces an earlier one, so the innermost containing view is found
            // when containers come before their contents in the iteration.
            if (e.getRange().contains(offset) && canvas.getView(e) instanceof MarkupBlockView)
               view = (MarkupBlockView) canvas.getView(e);
         }
         if (view == null) {
            failure[0] = new IllegalArgumentException("no design view with a menu at " + offset);
            return;
         }
         JPopupMenu menu = new JPopupMenu();
         view.addContextMenuItems(menu);
         JMenuItem chosen = null;
         // Nested menus are flattened depth-first; submenus are JMenu items and print as menu
         // lines, and if several items share the text, the last one is chosen.
         for (JMenuItem i : items(menu, new ArrayList<>())) {
            out.println((i instanceof JMenu ? "menu: " : "  item: ") + i.getText());
            if (i.getText().equals(item))
               chosen = i;
         }
         if (chosen == null) {
            failure[0] = new IllegalArgumentException("no menu item " + item);
            return;
         }
         out.println("chosen: " + item);
         // doClick runs the item's action listeners here on the event thread before invokeAndWait
         // returns.
         chosen.doClick();
      });
      if (failure[0] != null)
         throw failure[0];
      // Printed only after the Swing work finished, so the text includes the action's edits.
      out.println(doc.getText());
   }

   /**
    * Recurses into every sub-element, not only items: a JMenu's sub-element is its popup menu,
    * which is not a JMenuItem but leads to the submenu's items.
    */
   private static List<JMenuItem> items(MenuElement menu, List<JMenuItem> result) {
      for (MenuElement e : menu.getSubElements()) {
         if (e instanceof JMenuItem)
            result.add((JMenuItem) e);
         items(e, result);
      }
      return result;
   }
}
