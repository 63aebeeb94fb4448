/*
 * Checks that DynamicControlDefFactory picks a component factory from an attribute's Java type or
 * its hints, and that a factory got from a DynamicForm makes both the page binding and a component
 * bound to it. The first test uses bare attribute definitions built on the spot. The second runs
 * over FacesFixture's employee rows and inspects the binding container and the new field.
 */
package oracle.adfinternal.view.faces.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Date;

import oracle.adf.model.binding.DCControlBinding;
import oracle.adfinternal.view.faces.dynamic.factories.CheckboxInputFactory;
import oracle.adfinternal.view.faces.dynamic.factories.ComboboxListOfValuesFactory;
import oracle.adfinternal.view.faces.dynamic.factories.DateInputTextFactory;
import oracle.adfinternal.view.faces.dynamic.factories.EnumListChoiceFactory;
import oracle.adfinternal.view.faces.dynamic.factories.InputTextFactory;
import oracle.adfinternal.view.faces.dynamic.factories.ListBoxFactory;
import oracle.adfinternal.view.faces.dynamic.factories.ListOfValuesFactory;
import oracle.adfinternal.view.faces.dynamic.factories.SelectOneChoiceFactory;
import oracle.jbo.AttributeDef;
import oracle.jbo.common.DefLocaleContext;
import oracle.jbo.server.AttributeDefImpl;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXValue;
import org.apache.myfaces.trinidadinternal.convert.NumberConverter;
import org.junit.Test;

public class DynamicControlDefFactoryTest
{
  private final DynamicControlDefFactory defFactory =
    DynamicControlDefFactory.getInstance();

  @Test
  public void theAttributesControlTypeChoosesTheFactory()
  {
    // With no hint, the Java type alone decides: String gives a text field, Boolean a checkbox and
    // Date a date field.
    assertFactory(InputTextFactory.class, attr(String.class));
    assertFactory(CheckboxInputFactory.class, attr(Boolean.class));
    assertFactory(DateInputTextFactory.class, attr(Date.class));
    // The STATIC_LIST hint outranks the String type, giving an enumerated choice instead of a text
    // field.
    assertFactory(EnumListChoiceFactory.class,
                  attr(String.class).setHint("STATIC_LIST", "true"));
    // A CONTROLTYPE hint names the control directly; DCCalendar lands on the same factory as a
    // Date type does.
    assertFactory(SelectOneChoiceFactory.class, control("DCChoice"));
    assertFactory(ListBoxFactory.class, control("DCListBox"));
    assertFactory(ListOfValuesFactory.class, control("DCLovButton"));
    assertFactory(ComboboxListOfValuesFactory.class, control("DCComboBoxLovEdit"));
    assertFactory(DateInputTextFactory.class, control("DCCalendar"));
  }

  @Test
  public void createMakesThePageBindingAndAComponentBoundToIt()
    throws Exception
  {
    FacesFixture faces = new FacesFixture();
    DynamicForm form = faces.add(new DynamicForm(), "f");
    AttributeDef sal = faces.iterator.findAttributeDef("Sal");
    BaseDynamicComponentFactory factory = (BaseDynamicComponentFactory)
      form.getBindingFactory(faces.context, faces.iterator, sal,
                             new DefLocaleContext(null));
    // the factories are shared: a form sets a field's flag as it makes it
    factory.setHierFlag(false);
    UIXComponent field = factory.create();

    // The binding name joins the iterator's name and the attribute's name, and the new binding
    // must be the first on the iterator's value binding list.
    DCControlBinding binding = faces.bindings.findCtrlBinding("EmpIteratorSal");
    assertSame(binding, faces.iterator.getValueBindingList().get(0));
    // The id joins the form id, the attribute name and its column name from the fixture: f, Sal,
    // SAL.
    assertEquals("f_Sal_SAL", field.getId());
    // BigDecimal.ONE is the salary of the first row, ADAMS, where the iterator starts.
    assertEquals(BigDecimal.ONE, field.getValueExpression("value")
                                   .getValue(faces.el.getELContext()));
    // Sal is a BigDecimal, a Number, so the field is expected to carry a number converter.
    assertTrue(((UIXValue)field).getConverter() instanceof NumberConverter);
  }

  private void assertFactory(Class<?> expected, AttributeDef def)
  {
    String type = defFactory.getControlType(new DefLocaleContext(null), def);
    // assertSame on the class demands that exact factory class, so a subclass would fail.
    assertSame(expected, defFactory.getComponentFactory(type).getClass());
  }

  private static AttributeDefImpl attr(Class<?> type)
  {
    return new AttributeDefImpl("A", "A", type);
  }

  private static AttributeDefImpl control(String controlType)
  {
    // Control types are put on a String attribute so that only the hint can move the choice away
    // from a text field.
    return attr(String.class).setHint("CONTROLTYPE", controlType);
  }
}
