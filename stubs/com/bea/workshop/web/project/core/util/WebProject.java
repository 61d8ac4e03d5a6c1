// Stand-in for the host IDE: the IDE's web tools plug-in.
package com.bea.workshop.web.project.core.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bea.workshop.web.project.core.taglib.model.ITag;
import com.bea.workshop.web.project.core.taglib.model.impl.Tag;
import com.bea.workshop.web.project.core.taglib.model.impl.Taglib;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.ServerUtil;

/** A workspace project with the web facet; its web content folder is named in .settings/org.eclipse.wst.common.component. */
public class WebProject {
   private final IProject _project;

   public WebProject(IProject project) {
      _project = project;
   }

   public boolean containsWebModule() {
      return getWebAppRootContainer() != null;
   }

   public IModule getModule() {
      return ServerUtil.getModule(_project);
   }

   /** The folder that is the web application's root (e.g. WebContent), or null. */
   public IContainer getWebAppRootContainer() {
      File component = new File(_project.getLocation().toFile(), ".settings/org.eclipse.wst.common.component");
      try {
         Matcher m = Pattern.compile("<wb-resource\\s+deploy-path=\"/\"\\s+source-path=\"/?([^\"]*)\"")
               .matcher(component.exists() ? Files.readString(component.toPath()) : "");
         IContainer root = !m.find() ? null : m.group(1).isEmpty() ? _project : _project.getFolder(new Path(m.group(1)));
         return root != null && root.exists() ? root : null;
      } catch (IOException e) {
         throw new IllegalStateException(e);
      }
   }

   /** The path of a resource below the web content folder ("" for the folder itself), or null outside it. */
   public IPath getRelativePathFromWebAppRoot(IResource resource) {
      IContainer root = getWebAppRootContainer();
      if (root == null || !root.getFullPath().isPrefixOf(resource.getFullPath()))
         return null;
      return resource.getFullPath().removeFirstSegments(root.getFullPath().segmentCount()).makeRelative();
   }

   /** The tag with the id of Tag.toGlobalID among the tag libraries (*.tld) below WEB-INF. */
   public ITag getTagByGlobalID(String globalID) throws TagNotFoundException {
      IContainer root = getWebAppRootContainer();
      File webInf = root == null ? null : new File(root.getLocation().toFile(), "WEB-INF");
      if (webInf != null && webInf.isDirectory()) {
         try (var walk = Files.walk(webInf.toPath())) {
            for (java.nio.file.Path tld : (Iterable<java.nio.file.Path>) walk.filter(p -> p.toString().endsWith(".tld"))::iterator) {
               String text = Files.readString(tld);
               Matcher uri = Pattern.compile("<uri>\\s*([^<\\s]+)\\s*</uri>").matcher(text);
               Matcher shortName = Pattern.compile("<short-name>\\s*([^<\\s]+)\\s*</short-name>").matcher(text);
               if (!uri.find() || !globalID.startsWith(uri.group(1) + "#"))
                  continue;
               String name = globalID.substring(uri.group(1).length() + 1);
               if (Pattern.compile("<tag>\\s*<name>\\s*" + Pattern.quote(name) + "\\s*</name>").matcher(text).find()) {
                  Taglib taglib = new Taglib();
                  taglib.setURI(uri.group(1), root.getFullPath().append("WEB-INF")
                        .append(webInf.toPath().relativize(tld).toString()).toString());
                  taglib.setShortName(shortName.find() ? shortName.group(1) : null);
                  return new Tag(name, taglib);
               }
            }
         } catch (IOException e) {
            throw new IllegalStateException(e);
         }
      }
      throw new TagNotFoundException(globalID);
   }
}
