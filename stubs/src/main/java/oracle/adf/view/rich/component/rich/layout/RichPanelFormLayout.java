/*
 * Stand-in for the Oracle ADF class of this name: a Trinidad CorePanelFormLayout
 * whose renderer type "oracle.adf.rich.FormLayout" is mapped to Trinidad's
 * PanelFormLayoutRenderer in META-INF/faces-config.xml.
 */
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.component.core.layout.CorePanelFormLayout;

public class RichPanelFormLayout extends CorePanelFormLayout
{
  public static final FacesBean.Type TYPE =
    new FacesBean.Type(CorePanelFormLayout.TYPE);

  public static final String COMPONENT_TYPE = "oracle.adf.RichPanelFormLayout";

  static
  {
    TYPE.lockAndRegister("org.apache.myfaces.trinidad.Panel",
                         "oracle.adf.rich.FormLayout");
  }

  public RichPanelFormLayout()
  {
    this("oracle.adf.rich.FormLayout");
  }

  protected RichPanelFormLayout(String rendererType)
  {
    super(rendererType);
  }

  @Override
  protected FacesBean.Type getBeanType()
  {
    return TYPE;
  }
}
