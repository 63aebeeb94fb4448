package oracle.adfinternal.view.faces.dynamic;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.el.ELException;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Binds the properties of a JSF component to the properties of a control
 * binding by EL expressions.
 * <p>
 * Form: #{bindings.BINDINGNAME.PROPERTY}; table (a hierarchy binding name is
 * given): hints through #{bindings.HIER.hints.ATTR.HINT}, the other
 * properties through the row variable, #{row.bindings.ATTR.PROPERTY}.
 */
public class ComponentConfigurer
{
  public ComponentConfigurer(UIComponent component,
                             Application application,
                             FacesContext context,
                             String bindingName,
                             String hierBindingName)
  {
    _component = component;
    _application = application;
    _context = context;
    _bindingName = bindingName;
    _hierBindingName = hierBindingName;
  }

  /**
   * Sets the prefix (a row variable) of the binding expressions; null or an
   * empty string for none.
   */
  public void setBindingPrefix(String bindingPrefix)
  {
    _bindingPrefix = bindingPrefix;
  }

  /**
   * Binds the component property to the property of the control binding.
   */
  public void configure(String property, String bindingProperty)
  {
    String expr = expressionFor(bindingProperty);
    _component.setValueExpression(property,
                                  newValueExpression(expr, Object.class));
  }

  /**
   * Binds the boolean component property to a hint, or sets the default when
   * the hint has no value.
   */
  public void configureBoolean(String property, String hint,
                               boolean defaultValue)
  {
    configureHint(property, hint, Boolean.class, Boolean.valueOf(defaultValue));
  }

  /**
   * Binds the number component property to a hint, or sets the default when
   * the hint has no value.
   */
  public void configureNumber(String property, String hint, int defaultValue)
  {
    configureHint(property, hint, Integer.class, Integer.valueOf(defaultValue));
  }

  /**
   * Binds the string component property to a hint.
   */
  public void configureString(String property, String hint)
  {
    String expr = expressionFor(hint);
    _component.setValueExpression(property,
                                  newValueExpression(expr, String.class));
  }

  /**
   * create a value expression
   */
  public static ValueExpression createValueExpression(FacesContext context,
                                                      String expression,
                                                      Class type)
  {
    return context.getApplication().getExpressionFactory()
      .createValueExpression(context.getELContext(), expression, type);
  }

  /**
   * create the expression to point to a property of a ControlBinding
   */
  public static String bindingsExpression(String prefix,
                                          String bindingName,
                                          String property)
  {
    return bindingsExpression(prefix, bindingName, property, false, null);
  }

  /**
   * create the expression to point to a property of a ControlBinding, of
   * the hierarchy binding for hints when a hierarchy binding name is given
   */
  public static String bindingsExpression(String prefix,
                                          String bindingName,
                                          String property,
                                          boolean negate,
                                          String hierBindingName)
  {
    boolean hasPrefix = (prefix != null) && (prefix.length() > 0);
    StringBuilder expr = new StringBuilder("#{");
    if (negate)
    {
      expr.append('!');
    }

    if (hierBindingName != null && property.startsWith(HINTS_PREFIX))
    {
      // e.g. #{bindings.EmpIteratorTree.hints.Ename.label}
      expr.append(BINDINGS).append(hierBindingName);
    }
    else if (hasPrefix || hierBindingName != null)
    {
      // e.g. #{row.bindings.Ename.inputValue}
      String attrName = bindingName.substring(bindingName.lastIndexOf('.') + 1);
      expr.append(hasPrefix ? prefix : DEFAULT_PREFIX).append('.')
          .append(BINDINGS).append(attrName);
    }
    else
    {
      // e.g. #{bindings.DynamicForm_EmpIterator_f1.Ename.inputValue}
      expr.append(BINDINGS).append(bindingName);
    }

    expr.append('.').append(property).append('}');
    return expr.toString();
  }

  private void configureHint(String property, String hint, Class type,
                             Object defaultValue)
  {
    String expr = expressionFor(hint);
    if (evaluate(expr) == null)
    {
      _component.getAttributes().put(property, defaultValue);
    }
    else
    {
      _component.setValueExpression(property,
                                    newValueExpression(expr, type));
    }
  }

  private Object evaluate(String expr)
  {
    try
    {
      return newValueExpression(expr, Object.class)
        .getValue(_context.getELContext());
    }
    catch (ELException e)
    {
      logger.log(Level.FINE, "cannot evaluate " + expr, e);
      return null;
    }
  }

  private String expressionFor(String property)
  {
    return bindingsExpression(_bindingPrefix, _bindingName, property, false,
                              _hierBindingName);
  }

  private ValueExpression newValueExpression(String expr, Class type)
  {
    return _application.getExpressionFactory()
      .createValueExpression(_context.getELContext(), expr, type);
  }

  private static final String HINTS_PREFIX = "hints.";
  private static final String BINDINGS = "bindings.";
  private static final String DEFAULT_PREFIX = "row";

  private static final Logger logger =
    Logger.getLogger(ComponentConfigurer.class.getName());

  private final UIComponent _component;
  private final Application _application;
  private final FacesContext _context;
  private final String _bindingName;
  private final String _hierBindingName;
  private String _bindingPrefix;
}
