// Stand-in for the host IDE: the IDE's web tools plug-in.
package com.bea.workshop.web.project.core.util;

import com.bea.workshop.web.project.core.taglib.model.ITag;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.wst.server.core.IModule;

/** A workspace project with the web facet. */
public class WebProject {
   private final IProject _project;

   public WebProject(IProject project) {
      _project = project;
   }

   public boolean containsWebModule() {
      throw new UnsupportedOperationException("stand-in: tell whether " + _project + " has a web module");
   }

   public IModule getModule() {
      throw new UnsupportedOperationException("stand-in: return the server module of " + _project);
   }

   /** The folder that is the web application's root (e.g. WebContent). */
   public IContainer getWebAppRootContainer() {
      throw new UnsupportedOperationException("stand-in: return the web content folder of " + _project);
   }

   public IPath getRelativePathFromWebAppRoot(IFile file) {
      throw new UnsupportedOperationException("stand-in: return the path of " + file + " below the web content folder");
   }

   /** The tag with the id of Tag.toGlobalID among the project's tag libraries. */
   public ITag getTagByGlobalID(String globalID) throws TagNotFoundException {
      throw new UnsupportedOperationException("stand-in: find tag " + globalID + " in the taglibs of " + _project);
   }
}
