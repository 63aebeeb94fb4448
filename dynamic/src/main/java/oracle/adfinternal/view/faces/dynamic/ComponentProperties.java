package oracle.adfinternal.view.faces.dynamic;

/**
 * Common Trinidad component properties we auto-wire on the JSF component
 * based on the DCControlBinding's Hints when building the UI.
 */
public interface ComponentProperties
{
    // readOnly properties are common to all JSF input components
  
    public static final String REQUIRED = "required";
    /**
     * These names must match the component attribute names exactly, because they are set on the
     * JSF component by name.
     */
    public static final String COLUMNS = "columns";
    public static final String SHORT_DESC = "shortDesc";
    public static final String LABEL = "label";
    public static final String VALUE = "value";
    public static final String READ_ONLY = "readOnly";
    public static final String AUTO_SUBMIT = "autoSubmit";

    // inputDate specific properties
    public static final String PATTERN = "pattern";    
    public static final String TIMEZONE = "timeZone";

    public static final String SHOW_REQUIRED = "showRequired";
}
