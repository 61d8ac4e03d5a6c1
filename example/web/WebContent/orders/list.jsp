<%@ page language="java" contentType="text/html;charset=UTF-8"%>
<%@ taglib uri="http://beehive.apache.org/netui/tags-html-1.0" prefix="netui"%>
<%@ taglib uri="http://beehive.apache.org/netui/tags-databinding-1.0" prefix="netui-data"%>
<netui-data:declarePageInput name="orders" type="beans.Order[]" required="true"/>
<netui-data:declareBundle name="labels" bundlePath="orders.messages"/>
<netui:html>
  <head>
    <title>Orders</title>
  </head>
  <netui:body>
    <h1><netui:span value="${bundle.orderMessages.title}"/></h1>
    <netui-data:dataGrid dataSource="pageInput.orders" name="ordersGrid">
      <netui-data:configurePager pageAction="begin" pagerFormat="prevNext"/>
      <netui-data:header>
        <netui-data:headerCell headerText="${bundle.labels['order.id']}"/>
        <netui-data:headerCell headerText="Customer"/>
      </netui-data:header>
      <netui-data:rows>
        <netui-data:spanCell value="${container.item.id}"/>
        <netui-data:spanCell value="${container.item.customer.name}"/>
      </netui-data:rows>
    </netui-data:dataGrid>
    <netui-data:repeater dataSource="pageFlow.currentOrder.items">
      <netui-data:repeaterHeader><ul></netui-data:repeaterHeader>
      <netui-data:repeaterItem><li><netui:span value="${container.item.product}"/></li></netui-data:repeaterItem>
      <netui-data:repeaterFooter></ul></netui-data:repeaterFooter>
    </netui-data:repeater>
    <netui:form action="updateOrder">
      <netui:span value="Order"/> <netui:textBox dataSource="actionForm.id"/>
      <netui:checkBox dataSource="actionForm.shipped"/>
      <netui:checkBoxGroup dataSource="pageFlow.title">
        <netui:checkBoxOption value="urgent">Urgent</netui:checkBoxOption>
        <netui:checkBoxOption value="gift">Gift</netui:checkBoxOption>
      </netui:checkBoxGroup>
      <netui:radioButtonGroup dataSource="actionForm.shipped">
        <netui:radioButtonOption value="true">Shipped</netui:radioButtonOption>
        <netui:radioButtonOption value="false">Open</netui:radioButtonOption>
      </netui:radioButtonGroup>
      <netui:button value="Update"/>
    </netui:form>

  </netui:body>
</netui:html>
