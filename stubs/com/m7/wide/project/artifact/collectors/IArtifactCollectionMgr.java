// Stand-in for the host IDE: the JSP design framework's dependency recorder.
package com.m7.wide.project.artifact.collectors;

import com.m7.wide.mldoc.DocumentElement;
import java.io.File;
import java.net.URL;

public interface IArtifactCollectionMgr
{
   File getArtifactFileBeignCollected();

   /** The file depends on the type, through the element's attribute (null: the element itself). */
   void addTypeReference(File referencingFile, String typeName, DocumentElement elem, String attrName,
                         boolean isActionRef);

   /** The file includes another page (statically: its text; dynamically: at run time). */
   void addIncludeReference(File referencingFile, URL includedUrl, boolean isStatic, boolean isContentDependency,
                            DocumentElement elem);
}
