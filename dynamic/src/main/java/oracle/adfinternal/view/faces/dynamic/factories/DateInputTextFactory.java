/*
 * Builds a date input through UIXEditableValueFactory, then binds its pattern and time zone to the
 * format and timeZone hints; EmpBindings gives Hiredate the format yyyy-MM-dd.
 */
package oracle.adfinternal.view.faces.dynamic.factories;

import oracle.adfinternal.view.faces.dynamic.ComponentConfigurer;
import oracle.adfinternal.view.faces.dynamic.ComponentProperties;

public class DateInputTextFactory extends UIXEditableValueFactory
{
  public DateInputTextFactory()
  {
  }

  /**
   * configure the component, with the date format and time zone hints
   */
  @Override
  protected void configure(ComponentConfigurer c)
  {
    super.configure(c);
    // configureString binds the expression even when the hint has no value, with no default,
    // unlike configureBoolean and configureNumber.
    c.configureString(ComponentProperties.PATTERN, hint("format"));
    c.configureString(ComponentProperties.TIMEZONE, hint("timeZone"));
  }

  protected String getComponentType()
  {
    return "oracle.adf.RichInputDate";
  }

  public String getType()
  {
    return "DCInputDate";
  }

}
