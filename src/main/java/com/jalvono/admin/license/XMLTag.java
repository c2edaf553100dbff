package com.jalvono.admin.license;

import java.util.Vector;

/**
    An XML tag object. This is a recursive structure. This object can also
    be seen as an XML node with multiple values.
*/
public class XMLTag extends XMLElement
{
	/**
	 * Holds XMLElement name/value pairs in source order; names are matched ignoring case.
	 */
	protected Vector m_attributes;
    	/**
    	 * Child elements; get and findAllTags cast each to XMLTag.
    	 */
    	protected Vector m_tags;
    	protected static final String s_cdata = "<![CDATA[";
    	/**
    	 * Set during parsing once this element's closing tag or "/>" is consumed.
    	 */
    	protected boolean m_endfound;

    	public XMLTag()
    	{
    		//tag element type
    		m_type = 1;
		m_tags = new Vector();
		m_attributes = new Vector();
    	}	

	public Vector getAttributes()
	{
		return m_attributes;
	}
	
	public void setAttributes(Vector v)
	{
		m_attributes = v;
	}
	
	public void addAttribute(XMLElement e)
	{
		m_attributes.add(e);
	}
	
	public void addAttribute(String name, String value)
	{
		XMLElement e = new XMLElement(name,value);
		m_attributes.add(e);
	}
	
	
    	public int size()
    	{
	    if (m_tags == null)
	    {
		return 0;
	    }
        
	    return m_tags.size();
    	}

    	public XMLTag get(int i)
    	{
        	// Throws ClassCastException if a plain XMLElement was added with add().
        	return (XMLTag)m_tags.get(i);    
    	}

    	public void add(XMLElement e)
    	{
        	m_tags.add(e);
    	}

    	public String getAttribute(String attribname)
    	{
        	for (int i = 0; i < m_attributes.size(); i++)
        	{
        		XMLElement e = (XMLElement)m_attributes.get(i);
        		// Returns the first match ignoring case, so with duplicate names later values are
        		// hidden.
        		if (e.getName().compareToIgnoreCase(attribname) == 0)
            	{
            		return e.getValue();
        		}
        	}
        
        	return null;
    	}  
      
    	//Searches all tags (and submembers) for the tagname
    	public Vector findAllTags(String tagname, String tagname2)
    	{
        	Vector v,v2;
        	v  = new Vector();
		XMLTag t,t2;
        	for (int i = 0; i < m_tags.size(); i++)
        	{
            		t = (XMLTag)m_tags.get(i);
            		// A matching tag is collected without searching its own children; nested
            		// matches below it are not returned.
            		if (t.getName().compareToIgnoreCase(tagname) == 0 ||
            		    t.getName().compareToIgnoreCase(tagname2) == 0)
            		{
				t2 = t;
                		v.add(t2);    
            		}
            		else
            		{    
            	    		v2 = t.findAllTags(tagname, tagname2);
            	    		for (int j = 0; j < v2.size(); j++)
				{
    	                		t2 = (XMLTag)v2.get(j);
			     	t = t2; 
                			v.add(t);
            	    		}
            	    		v2.removeAllElements();
            		}
        	}
           
        	return v;
	}

	//Search XML Tag and it's child tags for a 
	//specific tag and return a ref
    	public XMLTag find(String tagname)
    	{
 		XMLTag t,t2;
        	for (int i = 0; i < m_tags.size(); i++)
        	{
            		t = (XMLTag)m_tags.get(i);
            
            		//Check to see if this tag is what we are looking for
            		if (t.getName().compareToIgnoreCase(tagname) == 0)
            		{
                		return t;
            		}
            
	   		//Recurse (if we have children) into this tag to find the specified
	   		//tag
	   		t2 = t.find(tagname);
            		if (t2 != null)
            		{
                		return t2;
            		}
        	} 

		//We were not able to find the desired tag    
		return null;
	}
    
    
    //Skips to just past the next '>'
    protected int skipcomment(StringBuffer s, int offset)
    {
	    int i;
	    //Scan to the first > we find.
	    for (i = offset; i < s.length(); i++)
        {
        	if (s.charAt(i) == '>')
        	{
            		return i+1;
        	}	
	    }
	    return s.length();
    }

