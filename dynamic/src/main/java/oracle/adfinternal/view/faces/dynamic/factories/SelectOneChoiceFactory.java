/*
 * Creates a single-choice component through UIXEditableValueFactory and, after the inherited
 * configuration, adds select items from the binding; ComboBoxFactory, ListBoxFactory and
 * EnumListChoiceFactory all reuse that step.
 */
package oracle.adfinternal.view.faces.dynamic.factories;

import javax.faces.application.Application;

import org.apache.myfaces.trinidad.component.UIXComponent;

public class SelectOneChoiceFactory extends UIXEditableValueFactory
{
  public SelectOneChoiceFactory()
  {
  }

  @Override
  protected void configureComponent(Application application,
                                    String bindingName, UIXComponent component)
  {
    super.configureComponent(application, bindingName, component);
    // the choices are the items of the list binding
    addSelectItems(application, component, bindingName);
  }

  protected String getComponentType()
  {
    return "oracle.adf.RichSelectOneChoice";
  }

  /**
   * EmpBindings puts this same string in the CONTROLTYPE hint of Job.
   */
  public String getType()
  {
    return "DCChoice";
  }

}
