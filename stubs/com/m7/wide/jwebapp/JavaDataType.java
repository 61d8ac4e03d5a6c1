// Stand-in for the host IDE: the JSP design framework's Java data types.
package com.m7.wide.jwebapp;

import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.WebApp;
import java.util.Iterator;
import java.util.Map;
import org.eclipse.jdt.internal.core.JavaType;

/**
 * A Java type of the web app ("a.B", "a.B[]", "java.util.List<a.B>", "int"), with the bean properties of
 * its project type as fields, read on first use (reflection on compiled classes, else the source scan).
 */
public class JavaDataType extends DataType
{
   private final JavaType mType;
   private final Class<?> mClass;

   /** type: the project's type of the name without [] and <...>, or null; cls: its class, or null. */
   public JavaDataType(String name, WebApp webApp, JavaType type, Class<?> cls)
   {
      super(name, webApp);
      mType = type;
      mClass = cls;
      setLoaded(false);
   }

   protected void load()
   {
      if (mType == null || isArray())
         return;
      for (JavaType.Property p : mType.getProperties())
      {
         JavaField field = new JavaField(p.name(), getWebApp().getDataType(p.type(), null), p.readMethod());
         field.mInherited = p.inherited();
         addField(field);
      }
   }

   private boolean isArray()
   {
      return getName().endsWith("]");
   }

   public boolean isUnknown()
   {
      return mType == null && mClass == null;
   }

   public boolean isEnumerable()
   {
      return isArray() || mClass != null && (Iterable.class.isAssignableFrom(mClass)
            || Iterator.class.isAssignableFrom(mClass) || Map.class.isAssignableFrom(mClass));
   }

   /** The item type of an array, or of a collection with one type argument; else unspecified. */
   public DataType getComponentType()
   {
      String name = getName();
      if (isArray())
         return getWebApp().getDataType(name.substring(0, name.lastIndexOf('[')).trim(), null);
      int lt = name.indexOf('<');
      if (isEnumerable() && lt > 0 && name.indexOf(',') < 0)
         return getWebApp().getDataType(name.substring(lt + 1, name.lastIndexOf('>')).trim(), null);
      return super.getComponentType();
   }

   /** A field of a Java or synthetic type; member is the read method's name, or null for a synthetic field. */
   public static class JavaField extends DataType.Field
   {
      private final Object mMember;
      boolean mInherited;

      public JavaField(String name, DataType type, Object member)
      {
         super(name, type);
         mMember = member;
      }

      /** True for a property that a superclass declares. */
      public boolean isInherited()
      {
         return mInherited;
      }
   }
}
