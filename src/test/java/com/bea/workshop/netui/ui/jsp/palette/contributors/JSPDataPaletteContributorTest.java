package com.bea.workshop.netui.ui.jsp.palette.contributors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bea.workshop.common.ui.palette.PaletteView;
import com.bea.workshop.common.ui.palette.model.PaletteCategory;
import com.bea.workshop.common.ui.palette.model.PaletteItem;
import com.bea.workshop.netui.core.page.model.PageManager;
import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;

import host.ExampleHost;
import host.PaletteJobs;
import host.ServerJobs;

/** C7: the data palette of the active page, as the example host's "palette" job shows it. */
class JSPDataPaletteContributorTest {
   private static final String DETAIL = "example/web/WebContent/orders/detail.jsp";
   private static PaletteView _palette;
   private String _detail;

   @BeforeAll
   static void start() throws Exception {
      if (NetUIJSPPlugin.getDefault() == null) {
         ExampleHost.startPlugin();
      }
      _palette = PaletteJobs.palette();
   }

   @AfterEach
   void restore() throws Exception {
      WorkbenchPage page = (WorkbenchPage) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
      page.closeAllEditors(false);
      page.setEditorFactory(StructuredTextEditor::new);
      if (_detail != null) {
         Files.writeString(Path.of(DETAIL), _detail);
      }
   }

   /** "label: item (tip, icon) ..." of each category. */
   private static List<String> palette(String page) throws Exception {
      PaletteJobs.openPage(page);
      PaletteJobs.settle();
      return _palette.getCategories().stream().map(c -> c.getLabel() + ":" + c.getItems().stream()
            .map(i -> " " + i.getLabel() + " (" + i.getDescription() + ", " + icon(i) + ")").collect(Collectors.joining()))
            .collect(Collectors.toList());
   }

   private static String icon(PaletteItem item) {
      String icon = String.valueOf(item.getSmallIcon());
      return icon.substring(icon.lastIndexOf('/') + 1).replaceAll("\\W*$", "");
   }

   @Test
   void showsTheDataOfTheActivePage() throws Exception {
      assertEquals(List.of(
            "Page Flow Properties: currentOrder (Property currentOrder of type Order, read and write, complex.gif)"
                  + " orders (Property orders of type Order[], read only, complex-repeat-16.gif)"
                  + " title (Property title of type String, read only, simple.gif)",
            "Shared Flow shared: userName (Property userName of type String, read only, simple.gif)",
            "Page Inputs: orders (Property orders of type Order[], read only, complex-repeat-16.gif)"),
            palette("example/web/WebContent/orders/list.jsp"));
      for (PaletteCategory category : _palette.getCategories()) {
         for (PaletteItem item : category.getItems()) {
            assertEquals("com.bea.workshop.netui.ui.jsp.commands.DataPaletteTagCommand", item.getDragCommandID());
         }
      }
      // a Faces page also shows its backing bean
      List<String> faces = palette("example/web/WebContent/orders/edit.jsp");
      assertEquals("Backing Bean Properties: comment (Property comment of type String, read and write, simple.gif)"
            + " order (Property order of type Order, read and write, complex.gif)", faces.get(faces.size() - 1));
   }

   @Test
   void aNewPageInputRefreshesThePalette() throws Exception {
      assertEquals("Page Inputs: order (Property order of type Order, read only, complex.gif)", palette(DETAIL).get(2));
      _detail = Files.readString(Path.of(DETAIL));
      Files.writeString(Path.of(DETAIL), _detail.replace("<netui:html>",
            "<netui-data:declarePageInput name=\"note\" type=\"java.lang.String\"/>\n<netui:html>"));
      PageManager.getPageModel(ServerJobs.file(DETAIL)); // the page model reads the saved page
      PaletteJobs.settle();
      assertEquals(List.of("note", "order"), _palette.getCategories().get(2).getItems().stream()
            .map(PaletteItem::getLabel).collect(Collectors.toList()));
   }
}
