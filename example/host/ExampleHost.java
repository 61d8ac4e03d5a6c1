// The start: plays the IDE's part. It starts the plug-in from its manifest, reads plugin.xml, opens a page
// of the sample web project and runs the job named on the command line.
package host;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Hashtable;
import java.util.jar.Manifest;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.commands.IHandler;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.internal.commands.CommandService;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;

public class ExampleHost {

   /**
    * Holds the parsed plugin.xml; it is null until startPlugin has parsed it, and getPluginXml
    * hands out this same DOM.
    */
   private static Document _pluginXml;

   /**
    * Usage: ExampleHost JOB [args...]: "plugin [key [arguments...]]" prints the plug-in id and a message; the
    * other jobs (the README lists them) take a page of the sample web project, e.g.
    * example/web/WebContent/orders/list.jsp, mostly with a caret offset in it.
    */
   public static void main(String[] args) throws Exception {
      if (args.length == 0) {
         System.out.println("usage: JOB [args...]; the README lists the jobs");
         return;
      }
      // The plug-in must be started first, because the jobs read plugin.xml through getPluginXml
      // and run the command handlers registered during start.
      startPlugin();
      String job = args[0];
      // The dispatchers are asked in turn and the first to return true ends main; each returns
      // false for names it does not know, so the order only matters if two accept the same name.
      if (ServerJobs.run(args) || PaletteJobs.run(args)) {
         return;
      }
      if (BundleJobs.run(args, System.out)) {
         return;
      }
      if (AttrJobs.run(args)) {
         return;
      }
      if (TagJobs.run(args)) {
         return;
      }
      if (job.matches("design|vars|validate|collect|views")) {
         DesignJob.run(job, args[1], System.out);
         return;
      }
      if (job.equals("gridmenu")) {
         ViewsJob.contextMenu(args[1], Integer.parseInt(args[2]), args[3], System.out);
         return;
      }
      if (job.equals("plugin")) {
         String key = args.length > 1 ? args[1] : "runPageStandalone.warning.mode.debug";
         // Arguments are everything after the key. "plugin k a b" gives key k and arguments [a,
         // b]; "plugin" alone gives a length of max(0, -1) = 0, so nothing is copied.
         Object[] arguments = new Object[Math.max(0, args.length - 2)];
         System.arraycopy(args, Math.min(2, args.length), arguments, 0, arguments.length);
         System.out.println("id: " + NetUIJSPPlugin.getPluginID());
         System.out.println(key + ": " + NetUIJSPPlugin.getDefault().getResourceString(key, arguments));
         return;
      }
      // Every job not handled above needs a page and a caret offset in args[1] and args[2].
      StructuredTextEditor editor = openPage(args[1], Integer.parseInt(args[2]));
      System.out.println("opened " + args[1] + " at " + editor.getCaretOffset());
      if (job.equals("grid")) {
         System.out.println("result: " + GridJob.run(editor).get("AbstractActionWithResult.KEY_RESULT"));
         System.out.println(editor.getText());
         return;
      }
      // A non-null command id marks a wizard job; it is looked up again to run it.
      if (WizardJobs.commandId(job) != null) {
         System.out.println("result: " + WizardJobs.run(WizardJobs.commandId(job), editor).get("AbstractActionWithResult.KEY_RESULT"));
         System.out.println(editor.getText());
         return;
      }
      System.out.println("unknown job: " + job);
   }

