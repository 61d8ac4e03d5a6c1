// Stand-in for the host IDE: the JSP design framework's utilities (com.m7.util).
package com.m7.util;

public class MutableObjectRef {
   private Object mObject;

   public MutableObjectRef() {
   }

   public Object getObject() {
      return mObject;
   }

   public void setObject(Object object) {
      mObject = object;
   }
}
