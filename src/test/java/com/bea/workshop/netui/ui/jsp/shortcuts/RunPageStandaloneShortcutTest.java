package com.bea.workshop.netui.ui.jsp.shortcuts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.ServerCore;
import org.eclipse.wst.server.core.internal.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;

import host.ExampleHost;
import host.ServerJobs;

/** S1: Run Page Standalone on the stand-in server, started as the example host's "run" job starts it. */
class RunPageStandaloneShortcutTest {
   private static final String LIST = "example/web/WebContent/orders/list.jsp";
   private final Server _server = (Server) ServerCore.getServers()[0];
   private final ByteArrayOutputStream _out = new ByteArrayOutputStream();
   private final PrintStream _stdout = System.out;
   private final String[] _dialog = new String[1];

   @BeforeAll
   static void start() throws Exception {
      if (NetUIJSPPlugin.getDefault() == null) {
         ExampleHost.startPlugin();
      }
   }

   @BeforeEach
   void stopServer() {
      _server.setServerState(IServer.STATE_STOPPED);
      _server.setMode("run");
      System.setOut(new PrintStream(_out, true));
   }

   @AfterEach
   void restoreOut() {
      System.setOut(_stdout);
   }

   /** The server and client steps that the job printed. */
   private List<String> run(String page, String mode) throws Exception {
      ServerJobs.run(new String[] { "run", page, mode });
      return Arrays.stream(_out.toString().split("\n")).filter(l -> l.matches("(server|client): .*"))
            .collect(Collectors.toList());
   }

   @Test
   void publishesStartsAndOpensThePage() throws Exception {
      assertEquals(List.of("server: Stand-in Web Server incremental publish of [web]",
            "server: Stand-in Web Server starting in run mode",
            "client: open http://localhost:8080/web/orders/list.jsp"), run(LIST, "run"));
   }

   @Test
   void opensAFacesPageUnderTheFacesMapping() throws Exception {
      assertEquals("client: open http://localhost:8080/web/orders/edit.faces",
            run("example/web/WebContent/orders/edit.jsp", "run").get(2));
   }

   @Test
   void serverStateDecidesTheSteps() throws Exception {
      _server.setServerState(IServer.STATE_STARTING);
      assertEquals(List.of("client: open http://localhost:8080/web/orders/list.jsp"), run(LIST, "run"));

      // Started in run mode, asked for debug: the warning dialog; Continue keeps the server's mode.
      _server.setServerState(IServer.STATE_STARTED);
      _out.reset();
      Dialogs.answer("Continue", _dialog);
      assertEquals(List.of("server: Stand-in Web Server incremental publish of [web]",
            "client: open http://localhost:8080/web/orders/list.jsp"), run(LIST, "debug"));
      assertEquals("Server Mode: " + NetUIJSPPlugin.getDefault().getResourceString(
            "runPageStandalone.warning.mode.debug"), _dialog[0]);
      assertEquals("run", _server.getMode());

      _out.reset();
      Dialogs.answer("Restart", _dialog);
      assertEquals(List.of("server: Stand-in Web Server stopping", "server: Stand-in Web Server starting in profile mode",
            "server: Stand-in Web Server incremental publish of [web]",
            "client: open http://localhost:8080/web/orders/list.jsp"), run(LIST, "profile"));
      assertEquals("profile", _server.getMode());

      _out.reset();
      Dialogs.answer("Cancel", _dialog);
      assertEquals(List.of(), run(LIST, "debug"));
   }
}
