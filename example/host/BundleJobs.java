// The start's bundle jobs (W5-W9): the NetUI localizer, the ${bundle...} expressions, content assist,
// navigation and bind to resource, each started as the JSP design framework starts it.
package host;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.internal.core.JavaProject;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

import com.m7.util.UrlUtil;
import com.m7.wide.eclipse.jstudio.DynamicMultiPageEditor;
import com.m7.wide.jsp.JspPlugin;
import com.m7.wide.jsp.scripting.ELContentAssistant;
import com.m7.wide.jsp.scripting.ELNavigationAssistant;
import com.m7.wide.jsp.scripting.ELScriptingHandler;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentBinder;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementMessage;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.assist.ContentAssistantProposal;
import com.m7.wide.mldoc.elemkit.ExpressionElem;
import com.m7.wide.mldoc.elemkit.ResourceElem;
import com.m7.wide.project.artifact.collectors.ArtifactCollectionMgr;
import com.m7.wide.project.artifact.collectors.helper.DocArtifactCollectionHelper;
import com.m7.wide.webapp.Localizer;
import com.m7.wide.webapp.WebAppPlugin;

public class BundleJobs {
   /**
    * The same id fetches the plugin and looks up its entry in the page's compound localizer.
    */
   private static final String NETUI = "com.m7.webapp.plugin.netui";

   /**
    * "bundles PAGE", "assist PAGE OFFSET [TYPED]" (TYPED is typed at OFFSET first), "navigate PAGE OFFSET",
    * "bind PAGE BASENAME KEY [OFFSET]" (OFFSET: the tag at the caret); false for other jobs.
    */
   public static boolean run(String[] args, PrintStream out) throws Exception {
      // String.matches needs the whole name to match, so a name like "bundle" is refused before
      // any page is opened.
      if (!args[0].matches("bundles|assist|navigate|bind"))
         return false;
      Document doc = DesignJob.open(args[1]);
      WebAppPlugin netui = doc.getWebApp().getPlugin(NETUI);
      // The EL handler comes from the JSP plugin, not NETUI; the cast fails if that plugin is of
      // another class.
      ELScriptingHandler el = ((JspPlugin) doc.getWebApp().getPlugin("com.m7.webapp.plugin.jsp")).getELScriptingHandler();
      if (args[0].equals("bundles"))
         bundles(doc, netui, out);
      else if (args[0].equals("assist")) {
         int offset = Integer.parseInt(args[2]);
         if (args.length > 3) {
            // The typed text is inserted into the document itself with a zero-length replace, and
            // the offset moves past it: offset 120 with TYPED "ord" gives proposals at 123.
            doc.replace(offset, 0, args[3]);
            offset += args[3].length();
         }
         out.println("assist at " + offset + " in " + expression(doc.getText(), offset) + ":");
         for (ContentAssistantProposal p : ((ELContentAssistant) el.getContentAssistant()).getProposals(doc, offset)) {
            // Each proposal is applied to a fresh copy of the text, not to the document, so
            // proposals never see one another's changes; the printed expression is found around
            // the replacement offset in that copy.
            String text = doc.getText().substring(0, p.getReplacementOffset()) + p.getReplacementString()
                  + doc.getText().substring(p.getReplacementOffset() + p.getReplacementLength());
            out.println("  " + p.getDisplayString() + " -> " + expression(text, p.getReplacementOffset()));
         }
      }
      else if (args[0].equals("navigate")) {
         boolean navigated = ((ELNavigationAssistant) el.getNavigationAssistant()).navigate(doc, Integer.parseInt(args[2]));
         // The result is read from the workbench's active editor, because a navigation may open or
         // activate an editor other than the page's.
         IEditorPart part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
         if (navigated && part != null) {
            // The active part is either the multi-page editor, whose text editor holds the caret,
            // or a StructuredTextEditor itself.
            StructuredTextEditor editor = part instanceof DynamicMultiPageEditor
                  ? ((DynamicMultiPageEditor) part).getTextEditor() : (StructuredTextEditor) part;
            String rest = editor.getText().substring(editor.getCaretOffset());
            out.println("active editor: " + ((FileEditorInput) part.getEditorInput()).getFile().getFullPath()
                  + ", caret at " + editor.getCaretOffset() + ": " + rest.substring(0, rest.indexOf('\n')));
         }
         else
            out.println(navigated ? "navigable, but nothing was opened" : "nothing to navigate to");
      }
      else {
         DocumentBinder binder = netui.getDocBinder("text/jsp");
         // The caret tag is looked up only when OFFSET is given; otherwise a null cursor goes to
         // createResourceElem.
         TagElem cursor = args.length > 4 ? tagAt(doc.getRootElement(), Integer.parseInt(args[4])) : null;
         if (cursor != null)
            out.println("can bind " + ElementUtil.qualifiedTagName(cursor) + ": " + binder.canBindToRsrc(cursor));
         DocumentElement e = binder.createResourceElem(args[2], args[3], doc, cursor);
         // A null element from the binder is printed as "no element" instead of being described.
         out.println(e == null ? "no element" : "new " + e.getClass().getSimpleName() + " " + describe(e));
      }
      return true;
   }

