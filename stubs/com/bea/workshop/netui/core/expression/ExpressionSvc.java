// Stand-in for the host IDE: the NetUI core plug-in's expression service. The nodes are the bean properties of the
// types in the context file's project (JavaType: reflection on the compiled sample classes, or a source scan).
package com.bea.workshop.netui.core.expression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.internal.core.JavaProject;
import org.eclipse.jdt.internal.core.JavaType;

import com.bea.workshop.common.util.jdt.ClassUtil;

public class ExpressionSvc {
   /** The expression language an expression is written in. */
   public enum ELType {
      JSF_1_0_EL_TYPE, JSP_2_0_EL_TYPE, NETUI_EL_TYPE
   }

   private static final ExpressionSvc INSTANCE = new ExpressionSvc();

   public static ExpressionSvc get() {
      return INSTANCE;
   }

   /**
    * The tree rooted at the expression path (e.g. {"pageFlow"}, {"pageInput", name}): one node per segment, the
    * last of type typeName, whose children are that type's properties (for a repeating type, its items'
    * properties); filter decides which properties show. The path's nodes are read-only.
    */
   public ExpressionTree getExpressionTree(String[] path, String typeName, IFile context, ELType elType,
         IExpressionTreeFilter filter) {
      JavaProject java = JavaProject.get(context.getProject());
      Node root = null, parent = null;
      for (int i = 0; i < path.length; i++) {
         Node node = new Node(java, filter, parent, path[i], i == path.length - 1 ? typeName : null, null, true, false);
         if (parent == null)
            root = node;
         else
            parent._children = List.of(node);
         parent = node;
      }
      Node top = root;
      return () -> top;
   }

   private static class Node implements ExpressionNode {
      private final JavaProject _java;
      private final IExpressionTreeFilter _filter;
      private final Node _parent;
      private final String _name;
      private final String _type; // null for a path segment above the typed node
      private final String _readMethod;
      private final boolean _readable;
      private final boolean _writable;
      private List<ExpressionNode> _children;

      Node(JavaProject java, IExpressionTreeFilter filter, Node parent, String name, String type, String readMethod,
            boolean readable, boolean writable) {
         _java = java;
         _filter = filter;
         _parent = parent;
         _name = name;
         _type = type == null ? null : type.trim();
         _readMethod = readMethod;
         _readable = readable;
         _writable = writable;
      }

      public String getPropertyName() {
         return _name;
      }

      private boolean isArray() {
         return _type != null && _type.endsWith("]");
      }

      /** The type without type arguments and array brackets, e.g. "java.util.List". */
      private String base() {
         return _type == null ? null : ClassUtil.stripArrayDimensions(ClassUtil.stripTypeParameters(_type));
      }

      private boolean isCollection() {
         Class<?> c = isArray() || _type == null ? null : _java.loadClass(base());
         return c != null && Collection.class.isAssignableFrom(c);
      }

      /** The type argument of a collection type, e.g. "beans.LineItem", or null. */
      private String typeArgument() {
         int lt = _type.indexOf('<');
         return lt < 0 ? null : _type.substring(lt + 1, _type.lastIndexOf('>')).trim();
      }

      /** The type of an item of a repeating type, or the type itself; null when unknown. */
      private String itemType() {
         return isArray() ? _type.substring(0, _type.lastIndexOf('[')).trim() : isCollection() ? typeArgument() : _type;
      }

      private IType find(String type) {
         return type == null ? null : _java.findType(ClassUtil.stripTypeParameters(type));
      }

      public IType getType() {
         return find(base());
      }

      public String getTypeName() {
         return _type;
      }

      public IType getDisambiguatedType() {
         return find(getDisambiguatedTypeName());
      }

      public String getDisambiguatedTypeName() {
         return isCollection() ? typeArgument() : null;
      }

      public boolean isAmbiguousType() {
         return isCollection() && typeArgument() == null;
      }

      public boolean isSimpleType() {
         String item = itemType();
         return item != null && ClassUtil.isSimpleType(ClassUtil.stripTypeParameters(item));
      }

      public boolean isRepeatingType() {
         return isArray() || isCollection();
      }

      public boolean isReadable() {
         return _readable;
      }

      public boolean isWritable() {
         return _writable;
      }

      public String getReadMethodName() {
         return _readMethod;
      }

      /** The properties of the (item) type; none for simple types, items that repeat again, or a type already above. */
      public synchronized List<ExpressionNode> getChildren() {
         if (_children == null) {
            _children = new ArrayList<>();
            String item = itemType();
            String itemBase = item == null ? null : ClassUtil.stripTypeParameters(item);
            boolean recursive = false;
            for (Node n = _parent; n != null && itemBase != null; n = n._parent)
               recursive |= n.itemType() != null && itemBase.equals(ClassUtil.stripTypeParameters(n.itemType()));
            if (itemBase != null && !recursive && !ClassUtil.isSimpleType(itemBase) && !ClassUtil.isArrayType(itemBase)
                  && _java.typeExists(itemBase)) {
               for (JavaType.Property p : new JavaType(_java, itemBase).getProperties()) {
                  Node child = new Node(_java, _filter, this, p.name(), p.type(), p.readMethod(),
                        p.readMethod() != null, p.writable());
                  if (_filter == null || _filter.accept(child))
                     _children.add(child);
               }
            }
         }
         return _children;
      }

      public String renderExpressionToString(ELType elType) {
         String body = path();
         return elType == ELType.NETUI_EL_TYPE ? body : elType == ELType.JSF_1_0_EL_TYPE ? "#{" + body + "}" : "${" + body + "}";
      }

      private String path() {
         return _parent == null ? _name : _parent.path() + "." + _name;
      }

      public String toString() {
         return path() + " : " + _type;
      }
   }
}
