/*
 * Builds the grid dialog without opening it, over the sample list page opened in an editor, and
 * checks its field rules through the status CLabel and the OK button. The helpers imitate a user.
 * type sets the data source and type and sends each field a focus-out. select sets a selection and
 * fires Selection. choose sends a MouseDown inside a table cell and then picks an item in the
 * CCombo that appears there. find gathers matching controls under visible parents. Each test gets
 * a new dialog, which is closed along with the editors afterwards.
 */
package com.bea.workshop.netui.ui.jsp.dialogs.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.bea.workshop.common.ui.text.SuggestionTextField;
import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;

import host.ExampleHost;

/** The grid dialog's rules on the real dialog over the sample list page: its fields and its status line. */
class GridEditorTest {
   private GridEditor _dialog;

   @BeforeEach
   void create() throws Exception {
      if (NetUIJSPPlugin.getDefault() == null) {
         ExampleHost.startPlugin();
      }
      // The dialog reads its context from the open editor, so the page must be open before the
      // dialog is built.
      ExampleHost.openPage("example/web/WebContent/orders/list.jsp", 0);
      // With a null parent, create() builds the shell and its controls without open(), so the test
      // is not blocked by a modal loop.
      _dialog = new GridEditor(null);
      _dialog.create();
   }

   @AfterEach
   void close() {
      _dialog.close();
      ((WorkbenchPage) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()).closeAllEditors(false);
   }

   @Test
   void generalTabChecksNameStylePrefixAndType() {
      // The source's last segment, items, gives the default grid name itemsGrid.
      type("pageFlow.currentOrder.items", "beans.LineItem[]");
      assertEquals("itemsGrid", text(GridEditor.NAME_OF_GRID_NAME_TEXT).getText());
      // An empty status line means the dialog found no error.
      assertEquals("", status());
      // Expected messages come from the tab's own resources, so the assertions follow any change
      // in wording.
      ResourceLoader general = new ResourceLoader(GridGeneralTab.class);
      text(GridEditor.NAME_OF_STYLE_PREFIX_TEXT).setText("1a");
      assertEquals(general.resource("stylePrefixInvalid"), status());
      // While the status shows an error, OK, found by its boxed button id, is disabled.
      assertFalse(find(_dialog.getShell(), Integer.valueOf(IDialogConstants.OK_ID)).get(0).isEnabled());
      // The prefix is cleared first, so the next status shows only the grid name error caused by
      // the space.
      text(GridEditor.NAME_OF_STYLE_PREFIX_TEXT).setText("");
      text(GridEditor.NAME_OF_GRID_NAME_TEXT).setText("items grid");
      assertEquals(general.resource("gridNameErrorMessage"), status());
      // Changing the data source to a single bean type replaces the name error with the
      // non-repeating error.
      type("pageFlow.currentOrder", "beans.Order");
      assertEquals(general.resource("dataTypeNonRepeatingErrorMessage"), status());
   }

   @Test
   void pagerActionDefaultsToTheActionThatForwardsThePageInput() {
      type("pageInput.orders", "beans.Order[]");
      // Tab 2 of the root folder; selecting the first combo's item 1 fills the second combo with
      // "begin".
      select(find(_dialog.getShell(), GridEditor.NAME_OF_ROOT_TAB_FOLDER).get(0), 2);
      List<Control> combos = find(_dialog.getShell(), Combo.class);
      select(combos.get(0), 1);
      assertEquals("begin", ((Combo) combos.get(1)).getText());
   }

