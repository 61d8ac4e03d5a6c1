// Stand-in for the host IDE: the JSP design framework's value reference (variable plus field path).
package com.m7.wide.webapp;

import java.util.ArrayList;
import java.util.List;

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

   /** The type at the end of the path; an unknown type when a step does not resolve. */
   public DataType getType()
   {
      DataType.Field[] path = getFieldPath();
      if (path == null)
         return DataType.getUnknownType(toString());
      return path.length == 0 ? mVariable.getType() : path[path.length - 1].getType();
   }

   /** The fields along the path, or null when a step does not resolve. */
   public DataType.Field[] getFieldPath()
   {
      List<DataType.Field> path = new ArrayList<DataType.Field>();
      DataType type = mVariable.getType();
      for (String name : mFieldName == null ? new String[0] : mFieldName.split("\\."))
      {
         DataType.Field field = type.getField(name);
         if (field == null)
            return null;
         path.add(field);
         type = field.getType();
      }
      return path.toArray(new DataType.Field[0]);
   }

   /** The dotted path without ${}, e.g. "pageFlow.customer.name". */
   public String toString()
   {
      return mFieldName == null ? mVariable.getName() : mVariable.getName() + "." + mFieldName;
   }
}
