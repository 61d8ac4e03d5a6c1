// Stand-in for the host IDE: the NetUI core plug-in's page-flow model, read from the controller's source with a
// small scan of its @Jpf annotations and action methods. It reads the source again in updateIfNecessary when the
// file changed, and then tells its listeners (on the display thread) what was added, removed or changed.
package com.bea.workshop.netui.core.pageflow.model;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.internal.core.JavaProject;
import org.eclipse.jdt.internal.core.JavaSource;
import org.eclipse.jdt.internal.core.JavaSource.Annotation;
import org.eclipse.jdt.internal.core.JavaType;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

import com.bea.workshop.common.model.ModelEvent;
import com.bea.workshop.netui.core.common.model.IMessageBundle;
import com.bea.workshop.web.project.core.util.WebProject;
import com.bea.workshop.web.project.core.util.WebProjectManager;

public class PageFlowModel implements IPageFlowModel, IController {
   private final IFile _file;
   private final JavaProject _java;
   private final List<PageFlowEventAdapter> _listeners = new CopyOnWriteArrayList<>();
   private String _text;
   private JavaSource _src;
   private final List<Action> _actions = new ArrayList<>();
   private final List<Forward> _forwards = new ArrayList<>(); // the controller's own
   private final List<SharedFlowRef> _refs = new ArrayList<>();
   private final List<MessageBundle> _bundles = new ArrayList<>();

   PageFlowModel(IFile controllerFile) {
      _file = controllerFile;
      _java = JavaProject.get(controllerFile.getProject());
      updateIfNecessary();
   }

   /** The model reads its source when it is made and in each updateIfNecessary: nothing is left to wait for. */
   public void waitForInitialUpdate() {
   }

   public synchronized void updateIfNecessary() {
      String text;
      try {
         text = Files.readString(_file.getLocation().toFile().toPath());
      } catch (IOException e) {
         text = null;
      }
      if (Objects.equals(text, _text))
         return;
      boolean first = _text == null && _src == null, wasValid = isValidState();
      List<String> oldActions = _actions.stream().map(Action::getName).toList();
      Map<String, String> oldRefs = refTypes();
      _text = text;
      _src = text == null ? null : new JavaSource(text);
      build();
      if (first)
         return;
      for (Action a : _actions)
         if (!oldActions.contains(a.getName()))
            fire(PageFlowEventAdapter::actionAdded, a);
      Map<String, String> refs = refTypes();
      for (SharedFlowRef r : _refs)
         if (!oldRefs.containsKey(r.getName()))
            fire(PageFlowEventAdapter::sharedFlowReferenceAdded, r);
         else if (!oldRefs.get(r.getName()).equals(r.getType()))
            fire(PageFlowEventAdapter::sharedFlowReferenceChanged, r);
      for (String name : oldRefs.keySet())
         if (!refs.containsKey(name))
            fire(PageFlowEventAdapter::sharedFlowReferenceRemoved, name);
      if (wasValid != isValidState())
         fire(wasValid ? PageFlowEventAdapter::severeSourceError : PageFlowEventAdapter::severeSourceErrorFixed, this);
      fire(PageFlowEventAdapter::modelUpdateFinished, this);
   }

   private Map<String, String> refTypes() {
      Map<String, String> m = new TreeMap<>();
      _refs.forEach(r -> m.put(r.getName(), r.getType()));
      return m;
   }

   private void build() {
      _actions.clear();
      _forwards.clear();
      _refs.clear();
      _bundles.clear();
      Annotation ctl = _src == null ? null : _src.annotation("Jpf.Controller");
      if (ctl == null)
         return;
      for (Object f : ctl.list("forwards"))
         _forwards.add(new Forward((Annotation) f, null));
      for (Object o : ctl.list("sharedFlowRefs")) {
         Annotation r = (Annotation) o;
         _refs.add(new SharedFlowRef((String) r.get("name"),
               _src.resolve(((JavaSource.ClassRef) r.get("type")).type(), _java)));
      }
      for (Object o : ctl.list("messageBundles"))
         _bundles.add(new MessageBundle((Annotation) o));
      for (JavaSource.Member m : _src.methods) {
         Annotation a = m.annotation("Jpf.Action");
         if (a != null)
            _actions.add(new Action(m.name(), a, m));
      }
      for (Object o : ctl.list("simpleActions"))
         _actions.add(new Action((String) ((Annotation) o).get("name"), (Annotation) o, null));
   }

