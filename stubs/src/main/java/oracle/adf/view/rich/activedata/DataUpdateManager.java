/*
 * Stand-in for the Oracle ADF class of this name. Active data push needs a push
 * server host, which is not rebuilt here, so no component is ever registered
 * and unregistering does nothing.
 */
package oracle.adf.view.rich.activedata;

import javax.faces.context.FacesContext;

public class DataUpdateManager
{
  public DataUpdateManager()
  {
  }

  /**
   * Does nothing: there are no active data registrations.
   */
  public void unregisterComponent(FacesContext context, String clientId)
  {
  }
}
