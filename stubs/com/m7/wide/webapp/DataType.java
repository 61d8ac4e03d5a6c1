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

   /** A type that could not be found, under the name it was looked for. */
   public static DataType getUnknownType(String name)
   {
      return new DataType(name, null)
      {
         public boolean isUnknown()
         {
            return true;
         }
      };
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

   /** The name; without its package when short (the project's callers pass false for the full name). */
   public String getDisplayName(boolean shortName)
   {
      return !shortName ? mName : mName.substring(mName.lastIndexOf('.', mName.replaceAll("\\[.*", "").length()) + 1);
   }

   protected WebApp getWebApp()
   {
      return mWebApp;
   }

   /** Whether the type could not be found; a synthetic type is always known. */
   public boolean isUnknown()
   {
      return false;
   }

   /** Whether values of the type hold items (arrays, collections); a synthetic type does not. */
   public boolean isEnumerable()
   {
      return false;
   }

   /** The type of the items; unspecified for a type that holds none. */
   public DataType getComponentType()
   {
      return UNSPECIFIED;
   }

   public boolean isSynthetic()
   {
      return mSynthetic;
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

   /** The field of that name, or null. */
   public Field getField(String name)
   {
      for (Object f : getFields())
      {
         if (((Field) f).getName().equals(name))
            return (Field) f;
      }
      return null;
   }

   /** The fields that the display filter accepts (all without one), as the variable tree shows them. */
   public List<Field> getDisplayFields()
   {
      List<Field> result = new ArrayList<Field>();
      for (Object f : getFields())
      {
         if (mDisplayFilter == null || mDisplayFilter.acceptField((Field) f))
            result.add((Field) f);
      }
      return result;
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
