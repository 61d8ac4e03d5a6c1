/*
 * Exercises the properties-sheet attribute editors on the example order pages. Each test opens a
 * page with the caret at a tag, asks the host's attr job for one attribute's editor, and checks
 * its proposals, actions, navigation targets and custom dialogs. Navigation is read back through
 * opened(), which reports the active editor's file and the rest of the caret's line, so each check
 * depends on where navigation left the caret. Dialogs are answered from a separate TagDialogs
 * thread. After every test the editors are closed unsaved, so each test starts from the pages on
 * disk.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.m7.util.CollectionUtil;
import com.m7.wide.eclipse.jstudio.DynamicMultiPageEditor;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.TagEditorFactory;

import host.AttrJobs;

/** W21: the attribute editors of the sample pages, made as the example host's "attr" job makes them. */
class AttrEditorsTest {
   private static final String LINKS = "example/web/WebContent/orders/links.jsp";
   private static final String DETAIL = "example/web/WebContent/orders/detail.jsp";

   /**
    * This does the same reset as TagDialogs.closeEditors, for tests that open pages through the
    * editor helper.
    */
   @AfterEach
   void closeEditors() {
      WorkbenchPage page = (WorkbenchPage) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
      // Passing false closes without saving, so the edits and navigations of one test never reach
      // the sample files.
      page.closeAllEditors(false);
      page.setEditorFactory(StructuredTextEditor::new);
   }

   /** The properties-sheet editor of the attribute of the tag at the first "at" of the page, the page open. */
   private static DefaultAttrEditor editor(String page, String at, String attr) throws Exception {
      // The caret is placed at the first occurrence of "at", and that caret selects the tag whose
      // attribute is edited.
      DynamicMultiPageEditor editor = TagDialogs.open(page, at);
      return AttrJobs.attrEditor(editor.getDocument(), editor.getTextEditor().getCaretOffset(), attr);
   }

   /** The active editor's file and its text from the caret to the end of the line. */
   private static String opened() {
      // Navigation and actions open or activate another editor, so this always asks for the
      // currently active one.
      IEditorPart part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
      String text = ((DynamicMultiPageEditor) part).getTextEditor().getText();
      String rest = text.substring(((DynamicMultiPageEditor) part).getTextEditor().getCaretOffset());
      // The path is the workspace path, so it starts with the project name (for example
      // "/web/WebContent/orders/detail.jsp"), not the file-system path. The caret's line must end
      // with a newline; otherwise indexOf gives -1 and substring throws.
      return ((FileEditorInput) part.getEditorInput()).getFile().getFullPath() + ": " + rest.substring(0, rest.indexOf('\n'));
   }

   /** Picks the value in the list of the showing dialog and presses OK. */
   private static Predicate<Window> pick(String value) {
      // The predicate returns false while no list is showing, so the driver keeps retrying until
      // the chooser dialog appears.
      return w -> {
         JList<?> list = find(w, JList.class);
         if (list == null)
            return false;
         list.setSelectedValue(value, true);
         // OK is looked up in the same window, so the click is queued only after the selection has
         // been made.
         return TagDialogs.press("OK").test(w);
      };
   }

   private static <T> T find(Container parent, Class<T> kind) {
      for (Component c : parent.getComponents()) {
         // The search is depth-first in component order, so a match inside an earlier container
         // wins over a later sibling.
         T found = kind.isInstance(c) ? kind.cast(c) : c instanceof Container ? find((Container) c, kind) : null;
         if (found != null)
            return found;
      }
      return null;
   }

   @Test
   void actionAttrProposesPicksAndNavigates() throws Exception {
      DefaultAttrEditor action = editor(LINKS, "<netui:button", "action");
      // The proposals are sorted before comparing, so the test does not depend on the order the
      // editor returns them in.
      assertEquals(List.of("begin", "editOrder", "showDetail", "showOrder", "updateOrder"),
            CollectionUtil.sort(action.getCodeAssistEnum()));
      List<?> actions = action.getActions();
      // The first action is named after the page it opens.
      assertEquals("detail.jsp", ((Action) actions.get(0)).getValue(Action.NAME));
      ((Action) actions.get(0)).actionPerformed(null);
      // The page opens with the caret at the top, so the rest of the line is the page directive.
      assertTrue(opened().startsWith("/web/WebContent/orders/detail.jsp: <%@ page"));
      assertTrue(action.isNavigable());
      action.navigateAttr();
      // Navigation from the action attribute lands on the controller line that declares showOrder.
      assertEquals("/web/src/orders/Controller.java: showOrder() {", opened());
      // The driver must be running before customEdit, which does not return until its dialog is
      // closed.
      TagDialogs driver = TagDialogs.drive(pick("begin"));
      assertEquals("begin", action.customEdit().getString());
      // An empty list means the pick step ran and no other dialog showed up.
      assertEquals(List.of(), driver.done());
   }

