/*
 * Gathers the dynamic table's tag attributes into a private map keyed by each TagAttributes
 * constant's tag name, then pushes them onto the component's FacesBean during setProperties. The
 * setters only record values; nothing reaches the bean until setProperties runs. That method first
 * stores the bean's table value expression under ITERATOR, then copies every TagAttributes entry
 * onto the bean. setBinds rejects a binding when a non-empty iterator value is already recorded.
 */
package oracle.adfinternal.view.faces.dynamic;

import java.util.HashMap;

import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adfinternal.view.faces.unified.taglib.data.UnifiedTableTag;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

public class DynamicTableTag extends UnifiedTableTag
{
	@Override
	public String getComponentType()
	{
		return "oracle.adfinternal.view.faces.dynamic.DynamicTable";
	}

	/**
	 * Checks against the ITERATOR entry recorded so far, which setProperties fills, so the check
	 * depends on that having run earlier.
	 */
	public final void setBinds(String value)
    {
        verifyValue(this.getValue(), value);
        this.setAttribute(TagAttributes.BINDING, value);
    }
    
    public final Object getBinds()
    {
        return this.getAttribute(TagAttributes.BINDING);
    }

    public final String getCategory()
    {
        return (String)this.getAttribute(TagAttributes.CATEGORY);        
    }
    
    public final void setCategory(String category)
    {
        this.setAttribute(TagAttributes.CATEGORY, category);
    }
    
    public final void setEditable(Object editable)
    {
        this.setAttribute(TagAttributes.EDITABLE, editable);
    }
    
    /**
     * Returns the raw stored object, which may be a String, a ValueExpression or null, not a
     * boolean.
     */
    public final Object isEditable()
    {
        return this.getAttribute(TagAttributes.EDITABLE);
    }

	public final ValueExpression getValue()
    {
        return (ValueExpression)this.getAttribute(TagAttributes.ITERATOR);
    }
    
    // private (support) methods
    // -------------------------
    
    /**
     * Handle pre-conditions here.
     */
    private void verifyValue(Object value, Object control)
    {
        // Only fails when both values are non-null and have a non-empty string form; an empty
        // string on either side is treated as absent.
        if ((value != null) && (value.toString().length() > 0) &&
            (control != null) && (control.toString().length() > 0))
        {
            throw new IllegalArgumentException("'binds' and 'value' are mutually exclusive.");
        }
    }
    
    /**
     * Keyed by TagAttributes.getTagAttribute(), so two constants sharing a tag name would
     * overwrite each other.
     */
    private HashMap<String, Object> tagAttributes = new HashMap<String, Object>();
    
    private void setAttribute(TagAttributes key, Object value)
    {
        this.tagAttributes.put(key.getTagAttribute(), value);
    }
    
    private Object getAttribute(TagAttributes key)
    {
        return this.tagAttributes.get(key.getTagAttribute());
    }
        
    protected void setProperties(FacesBean bean)
    {
        super.setProperties(bean);
        
        PropertyKey valueProperty = RichTable.VALUE_KEY;
        // Stored under ITERATOR so the loop below copies the table's value expression onto that
        // constant's property key as well.
        this.setAttribute(TagAttributes.ITERATOR, bean.getValueExpression(valueProperty));        
        
        PropertyKey property;
        Object object;
        // Constants with no recorded value read back null and are set on the bean as null.
        for (TagAttributes tagAttribute : TagAttributes.values())
        {
            property = tagAttribute.getPropertyKey();
            object = this.tagAttributes.get(tagAttribute.getTagAttribute());
            
            // Expressions go through the inherited setProperty helper so they stay unevaluated;
            // any other object, including a literal String, is set directly.
            if (object instanceof ValueExpression)
                this.setProperty(bean, property, (ValueExpression)object);
            else
                bean.setProperty(property, object);
        }
    }
}
