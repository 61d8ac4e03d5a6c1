// Stand-in for the host IDE: the NetUI UI plug-in's label helpers.
package com.bea.workshop.netui.ui.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

import com.bea.workshop.netui.core.page.model.IBackingFile;

public class LabelGenerator {
   /** A new field name that the backing bean's source does not use yet: formBean, formBean1, ... */
   public static String generateBackingFileFieldName(IBackingFile backingFile) {
      IFile file = (IFile) backingFile.getArtifact().getResource();
      String source;
      try (InputStream in = file.getContents()) {
         source = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      } catch (IOException | CoreException e) {
         throw new IllegalStateException("cannot read " + file, e);
      }
      String name = "formBean";
      for (int i = 1; Pattern.compile("\\b" + name + "\\b").matcher(source).find(); i++)
         name = "formBean" + i;
      return name;
   }
}
