/*
 * Builds a FacesContext for the tests from Mockito mocks around a real ELManager and a binding
 * container holding one employee iterator over two rows, ADAMS and BLAKE. The application mock
 * makes components and converters from the classes registered in every faces-config file on the
 * class path, and evaluates expressions in the same EL context the tests use. Request attributes
 * and the request map both read requestMap, so tests fake request state by putting entries there.
 * The constructor makes the context the thread's current instance; its view root mock returns null
 * for a locale, so DynamicComponentsBundle falls back to the default locale.
 */
package oracle.adfinternal.view.faces.dynamic;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.math.BigDecimal;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ELManager;
import javax.el.ExpressionFactory;
import javax.faces.application.Application;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.render.RenderKit;
import javax.faces.validator.DoubleRangeValidator;
import javax.servlet.ServletRequest;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.uicli.binding.JUIteratorBinding;

import org.apache.myfaces.trinidad.component.UIXGroup;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A FacesContext over two employee rows for the tests: components and
 * converters are made as the faces-config files on the class path register
 * them, and EL reaches the page's binding container as "bindings".
 */
class FacesFixture
{
  /**
   * Tests look up the bindings made during a test by name through this container.
   */
  final DCBindingContainer bindings = new DCBindingContainer("testPageDef");
  final ViewObjectImpl emps;
  final JUIteratorBinding iterator;
  final Map<String, Object> requestMap = new HashMap<String, Object>();
  final ELManager el = new ELManager();
  final FacesContext context = mock(FacesContext.class);

  FacesFixture() throws Exception
  {
    ViewDefImpl def = new ViewDefImpl("test.EmpView");
    def.addAttributeDef(new AttributeDefImpl("Empno", "EMPNO", Integer.class));
    // Ename carries label and mandatory hints; its column name ENAME shows up in component ids
    // such as f_Ename_ENAME.
    def.addAttributeDef(new AttributeDefImpl("Ename", "ENAME", String.class)
                          .setHint("label", "Name").setHint("mandatory", "true"));
    // DoubleRangeValidator takes the maximum before the minimum, so Sal must lie between 0 and
    // 100.
    def.addAttributeDef(new AttributeDefImpl("Sal", "SAL", BigDecimal.class)
                          .setValidator(new DoubleRangeValidator(100, 0)));
    // Total names Sal as the attribute it depends on.
    def.addAttributeDef(new AttributeDefImpl("Total", "TOTAL", BigDecimal.class)
                          .setDependencies("Sal"));
    // Row values follow the attribute order Empno, Ename, Sal, Total; each row has equal Sal and
    // Total.
    emps = new ViewObjectImpl(def, Arrays.asList(
      new ViewRowImpl(def, 1, "ADAMS", BigDecimal.ONE, BigDecimal.ONE),
      new ViewRowImpl(def, 2, "BLAKE", BigDecimal.TEN, BigDecimal.TEN)));
    iterator = new JUIteratorBinding("EmpIterator", emps);
    bindings.addIteratorBinding(iterator);
    el.defineBean("bindings", bindings);

    Map<String, Class<?>> registered = readFacesConfigs();
    Application application = mock(Application.class);
    ExpressionFactory factory = ELManager.getExpressionFactory();
    when(application.getExpressionFactory()).thenReturn(factory);
    when(application.getDefaultLocale()).thenReturn(Locale.ENGLISH);
    // A component type missing from the faces-config files gives a null class and so a
    // NullPointerException.
    when(application.createComponent(anyString())).thenAnswer(
      i -> registered.get(i.getArgument(0)).newInstance());
    // Converters are looked up by the target class's name, the key register stores under
    // converter-for-class.
    when(application.createConverter(any(Class.class))).thenAnswer(
      i -> registered.get(((Class<?>)i.getArgument(0)).getName()).newInstance());
    // The expected type argument is ignored; the result is evaluated as an Object in the fixture's
    // EL context.
    when(application.evaluateExpressionGet(any(), anyString(), any())).thenAnswer(
      i -> factory.createValueExpression(el.getELContext(), i.getArgument(1),
                                         Object.class).getValue(el.getELContext()));
    ExternalContext external = mock(ExternalContext.class);
    ServletRequest request = mock(ServletRequest.class);
    // Request attributes come from requestMap, so a value a test puts there is seen through both
    // the request and the request map.
    when(request.getAttribute(anyString())).thenAnswer(
      i -> requestMap.get(i.getArgument(0)));
    when(external.getRequest()).thenReturn(request);
    when(external.getRequestMap()).thenReturn(requestMap);
    when(external.getRequestParameterMap())
      .thenReturn(Collections.<String, String>emptyMap());
    ELContext elContext = el.getELContext();
    when(context.getApplication()).thenReturn(application);
    when(context.getExternalContext()).thenReturn(external);
    when(context.getELContext()).thenReturn(elContext);
    // The same map is returned on every call, so values stored in the context attributes last for
    // the fixture's life.
    when(context.getAttributes()).thenReturn(new HashMap<Object, Object>());
    UIViewRoot root = mock(UIViewRoot.class);
    // Ids count up from id1 for each fixture.
    when(root.createUniqueId()).thenAnswer(i -> "id" + ++_ids);
    when(context.getViewRoot()).thenReturn(root);
    when(context.getRenderKit()).thenReturn(mock(RenderKit.class));
    // setCurrentInstance is protected, so it is reached through the Current subclass.
    Current.set(context);
  }

  /**
   * Puts the form with that id in a parent group.
   */
  <T extends DynamicForm> T add(T form, String id)
  {
    form.setId(id);
    // The group gives the form a parent component, as it would have inside a view.
    new UIXGroup().getChildren().add(form);
    return form;
  }

  /**
   * The component classes and converters-for-class of the faces-config files.
   */
  private static Map<String, Class<?>> readFacesConfigs() throws Exception
  {
    Map<String, Class<?>> registered = new HashMap<String, Class<?>>();
    // Every matching file on the class path is read; a later file's entry replaces an earlier one
    // with the same key.
    Enumeration<URL> configs = FacesFixture.class.getClassLoader()
      .getResources("META-INF/faces-config.xml");
    while (configs.hasMoreElements())
    {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(configs.nextElement().openStream()).getDocumentElement();
      register(registered, root.getElementsByTagName("component"),
               "component-type", "component-class");
      register(registered, root.getElementsByTagName("converter"),
               "converter-for-class", "converter-class");
    }
    return registered;
  }

  private static void register(Map<String, Class<?>> registered,
                               NodeList entries, String keyTag,
                               String classTag)
    throws ClassNotFoundException
  {
    for (int i = 0; i < entries.getLength(); i++)
    {
      Element entry = (Element)entries.item(i);
      NodeList keys = entry.getElementsByTagName(keyTag);
      // Entries without the key element, such as converters registered only by id, are skipped; an
      // entry that has one must also have the class element.
      if (keys.getLength() > 0)
        registered.put(keys.item(0).getTextContent().trim(),
                       Class.forName(entry.getElementsByTagName(classTag)
                                       .item(0).getTextContent().trim()));
    }
  }

  /**
   * Counter behind createUniqueId, starting at 0 so the first id is id1.
   */
  private int _ids;

  /**
   * Makes a context the current instance.
   */
  private abstract static class Current
    extends FacesContext
  {
    /**
     * Never instantiated; being a subclass is what lets this call FacesContext's protected static
     * setter.
     */
    static void set(FacesContext context)
    {
      setCurrentInstance(context);
    }
  }
}
