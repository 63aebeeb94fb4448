/*
 * Stand-in for the Oracle ADF class of this name: evaluation is handed on to
 * the JSF Application.
 */
package oracle.adfinternal.view.faces.model;

import javax.faces.context.FacesContext;

public final class ModelUtils
{
  private ModelUtils()
  {
  }

  /**
   * Evaluates the EL expression, e.g. "#{bindings.Ename.validator}".
   */
  public static Object evaluate(FacesContext context, String expression)
  {
    if (expression == null)
    {
      return null;
    }
    return context.getApplication().evaluateExpressionGet(context, expression,
                                                          Object.class);
  }
}
