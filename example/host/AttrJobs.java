// The example host's attribute-editor jobs (W21-W23, L1): the page open in the design framework's JSP editor, the
// classes plugin.xml registers created and called as the IDE calls them, and what they give back printed.
package host;

import javax.swing.Action;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IFileEditorInput;

import com.bea.workshop.netui.core.page.beans.NameValuePairBean;
import com.bea.workshop.netui.ui.jsp.widgets.parameter.ParameterList;
import com.bea.workshop.netui.ui.jsp.widgets.parameter.ParameterTable;
import com.bea.workshop.netui.ui.jsp.wstudio.NetUIDataSourceExprEditor;
import com.m7.wide.eclipse.jstudio.DynamicMultiPageEditor;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.generator.DocContentProvider;
import com.m7.wide.webapp.DefaultWebAppPlugin;

public class AttrJobs {
   /**
    * "attr PAGE OFFSET ATTR", "dropvalue PAGE OFFSET EXPR", "datasource PAGE OFFSET [EXPR]" or "params"; false
    * for other jobs.
    */
   public static boolean run(String[] args) throws Exception {
      // Every dispatcher reads args[0] unguarded, which is why main returns early on an empty
      // argument list; the later indexes (args[1] to args[3]) must be present for the chosen job,
      // or an ArrayIndexOutOfBoundsException escapes.
      switch (args[0]) {
      case "attr":
         // The offset string is parsed for the open and again for the lookup, so a non-numeric
         // offset fails with NumberFormatException before the page is opened.
         attr(TagJobs.open(args[1], Integer.parseInt(args[2])), Integer.parseInt(args[2]), args[3]);
         return true;
      case "dropvalue":
         // The design view's drop of a variable's property: the plugin's content provider gets its value reference.
         DynamicMultiPageEditor editor = TagJobs.open(args[1], Integer.parseInt(args[2]));
         Document doc = editor.getDocument();
         // The cast holds only if the plugin registered under this id is a DefaultWebAppPlugin;
         // any other class makes it throw ClassCastException.
         DocContentProvider provider = ((DefaultWebAppPlugin) doc.getWebApp().getPlugin("com.m7.webapp.plugin.netui"))
               .getDocContentProvider();
         // The same offset serves as the value reference's position and as the insert position, so
         // the reference is built for exactly the spot where the drop lands.
         boolean handled = provider.insertValueRef(DocumentUtil.createValueRef(doc, Integer.parseInt(args[2]), args[3]),
               editor.getPane(), Integer.parseInt(args[2]));
         System.out.println("handled: " + handled);
         // The whole page text is printed after the insert, so the inserted reference can be seen
         // in place.
         System.out.println(editor.getTextEditor().getText());
         return true;
      case "datasource":
         // The Browse button of the grid dialog's General tab or of the Data Display wizard's DataSource page.
         IFile file = ((IFileEditorInput) TagJobs.open(args[1], Integer.parseInt(args[2])).getEditorInput()).getFile();
         NetUIDataSourceExprEditor exprEditor = new NetUIDataSourceExprEditor();
         // With no EXPR the editor starts from an empty expression; a false result from edit is
         // reported as a cancel, and the getters are only read after a true one.
         if (exprEditor.edit(args.length > 3 ? args[3] : "", file))
            System.out.println("expression: " + exprEditor.getDataSourceExpr() + "  type: " + exprEditor.getDataSourceType());
         else
            System.out.println("cancelled");
         return true;
      case "params":
         params();
         return true;
      default:
         return false;
      }
   }

