// Stand-in for the host IDE: the JSP design framework's inline view showing a bundle resource's text.
package com.m7.wide.mleditor.viewkit;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.elemkit.ResourceElem;
import com.m7.wide.mleditor.ElemView;
import com.m7.wide.mleditor.LineView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.internal.core.JavaProject;

public abstract class ResourceView extends ElemView
{
   public ResourceView(DocumentElement elem, LineView parent)
   {
      super(elem, parent);
   }

   protected abstract ResourceElem getResourceElem();

   /** The resource's text from its bundle file, else "[key]". */
   @Override
   public String render()
   {
      ResourceElem res = getResourceElem();
      File file = getBundleFile();
      Properties bundle = new Properties();
      try (InputStream in = file != null ? new FileInputStream(file) : InputStream.nullInputStream())
      {
         bundle.load(in);
      }
      catch (IOException e)
      {
         throw new IllegalStateException("cannot read " + file, e);
      }
      return bundle.getProperty(res.getResourceKey(), "[" + res.getResourceKey() + "]");
   }

   /** The .properties file of the resource's bundle in the project's source folders, or null. */
   public File getBundleFile()
   {
      String baseName = getResourceElem().getBundleBaseName();
      JavaProject project = JavaProject.get(getElement().getDocument().getWebApp().getProject().getProject());
      for (IPath folder : baseName != null ? project.getSourceFolders() : new ArrayList<IPath>())
      {
         File file = project.file(folder.append(baseName.replace('.', '/') + ".properties")).getLocation().toFile();
         if (file.isFile())
            return file;
      }
      return null;
   }
}
