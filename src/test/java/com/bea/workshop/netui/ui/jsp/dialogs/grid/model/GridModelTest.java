package com.bea.workshop.netui.ui.jsp.dialogs.grid.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;

/** The grid's rules for column headers, style class prefixes and data types. */
class GridModelTest {
   private static String header(String propertyName) {
      ExpressionNodeBean property = new ExpressionNodeBean(null, false);
      property.setPropertyName(propertyName);
      return GridModel.generateHeaderText(property);
   }

   @Test
   void headerTextSplitsPropertyNamesIntoWords() {
      assertEquals("My Data Correct Data", header("myData.correctData"));
      assertEquals("X Coord", header("xCoord"));
      assertEquals("A B", header("aB"));
      assertEquals("HTML Text", header("HTMLText"));
      assertEquals("URL", header("URL"));
   }

   @Test
   void styleClassPrefixMayHoldCssEscapes() {
      assertTrue(CSS2Validator.isValidCSS2Id("a\\:b"));
      assertFalse(CSS2Validator.isValidCSS2Id("x[ -~\u0080-!77777]"));
      assertFalse(CSS2Validator.isValidCSS2Id("1a"));
   }

   @Test
   void aTypeWithoutDataSourceIsInvalid() {
      GridModel model = new GridModel(null);
      assertEquals("beans.LineItem", model.getInvalidDataType("beans.LineItem[]"));
      assertFalse(model.isDataTypeRepeating("beans.LineItem[]"));
   }
}
