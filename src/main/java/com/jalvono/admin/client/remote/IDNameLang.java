package com.jalvono.admin.client.remote;

import java.text.Collator;
import java.util.Locale;

/**
 * Class to hold the IDName per lang id. 
 *
 */
public class IDNameLang extends IDName 
{
    
    /**
    * Used for i18n
    * It is the same as Common Language Description ID in LKP_COMN_LANG which specifies the language.
    */
    protected int m_langID;
    
    /**
     * the locale to be used for sorting. 
     */
    private Locale m_locale;

    /**
     * The comn_lang_desc from LKP_COMN_LANG table
     * @return the langID
     */
    public int getLangID() 
    {
        return this.m_langID;
    }

    /**
     * @param langID the langID to set
     */
    public void setLangID(int langID) 
    {
        this.m_langID = langID;
    }

    /**
     * Constructor for IDNameLang
     * @param id
     * @param langID
     * @param name
     * @param apiName
     * @param locale, the locale object to be used for sorting. 
     */
    private IDNameLang(int id, int langID, String name, String apiName, Locale locale)
    {
        // The type is always set to -1 for language-specific names.
        super(id, name, apiName, -1);
        this.m_langID = langID;
        this.m_locale = locale;
    }
    
    /**
     * Creates a new IDNameLang object with a language id and locale to be used for sorting. 
     * @param id
     * @param langID the comn_lang_desc from LKP_COMN_LANG table
     * @param name
     * @param apiName
     * @return
     */
    public static IDNameLang newIDName(int id, int langID, String name, String apiName, Locale locale)
    {
        // The only way to create an IDNameLang, because the constructor is private.
        return new IDNameLang(id, langID, name, apiName, locale);
    }
    
    /**
     * Compare to another IDName and return a integer to be used for sorting, consistent with JDK semantics. 
     * @see IDName#compareTo(Object)
     */
    public int compareTo(Object o)
    {
        //If our object is not of IDNameLang class, use the super's logic. 
        if ( o instanceof IDNameLang && m_langID == ((IDNameLang) o).m_langID )
        {
            IDNameLang obj = (IDNameLang) o;
            
            // Null values sort before non-null ones here, the reverse of IDName.compareTo, which
            // puts a named entry after an unnamed one.
            if (m_strValue == null && obj.getValue() == null)
                return 0;
            else if (m_strValue == null)
                return -1;
            else if( obj.getValue() == null )
                return 1;
            
            // A null locale may fail inside Collator.getInstance.
            Collator collator = Collator.getInstance(this.m_locale);
            // IDENTICAL strength keeps names apart that differ only in accents or case.
            collator.setStrength( Collator.IDENTICAL );
            return collator.compare(m_strValue, obj.getValue());
        }
        else if ( o instanceof IDNameLang && m_langID != ((IDNameLang) o).m_langID )
            return m_langID - ((IDNameLang) o).m_langID;
        else 
            return super.compareTo(o);
    }
}
