// The example host's server jobs (S1-S3): each creates the class that plugin.xml registers and calls it as the IDE does.
package host;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.debug.ui.ILaunchShortcut;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.wst.server.core.IModuleArtifact;
import org.eclipse.wst.server.core.ServerUtil;
import org.eclipse.wst.server.core.model.ModuleArtifactAdapterDelegate;
import org.eclipse.wst.server.core.util.WebResource;
import org.w3c.dom.Element;

public class ServerJobs {
   /** "run FILE [MODE]", "artifact FILE" or "tester FILE" (FILE e.g. example/web/WebContent/orders/list.jsp); false for other jobs. */
   public static boolean run(String[] args) throws Exception {
      switch (args[0]) {
      case "run":
         // Run As offers Run Page Standalone when its enablement, the isPageWithPageFlow test, holds for the file.
         if (!((PropertyTester) create("propertyTester")).test(file(args[1]), "isPageWithPageFlow", new Object[0], null)) {
            System.out.println("Run Page Standalone is not offered for " + args[1]);
            return true;
         }
         ((ILaunchShortcut) create("shortcut")).launch(new StructuredSelection(file(args[1])),
               args.length > 2 ? args[2] : "run");
         // Waits for every job of the server family, with no progress monitor, so the program does
         // not end while the launch is still running.
         Job.getJobManager().join(ServerUtil.SERVER_JOB_FAMILY, null);
         return true;
      case "artifact":
         // Run on Server asks the module artifact adapter for the file's artifact.
         IModuleArtifact artifact = ((ModuleArtifactAdapterDelegate) create("moduleArtifactAdapter"))
               .getModuleArtifact(file(args[1]));
         // A WebResource prints its path; any other artifact, or null, is printed through string
         // conversion.
         System.out.println("artifact: " + (artifact instanceof WebResource ? ((WebResource) artifact).getPath() : artifact));
         return true;
      case "tester":
         // The enablement test <test property="<namespace>.isPageWithPageFlow"/> on the file.
         String property = element("propertyTester").getAttribute("properties");
         boolean result = ((PropertyTester) create("propertyTester")).test(file(args[1]), property, new Object[0], null);
         System.out.println(property + ": " + result);
         return true;
      default:
         return false;
      }
   }

   /** A file of the workspace folder: example/web/a.jsp or /web/a.jsp. */
   public static IFile file(String path) {
      // Same prefix rule as DesignJob.open: "example/web/a.jsp" maps to "/web/a.jsp".
      return ResourcesPlugin.getWorkspace().getRoot()
            .getFile(new Path(path.startsWith("example/") ? path.substring("example".length()) : path));
   }

   private static Element element(String tag) {
      // Only the first element with that tag is used.
      return (Element) ExampleHost.getPluginXml().getElementsByTagName(tag).item(0);
   }

   private static Object create(String tag) throws Exception {
      // The class named in the element's class attribute is built through its no-argument
      // constructor.
      return Class.forName(element(tag).getAttribute("class")).getDeclaredConstructor().newInstance();
   }
}
