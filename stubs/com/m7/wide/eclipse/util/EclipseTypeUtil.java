// Stand-in for the host IDE: the JSP design framework's Java source navigation.
package com.m7.wide.eclipse.util;

import com.m7.wide.Marker;
import com.m7.wide.webapp.WebApp;

import org.eclipse.jdt.core.dom.ASTNode;

public class EclipseTypeUtil
{
   public static Marker getASTNodeMarker(ASTNode node, WebApp webApp)
   {
      throw new UnsupportedOperationException("stand-in: a marker at the node's place in its Java source");
   }
}
