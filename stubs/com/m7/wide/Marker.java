// Stand-in for the host IDE: the JSP design framework's navigation marker (a place to open).
package com.m7.wide;

import com.m7.wide.eclipse.jstudio.DynamicMultiPageEditor;
import com.m7.wide.webapp.WebApp;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.internal.core.JavaProject;
import org.eclipse.jdt.internal.core.JavaSource;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

/** A place in a workspace file: attributes FILE (workspace path, e.g. /web/src/a.properties) and OFFSET, or java.class. */
public class Marker
{
   public static final String FILE = "file";
   public static final String OFFSET = "offset";

   private final String mType;
   private final WebApp mWebApp;
   private final Map<String, String> mAttributes = new HashMap<String, String>();

   public Marker(String type, WebApp webApp)
   {
      mType = type;
      mWebApp = webApp;
   }

   public void setAttributeValue(String name, String value)
   {
      mAttributes.put(name, value);
   }

   /**
    * Opens the marker's place in the workbench's editor, with the caret there, and prints "opened PATH at
    * OFFSET". The place is FILE at OFFSET, or for a "java" marker (java.class, optional java.method) the
    * class's source file at the class declaration or at the method's name; nothing for a class the project
    * does not have.
    */
   public void open()
   {
      String path = mAttributes.get(FILE);
      int offset = path != null ? Integer.parseInt(mAttributes.get(OFFSET)) : 0;
      if (path == null)
      {
         JavaProject project = JavaProject.get(mWebApp.getProject().getProject());
         IType type = project.findType(mAttributes.get("java.class"));
         if (type == null)
            return; // the project has no such class: a host opens nothing
         IFile file = (IFile) type.getResource();
         JavaSource source = project.getSource(file);
         Matcher decl = Pattern.compile("\\b(class|interface|enum)\\s+" + type.getElementName() + "\\b")
               .matcher(source.text);
         offset = decl.find() ? decl.start() : 0;
         for (JavaSource.Member m : source.methods)
         {
            if (m.name().equals(mAttributes.get("java.method")))
               offset = m.nameStart();
         }
         path = file.getFullPath().toString();
      }
      try
      {
         IEditorPart part = IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(),
               ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(path)));
         StructuredTextEditor editor = part instanceof DynamicMultiPageEditor
               ? ((DynamicMultiPageEditor) part).getTextEditor() : (StructuredTextEditor) part;
         editor.setCaretOffset(offset);
      }
      catch (PartInitException e)
      {
         throw new IllegalStateException("cannot open the " + mType + " marker " + mAttributes, e);
      }
      System.out.println("opened " + path + " at " + offset);
   }
}
