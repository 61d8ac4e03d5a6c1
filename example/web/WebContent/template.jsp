<%@ page language="java" contentType="text/html;charset=UTF-8"%>
<%@ taglib uri="http://beehive.apache.org/netui/tags-html-1.0" prefix="netui"%>
<%@ taglib uri="http://beehive.apache.org/netui/tags-template-1.0" prefix="netui-template"%>
<netui:html>
  <head>
    <title><netui-template:attribute name="title"/></title>
  </head>
  <netui:body>
    <netui-template:includeSection name="header"/>
    <netui-template:includeSection name="body"/>
  </netui:body>
</netui:html>
