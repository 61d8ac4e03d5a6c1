// Stand-in for the host IDE: the JSP design framework's configuration error (bad tag library, descriptor).
package com.m7.wide;

public class ConfigException extends Exception
{
   public ConfigException(String message)
   {
      super(message);
   }
}
