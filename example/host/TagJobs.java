// The example host's tag jobs (W16-W20): a tag inserted, or edited, through its tag editor in the design
// framework's JSP editor, as the framework's insert-tag and edit-tag actions do; prints the page text after.
package host;

import com.m7.wide.eclipse.jstudio.DynamicMultiPageEditor;
import com.m7.wide.mldoc.TagDefinition;
import com.m7.wide.mldoc.TagLibrary;
import com.m7.wide.tagedit.TagEditActions;

public class TagJobs {
   /**
    * "insert PAGE OFFSET TAG" (TAG: prefix:name or prefix:name#variation, e.g. netui:form#update-form) or
    * "edit PAGE OFFSET" (the innermost tag at the offset).
    */
   public static boolean run(String[] args) throws Exception {
      // Any other job word gives false so the caller can try other handlers; args must hold the
      // job word, page and offset, plus the tag for insert, or indexing throws.
      if (!args[0].equals("insert") && !args[0].equals("edit")) {
         return false;
      }
      // Both jobs act at the caret, so the page is opened and the caret placed before either
      // branch runs.
      DynamicMultiPageEditor editor = open(args[1], Integer.parseInt(args[2]));
      if (args[0].equals("insert")) {
         insert(editor, args[3]);
      } else {
         System.out.println("tag dialog: " + (TagEditActions.editTag(editor.getPane()) ? "OK" : "Cancel"));
      }
      // The whole page text is printed after the action, even when the dialog was cancelled.
      System.out.println(editor.getTextEditor().getText());
      return true;
   }

   /** Opens the page in the design framework's JSP editor with the caret at the offset. */
   public static DynamicMultiPageEditor open(String page, int caret) throws Exception {
      DynamicMultiPageEditor editor = (DynamicMultiPageEditor) PaletteJobs.openPage(page);
      editor.getTextEditor().setCaretOffset(caret);
      return editor;
   }

   /** Inserts the tag (prefix:name[#variation], the prefix as the page declares it) at the editor's caret. */
   public static void insert(DynamicMultiPageEditor editor, String tag) {
      // Splitting on colon or hash turns netui:form#update-form into netui, form and update-form;
      // a tag without a variation gives two parts, and the plain definition is inserted.
      String[] parts = tag.split("[:#]");
      // The prefix is resolved through the page's own taglib declarations, so it must be declared
      // on the page.
      TagDefinition def = TagLibrary.forUri(editor.getDocument().getTagLibUri(parts[0])).getTagDefinition(parts[1]);
      TagEditActions.insertTag(editor.getPane(), parts.length > 2 ? def.getVariation(parts[2]) : def, parts[0]);
   }
}
