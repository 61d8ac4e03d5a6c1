// Stand-in for the host IDE: the JSP design framework's page variable.
package com.m7.wide.webapp;

public class Variable
{
   private final String mName;
   private final DataType mType;
   private final int mScope;
   private boolean mScriptable = true;

   public Variable(String name, DataType type, int scope)
   {
      mName = name;
      mType = type;
      mScope = scope;
   }

   public String getName()
   {
      return mName;
   }

   public DataType getType()
   {
      return mType;
   }

   public void setScriptable(boolean scriptable)
   {
      mScriptable = scriptable;
   }

   /** Called when the named type changed; true when this variable is of that type. */
   public boolean checkTypeChange(String typeName)
   {
      return mType != null && mType.getName().equals(typeName);
   }
}
