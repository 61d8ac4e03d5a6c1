/*
 * Tests the data-source picker that Browse opens and the bind dialog behind a dataSource
 * attribute's custom editor. Each modal dialog is answered by TagDialogs.drive, which is given
 * actions on the dialog window in order, and done() returns the failures, which must be empty.
 * node builds an action that walks the bind dialog's tree by child names and selects the node it
 * reaches. find searches a Swing component tree depth-first. Editors are closed after every test.
 */
package com.bea.workshop.netui.ui.jsp.wstudio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.bea.workshop.netui.ui.jsp.wstudio.html.TagDialogs;
import com.m7.wide.eclipse.jstudio.DynamicMultiPageEditor;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.AttributeValue;

import host.AttrJobs;

/**
 * W23: the data-source picker of the grid dialog's and the Data Display wizard's Browse buttons, on an open page;
 * and the bind dialog of a dataSource attribute's "..." (W21).
 */
class NetUIDataSourceExprEditorTest {
   private static final String LIST = "example/web/WebContent/orders/list.jsp";
   /**
    * The text is read once, when the class loads, and is used only to find the offset of the text
    * box tag.
    */
   private static final String LIST_TEXT = read();

   private static String read() {
      try {
         return java.nio.file.Files.readString(java.nio.file.Path.of(LIST));
      }
      catch (java.io.IOException e) {
         throw new IllegalStateException(e);
      }
   }

   @AfterEach
   void closeEditors() {
      WorkbenchPage page = (WorkbenchPage) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
      page.closeAllEditors(false);
      page.setEditorFactory(StructuredTextEditor::new);
   }

   /** Selects the node at the path of names in the bind dialog's tree, expanding the way down. */
   private static Predicate<Window> node(String... names) {
      return w -> {
         JTree tree = tree(w);
         if (tree == null)
            return false;
         TreePath path = new TreePath(tree.getModel().getRoot());
         for (String name : names) {
            Object parent = path.getLastPathComponent();
            for (int i = 0; i < tree.getModel().getChildCount(parent); i++) {
               if (tree.getModel().getChild(parent, i).toString().equals(name))
                  path = path.pathByAddingChild(tree.getModel().getChild(parent, i));
            }
         }
         tree.setSelectionPath(path);
         return true;
      };
   }

   private static JTree tree(Container parent) {
      return find(parent, JTree.class, t -> true);
   }

   /**
    * Children are searched in order and the first match is returned. A component of the wanted
    * kind that fails the test is still searched inside, because every Swing component is a
    * Container. Gives null when nothing matches.
    */
   private static <T> T find(Container parent, Class<T> kind, Predicate<T> which) {
      for (Component c : parent.getComponents()) {
         T found = kind.isInstance(c) && which.test(kind.cast(c)) ? kind.cast(c)
               : c instanceof Container ? find((Container) c, kind, which) : null;
         if (found != null)
            return found;
      }
      return null;
   }

   @Test
   void browseGivesTheChosenExpressionAndItsType() throws Exception {
      // Opening the page at the grid tag supplies the IFile that the picker resolves variables
      // against.
      IFile page = ((IFileEditorInput) TagDialogs.open(LIST, "<netui-data:dataGrid").getEditorInput()).getFile();
      NetUIDataSourceExprEditor editor = new NetUIDataSourceExprEditor();
      // The driver is armed before edit opens the dialog, so its actions run on the dialog as it
      // appears.
      TagDialogs driver = TagDialogs.drive(TagDialogs.press("OK"));
      // With pageFlow.orders as the starting expression, a bare OK keeps that expression and
      // reports its array type.
      assertTrue(editor.edit("pageFlow.orders", page));
      assertEquals(List.of(), driver.done());
      assertEquals("pageFlow.orders", editor.getDataSourceExpr());
      assertEquals("beans.Order[]", editor.getDataSourceType());
      driver = TagDialogs.drive(node("pageFlow", "currentOrder", "items"), TagDialogs.press("OK"));
      // An empty starting expression means the expression and type come only from the tree node
      // that node(...) selected.
      assertTrue(editor.edit("", page));
      assertEquals(List.of(), driver.done());
      assertEquals("pageFlow.currentOrder.items", editor.getDataSourceExpr());
      assertEquals("beans.LineItem[]", editor.getDataSourceType());
      driver = TagDialogs.drive(TagDialogs.press("Cancel"));
      // Cancel makes edit give false.
      assertFalse(editor.edit("", page));
      assertEquals(List.of(), driver.done());
   }

   @Test
   void dataSourcePickerOffersOnlyEnumerablesForContainers() throws Exception {
      DynamicMultiPageEditor page = TagDialogs.open(LIST, "<netui-data:dataGrid");
      DefaultAttrEditor grid = AttrJobs.attrEditor(page.getDocument(), page.getTextEditor().getCaretOffset(), "dataSource");
      // The text box editor is found at the offset of its tag in the file text, and the grid
      // editor at the caret that open left on the grid tag.
      DefaultAttrEditor textBox = AttrJobs.attrEditor(page.getDocument(), LIST_TEXT.indexOf("<netui:textBox"), "dataSource");
      // The lambdas cannot assign to local variables, so each reads the OK button's state into its
      // own slot of an array. Slot 0 is for the grid and slot 1 for the text box.
      boolean[] titleTaken = new boolean[2];
      TagDialogs driver = TagDialogs.drive(node("pageFlow", "title"),
            w -> { titleTaken[0] = find(w, JButton.class, b -> b.getText().equals("OK")).isEnabled(); return true; },
            node("pageFlow", "orders"), TagDialogs.press("OK"));
      AttributeValue chosen = grid.customEdit();
      assertEquals(List.of(), driver.done());
      assertEquals("pageFlow.orders", chosen.getString());
      driver = TagDialogs.drive(node("pageFlow", "title"),
            w -> { titleTaken[1] = find(w, JButton.class, b -> b.getText().equals("OK")).isEnabled(); return true; },
            TagDialogs.press("OK"));
      chosen = textBox.customEdit();
      assertEquals(List.of(), driver.done());
      assertEquals("pageFlow.title", chosen.getString());
      // The grid's picker disables OK on the String title, which is not enumerable, while the text
      // box's picker leaves OK enabled on it.
      assertFalse(titleTaken[0]);
      assertTrue(titleTaken[1]);
   }
}
