// Stand-in for the host IDE: the IDE's web tools plug-in.
package com.bea.workshop.web.jsp.core.util;

import com.bea.workshop.web.jsp.core.IJspEditorRetriever;
import com.bea.workshop.web.jsp.core.JSPCorePlugin;
import com.bea.workshop.web.project.core.util.WebProject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.eclipse.wst.xml.core.internal.document.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Reads and edits a page's taglib directives in its text: the open editor's text, else the file's. */
public class JspDocumentUtil {
   private static final Pattern DIRECTIVE = Pattern.compile("<%@\\s*(\\w+)(.*?)%>", Pattern.DOTALL);
   private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)\\s*=\\s*([\"'])(.*?)\\2", Pattern.DOTALL);

   /** The prefix the page declares for the taglib uri, or null. */
   public static String getTaglibPrefix(IFile jsp, String uri, WebProject project) {
      return getTaglibPrefix(jsp, uri);
   }

   public static String getTaglibPrefix(IFile jsp, String uri) {
      for (Map.Entry<String, String> taglib : taglibs(text(jsp)).entrySet()) {
         if (taglib.getValue().equals(uri)) {
            return taglib.getKey();
         }
      }
      return null;
   }

   /** The prefix, or the prefix with a number appended, that the page does not declare yet. */
   public static String generateUniquePrefix(String prefix, IFile jsp) {
      Map<String, String> taglibs = taglibs(text(jsp));
      String unique = prefix;
      for (int i = 1; taglibs.containsKey(unique); i++) {
         unique = prefix + i;
      }
      return unique;
   }

   /**
    * Adds <%@ taglib uri="urn" prefix="..." %> unless the page declares the urn: the prefix is the short
    * name, numbered when the page uses it for another taglib. It goes after the page's directives.
    */
   public static void ensureTaglibImport(IFile jsp, String urn, String shortName, WebProject project) {
      String text = text(jsp);
      if (getTaglibPrefix(jsp, urn) != null) {
         return;
      }
      String directive = "<%@ taglib uri=\"" + urn + "\" prefix=\"" + generateUniquePrefix(shortName, jsp) + "\" %>";
      int at = 0;
      Matcher m = DIRECTIVE.matcher(text);
      while (m.find()) {
         // leading directives, and taglib directives wherever they are
         if (text.substring(at, m.start()).trim().isEmpty() || m.group(1).equals("taglib")) {
            at = m.end();
         }
      }
      setText(jsp, at == 0 ? directive + "\n" + text : text.substring(0, at) + "\n" + directive + text.substring(at));
   }

   /** A DOM document of the structured model of a page (a file with a JSP page extension). */
   public static boolean isJspDocument(Document document) {
      return document instanceof DocumentImpl
            && JSPCorePlugin.isPageExtension(new Path(document.getDocumentURI()).getFileExtension());
   }

   /**
    * The retriever that plugin.xml registers for the part's editor id (extension point
    * com.bea.workshop.web.jsp.core.jspEditorRetrievers), given the part; for a JSP text editor part
    * itself a plain one.
    */
   public static IJspEditorRetriever getJspEditorRetriever(IEditorPart part) {
      IJspEditorRetriever retriever = new IJspEditorRetriever() {
         private IEditorPart _part;

         public void setEditorPart(IEditorPart editorPart) {
            _part = editorPart;
         }

         public StructuredTextEditor getJspEditor() {
            return _part instanceof StructuredTextEditor ? (StructuredTextEditor) _part : null;
         }

         public int getCaretOffset() {
            return ((StructuredTextEditor) _part).getCaretOffset();
         }
      };
      try (InputStream in = JspDocumentUtil.class.getClassLoader().getResource("plugin.xml").openStream()) {
         NodeList retrievers = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
               .getElementsByTagName("retriever");
         for (int i = 0; i < retrievers.getLength(); i++) {
            Element r = (Element) retrievers.item(i);
            if (part != null && r.getAttribute("editorId").equals(part.getEditorSite().getId())) {
               retriever = (IJspEditorRetriever) Class.forName(r.getAttribute("class")).getDeclaredConstructor()
                     .newInstance();
            }
         }
      }
      catch (Exception e) {
         throw new IllegalStateException("Cannot read the JSP editor retrievers of plugin.xml", e);
      }
      retriever.setEditorPart(part);
      return retriever;
   }

   /** The JSP source editor of the active editor part when that part is open on the page, else null. */
   public static StructuredTextEditor getOpenTextEditor(IFile jsp) {
      IEditorPart part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
      if (part == null || !(part.getEditorInput() instanceof IFileEditorInput)
            || !((IFileEditorInput) part.getEditorInput()).getFile().equals(jsp)) {
         return null;
      }
      return getJspEditorRetriever(part).getJspEditor();
   }

   /** prefix -> uri (or tagdir) of the taglib directives in the text */
   private static Map<String, String> taglibs(String text) {
      Map<String, String> taglibs = new LinkedHashMap<String, String>();
      Matcher d = DIRECTIVE.matcher(text);
      while (d.find()) {
         Map<String, String> attributes = new LinkedHashMap<String, String>();
         for (Matcher a = ATTRIBUTE.matcher(d.group(2)); a.find();) {
            attributes.put(a.group(1), a.group(3));
         }
         if (d.group(1).equals("taglib") && attributes.containsKey("prefix")) {
            String uri = attributes.containsKey("uri") ? attributes.get("uri") : attributes.get("tagdir");
            taglibs.put(attributes.get("prefix"), uri == null ? "" : uri);
         }
      }
      return taglibs;
   }

   private static String text(IFile jsp) {
      StructuredTextEditor editor = getOpenTextEditor(jsp);
      if (editor != null) {
         return editor.getText();
      }
      try (InputStream in = jsp.getContents()) {
         return new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
      catch (CoreException | IOException e) {
         throw new IllegalStateException("Cannot read " + jsp.getFullPath(), e);
      }
   }

   /** Puts the text into the open editor and saves it, or writes the file. */
   private static void setText(IFile jsp, String text) {
      StructuredTextEditor editor = getOpenTextEditor(jsp);
      try {
         if (editor != null) {
            editor.setText(text);
            editor.doSave(null);
         }
         else {
            jsp.setContents(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, false, null);
         }
      }
      catch (CoreException e) {
         throw new IllegalStateException("Cannot write " + jsp.getFullPath(), e);
      }
   }
}
