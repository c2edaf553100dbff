/*
 * Orders IDName objects by their getValue() strings with a Collator built for the given locale,
 * placing a null object before any non-null one.
 */
package com.jalvono.admin.client.value.comparator;

import com.jalvono.admin.client.remote.IDName;

import java.util.Comparator;

/**
 * Compares the values of IDName objects in consideration of locale and
 * case.
 */
public class IDNameComparator implements Comparator
{
	java.text.Collator collator;
	
	public IDNameComparator( java.util.Locale locale )
	{
		collator = java.text.Collator.getInstance( locale );
		// IDENTICAL strength keeps case and accent differences significant, so such values never
		// compare as 0.
		collator.setStrength(java.text.Collator.IDENTICAL);		
	}
	
    public int compare(Object o1, Object o2)
    {
		IDName idn1 = (IDName)o1;
		IDName idn2 = (IDName)o2;
		
		if( idn1 == idn2 )
		{	
			return 0;
		}
		if( idn1 == null )
		{
			return -1;			
		}
		if( idn2 == null )
		{
			return 1;	
		}
    	return collator.compare( idn1.getValue(), idn2.getValue() );			
    }
}
