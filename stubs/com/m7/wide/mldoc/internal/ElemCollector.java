// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc.internal;

import com.m7.wide.mldoc.TagElem;
import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ValueReference;
import java.io.File;

public class ElemCollector {
   /**
    * Records that the file depends on the types along the value reference: the type holding each field
    * of the path and the type at its end (synthetic and unknown types are left out).
    */
   public static void createValueRefDependencies(File file, IArtifactCollectionMgr mgr, ValueReference valRef,
         TagElem tag) {
      DataType type = valRef.getVariable().getType();
      DataType.Field[] path = valRef.getFieldPath();
      for (DataType.Field field : path != null ? path : new DataType.Field[0]) {
         add(file, mgr, type, tag);
         type = field.getType();
      }
      if (path != null)
         add(file, mgr, type, tag);
   }

   private static void add(File file, IArtifactCollectionMgr mgr, DataType type, TagElem tag) {
      if (!type.isSynthetic() && !type.isUnknown())
         mgr.addTypeReference(file, type.getName(), tag, null, false);
   }
}
