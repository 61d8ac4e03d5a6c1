/*
 * Edits child tags through the tag dialog and compares the page text afterwards. The cases are an
 * option added to the list page's check box group, that option's label changed, a parameter added
 * to an anchor, and a tree item added through the nested tree-items dialog. The list page is read
 * as the expected baseline, and a scratch page with an anchor and a tree is written before each
 * test and deleted after it. The edits stay in the open editor, which is closed unsaved, so the
 * list page on disk never changes. The edit helper is also used by the format test.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import static com.bea.workshop.netui.ui.jsp.wstudio.html.TagDialogs.cell;
import static com.bea.workshop.netui.ui.jsp.wstudio.html.TagDialogs.drive;
import static com.bea.workshop.netui.ui.jsp.wstudio.html.TagDialogs.node;
import static com.bea.workshop.netui.ui.jsp.wstudio.html.TagDialogs.press;
import static com.bea.workshop.netui.ui.jsp.wstudio.html.TagDialogs.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.m7.wide.eclipse.jstudio.DynamicMultiPageEditor;
import com.m7.wide.tagedit.TagEditActions;

/** W18: child tags and labels edited in the tag dialog: options, an option's label, parameters, tree items. */
class NetUIChildTagEditorsTest {
   private static final String LIST = "example/web/WebContent/orders/list.jsp";
   private static final String PAGE = "example/web/WebContent/orders/tags.jsp";
   private String mText;

   @BeforeEach
   void save() throws Exception {
      // This is the baseline the expected texts are derived from.
      mText = Files.readString(Path.of(LIST));
      Files.writeString(Path.of(PAGE), "<%@ taglib uri=\"http://beehive.apache.org/netui/tags-html-1.0\" prefix=\"netui\"%>\n"
            + "<netui:anchor action=\"begin\">Orders</netui:anchor>\n"
            + "<netui:tree>\n  <netui:treeItem>Home</netui:treeItem>\n</netui:tree>\n");
   }

   @AfterEach
   void restore() throws Exception {
      // The editors are closed before the scratch file is deleted.
      TagDialogs.closeEditors();
      Files.delete(Path.of(PAGE));
   }

   /** Opens the tag dialog of the tag at "at" and gives the page text after. */
   static String edit(String page, String at, TagDialogs driver) throws Exception {
      DynamicMultiPageEditor editor = TagDialogs.open(page, at);
      // By the time editTag runs, the caller's drive(...) argument has already started the driver,
      // which answers the dialog that editTag blocks on.
      assertTrue(TagEditActions.editTag(editor.getPane()));
      assertEquals(List.of(), driver.done());
      return editor.getTextEditor().getText();
   }

   @Test
   void optionsAndOptionLabel() throws Exception {
      // The group already has two options, so after Add the new row is row 2 and column 0 holds
      // its value.
      String text = edit(LIST, "<netui:checkBoxGroup", drive(press("Add"), cell(2, 0, "rush"), press("OK")));
      String rush = "Gift</netui:checkBoxOption>\n        <netui:checkBoxOption value=\"rush\"/>\n      </netui:checkBoxGroup>";
      assertEquals(mText.replace("Gift</netui:checkBoxOption>\n      </netui:checkBoxGroup>", rush), text);

      // The second edit opens the same page again, and the expected text still contains the first
      // edit. The still-open, unsaved editor is therefore reused.
      text = edit(LIST, "<netui:checkBoxOption value=\"urgent\"", drive(type("_label", "Very urgent"), press("OK")));
      assertEquals(mText.replace("Gift</netui:checkBoxOption>\n      </netui:checkBoxGroup>", rush)
            .replace(">Urgent<", ">Very urgent<"), text);
   }

   @Test
   void parametersAndTreeItems() throws Exception {
      // The parameter table starts empty: row 0 gets the name in column 0 and the value in column
      // 1.
      String text = edit(PAGE, "<netui:anchor", drive(press("Add"), cell(0, 0, "id"), cell(0, 1, "7"), press("OK")));
      assertTrue(text.contains("<netui:anchor action=\"begin\">Orders<netui:parameter name=\"id\" value=\"7\"/></netui:anchor>\n"), text);

      // The inner OK closes the tree-items dialog and the outer OK closes the tree's tag dialog.
      text = edit(PAGE, "<netui:tree", drive(press("_treeItems..."), press("Add"), node("netui:treeItem"),
            type("_label", "Help"), press("OK"), press("OK")));
      // The new item goes after the existing one, and its label is written as a netui:treeLabel
      // child.
      assertTrue(text.endsWith("<netui:tree>\n  <netui:treeItem>Home</netui:treeItem>\n"
            + "  <netui:treeItem><netui:treeLabel>Help</netui:treeLabel></netui:treeItem>\n</netui:tree>\n"), text);
   }
}
