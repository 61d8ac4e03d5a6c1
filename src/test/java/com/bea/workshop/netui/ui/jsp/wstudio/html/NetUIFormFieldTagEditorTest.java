/*
 * Inserts NetUI form fields into the list page through the host's insert job and checks whether
 * they are wrapped in a new netui:form. A field inserted after the existing form triggers a yes/no
 * question, and a remembered answer is kept under the PREF preference key and then applied without
 * asking. A field inserted inside the form is never wrapped. The preference is cleared and the
 * editors are closed after each test, so every test starts with no remembered choice and the page
 * as saved.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import static com.bea.workshop.netui.ui.jsp.wstudio.html.TagDialogs.check;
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

import com.m7.wide.WideEnv;
import com.m7.wide.eclipse.jstudio.DynamicMultiPageEditor;

import host.TagJobs;

/** W17: a NetUI form field inserted outside a netui:form is wrapped in one when the person says yes. */
class NetUIFormFieldTagEditorTest {
   private static final String PAGE = "example/web/WebContent/orders/list.jsp";
   private static final String PREF = "netui.formFieldEditor.autoInsertForm";
   /**
    * The caret is placed at this text: the empty line between the form's end and the body's end.
    * The expected texts therefore replace "</netui:form>\n" + END.
    */
   private static final String END = "\n  </netui:body>";
   private String mText;

   @BeforeEach
   void save() throws Exception {
      mText = Files.readString(Path.of(PAGE));
   }

   @AfterEach
   void restore() throws Exception {
      // Setting null removes the remembered decision.
      WideEnv.getEnv().getPreferenceManager().setString(PREF, null);
      TagDialogs.closeEditors();
   }

   /** Inserts the tag at the empty line before the body's end (outside the form), or before "before". */
   private static String insert(String tag, String before, TagDialogs driver) throws Exception {
      DynamicMultiPageEditor editor = TagDialogs.open(PAGE, before);
      TagJobs.insert(editor, tag);
      // The driver is checked only after the insert job has returned.
      assertEquals(List.of(), driver.done());
      return editor.getTextEditor().getText();
   }

   @Test
   void fieldOutsideAFormIsWrappedOnYes() throws Exception {
      // The steps fill the dialog, press OK, and then answer Yes to the wrap question.
      String text = insert("netui:textBox", END, drive(type("dataSource", "pageFlow.title"), press("OK"), press("Yes")));
      assertEquals(mText.replace("</netui:form>\n" + END,
            "</netui:form>\n<netui:form><netui:textBox dataSource=\"pageFlow.title\"/></netui:form>" + END), text);
   }

   @Test
   void rememberedChoiceAndFieldsInsideAForm() throws Exception {
      String text = insert("netui:textBox", END, drive(press("OK"), check("Remember my decision"), press("No")));
      assertEquals(mText.replace("</netui:form>\n" + END, "</netui:form>\n<netui:textBox/>" + END), text);
      // Ticking the box stores the answer as "no".
      assertEquals("no", WideEnv.getEnv().getPreferenceManager().getString(PREF));
      // No question is asked now, so OK is the only step. The editor still holds the first insert,
      // so two text boxes appear.
      text = insert("netui:textBox", END, drive(press("OK")));
      assertEquals(mText.replace("</netui:form>\n" + END, "</netui:form>\n<netui:textBox/><netui:textBox/>" + END), text);

      // With "yes" remembered, the field is wrapped without asking, and the new form takes the
      // button's action.
      WideEnv.getEnv().getPreferenceManager().setString(PREF, "yes");
      text = insert("netui:button", END, drive(type("action", "begin"), press("OK")));
      assertEquals(mText.replace("</netui:form>\n" + END, "</netui:form>\n<netui:textBox/><netui:textBox/>"
            + "<netui:form action=\"begin\"><netui:button action=\"begin\"/></netui:form>" + END), text);

      WideEnv.getEnv().getPreferenceManager().setString(PREF, null);
      // Closing makes the next open read the unchanged page from disk.
      TagDialogs.closeEditors();
      // The caret is inside the existing form before its button, so no question is asked even with
      // no remembered choice.
      text = insert("netui:checkBox", "<netui:button value", drive(press("OK")));
      assertEquals(mText.replace("<netui:button value", "<netui:checkBox/><netui:button value"), text);
   }
}