    //Skip xml declarations <?xml ... ?> or <%xml ... %> or 
    //<@xml ... @>; option is the char following the <
    protected int skipxml(StringBuffer s, int offset, char option)
    {
        int i;
        //Scan to the first option char followed by > 
        for (i = offset; i < s.length(); i++)
        {
            // The guard is always true; an option char as the last character makes charAt(i+1)
            // throw.
            if (i < s.length()+1 && s.charAt(i) == option && s.charAt(i+1) == '>')
            {
                return i+2;
            }
        }
        return s.length();
    }

    //Parse until the next tag is found, or value (anything not ws or tags)
    public int parse(StringBuffer s)
    {
        return parse(s, 0);
    }

    protected int parse(StringBuffer s, int offset)
    {
        String cdata;
        // Reset so a reused instance starts unfinished.
        m_endfound = false;
        offset = skiptotag(s, offset);
        if (offset == -1)
        {
            return s.length();
        }
        while (!m_endfound && offset < s.length() && s.charAt(offset) == '<')
        {
            if (offset < s.length() + 1 && s.charAt(offset + 1) == '!')
            {
                // Assumes at least as many characters as "<![CDATA[" remain after offset; a
                // shorter buffer makes substring throw.
                cdata = s.substring(offset, offset + s_cdata.length());
                if ((cdata.compareToIgnoreCase(s_cdata)) == 0)
                {
                    int start = offset;
                    offset = skipcomment(s, offset + s_cdata.length());
                    if (s.charAt(start) == '\'' || s.charAt(start) == '"')
                    {
                        StringRef valueRef = new StringRef();
                        getstring(s, start, s.charAt(start), valueRef);
                        // CDATA branch: the quote test at start always sees '<', so the raw text
                        // from "<![CDATA[" through the first '>' after it becomes the value,
                        // delimiters included.
                        m_value = valueRef.get();
                    }
                    else
                    {
                        m_value = s.substring(start, offset);
                    }
                    return offset;
                }
                // A "<!" that is not CDATA is not consumed here; skipblanks leaves offset on the
                // same '<', so the loop revisits it.
                offset = skipblanks(s, offset);
                continue;
            }
            //skip <@ <% <? declarations
            if (offset < s.length() + 1 && (s.charAt(offset + 1) == '@' || s.charAt(offset + 1) == '%'
                    || s.charAt(offset + 1) == '?'))
            {
                // Skips from after "<?" (or "<%", "<@") to just past the matching "?>" pair, then
                // continues with the next tag at this level.
                offset = skipxml(s, offset + 2, s.charAt(offset + 1));
                offset = skipblanks(s, offset);
                continue;
            }
            //Normal tag
            offset++;
            offset = gettagname(s, offset);
            // A self-closing tag ("<a/>" or "<a x='1'/>") sets m_endfound in gettagname and has no
            // body to read.
            if (!m_endfound)
            {
                offset = getdata(s, offset);
            }
            offset = skipblanks(s, offset);
        }
        return offset;
    }

