/*
 * Lazily created singleton that reads messages from resource bundles by base name and key.
 * getMessage loads the bundle on every call through ResourceBundle.getBundle, which throws
 * MissingResourceException for a missing bundle or key.
 */
package com.bea.workshop.netui.ui.jsp.wstudio;

import com.m7.wide.ResourceUtil;

import java.util.ResourceBundle;

public class NetUIResourceUtil extends ResourceUtil
{
    public static synchronized NetUIResourceUtil getInstance()
    {
        if ( instance == null )
            instance = new NetUIResourceUtil();
        return instance;
    }
  
    public String getMessage(String baseName, String key)
    {
        ResourceBundle rb = null;
        rb = ResourceBundle.getBundle(baseName);
        
        return rb.getString(key);
    }
    
    
    //
    // private
    //
    
    private static NetUIResourceUtil instance = null;

}
