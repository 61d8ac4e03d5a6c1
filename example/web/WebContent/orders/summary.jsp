<%@ page language="java" contentType="text/html;charset=UTF-8"%>
<%@ taglib uri="http://beehive.apache.org/netui/tags-html-1.0" prefix="netui"%>
<%@ taglib uri="http://beehive.apache.org/netui/tags-template-1.0" prefix="netui-template"%>
<netui-template:template templatePage="/template.jsp">
  <netui-template:setAttribute name="title" value="Summary"/>
  <netui-template:section name="header">
    <h1>Summary</h1>
  </netui-template:section>
  <netui-template:section name="body">
    <netui:span value="${pageFlow.title}"/>
  </netui-template:section>
</netui-template:template>
