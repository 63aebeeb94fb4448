/*
 * Stand-in for the Oracle ADF class of this name: a Trinidad CoreInputText,
 * rendered as a text field, that also holds the "popupTitle" and "model"
 * properties (there is no list of values popup).
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.core.input.CoreInputText;

public class RichInputListOfValues extends CoreInputText
{
  public static final FacesBean.Type TYPE =
    new FacesBean.Type(CoreInputText.TYPE);

  public static final PropertyKey POPUP_TITLE_KEY =
    TYPE.registerKey("popupTitle", String.class);

  public static final PropertyKey MODEL_KEY = TYPE.registerKey("model");

  public static final String COMPONENT_TYPE = "oracle.adf.RichInputListOfValues";

  static
  {
    TYPE.lockAndRegister(CoreInputText.COMPONENT_FAMILY,
                         "org.apache.myfaces.trinidad.Text");
  }

  public RichInputListOfValues()
  {
    super("org.apache.myfaces.trinidad.Text");
  }

  @Override
  protected FacesBean.Type getBeanType()
  {
    return TYPE;
  }
}
