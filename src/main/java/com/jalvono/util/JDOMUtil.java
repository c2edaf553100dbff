package com.jalvono.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.adapters.DOMAdapter;
import org.jdom.adapters.XercesDOMAdapter;
import org.jdom.input.DOMBuilder;

/** JDOMUtil - class representing the utility JDOM's
 */
public class JDOMUtil
{

	/** 
	 * This method creates a valid instance of jdom Document from Input
	 * stream passed in, using the Xerces DOM adapter.
	 * 
	 * @param inputStream The input stream to be constructed into Document
	 * @return Document	 The constructed valid instance of Document
	 * @exception JDOMException indicates error
	 */
	public static Document createDOMDocumentFromInputStream( InputStream inputStream )
		throws JDOMException
	{
		Document xmlDoc=null;
		org.w3c.dom.Document xmlDocument=null;

		try{

			//create the DOM document to be converted to Jdom document
			DOMAdapter  domAdaptor = new XercesDOMAdapter();
			// false asks the adapter not to validate. The stream is not closed here, so the caller
			// keeps ownership of it.
			xmlDocument = domAdaptor.getDocument( inputStream, false );

			DOMBuilder builder = new DOMBuilder();
			xmlDoc =  builder.build( xmlDocument );
		}
		catch(IOException e) {
			// IOException is wrapped so callers only have to handle JDOMException.
			throw new JDOMException("Error",e);
		}
		return xmlDoc;
	}

	/** 
	 * This method creates a valid instance of jdom Document from  a
	 * file passed in, using the Xerces DOM adapter.
	 * 
	 * @param file The file object to be constructed into Document
	 * @return Document	The constructed valid instance of Document
	 * @exception JDOMException indicates error
	 */
	public static Document createDOMDocumentFromFile( File file )
		throws JDOMException
	{
		InputStream inputStream = null;
		try{
			// This method closes the stream it opens before returning.
			inputStream = new FileInputStream(file);
			return createDOMDocumentFromInputStream(inputStream);
		}
		catch(FileNotFoundException e)	{
			throw new JDOMException("Error",e);
		}
		finally {
			if (inputStream != null) {
				try { inputStream.close(); } catch (IOException e) { }
			}
		}

	}
	/**
	 * This method is used to remove only element children from the given parent element
	 * @param parentElement parent element whose element children are to be removed
	 */
	public static void removeChildren(Element parentElement)
	{
		// iterate over a copy, since removing children changes the live child list
		List childList  = new ArrayList(parentElement.getChildren());
		Element childElement = null;
		for (int i=0; i<childList.size();i++)
		{
			childElement = (Element)childList.get(i);	
			parentElement.removeChildren(childElement.getName(), childElement.getNamespace());
		}
	}

}
