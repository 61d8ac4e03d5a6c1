package com.bea.workshop.netui.ui.jsp.wstudio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.m7.wide.eclipse.jstudio.DynamicMultiPageEditor;
import com.m7.wide.jsp.JspPlugin;
import com.m7.wide.jsp.scripting.ELContentAssistant;
import com.m7.wide.jsp.scripting.ELNavigationAssistant;
import com.m7.wide.jsp.scripting.ELScriptingHandler;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementMessage;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.assist.ContentAssistantProposal;
import com.m7.wide.mldoc.elemkit.TagResourceElem;
import com.m7.wide.project.artifact.collectors.helper.DocArtifactCollectionHelper;

import host.DesignJob;
import host.ExampleHost;

/** W5-W9: the page's localizer, ${bundle...} expressions, their content assist and navigation, bind to resource. */
class NetUIBundleTest {
   private static final String LIST = "example/web/WebContent/orders/list.jsp";
   private static final String DECLARE = "<netui-data:declareBundle name=\"labels\" bundlePath=\"orders.messages\"/>";
   private Document mDoc;

   @BeforeEach
   void open() throws Exception {
      if (NetUIJSPPlugin.getDefault() == null)
         ExampleHost.startPlugin();
      mDoc = DesignJob.open(LIST);
   }

   @AfterEach
   void closeEditors() {
      ((WorkbenchPage) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()).closeAllEditors(false);
   }

   private NetUILocalizer localizer() {
      return (NetUILocalizer) NetUIPluginTest.plugin(mDoc).getLocalizer(mDoc);
   }

   private List<NetUIBundleExpressionElem> expressions() {
      return ElementIteratorUtil.getAllElements(mDoc).stream().filter(e -> e instanceof NetUIBundleExpressionElem)
            .map(e -> (NetUIBundleExpressionElem) e).collect(Collectors.toList());
   }

   private static String messages(DocumentElement e) {
      List<ElementMessage> list = new ArrayList<>();
      e.validate(list);
      return list.stream().map(ElementMessage::getText).collect(Collectors.joining("\n"));
   }

   private ELScriptingHandler handler() {
      return ((JspPlugin) mDoc.getWebApp().getPlugin("com.m7.webapp.plugin.jsp")).getELScriptingHandler();
   }

   /** The expression at the offset after each proposal there is applied. */
   private List<String> assist(int offset) {
      List<String> result = new ArrayList<>();
      for (ContentAssistantProposal p : ((ELContentAssistant) handler().getContentAssistant()).getProposals(mDoc, offset)) {
         String text = mDoc.getText().substring(0, p.getReplacementOffset()) + p.getReplacementString()
               + mDoc.getText().substring(p.getReplacementOffset() + p.getReplacementLength());
         result.add(text.substring(text.lastIndexOf("${", offset), text.indexOf('}', offset) + 1));
      }
      return result;
   }

   private void replace(String old, String text) {
      mDoc.replace(mDoc.getText().indexOf(old), old.length(), text);
   }

   @Test
   void localizerMapsBundleNamesToBaseNames() {
      NetUILocalizer loc = localizer();
      assertTrue(loc == mDoc.getCompoundLocalizer().getLocalizerByPluginType(NetUIPlugin.PLUGIN_TYPE));
      assertEquals("[labels, orderMessages]", loc.getBundleNames().toString());
      assertEquals("orders.messages", loc.getBaseNameByBundleName("orderMessages"));
      assertEquals("orders.messages", loc.getBaseNameByBundleName("labels"));
      assertTrue(loc.isPageBundleName("labels") && !loc.isPageBundleName("orderMessages"));
   }

   @Test
   void bundleExpressionsCarryBaseNameKeyAndDependency() throws Exception {
      List<NetUIBundleExpressionElem> exprs = expressions();
      assertEquals("orderMessages orders.messages title, labels orders.messages order.id",
            exprs.stream().map(e -> e.getBundleName() + " " + e.getBundleBaseName() + " " + e.getResourceKey())
                  .collect(Collectors.joining(", ")));
      assertEquals("", messages(exprs.get(0)) + messages(exprs.get(1)));
      List<String> deps = DocArtifactCollectionHelper.collect(mDoc).getDependencies();
      assertTrue(deps.contains("type orders.Controller <- ${bundle.orderMessages.title}"));
      assertTrue(deps.stream().noneMatch(d -> d.contains("bundle.labels")));
      assertEquals(TagResourceElem.REFRESH,
            exprs.get(0).fileChanged(new java.io.File("example/web/src/orders/messages.properties").toURI().toURL()));
   }

