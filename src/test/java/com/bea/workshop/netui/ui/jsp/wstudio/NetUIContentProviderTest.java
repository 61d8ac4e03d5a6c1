/*
 * Tests that dropping a variable's property on an open page through the NetUI plugin's content
 * provider inserts a span tag, and that bad expressions or unsuitable pages are refused. Each test
 * opens a page at a marker text and calls insertValueRef at the caret. The page texts are read
 * when the test instance is built. They are the baseline for the asserts, and after each test the
 * list page is written back from them.
 */
package com.bea.workshop.netui.ui.jsp.wstudio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.bea.workshop.netui.ui.jsp.wstudio.html.TagDialogs;
import com.m7.wide.eclipse.jstudio.DynamicMultiPageEditor;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentUtil;

/** W22: a variable's property dropped on a page in the design view, as the example host's "dropvalue" job drops it. */
class NetUIContentProviderTest {
   private static final String LIST = "example/web/WebContent/orders/list.jsp";
   private static final String EDIT = "example/web/WebContent/orders/edit.jsp";
   /**
    * JUnit builds a new instance for every test, so both baselines are read again before each test
    * runs.
    */
   private final String mList = read(LIST);
   private final String mEdit = read(EDIT);

   /** Closes the editors and puts back the page when the drop saved it. */
   @AfterEach
   void restore() throws Exception {
      WorkbenchPage page = (WorkbenchPage) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
      page.closeAllEditors(false);
      // Closing every editor and setting the factory back to StructuredTextEditor means the next
      // test starts with no open pages and the same editor kind.
      page.setEditorFactory(StructuredTextEditor::new);
      // The file is written only when its text changed, so a test whose drops were all refused
      // leaves it untouched.
      if (!read(LIST).equals(mList))
         Files.writeString(Path.of(LIST), mList);
   }

   private static String read(String page) {
      try {
         return Files.readString(Path.of(page));
      }
      catch (java.io.IOException e) {
         // The checked exception is wrapped so that read can be called from field initialisers.
         throw new IllegalStateException(e);
      }
   }

   /** Drops the expression before the first "at" of the page, open in the JSP editor; gives whether it was handled. */
   private static boolean drop(String page, String at, String expr) throws Exception {
      DynamicMultiPageEditor editor = TagDialogs.open(page, at);
      Document doc = editor.getDocument();
      // The caret that TagDialogs.open placed before the marker gives both the position of the
      // value reference and the insertion offset.
      int offset = editor.getTextEditor().getCaretOffset();
      return NetUIPluginTest.plugin(doc).getDocContentProvider()
            .insertValueRef(DocumentUtil.createValueRef(doc, offset, expr), editor.getPane(), offset);
   }

   @Test
   void droppedPropertyInsertsItsTag() throws Exception {
      assertTrue(drop(LIST, "\n  </netui:body>", "pageFlow.title"));
      // The expected text swaps the form's closing tag and the empty line after it for that tag
      // plus one span line, so the span fills the blank line before the body's end.
      assertEquals(mList.replace("</netui:form>\n\n", "</netui:form>\n<netui:span value=\"${pageFlow.title}\"/>\n"), read(LIST));
   }

   @Test
   void refusesUnknownTypesBareVariablesAndOtherPages() throws Exception {
      // Three refusals follow: a property the type lacks, a bare variable with no property, and
      // the edit page opened at its f:view tag.
      assertFalse(drop(LIST, "\n  </netui:body>", "pageFlow.noSuchProperty"));
      assertFalse(drop(LIST, "\n  </netui:body>", "pageFlow"));
      assertFalse(drop(EDIT, "<f:view", "pageFlow.title"));
      // A refused drop must not save either page.
      assertEquals(mList, read(LIST));
      assertEquals(mEdit, read(EDIT));
   }
}
