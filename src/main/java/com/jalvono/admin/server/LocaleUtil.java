/*
 * Formats user names and resolves localized resources for the admin server. Name layout depends on
 * a style read from dictionary node 5004. The four-argument getUserFullName caches that style in
 * static fields and reloads them when the node's version changes. History text keeps every
 * configured language in one string: buildHistoryDetail writes segments framed by HISTORY_PATTERN
 * and tagged with a language ID. getLangStringDetails or getHistoryDetails later picks one
 * language's segment, falling back to language 0. Small lookups map IDs and strings to Locale
 * objects and encoding names, defaulting to Locale.US or UTF-8.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.delegate.UtilReflectionManager;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class  LocaleUtil 
{
    public static final String DELIMITER_CHAR = new Character((char) 1).toString();
    /**
     * Frames each language segment in a history string, with the character of code 1 on both sides
     * of the word HISTORY.
     */
    public static final String HISTORY_PATTERN = DELIMITER_CHAR + "HISTORY" + DELIMITER_CHAR;

    /**
     * Indexed by language ID; {0} is the first name and {1} the last, so IDs 1, 2 and 4 put the
     * last name first. An ID outside 0 to 4 fails the lookup and sends getUserFullName to its
     * fallback.
     */
    public static final String[] LANG_NAME_FORMAT_MAP = { "{0} {1}", "{1} {0}", "{1} {0}", "{0} {1}", "{1} {0}"
    };

    /**
     * Keyed by the string form of a small integer, so callers of getEncodingType pass text such as
     * "5", not the number.
     */
    private static Map encodingFormats = new HashMap();
    /**
     * Version of node 5004 last copied into the two fields below; -1 means they have never been
     * loaded.
     */
    private static int preferenceNodeVersion = (-1);
    private static boolean isDisplayUserID = false;
    private static int defaultUserNameStyle = 0;

  	static
  	{
  		encodingFormats.put(String.valueOf(0), "ISO-8859-1");
  		encodingFormats.put(String.valueOf(1), "GB2312");
  		encodingFormats.put(String.valueOf(2), "BIG5");
  		encodingFormats.put(String.valueOf(3), "EUC-JP");
  		encodingFormats.put(String.valueOf(4), "SJIS");
  		encodingFormats.put(String.valueOf(5), "UTF-8");
	  	encodingFormats.put(String.valueOf(6), "MS949");
	  	encodingFormats.put(String.valueOf(7), "Cp1251");
  	}
  	
    /**
     * Picks the format for the language, then lets the stored style override it: style 0 gives
     * "Lee, Ann", style 1 gives "Ann Lee", style 2 gives "Lee Ann". Any other style keeps the
     * language's format.
     */
    public static String getUserFullName(String firstName, String lastName, int langid)
    {
        firstName = firstName != null ? firstName: "";
        lastName = lastName != null ? lastName: "";
        String retStr = "";
        try {
          String formatStr = LANG_NAME_FORMAT_MAP[langid];
          ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
          // A local that hides the cached static field, so this overload reads the style fresh on
          // each call and never updates the cache.
          int defaultUserNameStyle = prefNode.getProperty(733).getIntValue();
          switch (defaultUserNameStyle) {
             case 0:
                 formatStr = "{1}, {0}";
                 break;
              case 1:
                 formatStr = LocaleUtil.LANG_NAME_FORMAT_MAP[0];
                 break;
              case 2:
                 formatStr = LocaleUtil.LANG_NAME_FORMAT_MAP[4];
                 break;
              default:
             
            }
        retStr = new MessageFormat(formatStr).format(new String [] {firstName, lastName});
        
        }
        catch(Exception ae)
        {
            // Any failure, including a language ID outside the format table or a failed preference
            // lookup, ends here with first and last joined by a space; trim drops the space when
            // one part is empty.
            StringBuffer fullName = new StringBuffer(firstName.length() + lastName.length() + 1);                   
            fullName.append(firstName).append(" ").append(lastName); 
            retStr = fullName.toString().trim();
        }
        
        return retStr;
    }
    
    
    /**
     * Returns null when the class node lookup throws AdminException, so callers must treat null as
     * an unknown attribute.
     */
    private static ADAtt getClassAttribute(int classID, int attID) {
    	ADAtt result = null;
    	
    	try {
        AbstractClassObject classNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID(classID);
        result = classNode.getAttNodeByID(attID);
    	} catch(AdminException ex) {
    		
    	}
    	return result;
    }
    
  public static String getUserFullName(String firstName, String middleName, String lastName, String loginId)
  {
    // The middle name is dropped only when this attribute exists and is hidden; if it cannot be
    // found, the middle name is kept.
    ADAtt att = getClassAttribute(11605, 11615);
    if ((att != null) && (!(att.isVisible()))) {
      middleName = "";
    }
    firstName = (firstName != null) ? firstName.trim() : "";
    lastName = (lastName != null) ? lastName.trim() : "";

    middleName = (middleName != null) ? middleName.trim() : "";
    String retStr = "";
    try
    {
      ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);

      // Double-checked reload: the version test skips the lock while the node is unchanged, and
      // the repeat inside the lock stops two threads from both reloading after it changes.
      if ((preferenceNodeVersion == -1) || (preferenceNodeVersion != prefNode.getObjVersion())) {
        synchronized (LocaleUtil.class) {
          if ((preferenceNodeVersion == -1) || (preferenceNodeVersion != prefNode.getObjVersion())) {
            // Copies the ID-display flag and the name style from the node, then records its
            // version so later calls reuse them until the version moves.
            isDisplayUserID = prefNode.getProperty(732).getBooleanValue(); defaultUserNameStyle = prefNode.getProperty(733).getIntValue(); preferenceNodeVersion = prefNode.getObjVersion();
          }
        }
      }

      StringBuffer fullName = new StringBuffer();
      // With first Ann, middle B and last Lee, style 0 gives "Lee, Ann B", style 1 "Ann B Lee" and
      // style 2 "Lee Ann B". Any other style leaves the buffer empty.
      switch (defaultUserNameStyle) {
      case 0:
        // When either part is empty, only the other is written, so no stray comma appears.
        if ("".equals(lastName))
          fullName.append(firstName);
        else if ("".equals(firstName))
          fullName.append(lastName);
        else {
          fullName.append(lastName).append(", ").append(firstName);
        }if (!("".equals(middleName))) {
          fullName.append(" ").append(middleName); }

        break;
      case 1:
        fullName.append(firstName);

        if (!("".equals(middleName))) {
          fullName.append(" ").append(middleName);
        }
        fullName.append(" ").append(lastName);

        break;
      case 2:
        // The trim matters only when a middle name follows; an empty first or last name would
        // otherwise leave a double space inside the result.
        String name = lastName + " " + firstName;

        if (!("".equals(middleName))) {
          fullName.append(name.trim()).append(" ").append(middleName);
        } else {
          fullName.append(name);
        }
      }

      retStr = fullName.toString().trim();
      // With the flag set and login alee, "Lee, Ann B" becomes "Lee, Ann B (alee)"; a null login
      // adds nothing.
      if ((isDisplayUserID) && (loginId != null))
        retStr = retStr + " (" + loginId + ")";
    }
    catch (Exception e)
    {
      // The fallback ignores the stored style and writes first, middle, last.
      StringBuffer fullName = new StringBuffer(firstName.length() + lastName.length() + 1);

      fullName.append(firstName);

      if (!("".equals(middleName))) {
        fullName.append(" ").append(middleName);
      }
      fullName.append(" ").append(lastName);

      retStr = fullName.toString().trim();
    }

    return retStr;
  }
  
    public static String resolve(ResourceKey key, Object[] args) {
    
        // Uses the locale of the calling thread's client context, or Locale.US when the thread has
        // none.
        return resolve(key, getLocale(), args);
    }
    public static String resolve(ResourceKey key) {
    	return resolve(key, getLocale());
    }
    private static Locale getLocale() {
		Locale locale = null;
		IClientContext ctx = ThreadContext.getClientContext();
		if(ctx != null){
			locale = ctx.getLocale();
		}else{
			locale = Locale.US;
		}
		return locale;
    }
    
    /**
     * Splits at the first underscore, or at the first hyphen if there is none: "en_GB" gives
     * language en and country GB. The text before the separator goes into the variable country,
     * but it becomes the Locale's language. A bare ja, zh, fr, ru, ko, de or es gets a matching
     * country, so "ja" gives ja_JP. Other bare codes get none, and a separator at position 0
     * counts as absent.
     */
    public static Locale getLocale(String s) {
    	if(s == null){
    		return Locale.US;
    	}
    	String language;
		String country = s;
		language = "";
		int index = s.indexOf("_");
		if (index == -1) {
			index = s.indexOf("-");
		}
		
		if (index > 0) {
			country = s.substring(0, index);
			language = s.substring(index + 1);
		} else {
			if (country.equalsIgnoreCase("ja")) {
				language = "JP";
			} else if (country.equalsIgnoreCase("zh")) {
				language = "CN";
			} else if (country.equalsIgnoreCase("fr")) {
				language = "FR";
			} else if (country.equalsIgnoreCase("ru")) {
				language = "RU";
			} else if (country.equalsIgnoreCase("ko")) {
				language = "KR";
			} else if (country.equalsIgnoreCase("de")) {
				language = "DE";
			} else if (country.equalsIgnoreCase("es")) {
				language = "ES";
			}
		}
		return new Locale(country, language);
    }
    
    
    /**
     * A null locale falls back to Locale.US before the key resolves itself.
     */
    public static String resolve(ResourceKey key, Locale locale)
    {
        if(locale == null)
        {
            locale = Locale.US;
        }
        return key.resolve(locale);
    }
    
    public static String resolve(ResourceKey key, Locale locale, Object[] args)
    {
        if(locale == null)
        {
            locale = Locale.US;
        }
        return key.resolve(locale, args);
    }

    /**
     * Resolves the key once per configured language. With languages 0 and 1 the result is
     * P0:text0P1:text1P, where P is HISTORY_PATTERN. A null language list gives an empty string.
     */
    public static String buildHistoryDetail(ResourceKey resourceKey, Object[] args) 
    {
        String details = "";
        
        int[] languages = UtilReflectionManager.getUtilReflection().AdminUtil_getLanguageIDs();
        
        if(languages == null)
        {
            return details;
        }
        
        for(int ii = 0; ii < languages.length; ii++)
        {
            int langID = languages[ii];
            Locale locale = UtilReflectionManager.getUtilReflection().AdminUtil_GetLocaleById(langID);
            
            details += HISTORY_PATTERN + langID + ":" + resourceKey.resolve(locale, args);
        }
        // Without this closing marker, getLangStringDetails could not find the end of the final
        // segment and would skip it.
        details += HISTORY_PATTERN;

        return details;
    }
    
    /**
     * Resolves for the context's language only and adds no markers, so getLangStringDetails
     * returns this text unchanged.
     */
    public static String buildHistoryDetailForUG(IClientContext ctx, ResourceKey resourceKey, Object[] args) {
    	String details = "";
    	int langID = ctx.getLangID();
    	Locale locale = UtilReflectionManager.getUtilReflection().AdminUtil_GetLocaleById(langID);
    	details = resourceKey.resolve(locale, args);
        return details;
    }
    
    public static String buildHistoryDetail(ResourceKey resourceKey, String arg, ADSubClass subClass) 
    {
        String details = "";
        
        int[] languages = UtilReflectionManager.getUtilReflection().AdminUtil_getLanguageIDs();
        
        if(languages == null) {
            return details;
        }
        
        for(int ii = 0; ii < languages.length; ii++) {
            int langID = languages[ii];
            Locale locale = UtilReflectionManager.getUtilReflection().AdminUtil_GetLocaleById(langID);
            
            // The subclass name is taken in each segment's own language and prefixed to arg,
            // forming the key's single argument.
            String subClassName = subClass!=null? (subClass.getName(langID) + " "):"";
            details += HISTORY_PATTERN + langID + ":" + resourceKey.resolve(locale, new String[]{subClassName + arg});
        }
        details += HISTORY_PATTERN;

        return details;
    }    

    /**
     * Resolves the key in every language with a null argument array.
     */
    public static String buildHistoryDetail(ResourceKey resourceKey) 
    {
        return buildHistoryDetail(resourceKey, null);        
    }
    
    /**
     * Returns every segment tagged with langID, joined together. The outer loop makes two passes:
     * if the first finds nothing, the second searches language 0. When that also finds nothing,
     * the whole input is returned, so plain text without markers passes through unchanged. After a
     * successful first pass, the second finds no token and changes nothing.
     */
    public static String getLangStringDetails(int langID, String details)
    {
        if(details == null)
        {
            return "";
        }
        
        String tmp = details;
        String retStr = "";
        
        for(int i = 0; i < 2; i++)
        {
            String token = HISTORY_PATTERN + langID + ":";
            
            int index1 = tmp.indexOf(token);
            int index2 = -1;
            
            // Each turn copies the text from just after the token up to the next pattern, then
            // cuts tmp at that pattern. Once no token remains, index1 becomes 0 and the pattern at
            // the head of tmp yields an empty copy, which ends the loop. Example: with P0:HiP1:YoP
            // and langID 1, the result is Yo.
            while(true)
            {
                if(index1 != -1 || index2 != -1)
                {
                    if(index1 != -1)
                    {
                        index1 += token.length();
                    }
                    else
                    {
                        index1 = 0;
                    }
                
                    index2 = tmp.indexOf(HISTORY_PATTERN, index1);
                    
                    if(index2 == -1)
                    {
                        break;
                    }
                    
                    retStr += tmp.substring(index1, index2);
                    
                    tmp = tmp.substring(index2);

                    if(index1 == 0)
                    {
                        break;
                    }
                }
                else
                {
                    break;
                }
                
                index1 = tmp.indexOf(token);
            }

            // An empty segment counts as missing, so a language whose text is empty also falls
            // back to language 0.
            if(retStr.length() == 0)
            {
                tmp = details;
                retStr = "";
                
                // language id is illegal so go back to english
                langID = 0;
            }
        }
        
        if(retStr.length() == 0)
        {
            return details;
        }
        
        return retStr;
    }
    
    public static String getHistoryDetails(IClientContext ctx, String details)
    {
        if(details == null)
        {
            return "";
        }
        
        // default to english
        int langID = 0;
        // A null context reads language 0.
        if(ctx != null)
        {
            langID = ctx.getLangID();
        }
        
        return getLangStringDetails(langID, details);
    }
    
    public static String getEncodingType(String encodeType)
  	{
  		// Unknown or null keys yield UTF-8, so the result is never null.
  		String encodingFormat = (String)encodingFormats.get(encodeType);
  		if(encodingFormat == null){
  			encodingFormat = "UTF-8";
  		}
  		return encodingFormat;
  	}

    /**
     * IDs 0 to 9 and 100 map to a locale; 2 is traditional and 4 simplified Chinese. Any other ID,
     * including a negative one, gets Locale.US.
     */
    public static Locale getLocaleByLangID(int langId) {
    	Locale locale = Locale.US;
    	if(langId == 0){
    		locale = Locale.US;
    	}else if(langId == 1){
    		locale = Locale.JAPAN;
    	}else if(langId == 2){
    		locale = Locale.TRADITIONAL_CHINESE;
    	}else if(langId == 3){
    		locale = Locale.FRANCE;
    	}else if(langId == 4){
    		locale = Locale.SIMPLIFIED_CHINESE;
    	}else if(langId == 5){
    		locale = Locale.GERMANY;
    	}else if(langId == 6){
    		locale = Locale.KOREA;
    	}else if(langId == 7){
    		locale = new Locale("ru", "RU");
    	}else if(langId == 8){
			locale = new Locale("es", "ES");		
    	}else if(langId == 9){
			locale = Locale.ITALY;
        }else if(langId == 100){
			locale = new Locale("is", "IS");
		}
    	return locale;
	}
    
    
    
}
