// Stand-in for the host IDE: the JSP design framework's data type (Java or synthetic) with its fields.
package com.m7.wide.webapp;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DataType
{
   private static final DataType UNSPECIFIED = new DataType("java.lang.Object", null);

   private final String mName;
   private final WebApp mWebApp;
   private final List<Field> mFields = new ArrayList<Field>();
   private boolean mSynthetic;
   private boolean mLoaded = true;
   private DisplayFilter mDisplayFilter;

   public DataType(String name, WebApp webApp)
   {
      mName = name;
      mWebApp = webApp;
   }

   /** The type used when nothing more precise is known. */
   public static DataType getUnspecifiedType()
   {
      return UNSPECIFIED;
   }

   public String getName()
   {
      return mName;
   }

   public String getDisplayName(boolean qualified)
   {
      throw new UnsupportedOperationException("stand-in: the display name of type " + mName);
   }

   public boolean isUnknown()
   {
      throw new UnsupportedOperationException("stand-in: whether type " + mName + " resolves");
   }

   public boolean isEnumerable()
   {
      throw new UnsupportedOperationException("stand-in: whether type " + mName + " is a collection or array");
   }

   public DataType getComponentType()
   {
      throw new UnsupportedOperationException("stand-in: the element type of " + mName);
   }

   public void setSynthetic(boolean synthetic)
   {
      mSynthetic = synthetic;
   }

   public void setDisplayFilter(DisplayFilter filter)
   {
      mDisplayFilter = filter;
   }

   public boolean isLoaded()
   {
      return mLoaded;
   }

   /** false makes the next getFields() drop the fields and call load() again. */
   public void setLoaded(boolean loaded)
   {
      mLoaded = loaded;
   }

   public void addField(Field field)
   {
      mFields.add(field);
   }

   public List getFields()
   {
      if (!mLoaded)
      {
         mLoaded = true;
         mFields.clear();
         load();
      }
      return mFields;
   }

   /** Fills the fields of a lazily loaded type through addField. */
   protected void load()
   {
   }

   public interface DisplayFilter
   {
      boolean acceptField(Field field);
   }

   public static class Field
   {
      private final String mName;
      private final DataType mType;

      public Field(String name, DataType type)
      {
         mName = name;
         mType = type;
      }

      public String getName()
      {
         return mName;
      }

      public DataType getType()
      {
         return mType;
      }

      /** Fields built from a name and a type are declared by their own type. */
      public boolean isInherited()
      {
         return false;
      }

      public boolean equals(Object o)
      {
         if (!(o instanceof Field))
            return false;
         Field f = (Field) o;
         return Objects.equals(mName, f.mName) && (mType == f.mType
            || mType != null && f.mType != null && Objects.equals(mType.getName(), f.mType.getName()));
      }

      public int hashCode()
      {
         return Objects.hashCode(mName);
      }
   }
}