    //Grab any text data, nested tags, or cdata blocks
    //Sets m_endfound when the closing tag of this nest is reached
    protected int getdata(StringBuffer s, int offset)
    {
        offset = skipblanks(s,offset);
        int startdata = offset;
        int enddata = offset;
        XMLTag t;
        StringBuffer d;
        String cdata;
        boolean bend;
        int i,j,k;
        for (i = offset; i < s.length(); i++)
        {
            // Scans for "</" and then compares the following characters with this tag's name,
            // case-sensitively.
            if ( (i < s.length()+2) && (s.charAt(i) == '<') && (s.charAt(i+1) == '/') )
            {
                enddata = i;
                i += 2;
                k = 0;
                bend = true;
                // Only a prefix of m_name is compared, so "</ab>" also closes a tag named "a" when
                // reached first.
                for (j = i, k = 0; (j < s.length()) && (k < m_name.length()); j++,k++)
                {
                    if (s.charAt(j) != m_name.charAt(k))
                    {
                        bend = false;
                        break;
                    }
                }
                //if this is not the closing tag of this nest,
                //keep scanning for it
                if (bend && j < s.length())
                {
                    // i now points past "</", so it never equals offset here and the body always
                    // goes through the inner-buffer branch.
                    if (i != offset)
                    {
                        //Create new buffer only with this data inside
                        d = new StringBuffer(s.substring(startdata,enddata));
                        int di = skipblanks(d, 0);
                        if (di < d.length() && d.charAt(di) == '<')
                        {
                            // Assumes the body after the first '<' is at least as long as
                            // "<![CDATA["; shorter bodies make substring throw.
                            cdata = d.substring(di, di + s_cdata.length());
                            if ((cdata.compareToIgnoreCase(s_cdata)) == 0)
                            {
                                m_value = d.toString();
                            }
                            else
                            {
                                // Each pass parses one sibling child from the inner buffer until
                                // only whitespace remains; every child is added even if it found
                                // no tag.
                                do
                                {
                                    t = new XMLTag();
                                    di = skipblanks(d, di);
                                    di = t.parse(d, di);
                                    m_tags.add(t);
                                    di = skipblanks(d, di);
                                }
                                while (di < d.length());
                            }
                        }
                        else
                        {
                            m_value = d.toString();
                        }
                    }
                    else
                    {
                        m_value = s.substring(startdata, enddata);
                    }
                    // Only one '>' directly after the matched name is consumed; "</a >" leaves "
                    // >" for the caller.
                    if (s.charAt(j) == '>')
                    {
                        j++;
                    }
                    // Tells parse that this element, including its body, is complete.
                    m_endfound = true;
                    return j;
                }
            }
        }
        //Text data not terminated by end of this nest
        return i;
    }

    //Grab the name of this tag and get any attrubutes
    protected int gettagname(StringBuffer s, int offset)
    {
        int i = offset;
        while (i < s.length())
        {
            // s.charAt(i+1) is read whenever charAt(i) is '/', so a '/' as the last character
            // throws.
            if (s.charAt(i) == '>' || (s.charAt(i) == '/' && s.charAt(i+1) == '>'))
            {
                m_name = s.substring(offset, i);
                if ((s.charAt(i) == '/') && ((s.charAt(i+1)) == '>'))
                {
                    m_endfound = true;
                    return i+2;
                }
                return i+1;
            }
            else if (isws(s.charAt(i)))
            {
                m_name = s.substring(offset, i);
                i++;
                i = getattributes(s,i);
                return i;
            }
            else
            {
                i++;
            }
        }
        // Unterminated tag name; parse then continues with a negative offset.
        return -1;
    }

    //Return text till close quote of string. Allowed escape chars.
    //Returns offset unchanged if no string starts there, or the end of
    //the buffer if the string is not terminated.
    //string will be set to "" if no string is found
    protected int getstring(StringBuffer s, int offset, char quote, StringRef string)
    {
        int i, startstring;
        string.set("");
        if (s.charAt(offset) != quote)
        {
            //no string starts here, just return
            return offset;
        }
        startstring = offset;
        for (i = offset + 1; i < s.length(); i++)
        {
            // A backslash skips the next character, so \" does not end the string; the escape is
            // kept in the returned text.
            if (s.charAt(i) == '\\')
            {
                i++;
            }
            else if (s.charAt(i) == quote)
            {
                // The value excludes the quotes: for 'abc' at offset 4, the value is abc and the
                // return is 9.
                string.set(s.substring(startstring+1,i));
                return i+1;
            }
        }
        //we were unable to terminate this string, return end
        return s.length();
    }

