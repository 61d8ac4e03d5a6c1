<%@ page language="java" contentType="text/html;charset=UTF-8"%>
<%@ taglib uri="http://beehive.apache.org/netui/tags-html-1.0" prefix="netui"%>
<netui:html>
  <head>
    <title>Orders</title>
  </head>
  <netui:body>
    <h1>Orders</h1>

  </netui:body>
</netui:html>
