<%@ page language="java" contentType="text/html;charset=UTF-8"%>
<%@ taglib uri="http://beehive.apache.org/netui/tags-html-1.0" prefix="netui"%>
<netui:html>
  <netui:body>
    <netui:errors bundleName="orderMessages"/>
    <netui:anchor href="/orders/Controller.jpf">Orders</netui:anchor>
    <netui:anchor href="detail.jsp">Detail</netui:anchor>
    <netui:anchor action="shared.logout">Log out</netui:anchor>
    <netui:tree dataSource="pageFlow.title" imageRoot="/orders"/>
    <netui:form action="updateOrder" focus="customerName">
      <netui:label for="customerName" value="Customer"/>
      <netui:textBox dataSource="actionForm.customer.name" tagId="customerName"/>
      <netui:textBox dataSource="actionForm.id" tagId="orderId"/>
      <netui:button action="showOrder" value="Show"/>
    </netui:form>
  </netui:body>
</netui:html>
