// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc.internal;

import com.m7.wide.mldoc.TagElem;
import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;
import com.m7.wide.webapp.ValueReference;
import java.io.File;

public class ElemCollector {
   /** Records that the file depends on the types along the value reference's path. */
   public static void createValueRefDependencies(File file, IArtifactCollectionMgr mgr, ValueReference valRef,
         TagElem tag) {
      throw new UnsupportedOperationException("stand-in: record the type dependencies of the value reference");
   }
}