   private static void bundles(Document doc, WebAppPlugin netui, PrintStream out) throws Exception {
      Localizer loc = netui.getLocalizer(doc);
      // Identity checks: a second getLocalizer call and the compound localizer's NETUI entry must
      // return the very same object for "(one per page)" to be printed.
      out.println("localizer " + loc.getClass().getSimpleName() + (loc == netui.getLocalizer(doc)
            && loc == doc.getCompoundLocalizer().getLocalizerByPluginType(NETUI) ? " (one per page)" : " (not cached)"));
      for (Object name : loc.getBundleNames())
         out.println("  bundle " + name + " -> " + loc.getBaseNameByBundleName((String) name)
               + (loc.isPageBundleName((String) name) ? " (page)" : " (page flow)"));
      out.println("  base names " + loc.getBaseNames());
      out.println("bundle expressions:");
      for (DocumentElement e : ElementIteratorUtil.getAllElements(doc)) {
         // Only elements that are both ResourceElem and ExpressionElem pass, which describe needs
         // for its two casts.
         if (!(e instanceof ResourceElem && e instanceof ExpressionElem))
            continue;
         out.println("  " + e.getModelOffset() + " " + describe(e));
         // A new helper per element keeps each listed dependency tied to the element that reported
         // it.
         DocArtifactCollectionHelper helper = new DocArtifactCollectionHelper(UrlUtil.getUrlFile(doc.getDocumentUrl()));
         e.collectArtifacts(new ArtifactCollectionMgr(helper));
         for (String d : helper.getDependencies())
            out.println("    dependency: " + d);
         IFile bundle = bundleFile(doc, ((ResourceElem) e).getBundleBaseName());
         // The element's reaction to a change is only asked for when its bundle's properties file
         // exists in a source folder.
         if (bundle != null)
            out.println("    change of " + bundle.getFullPath() + ": action " + e.fileChanged(bundle.getLocation().toFile().toURI().toURL()));
      }
   }

   /** The element's text, bundle, key and validation messages. */
   private static String describe(DocumentElement e) {
      ResourceElem r = (ResourceElem) e;
      StringBuilder s = new StringBuilder(((ExpressionElem) e).getText() + ": base name " + r.getBundleBaseName()
            + ", key " + r.getResourceKey());
      List<ElementMessage> messages = new ArrayList<>();
      // validate appends to the list handed in, so a fresh list holds only this element's
      // messages.
      e.validate(messages);
      for (ElementMessage m : messages)
         s.append("\n    message: ").append(m.getText());
      return s.toString();
   }

   private static IFile bundleFile(Document doc, String baseName) {
      JavaProject project = JavaProject.get(doc.getWebApp().getProject().getProject());
      // Tries each source folder in order, with dots turned into slashes: base name
      // "messages.orders" looks for messages/orders.properties, and the first existing file wins.
      // A null base name iterates an empty list and yields null.
      for (IPath folder : baseName == null ? List.<IPath>of() : project.getSourceFolders()) {
         IFile file = project.file(folder.append(baseName.replace('.', '/') + ".properties"));
         if (file.exists())
            return file;
      }
      return null;
   }

   /** The ${...} around the offset in the text. */
   private static String expression(String text, int offset) {
      // Searches backward from the offset for "${" and forward for "}", then takes both delimiters
      // with the +1. In "a ${x.y} b" with offset 5, start is 2 and the brace is at 7, giving
      // "${x.y}".
      int start = text.lastIndexOf("${", offset);
      return text.substring(start, text.indexOf('}', offset) + 1);
   }

   private static TagElem tagAt(DocumentElement parent, int offset) {
      for (int i = 0; i < parent.getChildrenCount(); i++) {
         DocumentElement c = parent.getChild(i);
         // The range is half-open, from the model offset up to but not including offset plus total
         // length; the first matching tag child is searched for a deeper tag, and it is returned
         // itself when none is found.
         if (c instanceof TagElem && offset >= c.getModelOffset() && offset < c.getModelOffset() + c.getTotalModelLength()) {
            TagElem inner = tagAt(c, offset);
            return inner != null ? inner : (TagElem) c;
         }
      }
      return null;
   }
}
