// Stand-in for the host IDE: the JSP design framework's value reference (variable plus field path).
package com.m7.wide.webapp;

public class ValueReference
{
   private final Variable mVariable;
   private final String mFieldName;

   /** fieldName is the dotted field path after the variable, or null. */
   public ValueReference(Variable variable, String fieldName)
   {
      mVariable = variable;
      mFieldName = fieldName;
   }

   public Variable getVariable()
   {
      return mVariable;
   }

   public String getFieldName()
   {
      return mFieldName;
   }

   public boolean isUnknownVar()
   {
      return mVariable.getType().isUnknown();
   }

   public DataType getType()
   {
      throw new UnsupportedOperationException("stand-in: the type at the end of " + this);
   }

   public DataType.Field[] getFieldPath()
   {
      throw new UnsupportedOperationException("stand-in: the fields along " + this);
   }

   /** The dotted path without ${}, e.g. "pageFlow.customer.name". */
   public String toString()
   {
      return mFieldName == null ? mVariable.getName() : mVariable.getName() + "." + mFieldName;
   }
}
