package oracle.adfinternal.view.faces.dynamic;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import javax.el.ValueExpression;
import javax.faces.context.FacesContext;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adfinternal.view.faces.dynamic.factories.TableFactory;
import oracle.jbo.common.Diagnostic;
import oracle.jbo.uicli.binding.JUIteratorBinding;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXComponent;

/**
 * This class creates a table that shows ALL possible attributes and allows
 * inline editing
 */
public class DynamicTable extends DynamicForm
{
  public static final FacesBean.Type TYPE = new FacesBean.Type(RichTable.TYPE);
  public static final String COMPONENT_TYPE =
    "oracle.adfinternal.view.faces.dynamic.DynamicTable";
  /**
   * Holds the view definition name the children were last built for.
   */
  private PropertyKey CACHED_VIEW_DEF_KEY =
    PropertyKey.createPropertyKey("ViewDefNameForTable");

  /**
   * Registers under the rich table family and renderer, so this component renders as a rich table.
   */
  static
  {
    // register with the rich table component family and renderer type
    TYPE.lockAndRegister("oracle.adf.Table", "oracle.adf.rich.Table");
  }

  /**
   * Constructor
   */
  public DynamicTable()
  {
    super(true);
  }

  @Override
  protected FacesBean.Type getBeanType()
  {
    return TYPE;
  }

  @Override
  protected void populateFactories()
  {
    // doCreateChildren looks the table factory up under "DCTree". If nothing is registered there,
    // no table is built.
    addFactory(new TableFactory());
  }

  @Override
  protected void doCreateChildren(FacesContext context,
                                  JUIteratorBinding iterator,
                                  DCBindingContainer container)
  {
    if (context == null)
      context = FacesContext.getCurrentInstance();

    List children = getChildren();    
    logger.log(Level.FINEST, "Patch for bug: 14337970");
    if (Diagnostic.isOn())
    {
      Diagnostic.println("Patch for bug: 14337970");
    }
    // Only rebuild the children when the view definition has changed
    if (!isRefreshRequired(iterator))
    {
      return;
    }
    // Reached on the first build, on a changed view definition, or with a null iterator. Clearing
    // first means a null iterator leaves no children.
    children.clear();

    if (iterator == null)
      return;

    // hier check
    DynamicComponentFactory factory = factories.get("DCTree");
    if (factory == null)
    {
      return;
    }
    // Initialize must run before setReadOnly, setVarName and create configure the factory.
    factory.initialize(context, this, iterator, null);
    
    ((TableFactory)factory).setReadOnly(!getEditPermission(context));    
    
    // Get the var name (if any was specified), and use it for the 
    // TableFactory
    String var = (String)getFacesBean().getProperty(RichTable.VAR_KEY);
    // A missing or empty var defaults to "row". It is written back so getBindingPrefix returns the
    // same name.
    if ((var == null) || (var.length() == 0))
    {
      // Table requires a var name.  So if we don't have one, set one
      var = "row";
      getFacesBean().setProperty(RichTable.VAR_KEY, var);
    }
    
    ((TableFactory)factory).setVarName(var);
    // Properties already set on the created table win. Only unset ones are copied from this
    // component.
    UIXComponent component = factory.create();
    // Transfer the properties from the DynamicTable to the Table
    addProperties(component.getFacesBean(), getFacesBean());

    if (component != null)
    {
      children.add(component);
    }
  }

  /**
   * Add all of the properties in the dynamicBean to the tableBean,
   * if those properties don't already exist. Note this does NOT
   * deal with the List properties, these are dealt with in TableFactory.
   *
   * @param dynamicBean the dynamic bean
   * @param tableBean the table bean
   */
  private void addProperties(FacesBean tableBean, FacesBean dynamicBean)
  {
    addProperties(tableBean, dynamicBean, dynamicBean.keySet());
    addProperties(tableBean, dynamicBean, dynamicBean.bindingKeySet());
    // Runs after the copy, so "No data" applies only when neither bean supplied an emptyText.
    addProperty(tableBean, RichTable.EMPTY_TEXT_KEY, "No data");
  }

  private void addProperties(FacesBean tableBean, FacesBean dynamicBean,
                             Set<PropertyKey> keys)
  {
    Iterator<PropertyKey> iterator = keys.iterator();
    while (iterator.hasNext())
    {
      // Keys prefixed "_dyn_" belong to this component and are not copied. List keys are left to
      // TableFactory.
      PropertyKey key = iterator.next();
      if (!key.getName().startsWith("_dyn_"))
      {
        // Skip any set properties. There is an exception
        // for List properties (but not here!)
        if (!key.isList() && tableBean.getRawProperty(key) == null)
        {
          Object value = dynamicBean.getRawProperty(key);
          setProperty(tableBean, key, value);
        }
      }
    }
  }

  /**
   * Set the properties on a Bean, if the property is not bound
   * (either by value or expression);
   *
   * @param tableBean the JSF bean
   * @param key the property key
   * @param value the value to set, if not bound
   */
  private void addProperty(FacesBean tableBean, PropertyKey key, Object value)
  {
    if (tableBean.getRawProperty(key) == null)
    {
      setProperty(tableBean, key, value);
    }
  }

  /**
   * Set the properties on a Bean
   *
   * @param tableBean the JSF bean
   * @param key the property key
   * @param value the value to set
   */
  private void setProperty(FacesBean tableBean, PropertyKey key, Object value)
  {
    // Binding keys carry ValueExpressions. They are set as bindings so the table evaluates them
    // itself.
    if (value instanceof ValueExpression)
    {
      tableBean.setValueExpression(key, (ValueExpression)value);
    }
    else
    {
      tableBean.setProperty(key, value);
    }
    logger.log(Level.FINEST, key.getName() + ": " + value);
  }

  @Override
  public String getBindingPrefix()
  {
    return (String)getFacesBean().getProperty(RichTable.VAR_KEY);
  }

  /**
   * Returns false, since the binding name and attribute name do not match.
   * This forces the binding expression to be created using binding name, not
   * attribute name.
   *
   * @return false
   */
  @Override
  public boolean configureUsingBindingName()
  {
    return false;
  }

  @Override
  protected void addPartialTarget(AdfFacesContext adfContext)
  {
    // The table never adds itself as a partial target.
    return;
  }

  /**
   * Always records the current name as a side effect. For example, the first build for EmpView
   * returns true, the next with EmpView returns false, and switching to DeptView returns true.
   */
  private boolean isRefreshRequired(DCIteratorBinding iter)
  {
    boolean isRefreshRequired = true;
    // Without a bean or iterator this returns true and nothing is cached.
    if (getFacesBean() != null && iter != null)
    {
      String cachedViewDefName =
        (String)getFacesBean().getProperty(CACHED_VIEW_DEF_KEY);
      String currentViewDefName = getViewDefName(iter);
      if (cachedViewDefName != null &&
          cachedViewDefName.equals(currentViewDefName))
      {
        isRefreshRequired = false;
      }
      getFacesBean().setProperty(CACHED_VIEW_DEF_KEY, currentViewDefName);
    }
    return isRefreshRequired;
  }
}
