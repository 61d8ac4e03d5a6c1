// Stand-in for the host IDE: the Java model's type handle, with the type's bean properties: by reflection on the
// compiled class where it loads, otherwise from a scan of its source (fields with getters).
package org.eclipse.jdt.internal.core;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jdt.core.IType;

public class JavaType implements IType {
   /** A bean property: type in source form with generics (e.g. "java.util.List<beans.LineItem>"). */
   public record Property(String name, String type, String readMethod, boolean writable, boolean inherited) {
   }

   private final JavaProject _project;
   private final String _name;

   public JavaType(JavaProject project, String fullyQualifiedName) {
      _project = project;
      _name = fullyQualifiedName;
   }

   public String getFullyQualifiedName() {
      return _name;
   }

   public String getFullyQualifiedName(char enclosingTypeSeparator) {
      return _name.replace('$', enclosingTypeSeparator);
   }

   public String getElementName() {
      return _name.substring(Math.max(_name.lastIndexOf('.'), _name.lastIndexOf('$')) + 1);
   }

   /** The .java file of a source type, or null. */
   public IResource getResource() {
      return _project.getSourceFile(_name);
   }

   public boolean exists() {
      return _project.typeExists(_name);
   }

   public JavaProject getJavaProject() {
      return _project;
   }

   /** The readable and writable properties, by name; "class" left out. */
   public List<Property> getProperties() {
      List<Property> props = new ArrayList<>();
      Class<?> c = _project.loadClass(_name);
      if (c != null) {
         try {
            for (PropertyDescriptor pd : Introspector.getBeanInfo(c).getPropertyDescriptors()) {
               Method read = pd.getReadMethod(), write = pd.getWriteMethod();
               if (pd.getPropertyType() == null || pd.getName().equals("class"))
                  continue;
               String type = (read != null ? read.getGenericReturnType() : write.getGenericParameterTypes()[0])
                     .getTypeName();
               Class<?> declaring = (read != null ? read : write).getDeclaringClass();
               props.add(new Property(pd.getName(), type, read == null ? null : read.getName(), write != null,
                     declaring != c));
            }
         } catch (IntrospectionException e) {
            throw new IllegalStateException(e);
         }
      } else {
         // Without a loadable class, only this source file's non-static fields with a no-argument
         // get or is method count, so inherited properties and getter-only properties without a
         // field are missed, unlike the introspection branch above.
         IFile file = _project.getSourceFile(_name);
         JavaSource src = file == null ? null : _project.getSource(file);
         for (JavaSource.Member f : src == null ? List.<JavaSource.Member>of() : src.fields) {
            String cap = Character.toUpperCase(f.name().charAt(0)) + f.name().substring(1);
            JavaSource.Member getter = src.method("get" + cap, 0);
            getter = getter != null ? getter : src.method("is" + cap, 0);
            if (getter != null && !f.modifiers().contains("static"))
               props.add(new Property(f.name(), src.resolve(f.type(), _project), getter.name(),
                     src.method("set" + cap, 1) != null, false));
         }
      }
      props.sort(Comparator.comparing(Property::name));
      return props;
   }

   public boolean equals(Object o) {
      return o instanceof JavaType t && t._project == _project && t._name.equals(_name);
   }

   public int hashCode() {
      return _name.hashCode();
   }

   public String toString() {
      return _name;
   }
}
