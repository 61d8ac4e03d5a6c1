/*
 * Tests the data grid's design view, meaning its rendered markup and pager labels, and the items
 * of its context menu. Each test opens list.jsp as mDoc. view builds a DesignCanvas on a new
 * EditorPane and gives the view of the element of a class at an index. grid swaps the page's grid
 * for other markup. menu fills the grid view's context menu, clicks the item with the given label
 * and asserts it was offered. Tag dialogs that items open are answered by a TagDialogs driver.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.bea.workshop.netui.ui.jsp.wstudio.html.TagDialogs.press;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.bea.workshop.netui.ui.jsp.wstudio.html.TagDialogs;
import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mleditor.DesignCanvas;
import com.m7.wide.mleditor.ElemView;

import host.DesignJob;
import host.ExampleHost;

/** W11 and W15: the data grid's design view (markup, pager labels) and its context menu. */
class NetUIDataGridViewTest {
   private Document mDoc;

   @BeforeEach
   void open() throws Exception {
      if (NetUIJSPPlugin.getDefault() == null)
         ExampleHost.startPlugin();
      mDoc = DesignJob.open("example/web/WebContent/orders/list.jsp");
   }

   private ElemView view(Class<? extends DocumentElement> elemClass, int index) {
      // A new canvas is built on every call, so the view reflects the document's current text.
      return new DesignCanvas(new EditorPane(mDoc)).getView(ElementIteratorUtil.getTags(elemClass, mDoc.getRootElement()).get(index));
   }

   /** Replaces the page's grid by others. */
   private void grid(String grids) {
      String text = mDoc.getText();
      // 22 is the length of "</netui-data:dataGrid>", so the whole first grid, closing tag
      // included, is replaced.
      mDoc.setText(text.substring(0, text.indexOf("<netui-data:dataGrid")) + grids
            + text.substring(text.indexOf("</netui-data:dataGrid>") + 22));
   }

   @Test
   void gridMarkup() {
      // The view renders a pager row, a classed header row and one even row whose span cells show
      // their expressions in braces.
      assertEquals("<table class=\"datagrid\"><tr>Previous Next</tr><tr class=\"datagrid-header\">"
            + "<th class=\"datagrid\">Order number</th><th class=\"datagrid\">Customer</th></tr>"
            + "<tr class=\"datagrid-even\"><td class=\"datagrid\"><span>{container.item.id}</span></td>"
            + "<td class=\"datagrid\"><span>{container.item.customer.name}</span></td></tr></table>",
            view(NetUIDataGridElem.class, 0).render());
   }

   @Test
   void pagerLabels() {
      // Grid g has a pager format, a caption and a renderPager in its footer. Grid h has only a
      // renderPager. A configurePager and a renderPager also stand outside any grid.
      grid("<netui-data:dataGrid dataSource=\"pageInput.orders\" name=\"g\" styleClassPolicy=\"empty\">"
            + "<netui-data:configurePager pagerFormat=\"firstPrevNextLast\"/><netui-data:caption>Orders</netui-data:caption>"
            + "<netui-data:footer><netui-data:renderPager/></netui-data:footer></netui-data:dataGrid>"
            + "<netui-data:dataGrid dataSource=\"pageInput.orders\" name=\"h\"><netui-data:renderPager/></netui-data:dataGrid>"
            + "<netui-data:configurePager disableDefaultPager=\"true\"/><netui-data:renderPager/>");
      // Under styleClassPolicy="empty" no class attributes are written. The pager row comes before
      // the caption and again where the footer's renderPager stands.
      assertEquals("<table><tr>First Previous Next Last</tr><caption>Orders</caption><tr>First Previous Next Last</tr></table>",
            view(NetUIDataGridElem.class, 0).render());
      // renderPager 1 is grid h's, and h configures no pager.
      assertEquals("No pager configured", view(NetUIRenderPagerElem.class, 1).render());
      assertEquals("configurePager", view(NetUIConfigurePagerElem.class, 1).render());
      // renderPager 2, which stands outside any grid, renders nothing.
      assertNull(view(NetUIRenderPagerElem.class, 2).render());
   }

