// Stand-in for the host IDE: the JSP design framework's variable contributed by a web-app plugin.
package com.m7.wide.webapp;

import com.m7.wide.Marker;

public abstract class ExternalVariable extends Variable
{
   public ExternalVariable(String name, DataType type, int scope)
   {
      super(name, type, scope);
   }

   public abstract String getGroupLabel();

   public abstract String getDescription();

   public abstract Marker[] getDefinitionMarkers();

   public abstract boolean areDefinitionMarkersImplicit();
}