   @Test
   void columnsTabShowsTheColumnsPatternAndChecksItsParameters() {
      type("pageFlow.currentOrder.items", "beans.LineItem[]");
      // Tab 1 holds the columns table.
      select(find(_dialog.getShell(), GridEditor.NAME_OF_ROOT_TAB_FOLDER).get(0), 1);
      Table columns = (Table) find(_dialog.getShell(), GridEditor.NAME_OF_COLUMNS_TABLE).get(0);
      // The formatter settings follow the selected row: row 1 gets Date, row 0 gets Currency with
      // a pattern, and on going back to row 1 the pattern field is empty, so each column keeps its
      // own pattern.
      select(columns, 1);
      ((Combo) find(_dialog.getShell(), GridEditor.NAME_OF_FORMATTER_COMBO).get(0)).setText("Date");
      select(columns, 0);
      ((Combo) find(_dialog.getShell(), GridEditor.NAME_OF_FORMATTER_COMBO).get(0)).setText("Currency");
      text(GridEditor.NAME_OF_FORMATTER_PATTERN_TEXT).setText("#,##0.00");
      select(columns, 1);
      assertEquals("", text(GridEditor.NAME_OF_FORMATTER_PATTERN_TEXT).getText());

      // render as "Text anchor" in the cell's combo, then a new parameter, then its source "Parameter map"
      choose(columns, 0, 2, 1);
      // Tab 1 of the columns folder holds the parameters of the selected column.
      select(find(_dialog.getShell(), GridEditor.NAME_OF_COLUMNS_TAB_FOLDER).get(0), 1);
      find(_dialog.getShell(), GridEditor.NAME_OF_COLUMN_PARAMETERS_NEW_BUTTON).get(0)
            .notifyListeners(SWT.Selection, new Event());
      ResourceLoader parameters = new ResourceLoader(GridColumnParametersTab.class);
      // The missing-name message is formatted with "Product" as its argument.
      assertEquals(parameters.resource("parameterNameMissingMessage", "Product"), status());
      // Row 0, column 1 of the parameters table, item 1 of its combo.
      choose((Table) find(_dialog.getShell(), GridEditor.NAME_OF_COLUMN_PARAMETERS_TABLE).get(0), 0, 1, 1);
      assertEquals(parameters.resource("parameterMapValueMissingMessage"), status());
   }

   /** Types the data source and the data type, leaving each field as a person does. */
   private void type(String source, String type) {
      Text sourceText = text(GridEditor.NAME_OF_DATA_SOURCE_NAME_TEXT);
      sourceText.setText(source);
      sourceText.notifyListeners(SWT.FocusOut, new Event());
      SuggestionTextField typeText = (SuggestionTextField) find(_dialog.getShell(),
            GridEditor.NAME_OF_DATA_SOURCE_TYPE_TEXT).get(0);
      typeText.setText(type);
      // The focus-out goes to the suggestion field's first child, its inner text widget, as in
      // DataGridCommandTest.
      typeText.getChildren()[0].notifyListeners(SWT.FocusOut, new Event());
   }

   private Text text(String name) {
      // Takes the first shown control with this name and casts it to Text.
      return (Text) find(_dialog.getShell(), name).get(0);
   }

   private String status() {
      // The first shown CLabel in the shell is taken as the status line.
      return ((CLabel) find(_dialog.getShell(), CLabel.class).get(0)).getText();
   }

   /** Chooses the item as a click does. */
   private static void select(Control control, int index) {
      // Any control other than these four types reaches the CCombo cast and throws
      // ClassCastException.
      if (control instanceof TabFolder) {
         ((TabFolder) control).setSelection(index);
      }
      else if (control instanceof Table) {
         ((Table) control).setSelection(index);
      }
      else if (control instanceof Combo) {
         ((Combo) control).select(index);
      }
      else {
         ((CCombo) control).select(index);
      }
      // Setting a selection from code sends no event in SWT, so Selection is sent by hand for the
      // dialog's listeners.
      control.notifyListeners(SWT.Selection, new Event());
   }

   /** Clicks the table's cell as a person does, and chooses the item in the combo that opens there. */
   private static void choose(Table table, int row, int column, int index) {
      // A left-button press 2 pixels inside the cell's top-left corner: a cell at (120, 40) is
      // clicked at (122, 42).
      Rectangle cell = table.getItem(row).getBounds(column);
      Event click = new Event();
      click.button = 1;
      click.x = cell.x + 2;
      click.y = cell.y + 2;
      table.notifyListeners(SWT.MouseDown, click);
      // The combo opened by the click is the first CCombo under the table.
      select(find(table, CCombo.class).get(0), index);
   }

   /** The shown controls below this one whose data, data "name" or class is the key. */
   private static List<Control> find(Control control, Object key) {
      List<Control> found = new ArrayList<Control>();
      // The class test uses equals, so only that exact class matches, not its subclasses.
      if (key.equals(control.getData()) || key.equals(control.getData("name")) || key.equals(control.getClass())) {
         found.add(control);
      }
      for (Control child : control instanceof Composite ? ((Composite) control).getChildren() : new Control[0]) {
         // getVisible reads only the child's own flag, so hidden subtrees such as other tab pages
         // are skipped, while the starting control is always tested.
         if (child.getVisible()) {
            found.addAll(find(child, key));
         }
      }
      return found;
   }
}
