// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans;

/** Base of the tag beans: which taglibs the tag text needs, and the prefixes the page uses for them. */
public class GenericNetuiTagBean {
   // subclasses set the taglibs their tags always need
   protected boolean _requiresJsfCoreTaglib;
   protected boolean _requiresJsfHtmlTaglib;
   protected boolean _requiresNetuiHtmlTaglib;
   protected boolean _requiresNetuiDataTaglib;
   protected boolean _requiresNetuiTemplateTaglib;

   protected String _jsfCorePrefix;
   protected String _jsfHtmlPrefix;
   protected String _netuiHtmlPrefix;
   protected String _netuiDataPrefix;
   protected String _netuiTemplatePrefix;

   public boolean getRequiresJsfCoreTaglib() {
      return _requiresJsfCoreTaglib;
   }

   public boolean getRequiresJsfHtmlTaglib() {
      return _requiresJsfHtmlTaglib;
   }

   public void setRequiresJsfHtmlTaglib(boolean requires) {
      _requiresJsfHtmlTaglib = requires;
   }

   public boolean getRequiresNetuiHtmlTaglib() {
      return _requiresNetuiHtmlTaglib;
   }

   public void setRequiresNetuiHtmlTaglib(boolean requires) {
      _requiresNetuiHtmlTaglib = requires;
   }

   public boolean getRequiresNetuiDataTaglib() {
      return _requiresNetuiDataTaglib;
   }

   public boolean getRequiresNetuiTemplateTaglib() {
      return _requiresNetuiTemplateTaglib;
   }

   public void setJsfCorePrefix(String prefix) {
      _jsfCorePrefix = prefix;
   }

   public void setJsfHtmlPrefix(String prefix) {
      _jsfHtmlPrefix = prefix;
   }

   public void setNetuiHtmlPrefix(String prefix) {
      _netuiHtmlPrefix = prefix;
   }

   public void setNetuiDataPrefix(String prefix) {
      _netuiDataPrefix = prefix;
   }

   public void setNetuiTemplatePrefix(String prefix) {
      _netuiTemplatePrefix = prefix;
   }

   /** The tag text, written with the prefixes set on the bean; "" for a bean that stands for no tag. */
   public String getTagText() {
      return "";
   }
}
