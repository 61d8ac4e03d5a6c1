// Stand-in for the host IDE: the JSP design framework's dependency recorder over a collection helper.
package com.m7.wide.project.artifact.collectors;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.project.artifact.collectors.helper.DocArtifactCollectionHelper;

import java.io.File;

public class ArtifactCollectionMgr implements IArtifactCollectionMgr
{
   private final DocArtifactCollectionHelper mHelper;

   public ArtifactCollectionMgr(DocArtifactCollectionHelper helper)
   {
      mHelper = helper;
   }

   public File getArtifactFileBeignCollected()
   {
      throw new UnsupportedOperationException("stand-in: the file whose dependencies are being collected");
   }

   public void addTypeReference(File referencingFile, String typeName, DocumentElement elem, String attrName,
                                boolean isActionRef)
   {
      throw new UnsupportedOperationException("stand-in: record that the file depends on type " + typeName);
   }
}
