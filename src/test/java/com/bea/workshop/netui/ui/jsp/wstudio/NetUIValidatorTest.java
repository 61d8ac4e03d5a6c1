/*
 * Tests the messages of page validation through ValidationUtil. Broken pages, page inputs checked
 * against the forwards that reach a page, a disabled plugin and a project without a page flow
 * controller are all covered. The facet file is saved before each test and written back after it,
 * and the plugin is told the configuration changed so its cached state follows. The plainweb
 * project that one test builds is deleted afterwards.
 */
package com.bea.workshop.netui.ui.jsp.wstudio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementMessage;
import com.m7.wide.mldoc.ValidationUtil;

import host.DesignJob;
import host.ExampleHost;

/** W3: the messages of a page's validation, through the NetUI plugin's validator and the elements. */
class NetUIValidatorTest {
   private static final Path FACETS = Path.of("example/web/.settings/org.eclipse.wst.common.project.facet.core.xml");
   private static final Path PLAIN = Path.of("example/plainweb");
   private String mFacets;

   @BeforeEach
   void start() throws Exception {
      if (NetUIJSPPlugin.getDefault() == null)
         ExampleHost.startPlugin();
      mFacets = Files.readString(FACETS);
   }

   @AfterEach
   void restore() throws Exception {
      Files.writeString(FACETS, mFacets);
      // The plugin caches its enabled state, so it must be told that the restored facet file
      // changed.
      NetUIPluginTest.plugin(DesignJob.open("example/web/WebContent/orders/list.jsp")).configurationChanged();
      if (Files.exists(PLAIN))
         try (var walk = Files.walk(PLAIN)) {
            // Sorting paths in reverse puts every child before its parent, so files are deleted
            // before the directories that hold them.
            walk.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
         }
   }

   /**
    * Joins the text of every message in the order the validator gives them; a page with no
    * messages gives the empty string.
    */
   static String messages(Document doc) {
      return ValidationUtil.validate(doc).stream().map(m -> ((ElementMessage) m).getText())
            .collect(Collectors.joining("\n"));
   }

   @Test
   void brokenPage() throws Exception {
      // The order is part of the assert, and a repeated message appears once for each element that
      // causes it.
      assertEquals(String.join("\n",
            "No action of the page flow orders.Controller forwards to this page.",
            "No action of the page flow orders.Controller forwards to this page.",
            "No action of the page flow orders.Controller forwards to this page.",
            "The template /template.jsp has no attribute named subtitle.",
            "The template /template.jsp has no section named footer.",
            "The action noSuchAction is not in the page flow orders.Controller.",
            "\"pageFlow.noSuchProperty\" does not resolve: no such property of orders.Controller",
            "The tag netui-template:section must be inside a template tag.",
            "Duplicate name \"orders\"",
            "Duplicate name \"orders\""),
            messages(DesignJob.open("example/web/WebContent/orders/broken.jsp")));
   }

   @Test
   void pageInputsAgainstTheForwardsToThePage() throws Exception {
      Document list = DesignJob.open("example/web/WebContent/orders/list.jsp");
      // The unchanged list page validates clean, which is the baseline for the edit below.
      assertEquals("", messages(list));
      String input = "type=\"beans.Order[]\" required=\"true\"";
      // The page input becomes a single beans.Order and loses required="true", so each forward
      // that passes an array now gets a message.
      list.replace(list.getText().indexOf(input), input.length(), "type=\"beans.Order\"");
      assertEquals(List.of("The forward success of action begin passes this page input as type beans.Order[].",
            "The forward success of action updateOrder passes this page input as type beans.Order[]."),
            List.of(messages(list).split("\n")).stream().sorted().collect(Collectors.toList()));
      Document detail = DesignJob.open("example/web/WebContent/orders/detail.jsp");
      assertEquals("The simple action showDetail forwards to this page without this page input.", messages(detail));
      // required="false" goes before the first "/>" of detail.jsp, and with it the missing input
      // from showDetail is no longer reported.
      detail.replace(detail.getText().indexOf("/>"), 0, " required=\"false\"");
      assertEquals("", messages(detail));
   }

   @Test
   void disabledPluginChecksOnlyTheElements() throws Exception {
      // The NetUI facet lines are removed, and the plugin is only told of it by the
      // configurationChanged call below.
      Files.writeString(FACETS, mFacets.replaceAll(".*workshop.beehive.netui.*\n", ""));
      Document doc = DesignJob.open("example/web/WebContent/orders/broken.jsp");
      NetUIPluginTest.plugin(doc).configurationChanged();
      List<String> all = List.of(messages(doc).split("\n"));
      // The first three messages are skipped; what follows must be only the element checks, with
      // no action, property or duplicate-name checks.
      assertEquals(List.of("The template /template.jsp has no attribute named subtitle.",
            "The template /template.jsp has no section named footer.",
            "The tag netui-template:section must be inside a template tag."), all.subList(3, all.size()));
   }

   @Test
   void projectWithoutPageFlowController() throws Exception {
      // A bare project is built from the web project's facets and classpath plus an empty src, so
      // it has no page flow controller.
      Files.createDirectories(PLAIN.resolve("WebContent/WEB-INF"));
      Files.createDirectories(PLAIN.resolve(".settings"));
      Files.copy(FACETS, PLAIN.resolve(".settings").resolve(FACETS.getFileName()));
      Files.copy(Path.of("example/web/.classpath"), PLAIN.resolve(".classpath"));
      Files.createDirectories(PLAIN.resolve("src"));
      Files.writeString(PLAIN.resolve("WebContent/page.jsp"),
            "<%@ taglib uri=\"http://beehive.apache.org/netui/tags-html-1.0\" prefix=\"netui\"%>\n"
            + "<netui:form action=\"save\"/>\n");
      // A form action on a page outside any page flow gives this one message instead of an action
      // check.
      assertEquals("The page is not in a page flow, so actions cannot be checked.",
            messages(DesignJob.open("example/plainweb/WebContent/page.jsp")));
   }
}
