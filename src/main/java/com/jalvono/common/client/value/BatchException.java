/*
 * An exception that gathers the exceptions and result objects of a batch, together with a message
 * and a version number. A resource-key constructor turns the key into text right away in the
 * user's locale, and getMessage returns that stored string. addAll merges another batch into this
 * one. The printStackTrace overrides print the collected exceptions instead of this one's own
 * trace.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.exception.BaseBatchException;
import com.jalvono.util.exception.ErrorMessage;
import com.jalvono.util.exception.LocaleHelper;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * This is the batch exception for the Model object.
 */

public class BatchException extends Exception implements BaseBatchException
{
    /**
     * Default No-Arg Constructor
     */
    public BatchException()
    {
    }

    /**
     * Constructor with one parameter, the message resource key
     */
    public BatchException(ResourceKey resourceKey)
    {
        // The text is resolved once here, so a later change of the user locale does not alter it.
        setMessage(new ErrorMessage(resourceKey));
    }

    /**
     * Constructor with arguments
     */
    public BatchException(ResourceKey resourceKey, Object[] args)
    {
        setMessage(new ErrorMessage(resourceKey, args));
    }

	public String getMessage()
	{
		return(m_errMsg);
	}

	public void setMessage(String msg)
	{
		m_errMsg = msg;
	}

    public void add(Exception exp)
    {
        m_exceptionList.add(exp);
    }

    /**
     * Both lists are appended in order, but the version is overwritten with the other batch's
     * version instead of being combined.
     */
    public void addAll(BatchException be)
    {
        m_exceptionList.addAll(be.m_exceptionList);
        m_resultList.addAll(be.m_resultList);
        m_version = be.m_version;
    }

    public void addResult(Object obj)
    {
        m_resultList.add(obj);
    }
    
    public void setResultRows(IBaseRow[] rows)
    {
        m_resultRows = rows;
    }

    public Iterator iterator()
    {
        return m_exceptionList.iterator();
    }

    public Iterator resultIterator()
    {
        return m_resultList.iterator();
    }

    public ArrayList getResultList()
    {
        return m_resultList;
    }

    public void setResultList(ArrayList results)
    {
        m_resultList = results;
    }

    public IBaseRow[] getResultRows()
    {
        return m_resultRows;
    }

    /**
     * Returns a new array in insertion order. An empty batch gives a zero-length array.
     */
    public Exception[] getExceptions()
    {
        return (Exception[])m_exceptionList.toArray(new Exception[0]);
    }

	/**
	 * Chosen over the public String overload when the argument is an ErrorMessage.
	 */
	private void setMessage(ErrorMessage msg)
	{
		Locale locale = LocaleHelper.getUserLocale();
		m_errMsg = msg.getMessage(locale);
	}

    public void setVersion(int newVersion)
    {
        m_version = newVersion;
    }

    public int getVersion()
    {
        return m_version;
    }


    /**
     * Prints each collected exception's trace to the stream, or to standard error when the stream
     * is null. An empty batch prints nothing.
     */
    public void printStackTrace(PrintStream pstream)
    {

        if (m_exceptionList != null)
        {
            Iterator itr = iterator();
            while (itr.hasNext())
            {
                Exception ex = (Exception) itr.next();
                if (pstream != null)
                {
                    ex.printStackTrace(pstream);
                }
                else
                {
                    ex.printStackTrace();
                }
            }
        }
        else
        {
            super.printStackTrace(pstream);
        }
    }

    public void printStackTrace(PrintWriter pwriter)
    {
        if (m_exceptionList != null)
        {
            Iterator itr = iterator();
            while (itr.hasNext())
            {
                Exception ex = (Exception) itr.next();
                if (pwriter != null)
                {
                    ex.printStackTrace(pwriter);
                }
                else
                {
                    ex.printStackTrace();
                }
            }
        }
        else
        {
            super.printStackTrace(pwriter);
        }
    }



    /**
     * Filled by add and addAll, and read through iterator and getExceptions.
     */
    private ArrayList m_exceptionList =  new ArrayList();
    private String m_errMsg = null;
    private ArrayList m_resultList =  new ArrayList();
    private IBaseRow[] m_resultRows = null;
    private int m_version;
}