   /** The properties sheet's field of the attribute of the innermost tag at the offset. */
   public static DefaultAttrEditor attrEditor(Document doc, int offset, String attrName) throws Exception {
      TagElem tag = null;
      // Descends from the root one level at a time and stops when no child's range holds the
      // offset; tag keeps the deepest TagElem met, so a non-tag element at the bottom (text, an
      // expression) does not replace it. For an offset inside an attribute of a tag nested in
      // another, the walk goes root, outer tag, inner tag, then the attribute's element, and tag
      // ends as the inner tag.
      for (DocumentElement e = doc.getRootElement(); e != null;) {
         DocumentElement inner = null;
         for (int i = 0; i < e.getChildrenCount(); i++) {
            // Later children overwrite earlier matches, so when two siblings' ranges both hold the
            // offset the later one is followed.
            if (e.getChild(i).getRange().contains(offset))
               inner = e.getChild(i);
         }
         if (inner instanceof TagElem)
            tag = (TagElem) inner;
         e = inner;
      }
      // With no tag, a tag without a definition, or a definition lacking the attribute, a bare
      // TagAttribute with only the name is used, so an editor is always built even for unknown
      // attributes.
      TagAttribute ta = tag != null && tag.getTagDefinition() != null ? tag.getTagDefinition().getAttribute(attrName) : null;
      if (ta == null)
         ta = new TagAttribute(attrName, null);
      String cls = ta.getAttrEditorClassName();
      // A custom editor class must have a public (DocumentElement, TagAttribute) constructor and
      // extend DefaultAttrEditor; reflection and cast failures propagate to the caller.
      return cls == null ? new DefaultAttrEditor(tag, ta)
            : (DefaultAttrEditor) Class.forName(cls).getConstructor(DocumentElement.class, TagAttribute.class)
                  .newInstance(tag, ta);
   }

   private static void attr(DynamicMultiPageEditor editor, int offset, String attrName) throws Exception {
      DefaultAttrEditor ed = attrEditor(editor.getDocument(), offset, attrName);
      // Both fallback cases of attrEditor land here, but a known tag with an undeclared attribute
      // still goes on, using the bare TagAttribute.
      if (ed.getElement() == null || ed.getElement().getTagDefinition() == null) {
         System.out.println("no tag of the design framework's tag libraries at " + offset);
         return;
      }
      AttributeValue value = ed.getValue();
      System.out.println(ed.getClass().getSimpleName() + " on <" + ed.getElement().getTagPrefix() + ":"
            + ed.getElement().getTagDefinition().getName() + "> " + attrName + "=" + (value != null ? value.getString() : null));
      System.out.println("enumeration: " + ed.getEnumeration());
      System.out.println("completion: " + ed.getCodeAssistEnum());
      // Each action is run as soon as it is listed, in list order, with a null event.
      for (Object action : ed.getActions()) {
         System.out.println("action: " + ((Action) action).getValue(Action.NAME));
         ((Action) action).actionPerformed(null);
      }
      System.out.println("navigable: " + ed.isNavigable());
      if (ed.isNavigable())
         ed.navigateAttr();
      // The picker opens only for editors that report a custom editor, and its result may be null,
      // which is printed as null.
      if (ed.hasCustomEditor()) {
         System.out.println("picker opens");
         AttributeValue picked = ed.customEdit();
         System.out.println("picked: " + (picked != null ? picked.getString() : null));
      }
   }

   /** The parameter table in a shell with its New and Delete buttons; the rows are printed when it is closed. */
   private static void params() {
      Display display = Display.getDefault();
      Shell shell = new Shell(display);
      shell.setText("Parameters");
      shell.setLayout(new GridLayout(1, false));
      ParameterList list = new ParameterList();
      // The table gets the list that is read back once the shell has been disposed.
      ParameterTable table = new ParameterTable(shell, list);
      Composite buttons = new Composite(shell, SWT.NONE);
      // Three equal columns hold the table's New and Delete buttons and the Close button, in that
      // order.
      buttons.setLayout(new GridLayout(3, true));
      table.createNewButton(buttons);
      table.createDeleteButton(buttons);
      Button close = new Button(buttons, SWT.PUSH);
      close.setText("Close");
      // Close only closes the shell; that disposes it and ends the loop below.
      close.addListener(SWT.Selection, e -> shell.close());
      shell.setSize(400, 300);
      shell.open();
      // Blocks on the SWT event loop until the shell is disposed, whether by Close or by the
      // window's own close box, and sleeps whenever no event is waiting.
      while (!shell.isDisposed()) {
         if (!display.readAndDispatch())
            display.sleep();
      }
      // Runs only after the window is gone, so it prints the rows as they stood when it closed.
      for (NameValuePairBean p : list.getParameters())
         System.out.println("parameter " + p.getName() + " = " + p.getValue());
   }
}
