/*
 * Stand-in for the Oracle ADF class of this name: a Trinidad CoreColumn, rendered
 * by Trinidad's column renderer.
 */
package oracle.adf.view.rich.component.rich.data;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.component.core.data.CoreColumn;

public class RichColumn extends CoreColumn
{
  public static final FacesBean.Type TYPE = new FacesBean.Type(CoreColumn.TYPE);

  public static final String COMPONENT_TYPE = "oracle.adf.RichColumn";

  static
  {
    TYPE.lockAndRegister(CoreColumn.COMPONENT_FAMILY,
                         "org.apache.myfaces.trinidad.Column");
  }

  public RichColumn()
  {
    super("org.apache.myfaces.trinidad.Column");
  }

  @Override
  protected FacesBean.Type getBeanType()
  {
    return TYPE;
  }
}
