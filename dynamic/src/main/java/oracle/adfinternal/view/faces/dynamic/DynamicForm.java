package oracle.adfinternal.view.faces.dynamic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.el.ValueExpression;
import javax.faces.FacesException;
import javax.faces.component.ContextCallback;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.event.ValueChangeListener;
import javax.servlet.ServletRequest;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCControlBinding;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.activedata.DataUpdateManager;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.adfinternal.view.faces.dynamic.factories.CheckboxInputFactory;
import oracle.adfinternal.view.faces.dynamic.factories.ComboBoxFactory;
import oracle.adfinternal.view.faces.dynamic.factories.DateInputTextFactory;
import oracle.adfinternal.view.faces.dynamic.factories.EnumListChoiceFactory;
import oracle.adfinternal.view.faces.dynamic.factories.InputTextFactory;
import oracle.adfinternal.view.faces.dynamic.factories.ListOfValuesFactory;
import oracle.adfinternal.view.faces.dynamic.factories.TableFactory;
import oracle.adfinternal.view.faces.event.rich.ClientEventUtils;
import oracle.jbo.AttributeDef;
import oracle.jbo.Key;
import oracle.jbo.LocaleContext;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.common.DefLocaleContext;
import oracle.jbo.common.JboNameUtil;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierDef;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUCtrlHierTypeBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXEditableValue;

/**
 * Panel Form Layout which renders the current row from the data binding as an
 * input form.
 * <p>
 * The children of the panel form layout are created at runtime from the
 * binding and do not need to be specified in the jspx page.
 */
