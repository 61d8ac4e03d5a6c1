// Stand-in for the host IDE: the IDE's common plug-in (the palette view, kept as a list the host prints).
package com.bea.workshop.common.ui.palette;

import com.bea.workshop.common.ui.palette.model.PaletteCategory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The palette: the contributors of the extension point com.bea.workshop.common.ui.paletteContributors, each
 * created with (id, this); refresh asks them for their categories on the display thread.
 */
public class PaletteView implements IPalette {
   private final List<IPaletteContributor> _contributors = new ArrayList<IPaletteContributor>();
   private List<PaletteCategory> _categories = new ArrayList<PaletteCategory>();

   public PaletteView(org.w3c.dom.Document pluginXml) throws ReflectiveOperationException {
      NodeList extensions = pluginXml.getElementsByTagName("extension");
      for (int i = 0; i < extensions.getLength(); i++) {
         Element extension = (Element) extensions.item(i);
         if (!extension.getAttribute("point").equals("com.bea.workshop.common.ui.paletteContributors")) {
            continue;
         }
         NodeList contributors = extension.getElementsByTagName("contributor");
         for (int j = 0; j < contributors.getLength(); j++) {
            Element contributor = (Element) contributors.item(j);
            _contributors.add((IPaletteContributor) Class.forName(contributor.getAttribute("class"))
                  .getConstructor(String.class, IPalette.class).newInstance(contributor.getAttribute("id"), this));
         }
      }
   }

   public void refresh() {
      Display display = PlatformUI.getWorkbench().getDisplay();
      if (Display.getCurrent() != display) {
         display.asyncExec(this::refresh);
         return;
      }
      List<PaletteCategory> categories = new ArrayList<PaletteCategory>();
      for (IPaletteContributor contributor : _contributors) {
         categories.addAll(contributor.getContributions());
      }
      _categories = categories;
   }

   /** The categories of the last refresh. */
   public List<PaletteCategory> getCategories() {
      return _categories;
   }
}
