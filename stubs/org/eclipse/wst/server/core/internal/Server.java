// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core.internal;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerType;
import org.eclipse.wst.server.core.ServerUtil;

/**
 * A server that starts, stops and publishes only in name: each step changes its state and prints what it does.
 * Its address comes from the settings netui.server.host (default localhost) and netui.server.port (8080).
 */
public class Server implements IServer {
   private final String _name;
   private final ServerType _type;
   private int _state = STATE_STOPPED;
   private String _mode = "run";
   private final List<IModule> _modules = new ArrayList<IModule>();

   public Server(String name, ServerType type) {
      _name = name;
      _type = type;
   }

   /** The module itself, when the server type takes its kind of module. */
   public IModule[] getRootModules(IModule module, IProgressMonitor monitor) throws CoreException {
      if (!ServerUtil.isSupportedModule(_type.getRuntimeType().getModuleTypes(), module.getModuleType())) {
         throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.wst.server.core", _name + " cannot run " + module));
      }
      return new IModule[] { module };
   }

   public int getServerState() {
      return _state;
   }

   public void setServerState(int state) {
      _state = state;
   }

   public String getMode() {
      return _mode;
   }

   public void setMode(String mode) {
      _mode = mode;
   }

   public IServerType getServerType() {
      return _type;
   }

   public void start(String mode) {
      _state = STATE_STARTING;
      System.out.println("server: " + _name + " starting in " + mode + " mode");
      _mode = mode;
      _state = STATE_STARTED;
   }

   public void restart(String mode) {
      _state = STATE_STOPPING;
      System.out.println("server: " + _name + " stopping");
      _state = STATE_STOPPED;
      start(mode);
   }

   /** Adds a module to those the server runs and publishes. */
   public void addModule(IModule module) {
      if (!_modules.contains(module)) {
         _modules.add(module);
      }
   }

   public void publish(int kind) {
      System.out.println("server: " + _name + (kind == PUBLISH_FULL ? " full" : " incremental") + " publish of " + _modules);
   }

   /** The URL of a path in a web module: http://host:port/module/path. */
   public URL getModuleURL(IModule module, String path) throws MalformedURLException {
      int port = Integer.parseInt(System.getProperty("netui.server.port", "8080"));
      return new URL("http", System.getProperty("netui.server.host", "localhost"), port,
            "/" + module.getName() + "/" + path.replaceFirst("^/", ""));
   }

   public String toString() {
      return _name;
   }
}
