/*
 * Checks that inserting the template tag into an open page editor puts a complete template
 * element, built for the typed template page, in front of the page's existing template tag. Before
 * each test the page text is read from disk as the baseline. The test then sets up a dialog
 * driver, inserts the tag through TagJobs, and compares the editor text with the baseline plus the
 * expected markup. Open editors are closed after each test.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.template;

import static com.bea.workshop.netui.ui.jsp.wstudio.html.TagDialogs.drive;
import static com.bea.workshop.netui.ui.jsp.wstudio.html.TagDialogs.press;
import static com.bea.workshop.netui.ui.jsp.wstudio.html.TagDialogs.type;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.bea.workshop.netui.ui.jsp.wstudio.html.TagDialogs;
import com.m7.wide.eclipse.jstudio.DynamicMultiPageEditor;

import host.TagJobs;

/** W20: a template tag inserted with one setAttribute and one section per declaration of its template page. */
class NetUITemplateTagEditorTest {
   /**
    * This path is relative, so it resolves against the working directory, which must be the folder
    * that holds example.
    */
   private static final String PAGE = "example/web/WebContent/orders/summary.jsp";
   private String mText;

   @BeforeEach
   void save() throws Exception {
      // The baseline is read before any editor opens, so the expected text is derived from the
      // file as it is on disk.
      mText = Files.readString(Path.of(PAGE));
   }

   @AfterEach
   void restore() throws Exception {
      TagDialogs.closeEditors();
   }

   @Test
   void templateTagPrefilledFromTheTemplatePage() throws Exception {
      DynamicMultiPageEditor editor = TagDialogs.open(PAGE, "<netui-template:template");
      // The driver is built before TagJobs.insert runs, and its result is read only afterwards,
      // through done().
      TagDialogs driver = drive(type("templatePage", "/template.jsp"), press("OK"));
      TagJobs.insert(editor, "netui-template:template");
      // The test passes this step only when done() gives an empty list.
      assertEquals(List.of(), driver.done());
      // String.replace changes every occurrence, so this expects the new template element directly
      // before each existing '<netui-template:template templatePage' text, with nothing else in
      // the page changed.
      assertEquals(mText.replace("<netui-template:template templatePage", "<netui-template:template templatePage="
            + "\"/template.jsp\"><netui-template:setAttribute name=\"title\" value=\"title (TBD!)\"/>"
            + "<netui-template:section name=\"header\"></netui-template:section>"
            + "<netui-template:section name=\"body\"></netui-template:section></netui-template:template>"
            + "<netui-template:template templatePage"), editor.getTextEditor().getText());
   }
}
