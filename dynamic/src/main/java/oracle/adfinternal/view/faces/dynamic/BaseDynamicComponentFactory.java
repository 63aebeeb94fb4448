package oracle.adfinternal.view.faces.dynamic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCControlBinding;
import oracle.adf.model.binding.DCControlBindingDef;
import oracle.adf.model.binding.DCDefBase;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.model.binding.DCUtil;
import oracle.jbo.AttributeDef;
import oracle.jbo.common.DefLocaleContext;
import oracle.jbo.common.JboNameUtil;

import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXComponent;

/**
 * Holds the per-attribute state set by initialize and setHierFlag in fields, so create and its
 * helpers must run after initialize, and each initialize replaces the previous attribute's state.
 */
public abstract class BaseDynamicComponentFactory implements DynamicComponentFactory
{

  /**
   * The default factory name spaces
   */
  public String getNamespace()
  {
    return NAME_SPACE;
  }

  /**
   * returns null as default
   */
  public String getControlDefType()
  {
    return null;
  }

  /**
   * Initialize the factory from the form context
   */
  public void initialize(FacesContext context,
                         DynamicForm form,
                         DCIteratorBinding iterator,
                         AttributeDef attrDef)
  {
    _context = context;
    _form = form;
    _iterator = iterator;
    _attrDef = attrDef;
    // _readOnlyExpr is derived from _editableValue, so the editable value must be read first.
    _editableValue = _form.getEditableValue();
    _readOnlyExpr = getReadOnlyExpr();
    _localeContext =
        new DefLocaleContext(context.getApplication().getDefaultLocale());
  }

  /**
   * Sets the specified binding name suffix.
   *
   * @param bindingNameSuffix the binding name suffix
   */
  public void setBindingNameSuffix(String bindingNameSuffix)
  {
    _bindingNameSuffix = bindingNameSuffix;
  }

  /**
   * create a ControlBinding from its definition if it not already exists
   */
  public final DCControlBinding createControlBinding(String bindingName)
  {
    DCControlBinding controlBnd = null;
    //check if already created
    ArrayList bindingList = _iterator.getValueBindingList();
    // A null list counts as empty. A binding with the same name is returned as is, so repeated
    // calls reuse one binding instead of adding a second with that name.
    for (int j = 0; bindingList != null && j < bindingList.size(); j++)
    {
      controlBnd = (DCControlBinding)bindingList.get(j);
      if (controlBnd.getName().equals(bindingName))
      {
        return controlBnd;
      }
    }

    //create a DCControlBindingDef
    DCControlBindingDef controlDef = createDefinition();

    //create the DCControlBinding
    DCBindingContainer bindingContainer = _iterator.getBindingContainer();
    bindingContainer.getDef();
    // The name is set before the binding is made, and the binding is registered under that same
    // name.
    controlDef.setName(bindingName);
    controlBnd = controlDef.createControlBinding(bindingContainer);

    bindingContainer.addControlBinding(controlDef.getName(), controlBnd);
    return controlBnd;
  }

  public void setHierFlag(boolean flag)
  {
    mHier = flag;
  }

  /**
   * Return the type of definition class
   */
  public Class<? extends DCDefBase> getDefClass()
  {
    return null;
  }

  /**
   * Return the JSF Component type.
   */
  protected abstract String getComponentType();

  public UIXComponent createControl(String bindingName)
  {
    return createComponent(bindingName);
  }
  
  /**
   * Create the attribute's DCControlBinding if needed and return a JSF
   * component of the appropriate type to access it.
   */
  public UIXComponent create()
  {
    String bindingName = getBindingName();
    createControlBinding(bindingName);
    return createComponent(bindingName);
  }

  private UIXComponent createComponent(String bindingName)
  {
    // Create a JSF component
    Application application = _context.getApplication();
    UIXComponent component =
      (UIXComponent)application.createComponent(getComponentType());

    // Set the component's id
    setId(component, _attrDef);
    // Decides whether the component's expressions refer to the page binding name (e.g.
    // "EmpIteratorSal") or to the bare attribute name ("Sal").
    if (_form.configureUsingBindingName()){
      configureComponent(application, bindingName, component);
    }
    else
    {
      configureComponent(application, _attrDef.getName(), component);
    }
    return component;
  }

