// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.ui.palette.dnd;

/** Runs a palette item's drag command on a drop; these keys name the command's parameters. */
public class DelegatingCommandDropAction {
   public interface DelegatingCommandDropActionParameters {
      /** The editor part dropped on. */
      String EXE_PARAM_TEXTEDITOR = "EXE_PARAM_TEXTEDITOR";
      /** The PaletteItem dropped. */
      String EXE_PARAM_PALETTEITEM = "EXE_PARAM_PALETTEITEM";
   }
}
