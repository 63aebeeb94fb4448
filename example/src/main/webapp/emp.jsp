<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%@ taglib uri="http://xmlns.oracle.com/adf/faces/dynamic/form" prefix="dynf" %>
<%@ taglib uri="http://xmlns.oracle.com/adf/faces/dynamic/table" prefix="dynt" %>
<f:view>
  <tr:document title="Employees">
    <tr:form id="page">
      <tr:messages id="messages"/>
      <dynf:form id="emp" value="#{bindings.EmpIterator}"/>
      <dynf:form id="job" value="#{bindings.EmpIterator}" category="Job" editable="false"/>
      <dynf:form id="hier" binds="#{bindings.EmpHier}"/>
      <dynt:table id="table" value="#{bindings.EmpIterator}"/>
      <tr:commandButton id="save" text="Submit"/>
      <tr:commandButton id="next" text="Next row" action="#{bindings.EmpIterator.viewObject.next}"/>
    </tr:form>
  </tr:document>
</f:view>