  /**
   * Get the DCControlBindingDef from the static from the BindingFactory
   */
  protected DCControlBindingDef createDefinition()
  {
    return DynamicControlDefFactory.getInstance()
        .createControlDef(this, _iterator, _attrDef, getType());
  }

  /**
   * initializes the definition map.
   */
  protected abstract void initializeDefinitionMap(HashMap initValues);

  /**
   * return the binding name that will be used in the page def
   */
  protected String getBindingName()
  {
    // If we're a hier, return an altered name. (e.g. Ordersview1Tree)
    if (mHier)
    {
      // In hier mode every attribute of the iterator shares one binding, e.g. "EmpIteratorTree",
      // and the suffix is not applied.
      return _iterator.getName() + "Tree";
    }
    
    // Otherwise, the binding name is the iterator name plus the attribute name.
    String retValue = _iterator.getName() + _attrDef.getName(); 
    // modify the binding name if required
    if (_bindingNameSuffix != null)
    {
      retValue += _bindingNameSuffix;
    }
    return retValue;
  }

  /**
   * configure the component
   */
  protected void configureComponent(Application application,
                                    String bindingName,
                                    UIXComponent component)
  {
    // Configure the component
    configure(new ComponentConfigurer(component,
                                      application,
                                      _context,
                                      bindingName,
                                      mHier ? getBindingName() : null));
    // An expression sets readOnly only when getReadOnlyExpr could negate it. Any other non-null
    // value sets readOnly from its string form. A null value leaves readOnly untouched.
    if (_editableValue != null &&
        _editableValue instanceof ValueExpression)
    {
      if (_readOnlyExpr != null)
      {
        component.setValueExpression(ComponentProperties.READ_ONLY, _readOnlyExpr);
      }
    }
    else if (_editableValue != null)
    {
      PropertyKey readonlyKey = 
          component.getFacesBean().getType().findKey(ComponentProperties.READ_ONLY);
      component.getFacesBean().setProperty(readonlyKey, (isEditable(_editableValue.toString()))? 
                                           Boolean.FALSE:Boolean.TRUE);
    }
  }
  
  private boolean  isEditable (String value)
  {
    // Only the exact, case-sensitive string "false" means not editable, so "False" counts as
    // editable.
    if (value.equals("false"))
    {
      return false;
    }
    return true;
    
  }
  
  private ValueExpression getReadOnlyExpr()
  {
    if ( _editableValue != null && _editableValue instanceof ValueExpression)
      {
        String expr = ((ValueExpression)_editableValue).getExpressionString();
        if (expr != null)
        {
          if (DCUtil.isElExpr(expr))
          {
            // Negates the text between the first '{' and the first '}', so "#{editable}" becomes
            // "#{!(editable)}". Any text after that '}' is not kept.
            int index = expr.indexOf("{");
            int closeIndex = expr.indexOf("}");
            // modify the expression to have readOnly to be inverse of editable
            // For example: ${bindings.Id.hints.editable.value}
            String negateExpr = expr.substring(0, index + 1) + "!(" +  expr.substring(index + 1, closeIndex) + ")}";
            ValueExpression readOnlyExp =
              ComponentConfigurer.createValueExpression(_context, negateExpr, Boolean.class);
          return readOnlyExp;
          }
        }
      }
    return null;
  }
  /**
   * configure the component
   */
  protected void configure(ComponentConfigurer c)
  {
    // Hint paths come from hint(). If a hint is absent, required defaults to false and columns to
    // 4.
    c.configureBoolean(ComponentProperties.REQUIRED, hint("mandatory"), false);
    c.configureNumber(ComponentProperties.COLUMNS, hint("displayWidth"), 4);
    c.configureString(ComponentProperties.SHORT_DESC, hint("tooltip"));
    c.configureString(ComponentProperties.LABEL, hint("label"));
    // Boolean flag for set autosubmit on the UI component
    c.configureBoolean(ComponentProperties.AUTO_SUBMIT, hint("autoSubmit"), false);

    // Only the value expression uses the form's binding prefix. The prefix is cleared right after
    // it.
    c.setBindingPrefix(_form.getBindingPrefix());
    c.configure(ComponentProperties.VALUE, "inputValue");
    c.setBindingPrefix(null);
    
  }

