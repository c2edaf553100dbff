package com.jalvono.admin.client.value.comparator;

import com.jalvono.admin.client.value.AdminListItem;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;

import java.util.Comparator;
import java.util.Locale;

/**
 * Compares administrator list items.  Items are sorted in alphabetical
 * order base on their names.
 */
public class AdminListItemNameComparator implements Comparator
{
    private java.text.Collator m_collator = null;
    private int _langID = 0;

    /**
     * Compares two <code>AdminListItem</code> items.
     * @param o1 object 1, type <code>AdminListItem</code>
     * @param o2 object 2, type <code>AdminListItem</code>
     * @return 0 if the objects' names are equivalent, a negative or a positive value
     * depending on whether o1.getName( ) is less than or greater than o2.getName( ).
     * @throws ClassCastException if <code>o1</code> or <code>o2</code>
     * is not an <code>AdminListItem</code> object.
    */
  
    public int compare( Object o1, Object o2 )
    {
        AdminListItem item1 = (AdminListItem)o1;
        AdminListItem item2 = (AdminListItem)o2;

        // The locale collator is used only when a locale was given and the thread's client context
        // held a nonzero language ID; otherwise names are compared by plain String order.
        if (m_collator != null && _langID != 0)
        {
            String n1 = item1.getName();
            String n2 = item2.getName();
            if (n1 == null || n2 == null)
            {
                // A null name sorts before any non-null name, and two null names are equal.
                return (n1 == n2) ? 0 : (n1 == null ? -1 : 1);
            }

            return m_collator.compare( n1, n2 );
        }
        else
        {
            // The plain String path has no null handling, so a null name on item1 throws
            // NullPointerException here.
            return item1.getName().compareTo( item2.getName() );
        }
    }
    public  AdminListItemNameComparator()
    {
           this( null );
    }
    public  AdminListItemNameComparator(Locale locale)
    {
        if (locale != null)
        {
            m_collator = java.text.Collator.getInstance( locale );
        }

            // The language ID is read once, from whatever client context the constructing thread
            // holds, and is never refreshed later.
            IClientContext hContext = (IClientContext)
                ThreadContext.getContext().get( "CLIENT_CONTEXT" );
            if ( hContext != null )
            {
                _langID = hContext.getLangID();
            }

    }
  
}
