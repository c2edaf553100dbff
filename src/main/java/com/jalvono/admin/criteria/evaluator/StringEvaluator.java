/*
 * Compares a stored string (m_attrValue) with a value passed to evaluate, under an integer
 * operator code. Case is ignored unless the flag is set: in that mode both sides are upper-cased
 * first. A value of "$USER" is then replaced with the current user's name, looked up through the
 * thread's client context, before one operator branch compares the two.
 */
package com.jalvono.admin.criteria.evaluator;

import com.jalvono.admin.server.CallbackManager;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;

public class StringEvaluator extends AbstractEvaluator
{
    private String m_attrValue;
    /**
     * Defaults to false, so comparisons ignore case until a caller sets it; ConditionEvaluator
     * sets it before each evaluation.
     */
    private boolean m_caseSensitive;

    public StringEvaluator()
    {
        super();
    }

    public void setAttrValue(String attrValue)
    {
        m_attrValue = attrValue;
    }

    public void setCaseSensitive(boolean caseSensitive)
    {
        m_caseSensitive = caseSensitive;
    }

    public boolean evaluate(int operator, Object objValue)
    {
        // The value must be a String or null; any other type throws ClassCastException here.
        String value = (String) objValue;

        String compAttrValue = null;
        String compValue = null;
        if(!m_caseSensitive)
        {
            if(m_attrValue != null)
            {
                compAttrValue = m_attrValue.toUpperCase();
            }
            if(value != null)
            {
                compValue = value.toUpperCase();
            }
        }
        else
        {
            compAttrValue = m_attrValue;
            compValue = value;
        }
        // Resolve $USER to the current user's name, after the case conversion
        if(compValue != null && compValue.equals("$USER"))
        {
            try
            {
                // Because case-insensitive mode upper-cases first, "$user" or "$User" also reach
                // this lookup; if the context lookup throws, the catch below leaves the literal
                // $USER in place to be compared as plain text.
                IClientContext context = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
                compValue = CallbackManager.getCMObject().getUserNameByID(context.getUserID());
                if(!m_caseSensitive)
                {
                    compValue = compValue.toUpperCase();
                }
            }
            catch(Exception ex)
            {
                //continue and hope that it still works
            }
        }

        // Operators 1, 4 and 2 test containment, prefix and equality, and 12, 11 and 3 return the
        // negation of each. In these pairs a null value matches only a null m_attrValue, and a
        // non-null value never matches a null one. An empty value matches any non-null m_attrValue
        // under 1 and 4, since indexOf("") is 0 and startsWith("") is true.
        if(1 == operator)
        {
            if(compValue == null)
            {
                return compAttrValue == null;
            }
            if(compAttrValue == null)
            {
                return false;
            }
            // Example: attr "ADMIN GROUP" and value "group" in case-insensitive mode become "ADMIN
            // GROUP" and "GROUP"; the value is found at index 6, so the result is true.
            return compAttrValue.indexOf(compValue, 0) != -1;
        }
        else if(12 == operator)
        {
            if(compValue == null)
            {
                return compAttrValue != null;
            }
            if(compAttrValue == null)
            {
                return true;
            }
            return compAttrValue.indexOf(compValue, 0) == -1;
        }
        else if(4 == operator)
        {
            if(compValue == null)
            {
                return compAttrValue == null;
            }
            if(compAttrValue == null)
            {
                return false;
            }
            return compAttrValue.startsWith(compValue);
        }
        else if(11 == operator)
        {
            if(compValue == null)
            {
                return compAttrValue != null;
            }
            if(compAttrValue == null)
            {
                return true;
            }
            return !compAttrValue.startsWith(compValue);
        }
        else if(2 == operator)
        {
            if(compValue == null)
            {
                return compAttrValue == null;
            }
            if(compAttrValue == null)
            {
                return false;
            }
            return compAttrValue.equals(compValue);
        }
        else if(3 == operator)
        {
            if(compValue == null)
            {
                return compAttrValue != null;
            }
            if(compAttrValue == null)
            {
                return true;
            }
            return !compAttrValue.equals(compValue);
        }
        else if(9 == operator)
        {
            // Operators 9 and 10 ignore the passed value and test only whether m_attrValue is null
            // or blank after trim, so "  " counts as blank.
            return compAttrValue == null || compAttrValue.trim().length() == 0;
        }
        else if(10 == operator)
        {
            return compAttrValue != null && compAttrValue.trim().length() > 0;
        }
        // invalid operator!
        return false;
    }
}
