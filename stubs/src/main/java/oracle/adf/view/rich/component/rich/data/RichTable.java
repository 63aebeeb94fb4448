/*
 * Stand-in for the Oracle ADF class of this name: a Trinidad CoreTable, rendered
 * by Trinidad's table renderer. VALUE_KEY, VAR_KEY and EMPTY_TEXT_KEY are
 * inherited from Trinidad.
 */
package oracle.adf.view.rich.component.rich.data;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.component.core.data.CoreTable;

public class RichTable extends CoreTable
{
  public static final FacesBean.Type TYPE = new FacesBean.Type(CoreTable.TYPE);

  public static final String COMPONENT_TYPE = "oracle.adf.RichTable";

  static
  {
    TYPE.lockAndRegister(CoreTable.COMPONENT_FAMILY,
                         "org.apache.myfaces.trinidad.Table");
  }

  public RichTable()
  {
    super("org.apache.myfaces.trinidad.Table");
  }

  @Override
  protected FacesBean.Type getBeanType()
  {
    return TYPE;
  }
}