   /** Right-click at the offset in the grid's design view; the item with that label is chosen (a tag dialog it opens waits for its answer). */
   private void menu(int offset, String item) throws Exception {
      EditorPane pane = new EditorPane(mDoc);
      // A zero-length selection at the offset acts as the caret, which the Before and After items
      // use as their position.
      pane.setSelectionRange(new Range(offset, 0));
      JPopupMenu menu = new JPopupMenu();
      ((NetUIDataGridView) new DesignCanvas(pane).getView(ElementIteratorUtil.getTags(NetUIDataGridElem.class,
            mDoc.getRootElement()).get(0))).addContextMenuItems(menu);
      List<String> labels = new ArrayList<>();
      for (JMenuItem i : items(menu, new ArrayList<>())) {
         labels.add(i.getText());
         if (i.getText().equals(item))
            SwingUtilities.invokeAndWait(i::doClick);
      }
      assertTrue(labels.contains(item), labels.toString());
   }

   /**
    * Collects menu items depth-first, also going into the sub-elements of every element, so
    * entries inside submenus are listed too.
    */
   private static List<JMenuItem> items(MenuElement menu, List<JMenuItem> result) {
      for (MenuElement e : menu.getSubElements()) {
         if (e instanceof JMenuItem)
            result.add((JMenuItem) e);
         items(e, result);
      }
      return result;
   }

   @Test
   void headerAndFooterToggle() throws Exception {
      String text = mDoc.getText();
      // Offset 0 lies outside the grid, yet the view is taken directly from the grid element, so
      // the grid's items are still offered.
      menu(0, "Insert Footer");
      assertTrue(mDoc.getText().contains("</netui-data:rows>\n    <netui-data:footer/></netui-data:dataGrid>"), mDoc.getText());
      menu(0, "Delete Footer");
      // Deleting the footer must give back the exact text from before the insert.
      assertEquals(text, mDoc.getText());

      menu(0, "Delete Header");
      // Deleting the header also removes its cells, so no header text is left.
      assertEquals(-1, mDoc.getText().indexOf("netui-data:header"), "the header with its cells");
      menu(0, "Insert Header");
      assertTrue(mDoc.getText().contains("name=\"ordersGrid\"><netui-data:header/>"), mDoc.getText());
   }

   @Test
   void insertCells() throws Exception {
      String text = mDoc.getText();
      // The second span cell is the one bound to the customer, and secondSpan + 3 puts the caret
      // inside that tag.
      int secondSpan = text.indexOf("<netui-data:spanCell value=\"${container.item.customer");
      String inserted = text.substring(0, secondSpan) + "<netui-data:spanCell/>" + text.substring(secondSpan);
      // The first dialog, for the span cell, gets OK and the second, for the header cell, gets
      // Cancel. So the text must stay as it was after the span cell was inserted.
      TagDialogs dialogs = TagDialogs.drive(press("OK"), press("Cancel"));
      menu(secondSpan + 3, "Insert Span Cell Before");
      assertEquals(inserted, mDoc.getText());
      menu(secondSpan + 3, "Insert Header Cell Before");
      assertEquals(inserted, mDoc.getText());
      assertEquals(List.of(), dialogs.done());

      // With a grid that has neither header nor rows, inserting cells After creates the header and
      // rows elements around them.
      grid("<netui-data:dataGrid dataSource=\"pageInput.orders\" name=\"g\"><netui-data:configurePager/></netui-data:dataGrid>");
      dialogs = TagDialogs.drive(press("OK"), press("OK"));
      menu(0, "Insert Header Cell After");
      menu(0, "Insert Span Cell After");
      assertEquals(List.of(), dialogs.done());
      assertTrue(mDoc.getText().contains("<netui-data:dataGrid dataSource=\"pageInput.orders\" name=\"g\"><netui-data:configurePager/>"
            + "<netui-data:header><netui-data:headerCell/></netui-data:header><netui-data:rows><netui-data:spanCell/>"
            + "</netui-data:rows></netui-data:dataGrid>"), mDoc.getText());
   }
}
