/*
 * Exercises DynamicForm and DynamicTable over FacesFixture: when createChildren keeps or rebuilds
 * the children, how the editable setting becomes readOnly, that the tag refuses binds and value
 * together, and how a table cell reaches its row. Each test gets a fresh fixture and a form with
 * id f bound to the employee iterator. Client events are faked by putting a ClientEvents request
 * attribute keyed by client id before calling createChildren again.
 */
package oracle.adfinternal.view.faces.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;

import javax.el.ELManager;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.validator.ValidatorException;

import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;

import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.junit.Before;
import org.junit.Test;

public class DynamicFormTest
{
  private FacesFixture faces;
  private DynamicForm form;

  @Before
  public void setUp() throws Exception
  {
    faces = new FacesFixture();
    form = faces.add(new DynamicForm(), "f");
    form.setValue(faces.iterator);
  }

  @Test
  public void clientEventsKeepTheChildrenUntilTheRowChanges()
  {
    form.createChildren(faces.context);
    UIComponent name = nameField();
    events("f_Ename_ENAME");
    form.createChildren(faces.context);
    assertSame("an event of its own child", name, nameField());
    events("elsewhere");
    form.createChildren(faces.context);
    assertSame("an event of another component", name, nameField());

    // Moving the view object to BLAKE, the second row, is what makes the form rebuild its
    // children.
    faces.emps.next();
    form.createChildren(faces.context);
    assertNotSame("the row changed", name, nameField());
    assertEquals("BLAKE", value(nameField(), "value"));
  }

  @Test
  public void forceRefreshRebuildsExceptForListOfValuesPopups()
  {
    // The force refresh setting is given as an expression string that evaluates to true.
    form.setForceRefresh("#{true}");
    form.createChildren(faces.context);
    UIComponent name = nameField();
    events("f_Ename_ENAME");
    form.createChildren(faces.context);
    assertNotSame(name, nameField());

    name = nameField();
    // A client id for the Sal field's list of values popup keeps the children even though force
    // refresh is on.
    events("f_Sal_SAL::lovPopupId");
    form.createChildren(faces.context);
    assertSame(name, nameField());
  }

  @Test
  public void editableFalseOrAnExpressionMakesTheFieldsReadOnly()
  {
    // The string false sets readOnly as a plain attribute, so it is read from the attributes map
    // rather than through value().
    form.setEditable("false");
    form.createChildren(faces.context);
    assertEquals(Boolean.TRUE, nameField().getAttributes().get("readOnly"));

    faces.el.defineBean("editable", Boolean.FALSE);
    ValueExpression editable = ELManager.getExpressionFactory()
      .createValueExpression(faces.el.getELContext(), "#{editable}", Boolean.class);
    form.setEditable(editable);
    form.createChildren(faces.context);
    // With an expression the field gets a readOnly value expression instead, which evaluates to
    // TRUE while the editable bean is false.
    assertEquals(Boolean.TRUE, value(nameField(), "readOnly"));
  }

  @Test
  public void tagRefusesValueAndBindsTogether()
  {
    DynamicFormTag tag = new DynamicFormTag();
    tag.setValue("#{bindings.EmpIterator}");
    try
    {
      tag.setBinds("#{bindings.EmpHier}");
      fail();
    }
    catch (IllegalArgumentException e)
    {
      assertEquals("'binds' and 'value' are mutually exclusive.", e.getMessage());
    }
  }

  @Test
  public void tableCellsReachTheirRowThroughTheTablesVar()
  {
    ((AttributeDefImpl)faces.iterator.findAttributeDef("Sal"))
      .setHint("CONTROLTYPE", "DCLOVList");
    DynamicTable table = faces.add(new DynamicTable(), "t");
    // The cells' expressions go through this row variable; without one ComponentConfigurer falls
    // back to row.
    table.getAttributes().put("var", "emp");
    table.setValue(faces.iterator);
    table.createChildren(faces.context);
    JUCtrlHierBinding tree =
      (JUCtrlHierBinding)faces.bindings.findCtrlBinding("EmpIteratorTree");
    // Defining emp as the tree binding's first node stands in for the table setting its var while
    // it renders a row.
    faces.el.defineBean("emp", tree.getChildren().get(0));
    UIXEditableValue sal = (UIXEditableValue)table.getChildren().get(0)
      .getChildren().get(2).getChildren().get(0);
    assertNotNull("the list of values model", value(sal, "model"));
    try
    {
      // -5 is below the minimum of 0 that the fixture's range validator sets on Sal, so validation
      // must throw.
      sal.getValidators()[0].validate(faces.context, sal, new BigDecimal(-5));
      fail();
    }
    catch (ValidatorException e)
    {
    }
  }

  private void events(String clientId)
  {
    // The attribute maps client ids to their events; this one-entry mutable map marks only the
    // given id as having an event.
    faces.requestMap.put("oracle.adfinternal.view.faces.event.rich.ClientEvents",
                         new HashMap<String, Object>(
                           Collections.singletonMap(clientId, new HashMap())));
  }

  private UIComponent nameField()
  {
    // Index 1 is the Ename field, the second attribute in the fixture after Empno.
    return form.getChildren().get(1);
  }

  private Object value(UIComponent component, String property)
  {
    // Throws NullPointerException if the property is not bound by a value expression.
    return component.getValueExpression(property)
      .getValue(faces.el.getELContext());
  }
}
