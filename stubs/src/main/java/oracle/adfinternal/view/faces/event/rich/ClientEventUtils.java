/*
 * Stand-in for the Oracle ADF class of this name: the client ids come from the
 * request attribute of client events and from Trinidad's "source" request
 * parameter of partial requests.
 */
package oracle.adfinternal.view.faces.event.rich;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import org.apache.myfaces.trinidad.context.RequestContext;

public final class ClientEventUtils
{
  /**
   * Request attribute holding a HashMap of client id to a HashMap of event
   * type to ClientEvent.
   */
  private static final String CLIENT_EVENTS =
    "oracle.adfinternal.view.faces.event.rich.ClientEvents";

  /**
   * Trinidad's request parameter naming the component that sent a partial
   * request.
   */
  private static final String SOURCE_PARAM = "source";

  private ClientEventUtils()
  {
  }

  /**
   * True when some component sent an event in this request.
   */
  public static boolean hasEvents(FacesContext context)
  {
    return !getClientIdsWithEvents(context).isEmpty();
  }

  /**
   * Returns the client ids of the components that sent events in this request.
   */
  public static Set<String> getClientIdsWithEvents(FacesContext context)
  {
    if (context == null)
    {
      return Collections.emptySet();
    }

    Set<String> clientIds = new HashSet<String>();
    ExternalContext external = context.getExternalContext();

    Object events = external.getRequestMap().get(CLIENT_EVENTS);
    if (events instanceof Map)
    {
      for (Object clientId : ((Map<?, ?>)events).keySet())
      {
        if (clientId != null)
        {
          clientIds.add(clientId.toString());
        }
      }
    }

    RequestContext requestContext = RequestContext.getCurrentInstance();
    if (requestContext != null && requestContext.isPartialRequest(context))
    {
      String source = external.getRequestParameterMap().get(SOURCE_PARAM);
      if (source != null && source.length() > 0)
      {
        clientIds.add(source);
      }
    }

    return clientIds;
  }
}
