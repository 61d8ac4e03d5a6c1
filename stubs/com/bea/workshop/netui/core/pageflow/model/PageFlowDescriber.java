// Stand-in for the host IDE: the NetUI core plug-in's page-flow model.
package com.bea.workshop.netui.core.pageflow.model;

import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;

/** Reads the kind of a controller from its source: the @Jpf.Controller class declaration. */
public class PageFlowDescriber {
   private static final Pattern CLASS = Pattern.compile("((?:\\w+\\s+)*)class\\s+\\w+\\s+extends\\s+([\\w.]+)");

   /** A controller that can be requested: neither a shared flow nor abstract. */
   public static boolean isRunnable(IFile controller) {
      Matcher m = controllerClass(controller);
      return m != null && !m.group(1).contains("abstract") && !m.group(2).endsWith("SharedFlowController");
   }

   public static boolean isSharedFlow(IFile controller) {
      Matcher m = controllerClass(controller);
      return m != null && m.group(2).endsWith("SharedFlowController");
   }

   /** The class declaration after @Jpf.Controller (comments left out), or null. */
   private static Matcher controllerClass(IFile file) {
      String source;
      try {
         source = Files.readString(file.getLocation().toFile().toPath()).replaceAll("(?s)/\\*.*?\\*/|//[^\\n]*", "");
      } catch (IOException e) {
         return null;
      }
      int at = source.indexOf("@Jpf.Controller");
      Matcher m = CLASS.matcher(source);
      return at >= 0 && m.find(at) ? m : null;
   }
}
