// Stand-in for the host IDE: the NetUI core plug-in's page-flow model.
package com.bea.workshop.netui.core.pageflow.model;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IType;

public class PageFlowManager {
   /** The model of the flow that the file (page or controller) belongs to, or null. */
   public static IPageFlowModel getPageFlowModel(IFile file) {
      throw new UnsupportedOperationException("stand-in: page-flow model of the file's controller, read from its source");
   }

   /** Like getPageFlowModel, with its initial update done. */
   public static IPageFlowModel getSynchronousPageFlowModel(IFile file) {
      throw new UnsupportedOperationException("stand-in: page-flow model of the file's controller, updated before it is returned");
   }

   public static IPageFlowModel getGlobalAppModel(IProject project) {
      throw new UnsupportedOperationException("stand-in: model of the project's Global.app controller, or null");
   }

   public static IType getFlowType(IFile file) {
      return getFlowType(file, true);
   }

   /** The controller type of the file's flow, or null; testPages: the file is looked up as a page. */
   public static IType getFlowType(IFile file, boolean testPages) {
      throw new UnsupportedOperationException("stand-in: controller type of the flow of a page or controller file");
   }

   public static IType getPageFlowControllerType(IProject project) {
      throw new UnsupportedOperationException("stand-in: a page-flow controller type of the project, or null");
   }

   public static boolean hasControllerAnnotation(ICompilationUnit unit) {
      throw new UnsupportedOperationException("stand-in: whether the unit declares a @Jpf.Controller class");
   }

   public static IPath getRelativePathFromWebAppRoot(IResource resource) {
      throw new UnsupportedOperationException("stand-in: path of the resource relative to the web content root");
   }

   /** The package that a folder path relative to the web root maps to: "a/b" gives "a.b", the root "". */
   public static String getPackageName(IPath relativePath) {
      return String.join(".", relativePath.segments());
   }
}
