// Stand-in for the host IDE: the JSP design framework's bind dialog (pick a value reference).
package com.m7.wide.jstudio.bind;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;
import com.m7.wide.webapp.WebAppPlugin;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * A modal Swing dialog "Bind": a tree of the variables visible at the cursor (the enclosing tags' variables,
 * innermost first, then the enabled plugins' external variables), each with its fields, and OK / Cancel.
 * OK is enabled for a node whose type the filter accepts.
 */
public class BindDialog
{
   private final Document mDocument;
   private final int mCursorPos;
   private final BindDialogVarFilter mFilter;
   private ValueReference mValueRef;
   private boolean mCancelled = true;

   /** cmd is the host's dialog mode code. */
   public BindDialog(Document document, int cursorPos, int cmd, BindDialogVarFilter filter)
   {
      mDocument = document;
      mCursorPos = cursorPos;
      mFilter = filter;
   }

   public void setValueRef(ValueReference valueRef)
   {
      mValueRef = valueRef;
   }

   public ValueReference getValueRef()
   {
      return mValueRef;
   }

   /** Shows the dialog modally (on the Swing thread); returns when it is closed. */
   public void setVisible(boolean visible)
   {
      if (!visible)
         return;
      if (SwingUtilities.isEventDispatchThread())
      {
         show();
         return;
      }
      try
      {
         SwingUtilities.invokeAndWait(this::show);
      }
      catch (InterruptedException | InvocationTargetException e)
      {
         throw new IllegalStateException(e);
      }
   }

   /** True unless the dialog was closed with OK. */
   public boolean isCancelled()
   {
      return mCancelled;
   }

   private void show()
   {
      DefaultMutableTreeNode root = new DefaultMutableTreeNode();
      for (Variable v : variables())
         root.add(new Node(v.getName(), v, null, v.getType()));
      JTree tree = new JTree(root);
      tree.setRootVisible(false);
      tree.setShowsRootHandles(true);
      JDialog dialog = new JDialog((Dialog) null, "Bind", Dialog.ModalityType.APPLICATION_MODAL);
      JButton ok = new JButton("OK");
      JButton cancel = new JButton("Cancel");
      ok.setEnabled(false);
      tree.addTreeSelectionListener(e -> ok.setEnabled(tree.getLastSelectedPathComponent() instanceof Node
            && mFilter.accepts(((Node) tree.getLastSelectedPathComponent()).mType)));
      ok.addActionListener(e -> {
         Node n = (Node) tree.getLastSelectedPathComponent();
         mValueRef = new ValueReference(n.mVariable, n.mPath);
         mCancelled = false;
         dialog.dispose();
      });
      cancel.addActionListener(e -> dialog.dispose());
      if (mValueRef != null)
         select(tree, root, mValueRef);
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(ok);
      buttons.add(cancel);
      dialog.getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
      dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
      dialog.setSize(400, 500);
      dialog.setVisible(true);
   }

   /** Selects the node of the reference's variable and field path, as far as it is found. */
   private static void select(JTree tree, DefaultMutableTreeNode root, ValueReference ref)
   {
      List<String> names = new ArrayList<String>(List.of(ref.getVariable().getName()));
      if (ref.getFieldName() != null)
         names.addAll(List.of(ref.getFieldName().split("\\.")));
      DefaultMutableTreeNode node = root;
      for (String name : names)
      {
         DefaultMutableTreeNode next = null;
         for (int i = 0; next == null && i < node.getChildCount(); i++)
         {
            if (name.equals(((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject()))
               next = (DefaultMutableTreeNode) node.getChildAt(i);
         }
         if (next == null)
            break;
         node = next;
      }
      if (node != root)
      {
         TreePath path = new TreePath(node.getPath());
         tree.expandPath(path.getParentPath());
         tree.setSelectionPath(path);
         tree.scrollPathToVisible(path);
      }
   }

   private List<Variable> variables()
   {
      List<Variable> result = new ArrayList<Variable>();
      for (DocumentElement e = mDocument.getRootElement(); e != null; )
      {
         DocumentElement inner = null;
         for (int i = 0; i < e.getChildrenCount(); i++)
         {
            DocumentElement c = e.getChild(i);
            if (mCursorPos >= c.getModelOffset() + c.getModelLength()
                  && mCursorPos < c.getModelOffset() + c.getTotalModelLength())
               inner = c;
         }
         for (int i = 0; inner != null && i < inner.getCountVariables(); i++)
            result.add(0, inner.getVariable(i));
         e = inner;
      }
      for (WebAppPlugin p : mDocument.getWebApp().getPlugins())
      {
         if (p.isEnabled())
            result.addAll(p.getExternalVars(mDocument));
      }
      return result;
   }

   /** A variable or field; its children (the type's fields) are made when first asked for. */
   private static class Node extends DefaultMutableTreeNode
   {
      final Variable mVariable;
      final String mPath;
      final DataType mType;
      private boolean mLoaded;

      Node(String name, Variable variable, String path, DataType type)
      {
         super(name);
         mVariable = variable;
         mPath = path;
         mType = type;
      }

      @Override
      public boolean isLeaf()
      {
         return getChildCount() == 0;
      }

      @Override
      public int getChildCount()
      {
         if (!mLoaded)
         {
            mLoaded = true;
            for (DataType.Field f : mType.getDisplayFields())
               add(new Node(f.getName(), mVariable, mPath == null ? f.getName() : mPath + "." + f.getName(), f.getType()));
         }
         return super.getChildCount();
      }
   }
}
