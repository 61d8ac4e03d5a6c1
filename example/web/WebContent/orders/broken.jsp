<%@ page language="java" contentType="text/html;charset=UTF-8"%>
<%@ taglib uri="http://beehive.apache.org/netui/tags-html-1.0" prefix="netui"%>
<%@ taglib uri="http://beehive.apache.org/netui/tags-databinding-1.0" prefix="netui-data"%>
<%@ taglib uri="http://beehive.apache.org/netui/tags-template-1.0" prefix="netui-template"%>
<netui-data:declarePageInput name="orders" type="beans.Order[]"/>
<netui-data:declarePageInput name="orders" type="beans.Order[]"/>
<netui-data:declarePageInput name="customer" type="beans.Customer"/>
<netui-template:template templatePage="/template.jsp">
  <netui-template:setAttribute name="title" value="Broken"/>
  <netui-template:setAttribute name="subtitle" value="Unknown to the template"/>
  <netui-template:section name="footer">
    <netui:form action="noSuchAction">
      <netui:anchor action="shared.logout">Log out</netui:anchor>
    </netui:form>
    <netui-data:repeater dataSource="pageFlow.noSuchProperty">
      <netui-data:repeaterItem>${container.item}</netui-data:repeaterItem>
    </netui-data:repeater>
  </netui-template:section>
</netui-template:template>
<netui-template:section name="header">
  <h1>Outside any template</h1>
</netui-template:section>