@SuppressWarnings("oracle.jdevimpl.validation.jsf.JSF20_CONTAINER_OVERRIDES_GETCHILDCOUNT")
public class DynamicForm
  extends RichPanelFormLayout
{
  public static final String COMPONENT_TYPE = "oracle.adfinternal.view.faces.dynamic.DynamicForm";

  /**
   * FIELDORDER is used to retrieve the order of attributes to be rendered on Form.
   */
  public static final String FIELDORDER = "FIELDORDER";
  /**
   * CATEGORY is used to look into a resource file to render the attributes mention in the array under CATEGORY key.
   */
  public static final String CATEGORY = "CATEGORY";
  /**
   * DISPLAYHINT is used to determine the size of the input Text Fields to be displayed on the form.
   */
  public static final String DISPLAYHINT = "DISPLAYHINT";

  /**
   * The key to look for client events in request.
   */
  private static final String CLIENT_EVENTS = "oracle.adfinternal.view.faces.event.rich.ClientEvents";

  /**
   * The logger for this class.
   */
  protected final static Logger logger = 
                           Logger.getLogger(DynamicForm.class.getName());

  private static final PropertyKey isRendered = PropertyKey.createPropertyKey("_dyn_rendered");
  private static final PropertyKey inPopup = PropertyKey.createPropertyKey("_dyn_popup");
  
  private static final String UNDERSCORE = "_"; //$NON-NLS-1$

  private final AttributeHelper attributeHelper;


  /**
   * The registered component factories, keyed by their type.
   */
  protected HashMap<String, DynamicComponentFactory> factories = 
                                    new HashMap<String, DynamicComponentFactory>();
  private String launchId;
  private boolean pop = false;
  private PropertyKey itrPropKey = 
          PropertyKey.createPropertyKey("IteratorBinding");
  private PropertyKey defPropKey = 
          PropertyKey.createPropertyKey("DefinitionName");
  private PropertyKey viewDefPropKey = 
          PropertyKey.createPropertyKey("ViewDefName");

  
  /**
   * static strings for naming hier controls
   */
  private static final String TREE_NAME            = "tree";
  private static final String TREE_DEF_NAME         = "rootBindingDef";
  private static final String containerNamePrefix =
      DynamicForm.class.getSimpleName();
  private static final String PARTIAL_TRIGGERS_PROPERTYNAME = "partialTriggers";

  

  /**
   * By default this component is not part of a summary table.
   */
  public DynamicForm()
  {
    this(false);
  }

  /**
   * Creates the form, optionally as part of a summary table.
   * @param inSummaryTable
   */
  protected DynamicForm(boolean inSummaryTable)
  {
    // The helper is created first. populateFactories is overridable and runs inside this
    // constructor, before any subclass field initialisers.
    this.attributeHelper = new AttributeHelper(this, inSummaryTable);
    populateFactories();
  }

  /**
   * Sets the hierarchy binding which is used instead of the iterator binding
   * to create the row bindings of this form.
   */
  public final void setBinds(Object binds)
  {
    setProperty(TagAttributes.BINDING, binds);
  }

  public final Object getBinds()
  {
    return getProperty(TagAttributes.BINDING);
  }

  public final void setValue(Object value)
  {
    setProperty(TagAttributes.ITERATOR, value);
  }

  public final void setForceRefresh(Object value)
  {
    setProperty(TagAttributes.FORCE_REFRESH, value);
  }


  public final Object getValue()
  {
    return getProperty(TagAttributes.ITERATOR);
  }

  
  public String getCategory()
  {
    String category = (String)getProperty(TagAttributes.CATEGORY);
    if (logger.isLoggable(Level.FINE)) {
      logger.log(Level.FINE, "get category: " + category);
    }
    return category;
  }

  protected boolean getForceRefreshValue(FacesContext context, DCBindingContainer bindingContainer)
  {
    boolean refreshValue;
    try
    {
      // Force refresh is off when unset. Any failure while evaluating it also counts as off, and
      // the exception is passed to the binding container when there is one.
      refreshValue =
          (getForceRefresh() != null) ? evaluateExpression(Boolean.class,
                                                      context,
                                                      getForceRefresh()) : false;
    }
    catch (Exception e)
    {
      refreshValue = false;
      if (bindingContainer != null)
        bindingContainer.reportException(e);
    }
    return refreshValue;
  }

  public final Object getForceRefresh()
  {
    return getProperty(TagAttributes.FORCE_REFRESH);
  }

  public void setCategory(String category)
  {
    if (logger.isLoggable(Level.FINE)) {
      logger.log(Level.FINE, "set category: " + category);
    }

    setProperty(TagAttributes.CATEGORY, category);
  }

  public void setEditable(Object editable)
  {
    setProperty(TagAttributes.EDITABLE, editable);
  }

  /**
   * @see TagAttributes#EDITABLE
   */
  public boolean getEditPermission(FacesContext context)
  {
    Object editable = getProperty(TagAttributes.EDITABLE);
    // Forms are editable when no editable value is set.
    boolean edit = 
      editable != null ? 
        evaluateExpression(Boolean.class, context, editable) : true;

    return edit;
  }  

  
  public Object getEditableValue()
  {
    Object editable = getProperty(TagAttributes.EDITABLE);
    return editable;
  }

  public void encodeBegin(FacesContext context) throws IOException
  {
    // make sure the children are created and bound before rendering
    createChildren(context);
    super.encodeBegin(context);
  }

  protected void decodeChildrenImpl(FacesContext context)
  {
    // make sure the children are bound
    refreshContainer(context);
    super.decodeChildrenImpl(context);
  }

  protected final void addFactory(DynamicComponentFactory factory)
  {
    // Registering a second factory of the same type replaces the first.
    factories.put(factory.getType(), factory);
  }

  /**
   * Register the implementations that follow the DynamicComponentFactory
   * interface
   */
  protected void populateFactories()
  {
    addFactory(new InputTextFactory());
    addFactory(new EnumListChoiceFactory());
    addFactory(new DateInputTextFactory());
    addFactory(new CheckboxInputFactory());
    addFactory(new ListOfValuesFactory());
    addFactory(new ComboBoxFactory());
    addFactory(new TableFactory());
  }

  protected final JUIteratorBinding getIterator(FacesContext context)
  {

    Object value = getValue();
    Object realValue = null;
    JUIteratorBinding iterBinding = null;

    // Resolution order: a binding object, then a ValueExpression, then an EL string, and finally
    // the hierarchy binding's iterator when all of these yield null.
    if (value instanceof JUIteratorBinding)
    {
      realValue = value;
    }
    if (value instanceof javax.el.ValueExpression)
    {
      realValue = 
            ((javax.el.ValueExpression)value).getValue(context.getELContext());
    }
    if (realValue == null && BindingUtil.isBindingExpression(value))
    {
      realValue = evaluateExpression(JUIteratorBinding.class, context, (String)value);
    }

    // use hier-binding to get IteratorBinding
    if (realValue == null)
    {
      JUCtrlHierBinding treeBinding = getTreeBinding(context);
      realValue = (treeBinding != null) ? treeBinding.getIteratorBinding() : null;
    }
    if (realValue != null)
    {
      // A value of any other type fails here with ClassCastException.
      iterBinding = (JUIteratorBinding)realValue;
    }
    if (iterBinding == null)
    {
      logger.fine("NULL value for iterator " + value);
      logger.finest(Thread.currentThread().getName());
    }

    return iterBinding;
  }

  protected String getControlType(LocaleContext localCtx, AttributeDef def)
  {
    return DynamicControlDefFactory.getInstance().getControlType(localCtx, def);
  }

  /**
   * Subclasses can override this method to change attribute filtering
   * order.
   */
  protected AttributeDef[] getFilteredAttributeDefinitions(JUIteratorBinding iterator)
  {
    return attributeHelper.getFilteredAttributeDefinitions(iterator);
  }

  
  
  protected void createChildren(FacesContext context)
  {
    if (context == null)
    {
      context = FacesContext.getCurrentInstance();
    }
    
    JUIteratorBinding iterator = this.getIterator(context);
    DCBindingContainer container = null;
    boolean refreshChildren = true;
    boolean keyChanged = false;
    boolean isViewDefChanged = false;

    if (iterator != null)
    {
      // Needs the cached key from the previous pass, so this must run before the current key is
      // stored below.
      if (isRefreshNecessary(iterator))
      {
        keyChanged = true;
      }

      if (keyChanged)
      {
        // release the previous rowbinding to make sure, new one based on the new row-key can be created in
        // getBindingContainer
        Key cachedKey = (Key)getFacesBean().getProperty(CACHED_ROWKEY);
        if (cachedKey != null)
        {
          JUCtrlHierBinding treeBinding = getOrCreateTreeBinding(context, iterator);
          JUCtrlHierNodeBinding rowBinding = getRowBinding(treeBinding, cachedKey);
          if (rowBinding != null)
          {
            // Releasing the node for the old key makes getBindingContainer build a fresh row
            // binding for the new key instead of reusing the stale one.
            rowBinding.release(-1);
          }
        }
      }

      // store this row key as the cached key if not null
      if (iterator.getCurrentRow() != null && iterator.getCurrentRow().getKey() != null)
      {
        Key currentKey = iterator.getCurrentRow().getKey();
        if (getFacesBean() != null)
        {
          getFacesBean().setProperty(this.CACHED_ROWKEY, currentKey);
        }
      }
      

      container = getBindingContainer(context, iterator);
      // check if we can skip the recreation of child components
      if (container != null)
      {
        String defName = container.getDef().getFullName();
        String cachedStrName = (String)getFacesBean().getProperty(defPropKey);
        if (cachedStrName != null)
        {
          if (cachedStrName.equals(defName))
          {
            // Children are rebuilt unless the container definition name equals the one stored by
            // the last child creation. On the first pass nothing is stored, so they are always
            // rebuilt.
            refreshChildren = false;
          }
        }
      }
      String viewDefName = getViewDefName(iterator);
      if (viewDefName != null)
      {
        // The comparison must run before the store below, otherwise it would always see the
        // current name and never report a change.
        isViewDefChanged = hasViewDefChanged(viewDefName);
        getFacesBean().setProperty(viewDefPropKey, viewDefName);
      }
      
    }

    // recreate only if the client event is exactly for the dynamic form only.
    // this checking is not needed when the force-refresh value is true since we have
    // to recreate children anyway
    if (!getForceRefreshValue(context, container))
    {
        if (ClientEventUtils.hasEvents(context))
        {
          Set<String> clientIds = ClientEventUtils.getClientIdsWithEvents(context);
      
          // check to see if the client-id with event starts with the id of this component
          String childClientID_prefix = this.getClientId(context) + UNDERSCORE;
          for (String clientId : clientIds)
          {
            if (clientId.startsWith(childClientID_prefix))
            {
                logger.finer("client event for child; dynamic form should not be recreated");
              // the event was for a child - no need to recreate
              if (!refreshChildren) return;
            }
          }
    
          // check to see if the client event was for this dynamic form or one of its parents.
          // walk the parent chain to see if any components have a client event
          boolean eventForSelfOrParent = false;
          UIComponent comp = this;
          String clientID = null;
          // The loop stops at the first matching component, so clientID is left holding the id of
          // the nearest component (self or ancestor) that has an event.
          while (!eventForSelfOrParent && comp != null)
          {
            clientID = comp.getClientId(context);
            eventForSelfOrParent = clientIds.contains(clientID);
            comp = comp.getParent();
          }
    
    
          if (!eventForSelfOrParent)
          {
            logger.finest("client event; dynamic form shouldn't handle it...");
            // An event for some unrelated component rebuilds the children only if the container
            // definition, the row key or the view definition has changed since the last pass.
            if (!refreshChildren && !keyChanged && !isViewDefChanged) return;
          }
          else
          {
            logger.log(Level.FINEST, "client event for dynamic form " + clientID);
          }
        }
    }
    
    // popup events keep the existing children
    Object dynRendered = getProperty(isRendered);
    // Popup and LOV events leave the existing children in place. This only happens once the form
    // has rendered at least once (isRendered is set), and only when no launchId was captured or
    // the captured one matches the one stored at render time.
    if (isClientPopupEvent(context) && 
        dynRendered != null && 
        (launchId == null || (dynRendered.equals(launchId))))
    {
      // Check if we previously set the popup flag. If so, it means that a
      // previous client event was processed by this component, so we don't need
      // to rerender the children again until the popup has finished.
      if (!getBooleanProperty(inPopup, false))
      {
        // only set the flag outside of the render response phase
        if (!context.getRenderResponse())
        {
          setBooleanProperty(inPopup, true);
        }
      }
      // Reset before unregistering, so the registrations are dropped only once per "::pop" event.
      if (pop)
      {
        pop = false;
        unregisterPPR();
      }
      return;
    }
    
    // Records which popup launch the current children were built for. An empty string means none,
    // and it still counts as "rendered" for the popup check above.
    setProperty(isRendered, launchId != null ? launchId : ""); //$NON-NLS-1$
    setBooleanProperty(inPopup, false);
    
    doCreateChildren(context, iterator, container);
    
    if (logger.isLoggable(Level.FINEST))
    {
      logChildren(getChildren(), 0);
    }
  }
  
  private boolean hasViewDefChanged(String viewDefName)
  {
    boolean viewDefChanged = true;
    String cachedViewDefName = (String)getFacesBean().getProperty(viewDefPropKey);
    if (cachedViewDefName != null && cachedViewDefName.equals(viewDefName))
    {
      viewDefChanged = false;
    }
    return viewDefChanged;
  }
  
  protected String getViewDefName(DCIteratorBinding iter)
  {
    String viewDefName = null;
    ViewObject vo = null;
    if (iter.isRefreshed())
    {
      vo = iter.getViewObject();
    }
    else
    {
      // make sure the row set iterator is available before reading the view object
      iter.getRowSetIterator();
      vo = iter.getViewObject();
    }
    if (vo != null)
    {
      viewDefName = vo.getDefFullName();
    }
    return viewDefName;
  }

  private PropertyKey CACHED_ROWKEY = PropertyKey.createPropertyKey("IteratorBindingRowKey");

  boolean isRefreshNecessary(DCIteratorBinding iter)
  {
    Key cachedKey = (Key)getFacesBean().getProperty(CACHED_ROWKEY);
    // A refresh is needed when nothing is cached yet, when there is no current row or key, or when
    // the current key differs from the cached one.
    if (cachedKey == null) return true;
    Row currentRow = iter.getCurrentRow();
    if (currentRow == null || currentRow.getKey() == null) return true;
    Key newKey = currentRow.getKey();
    return !newKey.equals(cachedKey);
  }

  @SuppressWarnings("oracle.jdevimpl.validation.jsf.JSFS5_CONTAINER_WALKS_OWN_CHILDREN")
  private boolean isChildID(FacesContext context, String clientId)
  {
    for (UIComponent child : getChildren()){
      String childId = child.getClientId(context);
      if (childId.equals(clientId))
        return true;
    }
    return false;
  }

  /**
   * Subclasses can override to skip base class child creation.
   * @param context
   * @param iterator
   * @param container
   */
  protected void doCreateChildren(FacesContext context, JUIteratorBinding iterator,
                                   DCBindingContainer container)
  {
    // Only registers the form as a target during a partial request. On a full request it renders
    // anyway.
    addPartialTarget();
    
    List children = getChildren();
    // The children are cleared before the binding check, so with neither an iterator nor a
    // hierarchy binding the form renders empty.
    children.clear();

    if (iterator == null && getBinds() == null)
    {
      logger.log(Level.SEVERE, "neither iterator nor hierarchy binding is defined.");
      return;
    }
    if (container != null)
    {
      createChildren(context, container);
    }
  }

  /**
   * Based on each field in the iterator binding, a control is created by the
   * matching component factory.
   */
  @SuppressWarnings("oracle.jdevimpl.validation.jbo.JBO-33002")
  private void createChildren(FacesContext context, DCBindingContainer container)
  {
    DynamicComponentFactory factory;
    UIXComponent control;

    LocaleContext localCtx = 
        new DefLocaleContext(context.getApplication().getDefaultLocale());
    String bindingName;
    String containerName = container.getFullName();
    List children = getChildren();
    logger.fine("create UI components " + containerName);

    // the iterator binding is taken as the first in the bindings' collection
    DCIteratorBinding iterBinding = 
      (DCIteratorBinding) container.getIterBindingList().get(0);
    // Without a hierarchy binding the helper filters and orders the attributes. With one, all
    // attribute definitions of the tree binding are used unfiltered.
    AttributeDef[] filteredDefs =
      this.getBinds() == null ?
        attributeHelper.getFilteredAttributeDefinitions(iterBinding) :
        getOrCreateTreeBinding(context, getIterator(context)).getAttributeDefs();
        
    Map<String, List<String>> dependencyMap = new HashMap<String, List<String>>(); 
    for (AttributeDef attrDef : filteredDefs)
    {
      DCControlBinding def = container.findCtrlBinding(attrDef.getName());
      factory = getBindingFactory(context, iterBinding, attrDef, localCtx);
      // Attributes with no control type, no matching factory, or no control binding of the same
      // name get no component, and no dependency entry either.
      if (factory != null && (def != null) )
      {
        // create single value components, not hierarchical ones
        if (factory instanceof BaseDynamicComponentFactory)
          ((BaseDynamicComponentFactory)factory).setHierFlag(false);
        
        // For example, container "DynamicForm_x_f1" and binding "Name" give the binding name
        // "DynamicForm_x_f1.Name".
        bindingName = containerName + "." + def.getName();
        
        control = factory.createControl(bindingName);
        if (control != null)
        {
          children.add(control);
        }
        // Map each attribute this one depends on to the components that have
        // to be refreshed when its value changes
        if ( (attrDef instanceof AttributeDefImpl) &&
             (((AttributeDefImpl)attrDef).getDef() != null) )
        {
          HashSet<String> dependentSet = 
                  ((AttributeDefImpl)attrDef).getDef().getBackwardDependencies(attrDef.getName());
          if ( (dependentSet != null) &&
               (dependentSet.size() > 0) )
          {
            List<String> autoCompList = new ArrayList<String>();
            Iterator<String> itr = dependentSet.iterator();
            while (itr.hasNext())
            {
              String attrName = itr.next();
              AttributeDef dependentDef = 
                       ((AttributeDefImpl)attrDef).getDef().findAttributeDef(attrName);
              
              String compId = getId(dependentDef);
              autoCompList.add(compId);
              // Keys are ids of the attributes depended on, values are ids of the dependents, with
              // duplicates skipped. If B depends on A in form f1, the entry is "f1_A" -> ["f1_B"].
              if (dependencyMap.containsKey(compId))
              {
                List valueList = dependencyMap.get(compId);
                if (!valueList.contains(getId(attrDef)))
                {
                  valueList.add(getId(attrDef));
                }
              }
              else 
              {
                List valueList = new ArrayList();
                valueList.add(getId(attrDef));
                dependencyMap.put(compId, valueList);
              }
            }
           }
         }
      }
      
    }
    Iterator keyItr = dependencyMap.keySet().iterator();
    // One listener instance is shared by all components. It is stateless and takes the component
    // from the event.
    ValueChangeListener valueChangeLister = new DependentValueChangeListener();
    while(keyItr.hasNext())
    {
      String compId = (String)keyItr.next();
      // The id is searched for relative to this form. Dependencies whose component was not
      // created, or is not an editable value, get no listener.
      UIXComponent child = (UIXComponent)this.findComponent(compId);
      if (child != null )
      {
        if (child instanceof UIXEditableValue)
        { 
          ((UIXEditableValue)child).addValueChangeListener(valueChangeLister);
          // DependentValueChangeListener reads this list to know which components to repaint. The
          // key must match the one it looks up.
          child.getAttributes().put("_DEPENDENT_LIST", dependencyMap.get(compId));
        }
      }
    }
    // Stored only after the children exist. The next createChildren compares against this name to
    // decide whether recreation can be skipped.
    String defName = container.getDef().getFullName();
    if (defName != null)
      getFacesBean().setProperty(defPropKey, defName);

  }
  
  /**
   * Builds the component id used for dependency lookups. Form "f1", attribute "Name" and column
   * "NAME" give "f1_Name_NAME". An empty or invalid column name is left out, and an empty form id
   * adds no prefix.
   */
  protected final String getId(AttributeDef attrDef)
  {
    String columnName = attrDef.getColumnName();
    String id = attrDef.getName();
    if (columnName != null && columnName.length() > 0 && 
        oracle.jbo.common.JboNameUtil.isNameValid(columnName))
    {
      id += ("_" + columnName);
    }

    String formId = this.getId();
    if (formId != null && formId.length() > 0)
    {
      id = formId + "_" + id;
    }
    return id;
  }
  /**
   * Match the iterator to a unique binding container and return the current row
   * binding node.
   * 
   * @param context
   * @param iterator
   * @return
   */
  private DCBindingContainer getBindingContainer(FacesContext context, JUIteratorBinding iterator)
  {
    DCBindingContainer container = null;

    JUCtrlHierBinding treeBinding = 
        getOrCreateTreeBinding(context, iterator);

    // From here on the tree binding's own iterator is used. With a hierarchy binding set, it may
    // differ from the iterator passed in.
    iterator = treeBinding.getIteratorBinding();
    Row currentRow = iterator.getCurrentRow();
    // A null key when there is no current row. The lookup below then works with a key path holding
    // only null.
    Key key = (currentRow != null) ? currentRow.getKey() : null;

    JUCtrlHierNodeBinding rowBinding =
      getRowBinding(treeBinding, key);
    // The root's child nodes are released and the lookup is retried once. A second failure leaves
    // the container null.
    if (rowBinding == null) 
    {
      // if that fails try to refresh the tree node at the root
      JUCtrlHierNodeBinding rootNodeBnd = treeBinding.getRootNodeBinding();
      if (rootNodeBnd != null)
      {
        ArrayList children = rootNodeBnd.getChildren();
        for (int i = 0; children != null && i < children.size(); i++)
        {
          ((JUCtrlHierNodeBinding) children.get(i)).release(-1);
        }
      }
      rowBinding = getRowBinding(treeBinding, key);
    }

    if (rowBinding != null)
    {
      container = (DCBindingContainer) rowBinding.getBindings();

      // try to rename the binding if enabled
      if (configureUsingBindingName())
      {
        // see if there is a existing container that starts with the unique
        // name built from the iterator definition name and the form id.
        String uniqueName =
            getUniqueName(iterator.getIteratorDefName());
        DCBindingContainer parent = container.getBindingContainer();
        Object obj = parent.findExecutableBinding(uniqueName);
        DCBindingContainer existingCtr = null;
        if (obj instanceof DCBindingContainer)
        {
          existingCtr = (DCBindingContainer) obj;
        }

        // only rename the container if there is no existing container
        // matching the prefix
        if (existingCtr == null || !existingCtr.getName().startsWith(uniqueName))
          rowBinding.ensureRegionBindingStartsWith(uniqueName);

      }
    }

    return container;
  }

  /**
   * Get the hierarchy binding for this binds value or create it if it doesn't exist
   * 
   * @param context
   * @param iterator
   */
  private JUCtrlHierBinding getOrCreateTreeBinding(FacesContext context, JUIteratorBinding iterator)
  {
    JUCtrlHierBinding treeBinding;
      
    if (getBinds() != null)
    {
      treeBinding = getTreeBinding(context);
    }
    else
    {
      // Naming is the iterator name, an underscore, then the unique tree name. The same form id on
      // the same iterator therefore finds the same tree binding again.
      String treeBindingName = getUniqueName(TREE_NAME);
      treeBindingName = iterator.getName() + UNDERSCORE + treeBindingName;
      DCBindingContainer container = iterator.getBindingContainer();
      treeBinding = (JUCtrlHierBinding) container.findCtrlBinding(treeBindingName);
      
      // check if the view object definition of the iterator, this tree
      // binding is based on, has changed. If so, the tree binding has to be
      // replaced, since the attribute definitions might have changed.
      if (treeBinding != null && treeBinding.getIteratorBinding() != null)
      {
        JUIteratorBinding treeIter = treeBinding.getIteratorBinding();
        String viewDefName = getViewDefName(iterator);
        String treeIterViewDefName = getViewDefName(treeIter);
        // A changed view definition can change the attribute set, so the old tree binding is
        // dropped and rebuilt below.
        if (viewDefName != null && !viewDefName.equals(treeIterViewDefName))
        {
          // release the old binding, so that no listeners are left
          treeBinding.release(-1);
          // remove the previous control binding with the same name,
          // to allow the creation of a new one with same name.
          container.removeControlBinding(treeBinding);
          // set to null, so that the binding is created in the following code part.
          treeBinding = null;
        }
      }
      
      if (treeBinding == null)
      {
        AttributeDef[] attrDefs = iterator.getAttributeDefs();
        String[] attrNames = new String[attrDefs != null ? attrDefs.length : 0];
        for (int i = 0; i < attrNames.length; i++)
        {
          attrNames[i] = attrDefs[i].getName();
        }
        iterator.getIteratorDefName();
        JUCtrlHierTypeBinding typeBinding = new JUCtrlHierTypeBinding();
        HashMap initValues = new HashMap();
        initValues.put("AttrNames", new String[] {}); //$NON-NLS-1$
        typeBinding.init(initValues);

        JUCtrlHierDef hierDef =
            new JUCtrlHierDef(TREE_DEF_NAME, null, null, iterator.getName(), null,
                              new JUCtrlHierTypeBinding[] { typeBinding });

        // The binding is registered under the same name it was looked up by, so later passes find
        // it instead of creating another.
        treeBinding = (JUCtrlHierBinding) hierDef.createControlBinding(iterator.getBindingContainer());
        container.addControlBinding(treeBindingName, treeBinding);
      }
    }
    return treeBinding;
  }


  private String getUniqueName(String name)
  {

    // the component id makes sure names are unique across DynamicForms
    name = JboNameUtil.flattenName(name).replace(":", "_s_"); //$NON-NLS-1$ //$NON-NLS-2$

    return containerNamePrefix + UNDERSCORE + name + UNDERSCORE +  getId();
  }

  private JUCtrlHierBinding getTreeBinding(FacesContext context)
  {
    Object binds = getProperty(TagAttributes.BINDING);
    return binds != null ? ((JUCtrlHierBinding)evaluateExpression(JUCtrlHierBinding.class,
                                                                  context, binds)) :
           null;
  }

  /**
   * Get the node binding of the hierarchy containing DCBindingContainers matching the row key
   * and the current DC iterator binding
   * @param treeBinding
   * @param rowKey
   * @return
   */
  private JUCtrlHierNodeBinding getRowBinding(JUCtrlHierBinding treeBinding, Key rowKey)
  {
    ArrayList keyPath = new ArrayList();
    // The row is sought at the top level of the hierarchy, with a path of a single key.
    keyPath.add(rowKey);
    JUCtrlHierNodeBinding rowBinding = 
      treeBinding.findNodeByKeyPath(keyPath);    
    return rowBinding;
  }

  private boolean isClientPopupEvent(FacesContext context)
  {
    Object request = context.getExternalContext().getRequest();
    if (request instanceof ServletRequest)
    {
      Object clientEvs = 
        ((ServletRequest)request).getAttribute(CLIENT_EVENTS);
      if (clientEvs != null && clientEvs instanceof HashMap)
      {
        Set keys = ((HashMap)clientEvs).keySet();
        for (Object key : keys)
        {
          // special handling for LOV popup
          if (key.toString().endsWith("::pop") || 
              key.toString().endsWith("::lovPopupId") ||
              key.toString().endsWith("::lovDialogId"))
          {
            if (key.toString().endsWith("::pop"))
              pop = true;
            return true;
          }
          Object value = ((HashMap)clientEvs).get(key);
          if (value != null && value instanceof HashMap)
          {
            Set newKeys = ((HashMap)value).keySet();
            for (Object newKey : newKeys)
            {
              String keyString = newKey.toString();
              // The launchId field is overwritten only when the matching event is a ClientEvent.
              // Otherwise it keeps the value from an earlier request.
              if (keyString.equals("fetch") ||
                  keyString.equals("query") ||
                  keyString.equals("launchPopup") ||
                  keyString.equals("dialog") || 
                  keyString.equals("returnPopupData") ||
                  keyString.equals("lovInternalpopupclosed"))
              {
                Object val = ((HashMap)value).get(newKey);
                if (val instanceof ClientEvent)
                {
                  Map<String, Object> params = 
                     ((ClientEvent)val).getParameters();
                  // Compared in createChildren with the launch id stored when the children were
                  // last built.
                  launchId = (String)params.get("launchId");
                }
                return true;
              }
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Expressions are either ValueExpressions or strings. Any other type fails the String cast.
   */
  private <T> T evaluateExpression(Class<T> clazz, FacesContext context, Object expression)
  {
    if (expression instanceof ValueExpression)
      return evaluateExpression(clazz, context, (ValueExpression)expression);
    else
      return evaluateExpression(clazz, context, (String)expression);
  }

  private <T> T evaluateExpression(Class<T> clazz, FacesContext context, String expression)
  {
    ValueExpression ve = 
      ComponentConfigurer.createValueExpression(context, expression, clazz);
    return evaluateExpression(clazz, context, ve);
  }
  

  private <T> T evaluateExpression(Class<T> clazz, FacesContext context, ValueExpression expression)
  {
    Object value = expression.getValue(context.getELContext());
    // A result of the wrong type throws ClassCastException. A null result is returned as null.
    return clazz.cast(value);
  }

  
  /**
   * Returns the initialized component factory for the control type of the
   * attribute, or null if there is none.
   */
  public final DynamicComponentFactory getBindingFactory(FacesContext context,
                                                   DCIteratorBinding iterBinding, 
                                                   AttributeDef attributeDef, 
                                                   LocaleContext localCtx)
  {
    DynamicComponentFactory factory = 
      getBindingFactory(attributeDef, localCtx);
    if (factory != null)
    {
      factory.initialize(context, this, iterBinding, attributeDef);
      
    }
    return factory;
  }

  private DynamicComponentFactory getBindingFactory(AttributeDef attributeDef, LocaleContext localCtx)
  {
    String controlType = getControlType(localCtx, attributeDef);
    if (controlType != null )
      return DynamicControlDefFactory.getInstance().getComponentFactory(controlType);
    else 
      return null;
  }

  /**
   * Returns the client id of the super class.
   */
  public String getClientId(FacesContext context)
  {
    String category = (String)getProperty(TagAttributes.CATEGORY);
    return super.getClientId(context);
  }

  public DCBindingContainer refreshContainer(FacesContext context)
  {
    JUIteratorBinding iterator = getIterator(context);
    
    return iterator != null ? getBindingContainer(context, iterator) : null;
  }

  // register dynamic form as PPR target
  private void addPartialTarget()
  {
    AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();
    FacesContext facesContext = FacesContext.getCurrentInstance();
    if (adfContext.isPartialRequest(facesContext))
    {
      adfContext.addPartialTarget(this);
    }
  }
  
  private void unregisterPPR(String childId)
  {
    AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();
    DataUpdateManager dataUpdateManager = adfContext.getDataUpdateManager();
    
    FacesContext facesContext = FacesContext.getCurrentInstance();
    if (adfContext.isPartialRequest(facesContext))
    {
      try
      {
        dataUpdateManager.unregisterComponent(facesContext, childId);
      }
      catch (IllegalStateException npe)
      {
        // ignore cases when no updates were ever registered
      }
    }
  }
  
  // remove any previous PPR target registrations because our children
  // may have changed
  private void unregisterPPR()
  {
    AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();
    FacesContext facesContext = FacesContext.getCurrentInstance();
    if (adfContext.isPartialRequest(facesContext))
    {
      unregisterChildren(adfContext, facesContext);
      // After the children are unregistered, the form itself is re-added as a partial target, so
      // its new children get repainted.
      addPartialTarget(adfContext);
    }
  }
  
  protected void addPartialTarget(AdfFacesContext adfContext)
  {
    adfContext.addPartialTarget(this);
  }
  
  @SuppressWarnings("oracle.jdevimpl.validation.jsf.JSFS5_CONTAINER_WALKS_OWN_CHILDREN")
  private void unregisterChildren(AdfFacesContext adfContext, FacesContext facesContext)
  {
    DataUpdateManager dataUpdateManager = adfContext.getDataUpdateManager();
    List children = getChildren();
    for (Object child : children)
    {
      if (child instanceof UIXComponent)
      {
        unregisterPPR(dataUpdateManager, facesContext, (UIXComponent)child);
      }
    }
  }
  
  private static void unregisterPPR(DataUpdateManager dataUpdateManager, FacesContext facesContext, UIXComponent child)
  {
    String clientId = child.getClientId(facesContext);
    if (clientId != null)
    {
      try
      {
        dataUpdateManager.unregisterComponent(facesContext, clientId);
      }
      catch (IllegalStateException npe)
      {
        // ignore cases when no updates were ever registered
      }
    }
  }
  
  /**
   * Returns property from the FacesBean
   */
  private Object getProperty(TagAttributes attr)
  {
    // Raw values are returned unevaluated, so callers evaluate expressions themselves.
    return this.getFacesBean().getRawProperty(attr.getPropertyKey());
  }
  
  /**
   * Sets property on the FacesBean.
   */
  private void setProperty(TagAttributes attr, Object value)
  {
    this.getFacesBean().setProperty(attr.getPropertyKey(), value);
  }

  public String getBindingPrefix()
  {
    return ""; 
  }
  
  private void logChildren(List children, int level)
  {
    Iterator iter = children.iterator();
    while (iter.hasNext())
    {
      Object o = iter.next();
      if (o instanceof UIXComponent)
      {
        UIXComponent component = (UIXComponent)o;
      
        logger.log(Level.FINEST, "level " + level + " child: " + component.getClass().getSimpleName() + " id: " + component.getId());
        FacesBean facesBean = component.getFacesBean();
        
        // log regular properties
        logKeys(facesBean, facesBean.keySet().iterator());

        // log binding properties
        logKeys(facesBean, facesBean.bindingKeySet().iterator());
        
        // log child components
        logChildren(component.getChildren(), level + 1);
      }
    }
  }
  
  private void logKeys(FacesBean facesBean, Iterator<PropertyKey> keys)
  {
    while (keys.hasNext())
    {
      PropertyKey key = keys.next();
      if (!key.isList())
      {
        Object value = facesBean.getRawProperty(key);
        if (value instanceof ValueExpression)
          value = "expr: " + ((ValueExpression)value).getExpressionString();
        logger.log(Level.FINEST, key.getName() + ": " + value);
      }
    }
  }

  public boolean configureUsingBindingName()
  {
    return true;
  }


  public boolean invokeOnComponent(FacesContext context, String clientId, 
                                   ContextCallback callback) throws FacesException
  {
    // Binds the row container before the lookup so the generated children resolve their bindings
    // during the callback.
    refreshContainer(context);
    
    AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();
    adfContext.getDataUpdateManager();
    return super.invokeOnComponent(context, clientId, callback);
  }
  
  /**
   * Adds the components listed as dependents of the changed component as
   * partial targets.
   */
  public static class DependentValueChangeListener implements ValueChangeListener
  {
    public void processValueChange(ValueChangeEvent valueChangeEvent)
    {
      UIComponent component = valueChangeEvent.getComponent();
      List<String> dependentCompList = 
         (List)component.getAttributes().get("_DEPENDENT_LIST");
      if (dependentCompList != null)
      {
        AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();
        Iterator listItr = dependentCompList.iterator();
        while (listItr.hasNext())
        {
          String compId = (String)listItr.next();
          // Ids are resolved relative to the changed component. Ids with no matching component are
          // skipped.
          UIComponent depComp = 
            component.findComponent(compId);
          if (depComp != null)
          {
          adfContext.addPartialTarget(depComp);
          }
        }

      }
      
    }
  }


}
