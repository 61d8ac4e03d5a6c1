// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.util.jdt;

import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.internal.core.JavaProject;

/** Helpers on Java type names in source form, e.g. "java.util.List<String>[]". */
public class ClassUtil {
   private static final Set<String> SIMPLE_TYPES = Set.of(
      "boolean", "byte", "char", "short", "int", "long", "float", "double",
      "java.lang.Boolean", "java.lang.Byte", "java.lang.Character", "java.lang.Short",
      "java.lang.Integer", "java.lang.Long", "java.lang.Float", "java.lang.Double",
      "java.lang.String", "java.util.Date", "java.util.Calendar",
      "java.math.BigDecimal", "java.math.BigInteger");

   public static boolean isArrayType(String type) {
      return type != null && type.trim().endsWith("]");
   }

   /** "int[][]" gives "int". */
   public static String stripArrayDimensions(String type) {
      return type == null ? null : type.replaceAll("(\\s*\\[\\s*\\])+\\s*$", "").trim();
   }

   /** "java.util.Map<K, List<V>>[]" gives "java.util.Map[]". */
   public static String stripTypeParameters(String type) {
      if (type == null) {
         return null;
      }
      StringBuilder sb = new StringBuilder();
      int depth = 0;
      for (char c : type.toCharArray()) {
         if (c == '<') {
            depth++;
         } else if (c == '>') {
            depth--;
         } else if (depth == 0) {
            sb.append(c);
         }
      }
      return sb.toString().trim();
   }

   /** Primitives, their wrappers, String, Date, Calendar, BigDecimal, BigInteger ("String" too). */
   public static boolean isSimpleType(String type) {
      if (type == null) {
         return false;
      }
      String t = type.trim();
      return SIMPLE_TYPES.contains(t) || SIMPLE_TYPES.contains("java.lang." + t);
   }

   /** Binary name to source name: "a.B$C" gives "a.B.C". */
   public static String $toDot(String type) {
      return type == null ? null : type.replace('$', '.');
   }

   /** As called by the grid model: is a value of type assignable to superType (e.g. an XmlObject)? */
   public static boolean isAssignableFrom(String type, String superType, IProject project) {
      JavaProject javaProject = JavaProject.get(project);
      Class<?> t = javaProject.loadClass(type);
      Class<?> s = javaProject.loadClass(superType);
      return t != null && s != null && s.isAssignableFrom(t);
   }

   /** The type of that name in the project's class path, or null. */
   public static IType getType(String name, IProject project) {
      return JavaCore.create(project).findType(name);
   }
}
