/*
 * Checks that the editor retriever found for a design editor is the NetUI one, and that it reports
 * the design editor's embedded source editor and that editor's caret. The plugin is started if it
 * is not running, list.jsp is opened, and a caret offset is set on the text editor and then read
 * back through the retriever. Editors are closed after the test.
 */
package com.bea.workshop.netui.ui.jsp.wstudio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.bea.workshop.web.jsp.core.IJspEditorRetriever;
import com.bea.workshop.web.jsp.core.util.JspDocumentUtil;
import com.m7.wide.eclipse.jstudio.DynamicMultiPageEditor;

import host.ExampleHost;
import host.PaletteJobs;

/** W24: the retriever that plugin.xml registers gives C6 the design editor's source editor and caret. */
class NetUIJspEditorRetrieverTest {
   @AfterEach
   void closeEditors() {
      WorkbenchPage page = (WorkbenchPage) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
      page.closeAllEditors(false);
      page.setEditorFactory(StructuredTextEditor::new);
   }

   @Test
   void givesTheSourceEditorAndCaretOfTheDesignEditor() throws Exception {
      // The plugin is started only when no default instance exists yet, so a run that already
      // started it does not start it twice.
      if (NetUIJSPPlugin.getDefault() == null) {
         ExampleHost.startPlugin();
      }
      IEditorPart editor = PaletteJobs.openPage("example/web/WebContent/orders/list.jsp");
      StructuredTextEditor text = ((DynamicMultiPageEditor) editor).getTextEditor();
      // Any offset inside the page will do; the retriever must give back exactly the value set
      // here.
      text.setCaretOffset(120);
      IJspEditorRetriever retriever = JspDocumentUtil.getJspEditorRetriever(editor);
      assertTrue(retriever instanceof NetUIJspEditorRetriever);
      // assertSame requires the very instance embedded in the design editor, not an equal copy.
      assertSame(text, retriever.getJspEditor());
      assertEquals(120, retriever.getCaretOffset());
   }
}
