// Stand-in for the host IDE: the JSP design framework's multi-page (design/source) editor part.
package com.m7.wide.eclipse.jstudio;

import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentListener;
import com.m7.wide.mldoc.DocumentMetaData;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.ReplaceEvent;
import com.m7.wide.mldoc.RootChangedEvent;

import java.net.MalformedURLException;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

/**
 * The JSP editor of the design framework (id com.m7.wide.eclipse.jstudio.DocEditor.jsp): a source page, the
 * wrapped text editor, and the page's document, whose text follows the source's and whose replacements go
 * into the source; the pane's selection is the source caret.
 */
public class DynamicMultiPageEditor implements IEditorPart
{
   public static final String ID = "com.m7.wide.eclipse.jstudio.DocEditor.jsp";

   private final StructuredTextEditor mTextEditor;
   private Document mDocument;
   private EditorPane mPane;

   public DynamicMultiPageEditor(StructuredTextEditor textEditor)
   {
      mTextEditor = textEditor;
   }

   public IEditorInput getEditorInput()
   {
      return mTextEditor.getEditorInput();
   }

   public IEditorSite getEditorSite()
   {
      return () -> ID;
   }

   public StructuredTextEditor getTextEditor()
   {
      return mTextEditor;
   }

   /** The pane, its selection at the source caret. */
   public EditorPane getPane()
   {
      if (mPane == null)
         mPane = new EditorPane(getDocument());
      mPane.setSelectionRange(new Range(mTextEditor.getCaretOffset(), 0));
      return mPane;
   }

   /** The page's document, brought up to the source text. */
   public Document getDocument()
   {
      IFile file = ((IFileEditorInput) getEditorInput()).getFile();
      if (mDocument == null)
      {
         try
         {
            mDocument = new Document(file.getLocation().toFile().toURI().toURL(), JavaWebApp.getWebApp(file.getProject()),
                  new DocumentMetaData("text/jsp"));
         }
         catch (MalformedURLException e)
         {
            throw new IllegalStateException(e);
         }
         // the design pages' edits reach the source
         mDocument.addDocumentListener(new DocumentListener()
         {
            public void documentReplace(ReplaceEvent event)
            {
               if (!mTextEditor.getText().equals(mDocument.getText()))
                  mTextEditor.setText(mDocument.getText());
            }

            public void documentRootChanged(RootChangedEvent event)
            {
            }

            public void documentPropertyChanged(String property)
            {
            }

            public void elementAttributesModified(DocumentElement elem, Map oldAttributes, String oldTagText)
            {
            }
         });
      }
      if (!mDocument.getText().equals(mTextEditor.getText()) || mDocument.getRootElement() == null)
         mDocument.setText(mTextEditor.getText());
      return mDocument;
   }
}