    //Get the attributes in this tag (and terminate it)
    protected int getattributes(StringBuffer s, int offset)
    {
        String attribname;
        XMLElement e = null;
        int i,j, valuestart;
	int start;
        StringRef a;
        offset = skipblanks(s, offset);
        start = offset;
        for (i = offset; i < s.length(); i++)
        {
            if (s.charAt(i) == '=')
            {
                e = new XMLElement();
                attribname = s.substring(start,i);
                e.setName(attribname);
                m_attributes.add(e);
                //Grab the value of the attribute
                i++; //Skip the =
                valuestart = i;
                // Reads s.charAt(i) right after '=' with no bounds check; "a=" at buffer end
                // throws.
                if (s.charAt(i) == '\'' || s.charAt(i) == '"')
                {
                    //value enclosed in quotes
                    a = new StringRef();
                    i = getstring(s,i,s.charAt(i),a);
                    e.setValue(a.get());
                    // Clearing e lets the next whitespace create a new valueless attribute.
                    e = null;
                    i = skipblanks(s,i);
                    start = i;
                    // Compensates for the loop's i++ so the character at start is examined next.
                    i--;
                }
                else
                {
                    //no quotes around this attrib, just read till ws or >
                    for (j = i; j < s.length(); j++)                    	
                    {    	
                    	if (isws(s.charAt(j)))
                    	{
                    		String attrib = s.substring(valuestart,j);
                    	
                    		e.setValue(attrib);
                        e = null;
                        j = skipblanks(s,j);
                        start = j;
                        i = j-1;
                        break;   		
                    	}                    	
                    	else if (s.charAt(j) == '>')
                    	{
                    		String attrib = s.substring(valuestart, j);                    	
                    		e.setValue(attrib);
                        e = null;
                        return j+1;
                    	}
                    	
                    }
                }
            }
            else if (isws(s.charAt(i)))
            {
                // e is null here only after a completed name=value pair or at start, so a bare
                // word becomes an attribute with no value.
                if (e == null)
                {
                    //we may have some tags with no values
                    e = new XMLElement();
                    attribname = s.substring(start,i);
                    e.setName(attribname);
                    m_attributes.add(e);
                }
                // start is set at the whitespace itself, so a later bare name or '=' includes that
                // character in the name.
                start = i;
                i = skipblanks(s,i);
                i--;
            }
            else if (s.charAt(i) == '>' || (i < s.length()+1 && s.charAt(i) == '/' && s.charAt(i+1) == '>'))
            {
                //Terminate tag here
                if (i > offset && i > start)
                {
                    e = new XMLElement();
                    attribname = s.substring(start,i);
                    e.setName(attribname);
                    m_attributes.add(e);
                }
                if ((s.charAt(i) == '/') && ((s.charAt(i+1)) == '>'))
                {
                    m_endfound = true;
                    return i+2;
                }
                return i+1;
            }
        }
        return i;
    }

    public static boolean isws(char c)
    {
        // The same four characters that skipblanks skips.
        return (c == ' ' || c == '\t' || c == '\r' || c == '\n');
    }

    //Skip next spaces, returning next position
    public static int skipblanks(StringBuffer s, int offset)
    {
        int i;
        for (i = offset; i < s.length(); i++)
        {
            if (s.charAt(i) != ' ' && s.charAt(i) != '\r' &&
                s.charAt(i) != '\n' && s.charAt(i) != '\t')
            {
                return i;
            }
        }
        // Returns the length, not -1, when only whitespace remains, so callers compare against the
        // length.
        return s.length();
    }

    public static int skiptotag(StringBuffer s, int offset)
    {
        int i;
        for (i = offset; i < s.length(); i++)
        {
            if (s.charAt(i) == '<')
            {
                return i;
            }
        }
        // -1 means no '<' remains; parse then returns the whole buffer length.
        return -1;
    }

    @Override
    public String toString()
    {
        return toString(0);
    }

    public String toString(int indent)
    {
        XMLTag t;
        XMLElement e;
        String s = new String();
        for (int i = 0; i < indent; i++)
        {
            s += "\t";
        }
        s += "<" + m_name;
        for (int i = 0; i < m_attributes.size(); i++)
        {
            e = (XMLElement)m_attributes.get(i);
            s += " " + e.toString();
        }
        // An element with no value and no children is written self-closing, so an empty value and
        // a missing value give the same output.
        if ((m_value == null || m_value.length() == 0) && m_tags.size() == 0)
        {
            s += "/>\r\n";
        }
        else
        {
            s += ">\r\n";
            // Children take priority: m_value is written only when the element has no child tags.
            if (m_tags.size() == 0)
            {
                s += m_value;
            }
            else
            {
                for (int i = 0; i < m_tags.size(); i++)
                {
                    t = (XMLTag)m_tags.get(i);
                    s += t.toString(indent+1);
                }

            }
            s += "</" + m_name + ">\r\n";
        }
        return s;
    }

};
