package com.bea.workshop.netui.ui.jsp.wstudio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.m7.wide.project.artifact.collectors.helper.DocArtifactCollectionHelper;

import host.DesignJob;
import host.ExampleHost;

/** W4: the dependencies that a build records for a page, and the template page as a dynamic include. */
class NetUICollectorTest {
   private static final Path TEMPLATE = Path.of("example/web/WebContent/template.jsp");
   private String mTemplate;

   @BeforeEach
   void start() throws Exception {
      if (NetUIJSPPlugin.getDefault() == null)
         ExampleHost.startPlugin();
      mTemplate = Files.readString(TEMPLATE);
   }

   @AfterEach
   void restore() throws Exception {
      Files.writeString(TEMPLATE, mTemplate);
   }

   @Test
   void dependenciesOfThePages() throws Exception {
      List<String> list = DocArtifactCollectionHelper.collect(DesignJob.open("example/web/WebContent/orders/list.jsp"))
            .getDependencies();
      assertEquals(List.of("type beans.Order[] <- netui-data:dataGrid",
            "type orders.Controller <- netui-data:repeater", "type beans.Order <- netui-data:repeater",
            "type beans.LineItem[] <- netui-data:repeater",
            "type orders.Controller <- netui:form@action (action)"), list.subList(0, 5));
      assertEquals("type orders.Controller <- netui-data:declarePageInput", list.get(list.size() - 2));
      assertEquals(List.of("include /template.jsp (dynamic, content) <- netui-template:template"),
            DocArtifactCollectionHelper.collect(DesignJob.open("example/web/WebContent/orders/summary.jsp"))
                  .getDependencies());
   }

   @Test
   void templateNamesAreReadAgainWhenTheTemplateChanges() throws Exception {
      assertEquals("", NetUIValidatorTest.messages(DesignJob.open("example/web/WebContent/orders/summary.jsp")));
      Files.writeString(TEMPLATE, mTemplate.replace("includeSection name=\"body\"", "includeSection name=\"main\""));
      assertEquals("The template /template.jsp has no section named body.",
            NetUIValidatorTest.messages(DesignJob.open("example/web/WebContent/orders/summary.jsp")));
   }
}
