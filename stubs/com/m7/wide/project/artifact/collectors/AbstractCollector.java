// Stand-in for the host IDE: the JSP design framework's base artifact (dependency) collector.
package com.m7.wide.project.artifact.collectors;

import com.m7.wide.mldoc.ElementIterator;
import com.m7.wide.project.artifact.collectors.helper.DocArtifactCollectionHelper;
import com.m7.wide.webapp.WebApp;

import java.io.File;

public abstract class AbstractCollector
{
   public abstract boolean collectArtifacts(DocArtifactCollectionHelper helper, File referencingArtifact,
                                            ElementIterator iter, boolean partialParse);

   public abstract boolean fileNeedsCollectionOrValidation(File file, WebApp webApp);
}