   /** Starts the plug-in as the IDE does: the manifest's Bundle-Activator, then start, then plugin.xml. */
   public static BundleActivator startPlugin() throws Exception {
      URL pluginXml = ExampleHost.class.getClassLoader().getResource("plugin.xml");
      // Resolving "." against plugin.xml's URL gives the folder holding it, which is then taken as
      // the plug-in root for the manifest and for bundle entries.
      URL root = new URL(pluginXml, ".");
      Manifest manifest;
      try (InputStream in = new URL(root, "META-INF/MANIFEST.MF").openStream()) {
         manifest = new Manifest(in);
      }
      Hashtable<String, String> headers = new Hashtable<>();
      // The headers are copied into a Hashtable because Bundle.getHeaders returns a Dictionary,
      // which the bundle proxy hands out as-is.
      manifest.getMainAttributes().forEach((name, value) -> headers.put(name.toString(), value.toString()));
      Bundle bundle = bundle(root, headers);
      // The context answers only getBundle; any other call throws UnsupportedOperationException,
      // so an activator that uses more of its context fails in start.
      BundleContext context = (BundleContext) Proxy.newProxyInstance(ExampleHost.class.getClassLoader(),
            new Class<?>[] { BundleContext.class }, (proxy, method, margs) -> {
               if (method.getName().equals("getBundle")) {
                  return bundle;
               }
               throw new UnsupportedOperationException("BundleContext." + method.getName() + " is not part of the example host");
            });
      BundleActivator activator = (BundleActivator) Class.forName(headers.get("Bundle-Activator"))
            .getDeclaredConstructor().newInstance();
      // start runs before plugin.xml is parsed and before handlers are registered, so the
      // activator cannot read getPluginXml; it is still null at that point.
      activator.start(context);
      try (InputStream in = pluginXml.openStream()) {
         _pluginXml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
      }
      // Both steps below read _pluginXml, so they must follow the parse.
      registerHandlers();
      com.m7.wide.webapp.WebAppPluginMetaData.register(_pluginXml);
      return activator;
   }

   /** Defines each command of plugin.xml with its handler in the workbench's command service. */
   private static void registerHandlers() throws Exception {
      CommandService commands = (CommandService) PlatformUI.getWorkbench().getAdapter(ICommandService.class);
      NodeList handlers = _pluginXml.getElementsByTagName("handler");
      for (int i = 0; i < handlers.getLength(); i++) {
         Element handler = (Element) handlers.item(i);
         IHandler instance = (IHandler) Class.forName(handler.getAttribute("class")).getDeclaredConstructor()
               .newInstance();
         // Every handler element is instantiated eagerly through its no-argument constructor, and
         // its commandId serves as both the command's id and its name.
         commands.defineCommand(handler.getAttribute("commandId"), handler.getAttribute("commandId"), instance);
      }
   }

   /**
    * Opens a page of the sample web project (a path under the workspace folder, e.g. example/web/a.jsp, or a
    * workspace path such as /web/a.jsp) in the JSP editor, with the caret at the given offset.
    */
   public static StructuredTextEditor openPage(String page, int caret) throws Exception {
      // Same path rule as DesignJob.open: "example/web/a.jsp" opens "/web/a.jsp".
      String workspacePath = page.startsWith("example/") ? page.substring("example".length()) : page;
      IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(workspacePath));
      StructuredTextEditor editor = (StructuredTextEditor) IDE.openEditor(
            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), file);
      // The caret is set after the editor opens, so jobs that read getCaretOffset see this offset.
      editor.setCaretOffset(caret);
      return editor;
   }

   public static Document getPluginXml() {
      return _pluginXml;
   }

   /** The plug-in's bundle over its own files: symbolic name, headers and entries. */
   private static Bundle bundle(URL root, Hashtable<String, String> headers) {
      // Keeps only the part before the first ';', so "x.y;singleton:=true" gives "x.y".
      String symbolicName = headers.get("Bundle-SymbolicName").split(";")[0].trim();
      return (Bundle) Proxy.newProxyInstance(ExampleHost.class.getClassLoader(), new Class<?>[] { Bundle.class },
            (proxy, method, margs) -> {
               switch (method.getName()) {
               case "getSymbolicName":
                  return symbolicName;
               case "getHeaders":
                  return headers;
               case "getEntry":
               case "getResource":
                  // The leading slash is stripped so the path resolves under the plug-in root
                  // rather than the URL's root: "/icons/a.gif" becomes root + "icons/a.gif". The
                  // existence test goes through java.io.File, so the root is expected to be a
                  // file: URL, and a missing entry gives null.
                  URL url = new URL(root, ((String) margs[0]).replaceFirst("^/", ""));
                  return new File(url.toURI()).exists() ? url : null;
               // Identity-based hashCode and equals let the proxy act as a stable key in hash maps
               // and sets.
               case "hashCode":
                  return System.identityHashCode(proxy);
               case "equals":
                  return proxy == margs[0];
               case "toString":
                  return symbolicName;
               default:
                  throw new UnsupportedOperationException("Bundle." + method.getName() + " is not part of the example host");
               }
            });
   }
}
