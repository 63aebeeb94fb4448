/*
 * Stand-in for the Oracle ADF class of this name: a Trinidad CoreInputDate,
 * rendered as a date field, that also holds the "pattern" and "timeZone"
 * properties. Without a converter of its own, its FacesBean hands Trinidad's
 * DateTimeConverter, set to that pattern and time zone, to the renderer.
 */
package oracle.adf.view.rich.component.rich.input;

import java.util.TimeZone;

import javax.faces.context.FacesContext;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXEditableFacesBeanImpl;
import org.apache.myfaces.trinidad.component.core.input.CoreInputDate;
import org.apache.myfaces.trinidad.convert.DateTimeConverter;

public class RichInputDate extends CoreInputDate
{
  public static final FacesBean.Type TYPE =
    new FacesBean.Type(CoreInputDate.TYPE);

  public static final PropertyKey PATTERN_KEY =
    TYPE.registerKey("pattern", String.class);

  public static final PropertyKey TIME_ZONE_KEY =
    TYPE.registerKey("timeZone", String.class);

  public static final String COMPONENT_TYPE = "oracle.adf.RichInputDate";

  static
  {
    TYPE.lockAndRegister(CoreInputDate.COMPONENT_FAMILY,
                         "org.apache.myfaces.trinidad.Date");
  }

  public RichInputDate()
  {
    super("org.apache.myfaces.trinidad.Date");
  }

  @Override
  protected FacesBean.Type getBeanType()
  {
    return TYPE;
  }

  @Override
  protected FacesBean createFacesBean(String rendererType)
  {
    Bean bean = new Bean();
    bean.init(this, getBeanType());
    return bean;
  }

  /**
   * The component's properties; the converter, when none is set or bound,
   * is made from the pattern and time zone as they are now.
   */
  private static class Bean extends UIXEditableFacesBeanImpl
  {
    @Override
    protected Object getLocalPropertyImpl(PropertyKey key)
    {
      Object value = super.getLocalPropertyImpl(key);
      if ((key != CONVERTER_KEY) || (value != null) ||
          (getValueExpression(key) != null))
      {
        return value;
      }

      DateTimeConverter converter = (DateTimeConverter)
        FacesContext.getCurrentInstance().getApplication()
          .createConverter(DateTimeConverter.CONVERTER_ID);
      converter.setPattern((String)getProperty(PATTERN_KEY));
      String timeZone = (String)getProperty(TIME_ZONE_KEY);
      if (timeZone != null)
      {
        converter.setTimeZone(TimeZone.getTimeZone(timeZone));
      }
      return converter;
    }
  }
}
