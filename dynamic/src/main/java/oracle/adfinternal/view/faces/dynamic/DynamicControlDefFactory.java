package oracle.adfinternal.view.faces.dynamic;

import java.util.HashMap;

import oracle.adf.model.binding.DCBindingFactory;
import oracle.adf.model.binding.DCControlBindingDef;
import oracle.adf.model.binding.DCDefFactory;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adfinternal.view.faces.dynamic.factories.CheckboxInputFactory;
import oracle.adfinternal.view.faces.dynamic.factories.ComboBoxFactory;
import oracle.adfinternal.view.faces.dynamic.factories.ComboboxListOfValuesFactory;
import oracle.adfinternal.view.faces.dynamic.factories.DateInputTextFactory;
import oracle.adfinternal.view.faces.dynamic.factories.EnumListChoiceFactory;
import oracle.adfinternal.view.faces.dynamic.factories.InputTextFactory;
import oracle.adfinternal.view.faces.dynamic.factories.ListBoxFactory;
import oracle.adfinternal.view.faces.dynamic.factories.ListOfValuesFactory;
import oracle.adfinternal.view.faces.dynamic.factories.SelectOneChoiceFactory;
import oracle.adfinternal.view.faces.dynamic.factories.TableFactory;
import oracle.jbo.AttributeDef;
import oracle.jbo.LocaleContext;
import oracle.jbo.StructureDef;
import oracle.jbo.uicli.mom.JUMetaObjectManager;

/**
 *  DynamicControlDefFactory class provides the control binding definitions
 *  for dyncamic ui component
 */

public final class DynamicControlDefFactory extends DCBindingFactory
{
  private static final String NAME_SPACE =
          "http://xmlns.oracle.com/adfm/uimodel";
  private static DynamicControlDefFactory instance = null;
  /**
   * The map is static and shared by every instance. Each constructor call re-registers into it,
   * and a later entry replaces any earlier one with the same key.
   */
  private static HashMap<String, BaseDynamicComponentFactory> factories =
    new HashMap<String, BaseDynamicComponentFactory>();
  /**
   * This is set only while a createControlDef call runs, so initControlBindingDef can hand the
   * init map to that factory. Synchronized callers keep concurrent calls from seeing each other's
   * factory.
   */
  private BaseDynamicComponentFactory componentFactory = null;

  public static DynamicControlDefFactory getInstance()
  {
    if (instance == null)
    {
      instance = new DynamicControlDefFactory();
    }

    return instance;
  }

  public DynamicControlDefFactory()
  {
    super((DCDefFactory)JUMetaObjectManager.getJUMom()
                                           .getDefinitionFactory(NAME_SPACE));
    populateFactories();
  }

  /**
   * specialize control type. Since it is differentiated based on value hints
   * this needs to be done based on locale specific displayHint;
   *
   */
  public String getControlType(LocaleContext locale, AttributeDef attrDef)
  {
    //return string based on static hint lookup
    if (attrDef.getUIHelper().getHint(locale, "STATIC_LIST") !=
        null)
    {
      // A STATIC_LIST hint takes priority over the sub type the base class would derive.
      return "STATIC_LIST";
    }
    //otherwise return just the normal sub-type
    return super.getSubType(null, attrDef, locale);
  }

  /**
   * Order matters. addFactory keys by getType(), so a later factory of the same type replaces an
   * earlier one. The extra put calls register one instance under additional control-type names.
   */
  protected void populateFactories()
  {
    //instantiate and initialize all supported factories
    addFactory(new InputTextFactory());
    BaseDynamicComponentFactory f = new EnumListChoiceFactory();
    addFactory(f);
      
    addFactory(new CheckboxInputFactory());
    addFactory(new ListOfValuesFactory());
    addFactory(new SelectOneChoiceFactory());
    addFactory(new ComboBoxFactory());    
    addFactory(new TableFactory());
    addFactory(new ListBoxFactory());
    f = new DateInputTextFactory();
    addFactory(f);
    // The date factory also serves the DCCalendar control type.
    factories.put("DCCalendar", f);    
    // LOV button support
    f = new ListOfValuesFactory();
    addFactory(f);
    factories.put("DCLovButton", f);
    // This factory is registered only under DCComboBoxLovEdit, not under its own type.
    f = new ComboboxListOfValuesFactory();
    // combobox lov support
    factories.put("DCComboBoxLovEdit", f);
  }

  protected final void addFactory(BaseDynamicComponentFactory factory)
  {
    factories.put(factory.getType(), factory);
  }

  /**
   * get the factory to create the JSF component
   */
  public final DynamicComponentFactory getComponentFactory(String controlType)
  {
    // Returns null for an unregistered control type.
    DynamicComponentFactory f = factories.get(controlType);
    return f;
  }

  /**
   * createControlDef - use this method to create binding def with define hierarchy
   * @param componentFactory
   * @param iterBinding
   * @param structureDef
   * @param attrDef
   * @return
   */
  public final synchronized DCControlBindingDef
            createControlDef(BaseDynamicComponentFactory componentFactory,
                             DCIteratorBinding iterBinding,
                             StructureDef structureDef, AttributeDef attrDef)
  {
    //set the current factory
    this.componentFactory = componentFactory;
    // create the control binding definition
    DCControlBindingDef controlBindingDef =
      super.createControlDef(iterBinding, structureDef, attrDef);
    //clear the factory
    this.componentFactory = null;
    return controlBindingDef;
    
  }
  
  /**
   * Creates the binding def for the given sub type, unless the component
   * factory supplies its own control def type.
   * @param componentFactory
   * @param iterBinding
   * @param attrDef
   * @param subType
   * @return
   */
  public final synchronized DCControlBindingDef
            createControlDef(BaseDynamicComponentFactory componentFactory,
                             DCIteratorBinding iterBinding,
                             AttributeDef attrDef,
                             String subType)
  {
    //set the current factory
    this.componentFactory = componentFactory;
    String factoryDefType = componentFactory.getControlDefType();
    // A non-null def type from the factory overrides the requested sub type.
    String defType = (factoryDefType != null) ? factoryDefType : subType;
    DCControlBindingDef controlBindingDef =
      super.createControlDef(iterBinding, attrDef, defType);
    // clear the factory
    this.componentFactory = null;
    return controlBindingDef;
  }
  
  
  protected void initControlBindingDef(DCControlBindingDef controlBindingDef,
                                       HashMap initValues, String subType)
  {
    // The field is null outside createControlDef, and then only the base initialization runs.
    if (this.componentFactory != null)
    {
      // The factory may adjust the init map before the base class applies it to the definition.
      componentFactory.initializeDefinitionMap(initValues);
    }

    super.initControlBindingDef(controlBindingDef, initValues, subType);
  }
}