   private void fire(BiConsumer<PageFlowEventAdapter, ModelEvent> hook, Object source) {
      if (_listeners.isEmpty())
         return;
      ModelEvent event = new ModelEvent(source);
      onDisplay(() -> _listeners.forEach(l -> hook.accept(l, event)));
   }

   /** Runs r on the display thread: at once when called there, else asynchronously. */
   public static void onDisplay(Runnable r) {
      Display display = PlatformUI.getWorkbench().getDisplay();
      if (display.getThread() == Thread.currentThread())
         r.run();
      else
         display.asyncExec(r);
   }

   public boolean isDisposed() {
      return !_file.exists();
   }

   /** The source was read and declares a @Jpf.Controller class. */
   public synchronized boolean isValidState() {
      return _src != null && _src.annotation("Jpf.Controller") != null;
   }

   public void addListener(PageFlowEventAdapter listener) {
      _listeners.add(listener);
   }

   public void removeListener(PageFlowEventAdapter listener) {
      _listeners.remove(listener);
   }

   public synchronized IType getArtifact() {
      String name = _src != null && _src.typeName != null ? _src.typeName : _file.getFullPath().removeFileExtension().lastSegment();
      String pkg = _src == null ? "" : _src.packageName;
      return new JavaType(_java, pkg.isEmpty() ? name : pkg + "." + name);
   }

   public IProject getProject() {
      return _file.getProject();
   }

   public IController getController() {
      return isValidState() ? this : null;
   }

   public synchronized List<IAction> getActions() {
      return new ArrayList<>(_actions);
   }

   public synchronized IAction getDominantLocalAction(String path) {
      return _actions.stream().filter(a -> a.getPath().equals(path)).findFirst().orElse(null);
   }

   public synchronized <T> List<T> getModelObjectsByClass(Class<T> type) {
      List<Object> all = new ArrayList<>(List.of(this));
      all.addAll(_actions);
      all.addAll(_refs);
      all.addAll(_bundles);
      List<Forward> forwards = new ArrayList<>(_forwards);
      _actions.forEach(a -> forwards.addAll(a._forwards));
      all.addAll(forwards);
      forwards.forEach(f -> all.addAll(f._outputs));
      return all.stream().filter(type::isInstance).map(type::cast).toList();
   }

   public synchronized List<ISharedFlowReference> getSharedFlowReferences() {
      return new ArrayList<>(_refs);
   }

   public synchronized List<IMessageBundle> getMessageBundles() {
      return new ArrayList<>(_bundles);
   }

   public synchronized IForward getForward(String name) {
      return _forwards.stream().filter(f -> name.equals(f.getName())).findFirst().orElse(null);
   }

   public String toString() {
      return "page flow " + getArtifact();
   }

   private ASTNode node(Annotation a) {
      return new ASTNode(_file, a.start(), a.end() - a.start());
   }

