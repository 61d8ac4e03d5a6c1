// Stand-in for the host IDE: the JSP design framework's Swing helpers (com.m7.swing).
package com.m7.swing.wizard;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

/** One page of a wizard dialog: a panel with a title and a description; the dialog fills it once. */
public abstract class WizardPage extends JPanel {
   public static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder(8, 8, 8, 8);

   private String mTitle;
   private String mDescription;
   private boolean mContentsCreated;

   public WizardPage(String name) {
      setName(name);
   }

   public String getTitle() {
      return mTitle;
   }

   public void setTitle(String title) {
      mTitle = title;
   }

   public String getDescription() {
      return mDescription;
   }

   public void setDescription(String description) {
      mDescription = description;
   }

   /** Builds the page's components; called once by the dialog before the page shows. */
   protected abstract void createContents();

   void ensureContents() {
      if (!mContentsCreated) {
         mContentsCreated = true;
         createContents();
      }
   }
}
