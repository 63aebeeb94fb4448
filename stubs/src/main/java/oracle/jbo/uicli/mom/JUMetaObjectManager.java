/*
 * Stand-in for the Oracle ADF class oracle.jbo.uicli.mom.JUMetaObjectManager:
 * holds the definition factory of the UI model namespace.
 */
package oracle.jbo.uicli.mom;

import oracle.adf.model.binding.DCDefFactory;

public class JUMetaObjectManager
{
  public static JUMetaObjectManager getJUMom()
  {
    return _INSTANCE;
  }

  /**
   * Returns the definition factory of the namespace, or null when there is
   * none for it.
   */
  public Object getDefinitionFactory(String namespace)
  {
    return UIMODEL_NAMESPACE.equals(namespace) ? _defFactory : null;
  }

  private static final String UIMODEL_NAMESPACE =
    "http://xmlns.oracle.com/adfm/uimodel";
  private static final JUMetaObjectManager _INSTANCE =
    new JUMetaObjectManager();

  private final DCDefFactory _defFactory = new DCDefFactory();
}
