// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

import com.bea.workshop.netui.core.page.beans.TagText;

/** A null name stands for a parameter map; the value is then the map. */
public class GridParameterTagBean {
   private String _name;
   private String _value;

   public void setName(String name) {
      _name = name;
   }

   public void setValue(String value) {
      _value = value;
   }

   public String getTagText(String htmlPrefix) {
      return _name == null ? TagText.tag(htmlPrefix, "parameterMap", null, "map", _value)
                           : TagText.tag(htmlPrefix, "parameter", null, "name", _name, "value", _value);
   }
}