   @Test
   void choicesOfTagIdsBundlesTemplatesPageInputsAndVariables() throws Exception {
      // The form's focus choices are the tagIds of the fields on the page.
      assertEquals(List.of("customerName", "orderId"), editor(LINKS, "<netui:form", "focus").getEnumeration());
      assertEquals(List.of("customerName", "orderId"), editor(LINKS, "<netui:label", "for").getCodeAssistEnum());
      // The result is copied into an ArrayList so that the comparison uses list equality, whatever
      // collection type the editor returns.
      assertEquals(List.of("orderMessages"), new ArrayList<Object>(editor(LINKS, "<netui:errors", "bundleName").getEnumeration()));
      assertEquals(List.of("title"), editor("example/web/WebContent/orders/summary.jsp", "<netui-template:setAttribute", "name")
            .getEnumeration());
      assertEquals(List.of("body", "header"), editor("example/web/WebContent/orders/summary.jsp", "<netui-template:section",
            "name").getEnumeration());
      DefaultAttrEditor input = editor(DETAIL, "<netui-data:declarePageInput", "name");
      // For the page-input name the fixed choices are empty, while code assist still proposes
      // "order".
      assertEquals(List.of(), input.getEnumeration());
      assertEquals(List.of("order"), new ArrayList<Object>(input.getCodeAssistEnum()));
      // A dataSource proposes the implicit binding roots rather than page names.
      assertEquals(List.of("actionForm", "bundle", "pageFlow", "pageInput", "sharedFlow"),
            editor("example/web/WebContent/orders/list.jsp", "<netui:textBox", "dataSource").getCodeAssistEnum());
   }

   @Test
   void navigationOpensFieldsFlowsPagesOutputsAndTemplateTags() throws Exception {
      // Each row holds the page, the text the caret is placed before, the attribute, and the line
      // opened() must report after navigation.
      String[][] cases = {
         { LINKS, "<netui:form", "focus", "/web/WebContent/orders/links.jsp: <netui:textBox dataSource=\"actionForm.customer.name\" tagId=\"customerName\"/>" },
         { LINKS, "<netui:anchor href=\"/orders", "href", "/web/src/orders/Controller.java: class Controller extends PageFlowController {" },
         { LINKS, "<netui:anchor href=\"detail", "href", "/web/WebContent/orders/detail.jsp: <%@ page language=\"java\" contentType=\"text/html;charset=UTF-8\"%>" },
         { DETAIL, "<netui-data:declarePageInput", "name", "/web/src/orders/Controller.java: @Jpf.ActionOutput(name = \"order\", type = Order.class)" },
         { "example/web/WebContent/orders/summary.jsp", "<netui-template:section", "name", "/web/WebContent/template.jsp: <netui-template:includeSection name=\"header\"/>" },
      };
      for (String[] c : cases) {
         DefaultAttrEditor editor = editor(c[0], c[1], c[2]);
         // The tag text is passed as the message so that a failure names its case.
         assertTrue(editor.isNavigable(), c[1]);
         editor.navigateAttr();
         assertEquals(c[3], opened());
      }
   }

   @Test
   void choosingAPageInputNameFillsItsTypeInTheTagDialog() throws Exception {
      DynamicMultiPageEditor page = TagDialogs.open(DETAIL, "<netui:html");
      // The page's existing declarePageInput line is removed, so the new tag is edited on a page
      // without one.
      page.getTextEditor().setText(page.getTextEditor().getText().replaceFirst("<netui-data:declarePageInput[^>]*>\n", ""));
      Document doc = page.getDocument();
      // The tag is created unattached, from the databinding taglib URI and tag name.
      TagElem input = DocumentUtil.createTagByUniqueId(doc, "http://beehive.apache.org/netui/tags-databinding-1.0",
            "declarePageInput");
      DefaultTagEditor tagEditor = (DefaultTagEditor) TagEditorFactory.createTagEditor(input);
      // Building the insert panel creates the attribute editors; the panel itself is not needed.
      tagEditor.getInsertPanel(null);
      JComboBox<?> name = (JComboBox<?>) ((DefaultAttrEditor) tagEditor.getAttrEditor("name")).getEditorComponent();
      assertEquals("order", name.getItemAt(0));
      name.setSelectedItem("order");
      // Choosing the name fills the type attribute with the class of that action output.
      assertEquals("beans.Order", input.getAttributeValue("type").getString());
   }

   @Test
   void folderChooserGivesTheFolderAsAWebAppUri() throws Exception {
      DefaultAttrEditor imageRoot = editor(LINKS, "<netui:tree", "imageRoot");
      // An absolute file is given so that the chooser accepts it whatever the working directory.
      File folder = new File("example/web/WebContent/WEB-INF").getAbsoluteFile();
      // The step returns false until a file chooser is showing, so the driver waits for the custom
      // editor's dialog.
      TagDialogs driver = TagDialogs.drive(w -> {
         JFileChooser chooser = find(w, JFileChooser.class);
         if (chooser != null) {
            chooser.setSelectedFile(folder);
            chooser.approveSelection();
         }
         return chooser != null;
      });
      AttributeValue chosen = imageRoot.customEdit();
      assertEquals(List.of(), driver.done());
      // The chosen folder is turned into a path relative to the web app root:
      // example/web/WebContent/WEB-INF becomes "/WEB-INF".
      assertEquals("/WEB-INF", chosen.getString());
   }

   @Test
   void treeItemsDialogOnlyInTheTagDialog() throws Exception {
      DefaultAttrEditor items = editor(LINKS, "<netui:tree", "_treeItems");
      // Without a tag editor the tree-items attribute offers no custom editor; attaching one
      // enables it.
      assertFalse(items.hasCustomEditor());
      items.setTagEditor(TagEditorFactory.createTagEditor(items.getElement()));
      assertTrue(items.hasCustomEditor());
   }
}
