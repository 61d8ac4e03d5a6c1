// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.ui.palette.model;

import org.eclipse.jface.resource.ImageDescriptor;

/** A palette entry; a drop runs the command dragCommandID. Equal by id. */
public class PaletteItem {
   private final String _id;
   private final String _label;
   private final String _description;
   private final ImageDescriptor _smallIcon;
   private final ImageDescriptor _largeIcon;
   private final String _dragCommandID;

   public PaletteItem(String id, String label, String description, ImageDescriptor smallIcon,
                      ImageDescriptor largeIcon, String dragCommandID) {
      _id = id;
      _label = label;
      _description = description;
      _smallIcon = smallIcon;
      _largeIcon = largeIcon;
      _dragCommandID = dragCommandID;
   }

   public String getId() {
      return _id;
   }

   public ImageDescriptor getSmallIcon() {
      return _smallIcon;
   }

   /** The command a drop of the item runs. */
   public String getDragCommandID() {
      return _dragCommandID;
   }

   public String getLabel() {
      return _label;
   }

   /** The tool tip text. */
   public String getDescription() {
      return _description;
   }

   public boolean equals(Object o) {
      return o instanceof PaletteItem && java.util.Objects.equals(_id, ((PaletteItem) o)._id);
   }

   public int hashCode() {
      return java.util.Objects.hashCode(_id);
   }
}
