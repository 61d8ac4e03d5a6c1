// Stand-in for the host IDE: the JSP design framework's Java data types.
package com.m7.wide.jwebapp;

import com.m7.wide.webapp.DataType;

public class JavaDataType
{
   /** A field of a Java or synthetic type; member is the reflected member, or null for a synthetic field. */
   public static class JavaField extends DataType.Field
   {
      private final Object mMember;

      public JavaField(String name, DataType type, Object member)
      {
         super(name, type);
         mMember = member;
      }
   }
}