   @Test
   void contentAssistProposesBundleNamesThenKeys() {
      int typed = mDoc.getText().indexOf("\n\n  </netui:body>") + 1;
      mDoc.replace(typed, 0, "${bundle.}");
      assertEquals(List.of("${bundle.labels}", "${bundle.orderMessages}"), assist(typed + 9));
      int start = mDoc.getText().indexOf("${bundle.orderMessages.title}");
      assertEquals(List.of("${bundle.orderMessages['customer.name']}", "${bundle.orderMessages['order.id']}",
            "${bundle.orderMessages.title}"), assist(start + 23));
   }

   @Test
   void navigationOpensDeclarationAnnotationOrKey() {
      int title = mDoc.getText().indexOf("${bundle.orderMessages.title}");
      int labels = mDoc.getText().indexOf("${bundle.labels['order.id']}");
      assertEquals("/web/src/orders/Controller.java: "
            + "@Jpf.MessageBundle(bundleName = \"orderMessages\", bundlePath = \"orders.messages\")", navigate(title + 10));
      assertEquals("/web/WebContent/orders/list.jsp: " + DECLARE, navigate(labels + 10));
      assertEquals("/web/src/orders/messages.properties: order.id=Order number", navigate(labels + 20));
   }

   /** The file of the active editor after navigating at the offset, and the text at its caret. */
   private String navigate(int offset) {
      assertTrue(((ELNavigationAssistant) handler().getNavigationAssistant()).navigate(mDoc, offset));
      IEditorPart part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
      StructuredTextEditor ed = part instanceof DynamicMultiPageEditor ? ((DynamicMultiPageEditor) part).getTextEditor()
            : (StructuredTextEditor) part;
      String rest = ed.getText().substring(ed.getCaretOffset());
      return ((FileEditorInput) part.getEditorInput()).getFile().getFullPath() + ": " + rest.substring(0, rest.indexOf('\n'));
   }

   @Test
   void bindToResourceMakesBundleExpression() {
      NetUIBinder binder = (NetUIBinder) NetUIPluginTest.plugin(mDoc).getDocBinder("text/jsp");
      TagElem textBox = ElementIteratorUtil.getTags("textBox", mDoc.getRootElement(), TagElem.class).get(0);
      assertTrue(binder.canBindToRsrc(textBox));
      NetUIBundleExpressionElem e = (NetUIBundleExpressionElem) binder.createResourceElem("orders.messages",
            "customer.name", mDoc, textBox);
      assertTrue(e.getText().matches("\\$\\{bundle\\.(orderMessages|labels)\\['customer.name'\\]\\}"), e.getText());
      assertEquals("orders.messages customer.name", e.getBundleBaseName() + " " + e.getResourceKey());
   }

   @Test
   void pageDeclarationWinsAndOneWithoutPathIsIgnored() {
      replace(DECLARE, "<netui-data:declareBundle name=\"orderMessages\" bundlePath=\"other.messages\"/>");
      NetUIBundleExpressionElem title = expressions().get(0);
      assertEquals("other.messages", title.getBundleBaseName());
      assertEquals("No bundle other.messages in the project", messages(title));
      assertTrue(DocArtifactCollectionHelper.collect(mDoc).getDependencies().stream().noneMatch(d -> d.contains("orderMessages")));
      replace("bundlePath=\"other.messages\"", "");
      assertEquals("orders.messages", expressions().get(0).getBundleBaseName());
      assertTrue(!localizer().isPageBundleName("orderMessages"));
   }

   @Test
   void unknownBundleNameOnlyInNetUITagsAndText() {
      replace("${bundle.orderMessages.title}", "${bundle.nosuch.title}");
      replace("<h1>", "<h1 title=\"${bundle.nosuch.x}\">${bundle.orderMessages.nokey}");
      assertEquals(List.of("No message bundle is named nosuch.", "The bundle orders.messages has no key nokey"),
            expressions().stream().map(NetUIBundleTest::messages).filter(m -> !m.isEmpty()).collect(Collectors.toList()));
   }

   @Test
   void dottedKeyReplacesTheTypedPrefix() {
      int at = mDoc.getText().indexOf("orderMessages.title}") + 14;
      mDoc.replace(at, 5, "cu");
      assertEquals(List.of("${bundle.orderMessages['customer.name']}"), assist(at + 2));
   }
}
