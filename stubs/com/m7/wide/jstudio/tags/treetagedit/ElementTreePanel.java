// Stand-in for the host IDE: the JSP design framework's panel that edits nested child tags as a tree.
package com.m7.wide.jstudio.tags.treetagedit;

import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.TagEditorFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * A tree of a copy of the tag's children (getChildren, level by level) with Add (a child of the selected
 * node, else of the tag) and Remove; the selected node's tag editor panel edits it.
 */
public abstract class ElementTreePanel extends JPanel
{
   private final TagElem mTag;
   private final JTree mTree = new JTree();
   private final JPanel mEditorPanel = new JPanel(new BorderLayout());

   public ElementTreePanel(TagElem tag)
   {
      super(new BorderLayout());
      mTag = tag.clone();
      mTree.setRootVisible(false);
      mTree.addTreeSelectionListener(e -> {
         mEditorPanel.removeAll();
         TagElem selected = getSelectedTag();
         if (selected != null)
            mEditorPanel.add(TagEditorFactory.createTagEditor(selected).getInsertPanel(null));
         mEditorPanel.revalidate();
         mEditorPanel.repaint();
      });
      JButton add = new JButton("Add");
      add.addActionListener(e -> {
         TagElem parent = getSelectedTag() != null ? getSelectedTag() : mTag;
         parent.appendChild(createTagElem(parent));
         refresh();
      });
      JButton remove = new JButton("Remove");
      remove.addActionListener(e -> {
         if (getSelectedTag() != null)
            ElementUtil.detach(getSelectedTag());
         refresh();
      });
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      buttons.add(add);
      buttons.add(remove);
      JScrollPane scroll = new JScrollPane(mTree);
      scroll.setPreferredSize(new Dimension(200, 160));
      mEditorPanel.setPreferredSize(new Dimension(300, 160)); // room for the selected tag's fields when packed empty
      add(scroll, BorderLayout.WEST);
      add(mEditorPanel, BorderLayout.CENTER);
      add(buttons, BorderLayout.SOUTH);
      refresh();
   }

   /** The tree nodes under tag. */
   protected abstract List getChildren(TagElem tag);

   /** A new child for tag. */
   protected abstract TagElem createTagElem(TagElem tag);

   protected abstract String getFilterGroupName();

   /** The copy of the tag with the children edited in the tree. */
   public TagElem getModifiedTag()
   {
      return mTag;
   }

   private TagElem getSelectedTag()
   {
      Object node = mTree.getLastSelectedPathComponent();
      return node != null ? (TagElem) ((DefaultMutableTreeNode) node).getUserObject() : null;
   }

   private void refresh()
   {
      DefaultMutableTreeNode root = node(mTag);
      mTree.setModel(new DefaultTreeModel(root));
      for (int row = 0; row < mTree.getRowCount(); row++)
         mTree.expandRow(row);
   }

   private DefaultMutableTreeNode node(TagElem tag)
   {
      DefaultMutableTreeNode node = new DefaultMutableTreeNode(tag)
      {
         public String toString()
         {
            String label = getUserObject() instanceof LabelElem ? ((LabelElem) getUserObject()).getLabel() : null;
            return label != null && !label.isBlank() ? label : ElementUtil.qualifiedTagName((TagElem) getUserObject());
         }
      };
      for (Object child : getChildren(tag))
         node.add(node((TagElem) child));
      return node;
   }
}
