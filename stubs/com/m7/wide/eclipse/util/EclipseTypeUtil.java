// Stand-in for the host IDE: the JSP design framework's Java source navigation.
package com.m7.wide.eclipse.util;

import com.m7.wide.Marker;
import com.m7.wide.webapp.WebApp;

import org.eclipse.jdt.core.dom.ASTNode;

public class EclipseTypeUtil
{
   /** A marker at the node's start in its Java source file; null without a node. */
   public static Marker getASTNodeMarker(ASTNode node, WebApp webApp)
   {
      if (node == null)
         return null;
      Marker marker = new Marker("java", webApp);
      marker.setAttributeValue(Marker.FILE, node.getResource().getFullPath().toString());
      marker.setAttributeValue(Marker.OFFSET, Integer.toString(node.getStartPosition()));
      return marker;
   }
}
