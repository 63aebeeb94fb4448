package oracle.adfinternal.view.faces.dynamic.resource;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

/**
 * The translatable texts of the dynamic components, keyed by number, read
 * from DynamicComponentsBundle.properties beside this class.
 */
public final class DynamicComponentsBundle
{
  private DynamicComponentsBundle()
  {
  }

  /**
   * Returns the text of the key in the locale of the current view.
   * Key 0: the text put before the label in a list of values popup title.
   */
  public static String getString(int key)
  {
    ResourceBundle bundle =
      ResourceBundle.getBundle(BUNDLE_NAME, getLocale(),
                               DynamicComponentsBundle.class.getClassLoader(),
                               ResourceBundle.Control.getControl(
                                 ResourceBundle.Control.FORMAT_PROPERTIES));
    return bundle.getString(String.valueOf(key));
  }

  private static Locale getLocale()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    UIViewRoot viewRoot = (context != null) ? context.getViewRoot() : null;
    Locale locale = (viewRoot != null) ? viewRoot.getLocale() : null;
    return (locale != null) ? locale : Locale.getDefault();
  }

  /**
   * The properties file; the properties format only, since this class has
   * the same name.
   */
  private static final String BUNDLE_NAME =
    "oracle.adfinternal.view.faces.dynamic.resource.DynamicComponentsBundle";
}
