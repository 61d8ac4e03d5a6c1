<%@ page language="java" contentType="text/html;charset=UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f"%>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h"%>
<f:view>
  <html>
    <head>
      <title>Edit order</title>
    </head>
    <body>
      <h:outputText value="#{backing.comment}"/>

    </body>
  </html>
</f:view>
