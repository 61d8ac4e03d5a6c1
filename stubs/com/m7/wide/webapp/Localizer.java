// Stand-in for the host IDE: the JSP design framework's resource-bundle localizer of a page.
package com.m7.wide.webapp;

import com.m7.wide.Marker;

import java.util.Collection;

public interface Localizer
{
   Collection<String> getBaseNames();

   Collection getBundleNames();

   String getBaseNameByBundleName(String bundleName);

   String getBundleNameByBaseName(String baseName);

   String getDefaultBaseName();

   boolean displaySingleResource();

   Marker getBundleNameMarker(String bundleName);

   boolean isPageBundleName(String bundleName);
}
