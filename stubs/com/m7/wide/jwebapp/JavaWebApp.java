// Stand-in for the host IDE: the JSP design framework's Java web application.
package com.m7.wide.jwebapp;

import com.m7.wide.Marker;
import com.m7.wide.jsf.FacesPlugin;
import com.m7.wide.jsp.JspPlugin;
import com.m7.wide.project.WebProject;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.WebApp;
import com.m7.wide.webapp.WebAppPlugin;
import com.m7.wide.webapp.WebAppPluginMetaData;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.internal.core.JavaProject;
import org.eclipse.jdt.internal.core.JavaType;

/**
 * The web app of a workspace project (web content root: the project folder or the sub-folder with WEB-INF).
 * It creates the built-in jsp and jsf plugins, then each web-app plugin registered for web apps of type
 * "com.m7.webapp.java" (WebAppPluginMetaData.register), and runs initPlugin on each. Java types are the
 * project's (org.eclipse.jdt JavaProject: compiled sample classes, or the source scan).
 */
public class JavaWebApp extends WebApp
{
   public static final String TYPE = "com.m7.webapp.java";
   private static final Map<File, JavaWebApp> APPS = new HashMap<File, JavaWebApp>();
   private static final Map<String, Class<?>> PRIMITIVES = Map.of("int", int.class, "long", long.class,
         "short", short.class, "byte", byte.class, "char", char.class, "boolean", boolean.class,
         "float", float.class, "double", double.class, "void", void.class);

   private final JavaProject mJavaProject;
   private final Map<String, DataType> mTypes = new HashMap<String, DataType>();

   /** The web app of the project, created on first use. */
   public static synchronized JavaWebApp getWebApp(IProject project)
   {
      File dir = project.getLocation().toFile();
      JavaWebApp app = APPS.get(dir);
      if (app == null)
      {
         app = new JavaWebApp(project, dir);
         APPS.put(dir, app);
         app.addPlugin(new WebAppPluginMetaData("com.m7.webapp.plugin.jsp", JspPlugin.class.getName(), TYPE, ""));
         app.addPlugin(new WebAppPluginMetaData("com.m7.webapp.plugin.jsf", FacesPlugin.class.getName(), TYPE, ""));
         for (WebAppPluginMetaData meta : WebAppPluginMetaData.getRegistered(TYPE))
            app.addPlugin(meta);
         for (WebAppPlugin plugin : app.getPlugins())
            plugin.initPlugin();
      }
      return app;
   }

   private JavaWebApp(IProject project, File dir)
   {
      super(new WebProject(project), webRoot(dir));
      mJavaProject = JavaProject.get(project);
   }

   private static File webRoot(File dir)
   {
      File[] children = dir.listFiles(f -> new File(f, "WEB-INF").isDirectory());
      return children != null && children.length > 0 && !new File(dir, "WEB-INF").isDirectory() ? children[0] : dir;
   }

   public synchronized DataType getDataType(String typeName, Object context)
   {
      return mTypes.computeIfAbsent(typeName, n -> {
         String element = n.replaceAll("<.*>|\\[.*", "").trim();
         Class<?> cls = PRIMITIVES.containsKey(element) ? PRIMITIVES.get(element) : mJavaProject.loadClass(element);
         return new JavaDataType(n, this, (JavaType) mJavaProject.findType(element), cls);
      });
   }

   /** Whether the project has the type (a source type or a class on its class path). */
   public boolean hasClass(String className)
   {
      return mJavaProject.typeExists(className);
   }

   /** A marker at the source of the class ("java" marker, attribute java.class). */
   public Marker getTypeMarker(String className)
   {
      Marker marker = new Marker("java", this);
      marker.setAttributeValue("java.class", className);
      return marker;
   }
}
