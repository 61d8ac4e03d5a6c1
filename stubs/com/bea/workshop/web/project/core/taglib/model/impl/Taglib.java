// Stand-in for the host IDE: the IDE's web tools plug-in.
package com.bea.workshop.web.project.core.taglib.model.impl;

import com.bea.workshop.web.project.core.taglib.model.ITaglib;

public class Taglib implements ITaglib {
   private String _uri;
   private String _location;
   private String _shortName;

   /** location: where the TLD lives, "" when only the URI is known. */
   public void setURI(String uri, String location) {
      _uri = uri;
      _location = location;
   }

   public void setShortName(String shortName) {
      _shortName = shortName;
   }

   /** The URI, or the TLD location when no URI is set. */
   public String getReliableURN() {
      return _uri == null || _uri.length() == 0 ? _location : _uri;
   }

   public String getShortName() {
      return _shortName;
   }
}
