/*
 * Base factory for editable input components. Each configured component gets a validator that
 * looks up a Validator from the binding's "validator" property at validation time. Numeric
 * attributes also get a NumberConverter with grouping turned off. Subclasses provide the component
 * type and control type, and the created component must be a UIXEditableValue.
 */
package oracle.adfinternal.view.faces.dynamic.factories;

import java.util.HashMap;

import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.component.StateHolder;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;

import oracle.adfinternal.view.faces.dynamic.BaseDynamicComponentFactory;
import oracle.adfinternal.view.faces.dynamic.BindingUtil;
import oracle.adfinternal.view.faces.dynamic.ComponentConfigurer;
import oracle.adfinternal.view.faces.dynamic.ConverterConfigurer;
import oracle.adfinternal.view.faces.model.ModelUtils;
import oracle.jbo.Row;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.component.UIXValue;
import org.apache.myfaces.trinidadinternal.convert.NumberConverter;

public abstract class UIXEditableValueFactory extends BaseDynamicComponentFactory
{

  /**
   * Holds the binding's validator expression instead of a resolved Validator, so the current
   * validator is looked up on each validation.
   */
  public static class DynamicValidator implements Validator, StateHolder
  {
    private ValueExpression ve;

    public DynamicValidator(ValueExpression ve)
    {
      this();
      this.ve = ve;
    }

    /**
     * A public no-argument constructor lets JSF create the instance before restoreState when
     * restoring a saved view.
     */
    public DynamicValidator()
    {
    }

    public void validate(FacesContext facesContext, UIComponent uiComponent, Object object)
    {
      // Only the expression string is evaluated, through ModelUtils, so any ELContext captured in
      // the expression is not used. A null result skips validation.
      Validator validator =
        (Validator)ModelUtils.evaluate(facesContext, ve.getExpressionString());
      if (validator != null)
      {
        validator.validate(facesContext, uiComponent, object);
      }
    }

    /**
     * The expression itself is the saved state, and restoreState ignores any non-expression state,
     * leaving ve unchanged.
     */
    public Object saveState(FacesContext facesContext)
    {
      return ve;
    }

    public void restoreState(FacesContext facesContext, Object object)
    {
      if (object instanceof ValueExpression)
      {
        ve = (ValueExpression)object;
      }
    }

    /**
     * Always false, so the validator is saved with the view; setTransient has no effect.
     */
    public boolean isTransient()
    {
      return false;
    }

    public void setTransient(boolean b)
    {
    }
  }


  public UIXEditableValueFactory()
  {
  }

  @Override
  protected void configureComponent(Application application,
                                    String bindingName, UIXComponent component)
  {
    super.configureComponent(application, bindingName, component);
    //Validator
    ValueExpression ve =
      ComponentConfigurer.createValueExpression(_context,
                                                bindingsExpression(bindingName,
                                                                   "validator"),
                                                Validator.class);
    ((UIXEditableValue)component).addValidator(new DynamicValidator(ve));
    // Runs after the validator is added, and the cast requires the component to also be a
    // UIXValue.
    addNumberConverter(application, bindingName, (UIXValue)component);

  }

  @Override
  protected void initializeDefinitionMap(HashMap values)
  {

  }

  protected final void addNumberConverter(Application application,
                                          String bindingName,
                                          UIXValue component)
  {
    // Non-numeric attributes get no converter.
    if (BindingUtil.isNumericAttribute(_localeContext, _attrDef))
    {
      Class type = _attrDef.getJavaType();
      Class superClassType = type.getSuperclass();
      // Checks only the direct superclass: Integer or BigDecimal map to Number.class, while a
      // deeper Number subclass keeps its own type.
      if (superClassType == Number.class)
      {
        type = Number.class;
      }

      // The converter registered for that type must be the Trinidad NumberConverter, or the cast
      // fails.
      NumberConverter converter =
        (NumberConverter)application.createConverter(type);
      configureConverter(converter);
      // Turning off grouping makes a value like 1234 render as "1234", not "1,234".
      converter.setGroupingUsed(false);
      component.setConverter(converter);
    }
  }

  private void configureConverter(NumberConverter converter)
  {
    // The iterator's current row, which may be null, is passed so the converter can be configured
    // from row-specific attribute data.
    Row row = _iterator.getCurrentRow();
    ConverterConfigurer.configureNumberConverter(converter, _attrDef, row,
                                                 _localeContext);
  }
}
