// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.ui.palette.model;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/** A titled group of palette items. Equal by id. */
public class PaletteCategory {
   private final String _id;
   private final String _label;
   private final int _position;
   private boolean _initiallyOpen;
   private final List<PaletteItem> _items = new ArrayList<PaletteItem>();

   /** position: place among the categories, -1 for none. */
   public PaletteCategory(String id, String label, int position, boolean initiallyOpen) {
      _id = id;
      _label = label;
      _position = position;
      _initiallyOpen = initiallyOpen;
   }

   public String getId() {
      return _id;
   }

   public String getLabel() {
      return _label;
   }

   public boolean isInitiallyOpen() {
      return _initiallyOpen;
   }

   public List<PaletteItem> getItems() {
      return _items;
   }

   public void addPaletteItem(PaletteItem item) {
      _items.add(item);
   }

   public void sortItemsByLabel() {
      _items.sort(Comparator.comparing(PaletteItem::getLabel,
         Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER)));
   }

   public void setInitiallyOpen(boolean open) {
      _initiallyOpen = open;
   }

   public boolean equals(Object o) {
      return o instanceof PaletteCategory && Objects.equals(_id, ((PaletteCategory) o)._id);
   }

   public int hashCode() {
      return Objects.hashCode(_id);
   }
}