   /** The page or action a forward's path names: relative to the flow's web folder, or to the web root with "/". */
   private IForwardDestination destination(String path) {
      if (path == null || path.isEmpty())
         return new IUnspecifiedPathDestination() {
         };
      if (path.endsWith(".do")) {
         String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 3);
         return _actions.stream().filter(a -> a.getName().equals(name)).findFirst().orElse(null);
      }
      WebProject web = WebProjectManager.getWebProject(getProject());
      IContainer root = web == null ? null : web.getWebAppRootContainer();
      if (root == null)
         return null;
      IPath base = path.startsWith("/") ? root.getFullPath()
            : root.getFullPath().append(_src.packageName.replace('.', '/'));
      IFile page = ResourcesPlugin.getWorkspace().getRoot().getFile(base.append(path));
      return (IPageReference) () -> page;
   }

   /** An action method (@Jpf.Action) or a simple action (@Jpf.SimpleAction of the controller). */
   private class Action implements IAction {
      private final String _name;
      private final Annotation _annotation;
      private final JavaSource.Member _method;
      private final List<Forward> _forwards = new ArrayList<>();

      Action(String name, Annotation annotation, JavaSource.Member method) {
         _name = name;
         _annotation = annotation;
         _method = method;
         if (method == null)
            _forwards.add(new Forward(annotation, this));
         else
            for (Object f : annotation.list("forwards"))
               _forwards.add(new Forward((Annotation) f, this));
      }

      public String getName() {
         return _name;
      }

      public String getPath() {
         return _name;
      }

      public IPageFlowModel getModel() {
         return PageFlowModel.this;
      }

      public boolean artifactExists() {
         return true;
      }

      /** Declared in this controller, so neither a shared flow's action seen from here nor another flow's. */
      public boolean isShared() {
         return false;
      }

      public boolean isExternal() {
         return false;
      }

      public boolean isSimple() {
         return _method == null;
      }

      /** The type of the action method's form parameter, or null. */
      public String getFormClass() {
         return _method == null || _method.params().isEmpty() ? null
               : _src.resolve(_method.params().get(0).type(), _java);
      }

      /** The useFormBean field name, else the form class; null for an action without a form. */
      public Object getFormBeanReference() {
         Object field = _annotation.get("useFormBean");
         return field != null ? field : getFormClass();
      }

      public List<IForward> getForwards() {
         return new ArrayList<>(_forwards);
      }

      public ISharedFlowReference getSharedFlowReference() {
         return null;
      }

      public IType getDeclaringType() {
         return getArtifact();
      }

      public ASTNode getASTNode() {
         return _method == null ? node(_annotation) : new MethodDeclaration(_file, _method.start(),
               _method.end() - _method.start(), _method.nameStart(), _name.length());
      }

      @SuppressWarnings("unchecked")
      public <T> T getAdapter(Class<T> adapter) {
         if (adapter != ILabelProvider.class)
            return null;
         return (T) new LabelProvider() {
            public String getText(Object element) {
               return ((IAction) element).getName();
            }
         };
      }

      public String toString() {
         return "action " + _name;
      }
   }

   /** A @Jpf.Forward (or the path of a simple action) with its action outputs. */
   private class Forward implements IForward {
      private final String _name;
      private final Annotation _annotation;
      private final Action _origin;
      private final List<ActionOutput> _outputs = new ArrayList<>();

      Forward(Annotation annotation, Action origin) {
         _name = origin != null && origin.isSimple() ? null : (String) annotation.get("name");
         _annotation = annotation;
         _origin = origin;
         for (Object o : annotation.list("actionOutputs"))
            _outputs.add(new ActionOutput((Annotation) o));
      }

      public String getName() {
         return _name;
      }

      public IForwardOrigin getOrigin() {
         return _origin;
      }

      public IForwardDestination getDestination() {
         synchronized (PageFlowModel.this) {
            return destination((String) _annotation.get("path"));
         }
      }

      public IActionOutput getActionOutput(String name) {
         return _outputs.stream().filter(o -> o.getName().equals(name)).findFirst().orElse(null);
      }

      public List<IActionOutput> getActionOutputs() {
         return new ArrayList<>(_outputs);
      }

      public String toString() {
         return "forward " + _name + " -> " + _annotation.get("path");
      }
   }

   private class ActionOutput implements IActionOutput {
      private final Annotation _annotation;
      private final String _type;

      ActionOutput(Annotation annotation) {
         _annotation = annotation;
         Object type = annotation.get("type");
         _type = type instanceof JavaSource.ClassRef c ? _src.resolve(c.type(), _java) : null;
      }

      public String getName() {
         return (String) _annotation.get("name");
      }

      public String getType() {
         return _type;
      }

      public String getTypeHint() {
         return (String) _annotation.get("typeHint");
      }

      public ASTNode getASTNode() {
         return node(_annotation);
      }
   }

   private class SharedFlowRef implements ISharedFlowReference {
      private final String _name;
      private final String _type;

      SharedFlowRef(String name, String type) {
         _name = name;
         _type = type;
      }

      public String getName() {
         return _name;
      }

      public String getType() {
         return _type;
      }

      public IPageFlowModel getSharedFlowModel() {
         return PageFlowManager.getModel(_java, _type);
      }
   }

   private class MessageBundle implements IMessageBundle {
      private final Annotation _annotation;

      MessageBundle(Annotation annotation) {
         _annotation = annotation;
      }

      public String getBundleName() {
         return (String) _annotation.get("bundleName");
      }

      public String getBundlePath() {
         return (String) _annotation.get("bundlePath");
      }

      public ASTNode getASTNode() {
         return node(_annotation);
      }
   }
}
