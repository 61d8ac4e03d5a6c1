// Stand-in for the host IDE: the Java model of a workspace project. Its source folders come from the project's
// .classpath; the sources that compile without Beehive are compiled with javax.tools into a temporary folder on
// first use (again when a source changes) and loaded for reflection; the others are read by a source scan.
package org.eclipse.jdt.internal.core;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.ToolProvider;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;

public class JavaProject implements IJavaProject {
   private static final Map<File, JavaProject> PROJECTS = new HashMap<>();

   private final IProject _project;
   private final Map<File, Object[]> _sources = new HashMap<>(); // file -> {stamp, JavaSource}
   private ClassLoader _loader;
   private String _compiledStamp;

   public static synchronized JavaProject get(IProject project) {
      return PROJECTS.computeIfAbsent(project.getLocation().toFile().getAbsoluteFile(), f -> new JavaProject(project));
   }

   private JavaProject(IProject project) {
      _project = project;
   }

   public String getElementName() {
      return _project.getName();
   }

   public IResource getResource() {
      return _project;
   }

   public boolean exists() {
      return _project.exists();
   }

   /** The project's source folders (kind="src" entries of .classpath), project-relative. */
   public List<IPath> getSourceFolders() {
      List<IPath> folders = new ArrayList<>();
      File cp = new File(_project.getLocation().toFile(), ".classpath");
      try {
         // Picks src entries by pattern, needing kind right before path in each tag; Eclipse
         // parses .classpath as XML, so attribute order and spacing make no difference there.
         Matcher m = Pattern.compile("<classpathentry\\s+kind=\"src\"\\s+path=\"([^\"]+)\"")
               .matcher(cp.exists() ? Files.readString(cp.toPath()) : "");
         while (m.find())
            folders.add(new Path(m.group(1)));
      } catch (IOException e) {
         throw new IllegalStateException(e);
      }
      return folders;
   }

   public IPackageFragmentRoot[] getAllPackageFragmentRoots() {
      // Lists only the source folders; Eclipse also returns the roots of the project's libraries
      // and JRE.
      return getSourceFolders().stream().map(SourceRoot::new).toArray(IPackageFragmentRoot[]::new);
   }

   /** The type of a qualified Java name; null for a name with an empty segment, e.g. ".a.B". */
   public IType findType(String fullyQualifiedName) {
      if (("." + fullyQualifiedName + ".").contains("..")) {
         return null;
      }
      // Types of other class-path libraries are never found, only project sources and what the
      // compiled loader or its platform parent supplies; Eclipse's findType searches the whole
      // resolved class path.
      return typeExists(fullyQualifiedName) ? new JavaType(this, fullyQualifiedName) : null;
   }

   public boolean typeExists(String name) {
      return getSourceFile(name) != null || loadClass(name) != null;
   }

   /** The workspace file of a project resource path, e.g. "src/orders/Controller.java". */
   public IFile file(IPath projectRelative) {
      return ResourcesPlugin.getWorkspace().getRoot().getFile(_project.getFullPath().append(projectRelative));
   }

   /** The source file of a top-level or member type, or null. */
   public IFile getSourceFile(String typeName) {
      String outer = typeName.replace('$', '.');
      while (!outer.isEmpty()) {
         for (IPath root : getSourceFolders()) {
            IFile f = file(root.append(outer.replace('.', '/') + ".java"));
            if (f.exists())
               return f;
         }
         outer = outer.contains(".") ? outer.substring(0, outer.lastIndexOf('.')) : "";
      }
      return null;
   }

   /** The scan of a source file, read again when the file changed. */
   public synchronized JavaSource getSource(IFile file) {
      File f = file.getLocation().toFile();
      Object[] entry = _sources.get(f);
      String stamp = f.lastModified() + ":" + f.length();
      if (entry == null || !entry[0].equals(stamp)) {
         try {
            entry = new Object[] { stamp, new JavaSource(Files.readString(f.toPath())) };
         } catch (IOException e) {
            return null;
         }
         _sources.put(f, entry);
      }
      return (JavaSource) entry[1];
   }

