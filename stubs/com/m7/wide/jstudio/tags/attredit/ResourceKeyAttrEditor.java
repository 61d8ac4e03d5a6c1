// Stand-in for the host IDE: the JSP design framework's attribute editor for resource-bundle keys.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.Marker;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.assist.ContentAssistantProposal;
import com.m7.wide.mldoc.elemkit.ResourceElem;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.internal.core.JavaProject;

/** The keys of the element's bundle (a ResourceElem): the .properties file of its base name in the project's sources. */
public class ResourceKeyAttrEditor extends DefaultAttrEditor
{
   public ResourceKeyAttrEditor(DocumentElement elem, TagAttribute ta)
   {
      super(elem, ta);
   }

   /** ContentAssistantProposals for the bundle's keys that start with prefix, sorted, each with its text as info. */
   public Collection getCodeAssistEnum(String prefix, int replaceOffset, int replaceLen, boolean setCursorPosition)
   {
      List<ContentAssistantProposal> result = new ArrayList<ContentAssistantProposal>();
      IFile file = bundleFile();
      if (file == null)
         return result;
      Properties keys = new Properties();
      try
      {
         keys.load(new StringReader(text(file)));
      }
      catch (IOException e)
      {
         throw new IllegalStateException(e);
      }
      for (String key : new TreeSet<String>(keys.stringPropertyNames()))
      {
         if (key.startsWith(prefix))
            result.add(new ContentAssistantProposal(key, replaceOffset, replaceLen,
                  setCursorPosition ? key.length() : 0, null, key, keys.getProperty(key), false));
      }
      return result;
   }

   /** Opens the bundle's file at the key that is this editor's value (at the file's start when it has no such key). */
   public void navigateAttr()
   {
      IFile file = bundleFile();
      if (file == null)
         return;
      Matcher key = Pattern.compile("(?m)^[ \t]*(" + Pattern.quote(getValue().getString()) + ")[ \t]*[=: \t]")
            .matcher(text(file));
      int offset = key.find() ? key.start(1) : 0;
      Marker marker = new Marker("resource", getElement().getDocument().getWebApp());
      marker.setAttributeValue(Marker.FILE, file.getFullPath().toString());
      marker.setAttributeValue(Marker.OFFSET, Integer.toString(offset));
      marker.open();
   }

   private IFile bundleFile()
   {
      String baseName = ((ResourceElem) getElement()).getBundleBaseName();
      JavaProject project = JavaProject.get(getElement().getDocument().getWebApp().getProject().getProject());
      for (IPath folder : baseName == null ? List.<IPath>of() : project.getSourceFolders())
      {
         IFile file = project.file(folder.append(baseName.replace('.', '/') + ".properties"));
         if (file.exists())
            return file;
      }
      return null;
   }

   private static String text(IFile file)
   {
      try
      {
         return Files.readString(file.getLocation().toFile().toPath(), StandardCharsets.ISO_8859_1);
      }
      catch (IOException e)
      {
         throw new IllegalStateException(e);
      }
   }
}
