/*
 * Edits the format of a NetUI span through its custom "_format..." dialog and compares the
 * resulting page text. On the list page a span without children gains a formatNumber child. On a
 * scratch page whose span already has a formatDate child, the same kind keeps the child and
 * changes its pattern, another kind replaces it, and None removes it. The scratch page is
 * rewritten before each test and deleted after it.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import static com.bea.workshop.netui.ui.jsp.wstudio.html.NetUIChildTagEditorsTest.edit;
import static com.bea.workshop.netui.ui.jsp.wstudio.html.TagDialogs.drive;
import static com.bea.workshop.netui.ui.jsp.wstudio.html.TagDialogs.press;
import static com.bea.workshop.netui.ui.jsp.wstudio.html.TagDialogs.select;
import static com.bea.workshop.netui.ui.jsp.wstudio.html.TagDialogs.type;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** W19: the format of a text tag, edited as its formatDate, formatNumber or formatString child. */
class NetUIFormatAttrEditorTest {
   private static final String LIST = "example/web/WebContent/orders/list.jsp";
   private static final String PAGE = "example/web/WebContent/orders/format.jsp";
   private static final String TAGLIB = "<%@ taglib uri=\"http://beehive.apache.org/netui/tags-html-1.0\" prefix=\"netui\"%>\n";
   private String mText;

   @BeforeEach
   void save() throws Exception {
      mText = Files.readString(Path.of(LIST));
      // The scratch span starts with a formatDate child that has a pattern, so both keeping and
      // replacing can be seen.
      Files.writeString(Path.of(PAGE), TAGLIB + "<netui:span value=\"${pageFlow.title}\">\n"
            + "  <netui:formatDate pattern=\"yyyy\"/>\n</netui:span>\n");
   }

   @AfterEach
   void restore() throws Exception {
      TagDialogs.closeEditors();
      Files.delete(Path.of(PAGE));
   }

   @Test
   void formatChildAdded() throws Exception {
      String span = "<netui:span value=\"${bundle.orderMessages.title}\"";
      // The inner OK closes the format dialog and the outer OK closes the span's tag dialog.
      String text = edit(LIST, span, drive(press("_format..."), select("formatNumber"), type("pattern", "#,##0"), press("OK"),
            press("OK")));
      // The self-closed span is opened up to hold the new child.
      assertEquals(mText.replace(span + "/>", span + "><netui:formatNumber pattern=\"#,##0\"/></netui:span>"), text);
   }

   @Test
   void sameKindKeepsTheChildOtherKindOrNoneReplacesIt() throws Exception {
      String text = edit(PAGE, "<netui:span", drive(press("_format..."), type("pattern", "dd.MM.yyyy"), press("OK"),
            press("OK")));
      // With the kind unchanged, only the pattern is rewritten and the child's line layout is
      // kept.
      assertEquals(TAGLIB + "<netui:span value=\"${pageFlow.title}\">\n  <netui:formatDate pattern=\"dd.MM.yyyy\"/>\n"
            + "</netui:span>\n", text);
      // The three edits run on the same open editor, each on the previous result. A different kind
      // replaces the child together with the whitespace around it.
      text = edit(PAGE, "<netui:span", drive(press("_format..."), select("formatString"), press("OK"), press("OK")));
      assertEquals(TAGLIB + "<netui:span value=\"${pageFlow.title}\"><netui:formatString/></netui:span>\n", text);
      text = edit(PAGE, "<netui:span", drive(press("_format..."), select("None"), press("OK"), press("OK")));
      // None removes the child and leaves an empty span with its closing tag.
      assertEquals(TAGLIB + "<netui:span value=\"${pageFlow.title}\"></netui:span>\n", text);
   }
}