   /** All top-level types of the source folders. */
   public List<IType> getTypes() {
      List<IType> types = new ArrayList<>();
      for (File f : sourceFiles()) {
         IFile file = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(f.getAbsolutePath()));
         JavaSource src = getSource(file);
         if (src != null && src.typeName != null)
            types.add(new JavaType(this, (src.packageName.isEmpty() ? "" : src.packageName + ".") + src.typeName));
      }
      return types;
   }

   /** The class of a compiled sample type or of the JDK, or null. "a.B.C" finds the member type a.B$C. */
   public Class<?> loadClass(String name) {
      for (String n = name;;) {
         try {
            return Class.forName(n, false, getClassLoader());
         } catch (ClassNotFoundException | LinkageError e) {
            int dot = n.lastIndexOf('.');
            if (dot < 0)
               return null;
            n = n.substring(0, dot) + "$" + n.substring(dot + 1);
         }
      }
   }

   private List<File> sourceFiles() {
      List<File> files = new ArrayList<>();
      for (IPath root : getSourceFolders()) {
         try (var walk = Files.walk(_project.getLocation().append(root).toFile().toPath())) {
            walk.filter(p -> p.toString().endsWith(".java")).forEach(p -> files.add(p.toFile()));
         } catch (IOException e) {
            // a missing source folder has no files
         }
      }
      files.sort(null);
      return files;
   }

   /** The loader of the compiled sources that do not use Beehive (its runtime is not on the class path). */
   public synchronized ClassLoader getClassLoader() {
      List<File> files = sourceFiles();
      StringBuilder stamp = new StringBuilder();
      files.forEach(f -> stamp.append(f).append(f.lastModified()).append(':').append(f.length()).append(';'));
      if (_loader == null || !stamp.toString().equals(_compiledStamp)) {
         try {
            File out = Files.createTempDirectory("sample-classes").toFile();
            List<String> args = new ArrayList<>(List.of("-nowarn", "-encoding", "UTF-8", "-d", out.getPath()));
            for (File f : files)
               if (!Files.readString(f.toPath()).contains("org.apache.beehive"))
                  args.add(f.getPath());
            if (args.size() > 5)
               ToolProvider.getSystemJavaCompiler().run(null, null, System.err, args.toArray(new String[0]));
            try (var walk = Files.walk(out.toPath())) {
               walk.forEach(p -> p.toFile().deleteOnExit());
            }
            _loader = new URLClassLoader(new URL[] { out.toURI().toURL() }, ClassLoader.getPlatformClassLoader());
            _compiledStamp = stamp.toString();
         } catch (IOException e) {
            throw new IllegalStateException(e);
         }
      }
      return _loader;
   }

   /** A source folder. */
   public class SourceRoot implements IPackageFragmentRoot {
      private final IPath _path;

      SourceRoot(IPath path) {
         _path = path;
      }

      public int getKind() {
         return K_SOURCE;
      }

      public IPackageFragment getPackageFragment(String packageName) {
         return new PackageFragment(_path.append(packageName.replace('.', '/')), packageName);
      }

      public String getElementName() {
         return _path.lastSegment();
      }

      public IResource getResource() {
         return _project.getFolder(_path);
      }

      public boolean exists() {
         return _project.getLocation().append(_path).toFile().isDirectory();
      }
   }

   /** A package folder of a source folder. */
   public class PackageFragment implements IPackageFragment {
      private final IPath _path;
      private final String _name;

      PackageFragment(IPath path, String name) {
         _path = path;
         _name = name;
      }

      public ICompilationUnit[] getCompilationUnits() {
         File[] files = _project.getLocation().append(_path).toFile().listFiles((d, n) -> n.endsWith(".java"));
         List<ICompilationUnit> units = new ArrayList<>();
         // A missing package folder gives an empty array here, where Eclipse throws
         // JavaModelException for a fragment that does not exist.
         for (File f : files == null ? new File[0] : files)
            units.add(new CompilationUnit(file(_path.append(f.getName()))));
         return units.toArray(new ICompilationUnit[0]);
      }

      public String getElementName() {
         return _name;
      }

      public IResource getResource() {
         return _project.getFolder(_path);
      }

      public boolean exists() {
         return _project.getLocation().append(_path).toFile().isDirectory();
      }
   }

   /** A .java file. */
   public class CompilationUnit implements ICompilationUnit {
      private final IFile _file;

      CompilationUnit(IFile file) {
         _file = file;
      }

      public String getElementName() {
         return _file.getName();
      }

      public IResource getResource() {
         return _file;
      }

      public boolean exists() {
         return _file.exists();
      }
   }
}
