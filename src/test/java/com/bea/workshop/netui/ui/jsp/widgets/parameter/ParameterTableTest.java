package com.bea.workshop.netui.ui.jsp.widgets.parameter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/** L1: the name/value table in a shell, as the example host's "params" job shows it, edited as a person would. */
class ParameterTableTest {
   /** Types into the cell being edited, then Tab (or Enter at the end). */
   private static void type(Table table, String text, int traversal) {
      for (Control c : table.getChildren()) {
         if (c instanceof Text && c.isVisible()) {
            ((Text) c).setText(text);
            if (traversal == SWT.TRAVERSE_RETURN)
               c.notifyListeners(SWT.DefaultSelection, new Event());
            else
               c.traverse(traversal);
            return;
         }
      }
      throw new AssertionError("no cell is being edited");
   }

   @Test
   void rowsAreAddedEditedWithTabAndDeleted() {
      Shell shell = new Shell(Display.getDefault());
      try {
         ParameterList list = new ParameterList();
         ParameterTable parameters = new ParameterTable(shell, list);
         Button add = parameters.createNewButton(shell);
         Button delete = parameters.createDeleteButton(shell);
         Table table = (Table) parameters.getChildren()[0];
         shell.open();
         add.notifyListeners(SWT.Selection, new Event());
         type(table, "id", SWT.TRAVERSE_TAB_NEXT);
         type(table, "42", SWT.TRAVERSE_TAB_NEXT);
         type(table, "page", SWT.TRAVERSE_TAB_NEXT);
         type(table, "2", SWT.TRAVERSE_RETURN);
         assertEquals(List.of("id=42", "page=2"), rows(list));
         assertEquals("page", table.getItem(1).getText(0));
         table.setSelection(0);
         delete.notifyListeners(SWT.Selection, new Event());
         assertEquals(List.of("page=2"), rows(list));
         assertEquals(1, table.getItemCount());
      }
      finally {
         shell.dispose();
      }
   }

   private static List<String> rows(ParameterList list) {
      return list.getParameters().stream().map(p -> p.getName() + "=" + p.getValue()).collect(Collectors.toList());
   }
}
