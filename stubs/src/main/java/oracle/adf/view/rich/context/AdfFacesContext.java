/*
 * Stand-in for the Oracle ADF class of this name: partial page rendering is
 * handed on to Trinidad's RequestContext.
 */
package oracle.adf.view.rich.context;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.activedata.DataUpdateManager;

import org.apache.myfaces.trinidad.context.RequestContext;

public class AdfFacesContext
{
  private static final AdfFacesContext _INSTANCE = new AdfFacesContext();

  private final DataUpdateManager _dataUpdateManager = new DataUpdateManager();

  protected AdfFacesContext()
  {
  }

  public static AdfFacesContext getCurrentInstance()
  {
    return _INSTANCE;
  }

  /**
   * True when Trinidad's RequestContext says this is a partial request.
   */
  public boolean isPartialRequest(FacesContext context)
  {
    RequestContext requestContext = RequestContext.getCurrentInstance();
    return requestContext != null && requestContext.isPartialRequest(context);
  }

  /**
   * Adds the component as a partial target of Trinidad's RequestContext.
   */
  public void addPartialTarget(UIComponent target)
  {
    RequestContext requestContext = RequestContext.getCurrentInstance();
    if (requestContext != null)
    {
      requestContext.addPartialTarget(target);
    }
  }

  public DataUpdateManager getDataUpdateManager()
  {
    return _dataUpdateManager;
  }
}