  /**
   * utility to extract hint
   */
  protected final String hint(String hintName)
  {
    // In hier mode hints are per attribute under the shared tree binding, e.g. "hints.Sal.label".
    // Otherwise they are read straight from the attribute's own binding, e.g. "hints.label".
    if (mHier)
    {
      return "hints." + _attrDef.getName() + "." + hintName;
    }

    return "hints." + hintName;
  }

  /**
   * add select items
   */
  protected final void addSelectItems(Application application,
                                      UIXComponent component,
                                      String bindingName)
  {
    // Create the UISelectItems component
    UISelectItems selectItems = new UISelectItems();
    // Configure its value binding
    ComponentConfigurer c =
      new ComponentConfigurer(selectItems, application, _context, bindingName,
                              mHier ? _iterator.getName() + 
                                  "Tree" : null);
    c.setBindingPrefix(_form.getBindingPrefix());
    c.configure(ComponentProperties.VALUE, "items");
    // Add it to its parent component
    component.getChildren().add(selectItems);
  }

  /** Sets the component ID from the requested attribute definition.  The ID is 
   * the name of the attribute with the column name (if provided & valid) 
   * appended to it.  The form ID is then prepended to that to guarantee that the
   * component has a unique ID.
   * 
   * @param component the component to set the ID on
   * @param attrDef the attribute definition which provides the column name & 
   * attribute name.
   * 
   * @see DynamicForm#getId() 
   * 
   */
  protected final void setId(UIXComponent component, AttributeDef attrDef)
  {
    // For example, form "f", attribute "Sal" and column "SAL" give "f_Sal_SAL". An empty or
    // invalid column name, or an empty form id, is left out along with its underscore.
    final String columnName = attrDef.getColumnName();
    
    String id = attrDef.getName();
    
    // If the column name is valid, use it
    if ((columnName != null)         && 
        (columnName.length() > 0)    && 
        JboNameUtil.isNameValid(columnName))
    {
      id += "_" + columnName;
    }
    
    // Guarantee the ID is unique by prepending the form ID
    final String formId = _form.getId();
        
    if ((formId != null) && (formId.length() > 0))
    {
      id = formId + "_" + id;
    }
    
    // Set the id on the JSF component
    component.setId(id);      
  }

  /**
   * create a value expression
   */
  protected final ValueExpression createValueExpression(String expression)
  {
    return createValueExpression(expression, Object.class);
  }

  /**
   * create a value expression
   */
  protected final ValueExpression createValueExpression(String expression,
                                                        Class type)
  {
    return ComponentConfigurer.createValueExpression(_context, expression,
                                                     type);
  }

  /**
   * create the value expression to point to ControlBinding
   */
  protected final String bindingsExpression(String bindingName,
                                            String bindProperty)
  {
    return bindingsExpression(bindingName, bindProperty, false);
  }

  /**
   * create the value expression to point to ControlBinding
   */
  protected final String bindingsExpression(String bindingName,
                                            String bindProperty,
                                            boolean negate)
  {
    // In hier mode the binding name is also passed as the hierarchy name.
    return ComponentConfigurer.bindingsExpression(_form.getBindingPrefix(), bindingName,
                                                  bindProperty, negate,
                                                  mHier ? bindingName : null);
  }

  protected boolean isHier()
  {
    return mHier;
  }

  /**
   * The name space for flexfield control binding definitions
   */
  private static final String NAME_SPACE = "http://xmlns.oracle.com/adfm/uimodel";
  private static final String UNDERSCORE = "_";

  protected static final Logger logger =
    Logger.getLogger(DynamicForm.class.getName());
  protected FacesContext _context;
  protected DynamicForm _form;
  protected DCIteratorBinding _iterator;
  protected AttributeDef _attrDef;
  protected DefLocaleContext _localeContext;
  protected String _bindingNameSuffix;
  protected Object _editableValue;
  protected ValueExpression _readOnlyExpr;
  private boolean mHier;
}
