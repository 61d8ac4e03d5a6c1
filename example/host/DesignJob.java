// The start's design jobs (W1-W4): open a page in the JSP design framework as the IDE does and print what
// the NetUI web-app plugin gives back.
package host;

import java.io.PrintStream;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;

import com.m7.wide.FileMessage;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.ElementMessage;
import com.m7.wide.mldoc.ValidationUtil;
import com.m7.wide.project.artifact.collectors.helper.DocArtifactCollectionHelper;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ExternalVariable;
import com.m7.wide.webapp.Variable;
import com.m7.wide.webapp.WebAppPlugin;

public class DesignJob {
   /**
    * job "design" prints all of: the NetUI plugin and whether it is enabled, the page's external and
    * implicit variables with their fields ("vars"), the validation messages ("validate") and the collected
    * dependencies ("collect") and the tags through their design views ("views", see ViewsJob).
    */
   public static void run(String job, String page, PrintStream out) throws Exception {
      // The page is parsed once, and every section below reads the same document.
      Document doc = open(page);
      WebAppPlugin netui = doc.getWebApp().getPlugin("com.m7.webapp.plugin.netui");
      out.println("page " + doc.getWebApp().makeAbsoluteUri(doc.getDocumentUrl()) + " ("
            + doc.getMetaData().getDocumentType() + ")");
      out.println("plugin " + netui.getClass().getName() + ": enabled " + netui.isEnabled());
      // Each section runs for its own job name or for "design", always in this order, so "design"
      // prints variables, messages, dependencies and views one after another.
      if (job.equals("design") || job.equals("vars")) {
         out.println("external variables:");
         for (ExternalVariable v : netui.getExternalVars(doc))
            print(out, v, " [" + v.getGroupLabel() + "] " + v.getDescription());
         out.println("implicit variables (el-expression):");
         // The implicit variables come as map values and are cast to Variable, so the map's keys
         // are never printed.
         for (Object v : netui.getImplicitVars("el-expression").values())
            print(out, (Variable) v, "");
      }
      if (job.equals("design") || job.equals("validate")) {
         out.println("messages:");
         for (FileMessage m : ValidationUtil.validate(doc)) {
            // Each message is taken as an ElementMessage, and its position comes from its
            // element's model offset.
            ElementMessage em = (ElementMessage) m;
            out.println("  " + position(doc, em.getElement().getModelOffset()) + " " + em.getText());
         }
      }
      if (job.equals("design") || job.equals("collect")) {
         out.println("dependencies:");
         for (String d : DocArtifactCollectionHelper.collect(doc).getDependencies())
            out.println("  " + d);
      }
      if (job.equals("design") || job.equals("views"))
         ViewsJob.print(doc, out);
   }

   /** The page's document in the design framework: the web app of its project, the page parsed. */
   public static Document open(String page) throws Exception {
      // Only the word "example" is removed, so the slash stays: "example/web/a.jsp" becomes the
      // workspace path "/web/a.jsp".
      String workspacePath = page.startsWith("example/") ? page.substring("example".length()) : page;
      IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(workspacePath));
      // The document is read through the file's file-system URL, with the web app of the file's
      // project.
      return DocumentFactory.createDocument(file.getLocation().toFile().toURI().toURL(),
            JavaWebApp.getWebApp(file.getProject()), false);
   }

   private static void print(PrintStream out, Variable v, String label) {
      out.println("  " + v.getName() + ": " + v.getType().getName() + label);
      // Only the type's display fields, one level deep, are printed, each with its own type name.
      for (DataType.Field f : v.getType().getDisplayFields())
         out.println("    " + f.getName() + ": " + f.getType().getName());
   }

   private static String position(Document doc, int offset) {
      String before = doc.getText().substring(0, offset);
      // The line is the count of pieces after splitting on newlines with limit -1, which keeps a
      // trailing empty piece; the 1-based column is the distance from the last newline. For text
      // "ab\ncd" and offset 4, before is "ab\nc", giving 2 pieces and a newline at 2, so "2:2".
      // Offset 0 gives "1:1".
      return (before.split("\n", -1).length) + ":" + (offset - before.lastIndexOf('\n'));
   }
}
