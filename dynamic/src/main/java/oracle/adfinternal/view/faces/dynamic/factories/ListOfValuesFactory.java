/*
 * Builds a RichInputListOfValues for DCLOVList bindings. On top of the validator and number
 * converter added by the parent configuration, it binds the component's model to the binding's
 * listOfValuesModel. It also builds a popup title expression from bundle text followed by the
 * component's label expression.
 */
package oracle.adfinternal.view.faces.dynamic.factories;

import java.util.HashMap;

import javax.el.ValueExpression;
import javax.faces.application.Application;

import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adfinternal.view.faces.dynamic.ComponentConfigurer;
import oracle.adfinternal.view.faces.dynamic.resource.DynamicComponentsBundle;

import org.apache.myfaces.trinidad.component.UIXComponent;

public class ListOfValuesFactory extends UIXEditableValueFactory
{
  /**
   * Separator placed between the bundle text and the label expression in the popup title.
   */
  private static String EMPTY_SPACE = " ";

  public ListOfValuesFactory()
  {
  }

  @Override
  public String getType()
  {
    return "DCLOVList";
  }

  @Override
  protected void configureComponent(Application application,
                                    String bindingName, UIXComponent component)
  {
    // Must run first because the popup title below reads the "label" value expression that the
    // base configuration is expected to have set.
    super.configureComponent(application, bindingName, component);
    //LOV
    component.setValueExpression("model", simpleBinding(bindingName, "listOfValuesModel"));
    setPopupTitleExpression(component);

  }

  /**
   * Uses the form's binding prefix only when the hierarchy flag is set, such as for a table cell,
   * and otherwise passes null. The prefix, binding name and property are handed to
   * ComponentConfigurer to form the EL string, which is compiled as an Object-typed expression.
   */
  private ValueExpression simpleBinding(String bindingName, String property)
  {
    String bindingPrefix = null;
    if (isHier())
      bindingPrefix = _form.getBindingPrefix();
    String expr = ComponentConfigurer.bindingsExpression(bindingPrefix, bindingName, property);
    return ComponentConfigurer.createValueExpression(_context, expr, Object.class);
  }

  /**
   * Sets the pop-up window default title to the bundle's title text followed by the label.
   * @param component The List of Values Component
   */
  private void setPopupTitleExpression(UIXComponent component)
  {
    // Bundle text T and label expression #{x} combine into "T #{x}", which EL evaluates as literal
    // text followed by the label's value.
    StringBuilder popupTitleEL = new StringBuilder();
    popupTitleEL.append(DynamicComponentsBundle.getString(0));
    popupTitleEL.append(EMPTY_SPACE);
    // Throws NullPointerException if the component has no "label" value expression at this point.
    popupTitleEL.append(component.getValueExpression("label").getExpressionString());
    ValueExpression popupTitleVE = ComponentConfigurer.createValueExpression(_context,
                                                                             popupTitleEL.toString(),
                                                                             String.class);
    component.setValueExpression(RichInputListOfValues.POPUP_TITLE_KEY.getName(), popupTitleVE);
  }

  /**
   * Adds no definition entries for this control type.
   */
  @Override
  protected void initializeDefinitionMap(HashMap values)
  {
  }

  @Override
  protected String getComponentType()
  {
    return "oracle.adf.RichInputListOfValues";
  }


}
