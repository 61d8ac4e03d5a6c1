<%@ page language="java" contentType="text/html;charset=UTF-8"%>
<%@ taglib uri="http://beehive.apache.org/netui/tags-html-1.0" prefix="netui"%>
<%@ taglib uri="http://beehive.apache.org/netui/tags-databinding-1.0" prefix="netui-data"%>
<netui-data:declarePageInput name="order" type="beans.Order"/>
<netui:html>
  <head>
    <title>Order</title>
  </head>
  <netui:body>
    <h1><netui:span value="${pageInput.order.id}"/></h1>

  </netui:body>
</netui:html>
