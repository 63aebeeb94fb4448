/*
 * Stand-in for the Oracle ADF class oracle.jbo.common.JboNameUtil: checks and
 * flattens binding names.
 */
package oracle.jbo.common;

public class JboNameUtil
{
  /**
   * A name is valid when it is a Java identifier.
   */
  public static boolean isNameValid(String name)
  {
    if (name == null || name.length() == 0 ||
        !Character.isJavaIdentifierStart(name.charAt(0)))
      return false;
    for (int i = 1; i < name.length(); i++)
    {
      if (!Character.isJavaIdentifierPart(name.charAt(i)))
        return false;
    }
    return true;
  }

  /**
   * Turns a package qualified name into one name: the dots become underscores.
   */
  public static String flattenName(String name)
  {
    return name.replace('.', '_');
  }
}
