// Stand-in for the host IDE: the JSP design framework's dependency recorder.
package com.m7.wide.project.artifact.collectors;

import com.m7.wide.mldoc.DocumentElement;

import java.io.File;

public interface IArtifactCollectionMgr
{
   File getArtifactFileBeignCollected();

   void addTypeReference(File referencingFile, String typeName, DocumentElement elem, String attrName,
                         boolean isActionRef);
}
