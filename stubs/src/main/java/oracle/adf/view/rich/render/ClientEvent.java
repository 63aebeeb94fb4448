/*
 * Stand-in for the Oracle ADF class of this name: it only holds the event's
 * parameters.
 */
package oracle.adf.view.rich.render;

import java.util.Collections;
import java.util.Map;

public class ClientEvent
{
  private final Map<String, Object> _parameters;

  public ClientEvent(Map<String, Object> parameters)
  {
    if (parameters == null)
    {
      parameters = Collections.emptyMap();
    }
    _parameters = parameters;
  }

  public Map<String, Object> getParameters()
  {
    return _parameters;
  }
}
