// Stand-in for the host IDE: the NetUI core plug-in's page model, read from the page's text: its taglib
// directives (a page naming a JSF taglib is a Faces page), its declarePageInput tags, and its backing bean (the
// class named like the page in its folder's package, e.g. WebContent/orders/edit.jsp -> orders.edit).
package com.bea.workshop.netui.core.page.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.internal.core.JavaProject;
import org.eclipse.jdt.internal.core.JavaSource;
import org.eclipse.jdt.internal.core.JavaType;

import com.bea.workshop.common.model.ModelEvent;
import com.bea.workshop.netui.core.pageflow.model.PageFlowManager;
import com.bea.workshop.netui.core.pageflow.model.PageFlowModel;

public class PageModel implements IPageModel, IPage {
   private static final Pattern TAGLIB = Pattern.compile("<%@\\s*taglib\\s([^%]*)%>");
   private static final Pattern ATTR = Pattern.compile("([\\w-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");

   private final IFile _file;
   private final List<PageEventAdapter> _listeners = new CopyOnWriteArrayList<>();
   private String _text;
   private boolean _faces;
   private List<IPageInput> _inputs = List.of();
   private BackingFile _backing;

   PageModel(IFile file) {
      _file = file;
      update();
   }

   /** Reads the page again if it changed, and tells the listeners what changed. */
   synchronized void update() {
      String text;
      try {
         text = Files.readString(_file.getLocation().toFile().toPath());
      } catch (IOException e) {
         text = null;
      }
      if (Objects.equals(text, _text))
         return;
      boolean first = _text == null;
      List<IPageInput> oldInputs = _inputs;
      BackingFile oldBacking = _backing;
      _text = text;
      read();
      if (first)
         return;
      fire(PageEventAdapter::pageChanged, this);
      Map<String, IPageInput> old = new HashMap<>();
      oldInputs.forEach(i -> old.put(i.getName(), i));
      for (IPageInput in : _inputs) {
         IPageInput was = old.remove(in.getName());
         if (was == null)
            fire(PageEventAdapter::pageInputAdded, in);
         else if (!was.equals(in))
            fire(PageEventAdapter::pageInputChanged, in);
      }
      old.values().forEach(i -> fire(PageEventAdapter::pageInputRemoved, i));
      if (oldBacking == null && _backing != null)
         fire(PageEventAdapter::backingFileAdded, _backing);
      else if (oldBacking != null && _backing == null)
         fire(PageEventAdapter::backingFileRemoved, oldBacking);
      fire(PageEventAdapter::modelUpdateFinished, this);
   }

   private void read() {
      String text = _text == null ? "" : _text;
      List<String> dataPrefixes = new ArrayList<>();
      _faces = false;
      for (Matcher m = TAGLIB.matcher(text); m.find();) {
         Map<String, String> attrs = attributes(m.group(1));
         String uri = attrs.getOrDefault("uri", "");
         _faces |= uri.startsWith("http://java.sun.com/jsf/");
         if (uri.equals("http://beehive.apache.org/netui/tags-databinding-1.0") && attrs.containsKey("prefix"))
            dataPrefixes.add(attrs.get("prefix"));
      }
      List<IPageInput> inputs = new ArrayList<>();
      for (String prefix : dataPrefixes)
         for (Matcher m = Pattern.compile("<" + Pattern.quote(prefix) + ":declarePageInput\\b([^>]*)>").matcher(text); m.find();) {
            Map<String, String> attrs = attributes(m.group(1));
            inputs.add(new PageInput(attrs.getOrDefault("name", ""), attrs.getOrDefault("type", "")));
         }
      _inputs = inputs;
      IPath folder = PageFlowManager.getRelativePathFromWebAppRoot(_file.getParent());
      String name = _file.getFullPath().removeFileExtension().lastSegment();
      String type = folder == null ? null : folder.segmentCount() == 0 ? name
            : PageFlowManager.getPackageName(folder) + "." + name;
      JavaProject java = JavaProject.get(_file.getProject());
      _backing = type != null && java.getSourceFile(type) != null ? new BackingFile(new JavaType(java, type)) : null;
   }

   private static Map<String, String> attributes(String text) {
      Map<String, String> attrs = new HashMap<>();
      for (Matcher m = ATTR.matcher(text); m.find();)
         attrs.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
      return attrs;
   }

   private void fire(BiConsumer<PageEventAdapter, ModelEvent> hook, Object source) {
      if (_listeners.isEmpty())
         return;
      ModelEvent event = new ModelEvent(source);
      PageFlowModel.onDisplay(() -> _listeners.forEach(l -> hook.accept(l, event)));
   }

   /** The model reads the page when it is made and on each PageManager.getPageModel: nothing is left to wait for. */
   public void waitForInitialUpdate() {
   }

   public synchronized boolean isValidState() {
      return _text != null;
   }

   public void addListener(PageEventAdapter listener) {
      _listeners.add(listener);
   }

   public void removeListener(PageEventAdapter listener) {
      _listeners.remove(listener);
   }

   public IFile getArtifact() {
      return _file;
   }

   public synchronized IPage getPage() {
      return _text == null ? null : this;
   }

   public synchronized IBackingFile getBackingFile() {
      return _backing;
   }

   public synchronized boolean isFaces() {
      return _faces;
   }

   public synchronized List<IPageInput> getPageInputs() {
      return new ArrayList<>(_inputs);
   }

   public IPageModel getModel() {
      return this;
   }

   private record PageInput(String name, String type) implements IPageInput {
      public String getName() {
         return name;
      }

      public String getType() {
         return type;
      }
   }

   private class BackingFile implements IBackingFile {
      private final JavaType _type;

      BackingFile(JavaType type) {
         _type = type;
      }

      public IType getArtifact() {
         return _type;
      }

      /** Writes a private field with a getter and a setter at the end of the backing bean's class. */
      public void requestAddProperty(String type, String name) {
         IFile file = (IFile) _type.getResource();
         JavaSource src = _type.getJavaProject().getSource(file);
         String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
         String member = "\n   private " + type + " " + name + ";\n\n   public " + type + " get" + cap + "() { return "
               + name + "; }\n   public void set" + cap + "(" + type + " " + name + ") { this." + name + " = " + name
               + "; }\n";
         String text = src.text.substring(0, src.bodyEnd) + member + src.text.substring(src.bodyEnd);
         try {
            file.setContents(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, true, null);
         } catch (CoreException e) {
            throw new IllegalStateException(e);
         }
         fire(PageEventAdapter::backingFileChanged, this);
      }
   }
}
