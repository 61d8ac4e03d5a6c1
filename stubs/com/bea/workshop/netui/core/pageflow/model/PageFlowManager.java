// Stand-in for the host IDE: the NetUI core plug-in's page-flow model.
package com.bea.workshop.netui.core.pageflow.model;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.internal.core.JavaProject;
import org.eclipse.jdt.internal.core.JavaSource;
import org.eclipse.jdt.internal.core.JavaType;

import com.bea.workshop.web.jsp.core.JSPCorePlugin;
import com.bea.workshop.web.project.core.util.WebProject;
import com.bea.workshop.web.project.core.util.WebProjectManager;

/**
 * The flow of a page is the controller (a @Jpf.Controller class) of the package named by the page's folder below
 * the web content root, e.g. WebContent/orders/list.jsp belongs to a controller in package "orders".
 */
public class PageFlowManager {
   private static final Map<File, PageFlowModel> MODELS = new HashMap<>(); // by location

   /** The model of the flow that the file (page or controller) belongs to, or null. */
   public static IPageFlowModel getPageFlowModel(IFile file) {
      IType type = getFlowType(file, true);
      return type == null ? null : getModel(((JavaType) type).getJavaProject(), type.getFullyQualifiedName());
   }

   /** Like getPageFlowModel, with its initial update done (the model reads its source as it is made). */
   public static IPageFlowModel getSynchronousPageFlowModel(IFile file) {
      return getPageFlowModel(file);
   }

   /** The model of the controller global.Global (Beehive's Global.app), or null. */
   public static IPageFlowModel getGlobalAppModel(IProject project) {
      JavaProject java = JavaProject.get(project);
      IFile file = java.getSourceFile("global.Global");
      return file != null && isController(java, file) ? getModel(java, "global.Global") : null;
   }

   /** The model of a controller type's source, updated if its source changed; null without a source. */
   static synchronized IPageFlowModel getModel(JavaProject java, String typeName) {
      IFile file = java.getSourceFile(typeName);
      if (file == null)
         return null;
      File location = file.getLocation().toFile();
      PageFlowModel model = MODELS.computeIfAbsent(location, f -> new PageFlowModel(file));
      if (model.isDisposed()) {
         MODELS.remove(location);
         return null;
      }
      model.updateIfNecessary();
      return model;
   }

   public static IType getFlowType(IFile file) {
      return getFlowType(file, true);
   }

   /**
    * The controller type of the file's flow, or null. A .java file that declares a controller is its own flow;
    * with testPages, another .java file (a backing bean) belongs to the flow of its package and a page to the
    * flow of its folder.
    */
   public static IType getFlowType(IFile file, boolean testPages) {
      if (file == null || !file.exists())
         return null;
      JavaProject java = JavaProject.get(file.getProject());
      if ("java".equals(file.getFileExtension())) {
         JavaSource src = java.getSource(file);
         if (src == null || src.typeName == null)
            return null;
         if (isController(java, file))
            return new JavaType(java, (src.packageName.isEmpty() ? "" : src.packageName + ".") + src.typeName);
         return testPages ? controllerOfPackage(java, src.packageName) : null;
      }
      if (!testPages || !JSPCorePlugin.isPageExtension(file.getFileExtension()))
         return null;
      IPath folder = getRelativePathFromWebAppRoot(file.getParent());
      return folder == null ? null : controllerOfPackage(java, getPackageName(folder));
   }

   private static IType controllerOfPackage(JavaProject java, String packageName) {
      try {
         for (IPackageFragmentRoot root : java.getAllPackageFragmentRoots()) {
            ICompilationUnit[] units = root.getPackageFragment(packageName).getCompilationUnits();
            Arrays.sort(units, Comparator.comparing(IJavaElement::getElementName));
            for (ICompilationUnit unit : units)
               if (hasControllerAnnotation(unit))
                  return getFlowType((IFile) unit.getResource(), false);
         }
      } catch (JavaModelException e) {
         throw new IllegalStateException(e);
      }
      return null;
   }

   private static boolean isController(JavaProject java, IFile file) {
      JavaSource src = java.getSource(file);
      return src != null && src.annotation("Jpf.Controller") != null;
   }

   /** The first page-flow controller (a @Jpf.Controller class extending PageFlowController) of the project, or null. */
   public static IType getPageFlowControllerType(IProject project) {
      JavaProject java = JavaProject.get(project);
      for (IType type : java.getTypes()) {
         IFile file = (IFile) type.getResource();
         String superclass = java.getSource(file).superclass;
         if (isController(java, file) && superclass != null && superclass.endsWith("PageFlowController"))
            return type;
      }
      return null;
   }

   public static boolean hasControllerAnnotation(ICompilationUnit unit) {
      IFile file = (IFile) unit.getResource();
      return isController(JavaProject.get(file.getProject()), file);
   }

   /** The path of the resource relative to the web content root, or null outside it. */
   public static IPath getRelativePathFromWebAppRoot(IResource resource) {
      WebProject web = WebProjectManager.getWebProject(resource.getProject());
      return web == null ? null : web.getRelativePathFromWebAppRoot(resource);
   }

   /** The package that a folder path relative to the web root maps to: "a/b" gives "a.b", the root "". */
   public static String getPackageName(IPath relativePath) {
      return String.join(".", relativePath.segments());
   }
}
