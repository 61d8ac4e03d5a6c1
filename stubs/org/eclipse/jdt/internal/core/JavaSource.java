// Stand-in for the host IDE: the Java model (a small scan of one Java source file: its package, imports and
// first top-level type with annotations, fields and methods).
package org.eclipse.jdt.internal.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JavaSource {
   /** An annotation as written: its name (e.g. "Jpf.Controller"), values by element name, source range. */
   public record Annotation(String name, Map<String, Object> values, int start, int end) {
      public Object get(String key) {
         return values.get(key);
      }

      /** A list value; a single value counts as a list of one. */
      @SuppressWarnings("unchecked")
      public List<Object> list(String key) {
         Object v = values.get(key);
         return v == null ? List.of() : v instanceof List ? (List<Object>) v : List.of(v);
      }
   }

   /** A class literal value, e.g. Order[].class gives type "Order[]". */
   public record ClassRef(String type) {
   }

   public record Param(String type, String name) {
   }

   /** A field or method; params is null for a field. */
   public record Member(String name, String type, List<Param> params, List<Annotation> annotations,
         Set<String> modifiers, int start, int end, int nameStart) {
      public Annotation annotation(String name) {
         return find(annotations, name);
      }
   }

   private static final Set<String> MODIFIERS = Set.of("public", "protected", "private", "static", "final",
         "abstract", "native", "synchronized", "transient", "volatile", "strictfp", "default");
   private static final Set<String> PRIMITIVES = Set.of("boolean", "byte", "char", "short", "int", "long",
         "float", "double", "void");

   public final String text;
   public String packageName = "";
   public final List<String> imports = new ArrayList<>();
   public String typeName;
   public String superclass;
   public final List<Annotation> annotations = new ArrayList<>();
   public final List<String> modifiers = new ArrayList<>();
   public final List<Member> fields = new ArrayList<>();
   public final List<Member> methods = new ArrayList<>();
   /** Offset of the type's closing brace. */
   public int bodyEnd = -1;

   private final List<int[]> _toks = new ArrayList<>(); // start, end, kind (0 word, 1 string, 2 symbol)
   private int _p;

   public JavaSource(String text) {
      this.text = text;
      tokenize();
      parse();
   }

   public Annotation annotation(String name) {
      return find(annotations, name);
   }

   /** The annotation whose name is name or ends with "." + name's last part, e.g. "Jpf.Controller". */
   static Annotation find(List<Annotation> list, String name) {
      for (Annotation a : list)
         if (a.name().equals(name) || a.name().endsWith("." + name) || name.endsWith("." + a.name()))
            return a;
      return null;
   }

   public Member method(String name, int paramCount) {
      for (Member m : methods)
         if (m.name().equals(name) && m.params().size() == paramCount)
            return m;
      return null;
   }

   // ---- names -----------------------------------------------------------------------------------------------

   /** The type written in this file, with generics and array brackets, as a fully qualified name. */
   public String resolve(String type, JavaProject project) {
      type = type.trim();
      if (type.endsWith("]"))
         return resolve(type.substring(0, type.lastIndexOf('[')), project) + "[]";
      int lt = type.indexOf('<');
      if (lt >= 0) {
         StringBuilder sb = new StringBuilder(resolve(type.substring(0, lt), project)).append('<');
         String args = type.substring(lt + 1, type.lastIndexOf('>'));
         int depth = 0, from = 0;
         for (int i = 0; i <= args.length(); i++) {
            char c = i < args.length() ? args.charAt(i) : ',';
            depth += c == '<' ? 1 : c == '>' ? -1 : 0;
            if (c == ',' && depth == 0) {
               sb.append(from > 0 ? "," : "").append(resolve(args.substring(from, i), project));
               from = i + 1;
            }
         }
         return sb.append('>').toString();
      }
      if (PRIMITIVES.contains(type) || type.startsWith("?"))
         return type;
      String first = type.contains(".") ? type.substring(0, type.indexOf('.')) : type;
      String rest = type.substring(first.length());
      for (String imp : imports)
         if (imp.endsWith("." + first))
            return imp + rest;
      String local = packageName.isEmpty() ? first : packageName + "." + first;
      if (first.equals(typeName) || project.typeExists(local))
         return local + rest;
      if (type.contains("."))
         return type;
      // java.lang wins over on-demand imports here; Java treats java.lang as one more on-demand
      // import and rejects a simple name found through two of them as ambiguous.
      if (project.typeExists("java.lang." + type))
         return "java.lang." + type;
      for (String imp : imports)
         if (imp.endsWith(".*") && project.typeExists(imp.substring(0, imp.length() - 1) + type))
            return imp.substring(0, imp.length() - 1) + type;
      return type;
   }

   // ---- tokens ----------------------------------------------------------------------------------------------

   private void tokenize() {
      int n = text.length();
      // Text blocks, unicode escapes and numbers such as 1.5 are not lexed as Java lexes them: 1.5
      // becomes the three tokens 1, . and 5.
      for (int i = 0; i < n;) {
         char c = text.charAt(i);
         if (Character.isWhitespace(c)) {
            i++;
         } else if (text.startsWith("//", i)) {
            int e = text.indexOf('\n', i);
            i = e < 0 ? n : e;
         } else if (text.startsWith("/*", i)) {
            int e = text.indexOf("*/", i + 2);
            i = e < 0 ? n : e + 2;
         } else if (c == '"' || c == '\'') {
            int j = i + 1;
            while (j < n && text.charAt(j) != c)
               j += text.charAt(j) == '\\' ? 2 : 1;
            _toks.add(new int[] { i, Math.min(j + 1, n), 1 });
            i = j + 1;
         } else if (Character.isJavaIdentifierPart(c)) {
            int j = i;
            while (j < n && Character.isJavaIdentifierPart(text.charAt(j)))
               j++;
            _toks.add(new int[] { i, j, 0 });
            i = j;
         } else {
            _toks.add(new int[] { i, i + 1, 2 });
            i++;
         }
      }
   }

   private String tok(int i) {
      return i < _toks.size() ? text.substring(_toks.get(i)[0], _toks.get(i)[1]) : "";
   }

   private String cur() {
      return tok(_p);
   }

   private boolean at(String s) {
      return cur().equals(s);
   }

   private int start() {
      return _p < _toks.size() ? _toks.get(_p)[0] : text.length();
   }

   private int endOfPrevious() {
      return _p > 0 ? _toks.get(_p - 1)[1] : 0;
   }

   private String next() {
      return tok(_p++);
   }

   private boolean done() {
      return _p >= _toks.size();
   }

   // ---- parse -----------------------------------------------------------------------------------------------

   private void parse() {
      if (at("package")) {
         next();
         packageName = qualifiedName();
      }
      while (!done() && (at("import") || at(";"))) {
         if (next().equals("import")) {
            if (at("static"))
               next();
            imports.add(qualifiedName());
         }
      }
      List<Annotation> annos = annotations();
      List<String> mods = modifiers();
      // Only the first type that a class, interface or enum keyword opens is read, while the JDT
      // model lists every type of a compilation unit.
      while (!done() && !at("class") && !at("interface") && !at("enum")) {
         next();
      }
      if (done())
         return;
      annotations.addAll(annos);
      modifiers.addAll(mods);
      next();
      typeName = next();
      while (!done() && !at("{")) {
         if (next().equals("extends") && superclass == null)
            superclass = type();
      }
      next();
      body();
   }

   private String qualifiedName() {
      StringBuilder sb = new StringBuilder();
      while (!done() && !at(";"))
         sb.append(next());
      next();
      return sb.toString();
   }

   private List<String> modifiers() {
      List<String> mods = new ArrayList<>();
      while (MODIFIERS.contains(cur()))
         mods.add(next());
      return mods;
   }

   private List<Annotation> annotations() {
      List<Annotation> list = new ArrayList<>();
      while (at("@") && !tok(_p + 1).equals("interface"))
         list.add(annotation());
      return list;
   }

   private Annotation annotation() {
      int start = start();
      next();
      StringBuilder name = new StringBuilder(next());
      while (at(".")) {
         next();
         name.append('.').append(next());
      }
      Map<String, Object> values = new LinkedHashMap<>();
      if (at("(")) {
         next();
         while (!done() && !at(")")) {
            String key = "value";
            if (_toks.get(_p)[2] == 0 && tok(_p + 1).equals("=")) {
               key = next();
               next();
            }
            values.put(key, value());
            if (at(","))
               next();
         }
         next();
      }
      return new Annotation(name.toString(), values, start, endOfPrevious());
   }

   private Object value() {
      if (at("@"))
         return annotation();
      if (at("{")) {
         next();
         List<Object> list = new ArrayList<>();
         while (!done() && !at("}")) {
            list.add(value());
            if (at(","))
               next();
         }
         next();
         return list;
      }
      StringBuilder raw = new StringBuilder();
      StringBuilder str = null;
      while (!done() && !at(",") && !at(")") && !at("}")) {
         if (_toks.get(_p)[2] == 1) {
            str = str == null ? new StringBuilder() : str;
            str.append(unquote(cur()));
         }
         raw.append(next());
      }
      // String tokens are joined and every other token is dropped, so "a" + B gives "a" where the
      // compiler would fold in B's value.
      if (str != null)
         return str.toString();
      String s = raw.toString();
      return s.endsWith(".class") ? new ClassRef(s.substring(0, s.length() - 6)) : s;
   }

   private static String unquote(String literal) {
      String s = literal.substring(1, literal.length() - 1);
      // Only the escapes for quote, newline, tab and backslash are decoded; unicode and octal
      // escapes stay as written, unlike the compiler.
      return s.replace("\\\"", "\"").replace("\\n", "\n").replace("\\t", "\t").replace("\\\\", "\\");
   }

   /** A type as written, e.g. "List<Order>" or "Order[]". */
   private String type() {
      StringBuilder sb = new StringBuilder(next());
      while (at(".") && _toks.get(_p + 1)[2] == 0) {
         next();
         sb.append('.').append(next());
      }
      if (at("<"))
         sb.append(balanced("<", ">"));
      while (at("[") && tok(_p + 1).equals("]")) {
         next();
         next();
         sb.append("[]");
      }
      if (at(".") && tok(_p + 1).equals(".")) { // varargs
         _p += 3;
         sb.append("[]");
      }
      return sb.toString();
   }

   /** Skips a balanced group starting at the open token; returns its text without spaces. */
   private String balanced(String open, String close) {
      StringBuilder sb = new StringBuilder();
      int depth = 0;
      do {
         String t = next();
         depth += t.equals(open) ? 1 : t.equals(close) ? -1 : 0;
         sb.append(t);
      } while (depth > 0 && !done());
      return sb.toString();
   }

   private void body() {
      while (!done() && !at("}")) {
         if (at(";")) {
            next();
            continue;
         }
         int start = start();
         List<Annotation> annos = annotations();
         Set<String> mods = Set.copyOf(modifiers());
         // Initializer blocks and member types are skipped, so they appear in neither fields nor
         // methods, while the JDT model reports member types as types of their own.
         if (at("{")) {
            balanced("{", "}");
            continue;
         }
         if (at("class") || at("interface") || at("enum") || at("@")) {
            while (!done() && !at("{"))
               next();
            balanced("{", "}");
            continue;
         }
         if (at("<"))
            balanced("<", ">");
         String type = type();
         // Constructors are skipped, whereas the JDT model's method list for a type includes them.
         if (at("(")) { // constructor
            skipMember();
            continue;
         }
         int nameStart = start();
         String name = next();
         if (at("(")) {
            next();
            List<Param> params = new ArrayList<>();
            while (!done() && !at(")")) {
               annotations();
               if (at("final"))
                  next();
               String ptype = type();
               params.add(new Param(ptype, next()));
               if (at(","))
                  next();
            }
            next();
            skipMember();
            methods.add(new Member(name, type, params, annos, mods, start, endOfPrevious(), nameStart));
         } else {
            // Fields get an empty source range (start equal to end), where JDT gives the range of
            // the whole declaration.
            fields.add(new Member(name, type, null, annos, mods, start, start, nameStart));
            while (!done() && !at(";")) {
               if (at("{") || at("(")) {
                  balanced(cur(), at("{") ? "}" : ")");
               } else if (next().equals(",") && _toks.get(_p)[2] == 0) {
                  int ns = start();
                  fields.add(new Member(next(), type, null, annos, mods, start, start, ns));
               }
            }
            next();
         }
      }
      bodyEnd = start();
   }

   /** Skips a method's throws clause and body (or ';'). */
   private void skipMember() {
      while (!done() && !at("{") && !at(";"))
         next();
      if (at("{"))
         balanced("{", "}");
      else
         next();
   }
}
