package oracle.adfinternal.view.faces.dynamic;

import javax.faces.context.FacesContext;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.AttributeDef;

import org.apache.myfaces.trinidad.component.UIXComponent;

/**
 * A factory that creates the JSF component, bound to a control binding, for
 * one control type of an attribute.
 */
public interface DynamicComponentFactory
{
  /**
   * Returns the control type this factory serves (e.g. "DCTextField").
   */
  public String getType();

  /**
   * Initialize the factory for an attribute of the iterator of a form.
   */
  public void initialize(FacesContext context,
                         DynamicForm form,
                         DCIteratorBinding iterator,
                         AttributeDef attrDef);

  /**
   * Create the attribute's control binding if needed and return a JSF
   * component bound to it.
   */
  public UIXComponent create();

  /**
   * Return a JSF component bound to the existing control binding of the
   * specified name.
   */
  public UIXComponent createControl(String bindingName);
}
