package com.jalvono.util.namespace;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;

/**
 * Package NamespaceEnforcer - This package can be used to enforce private
 * namespaces, it works by parsing the stack trace and determining what methods
 * were invoked up to this point and who the invoker was. If the invoker is not
 * allowed access to this method/class etc. then it throws a runtime exception.
 * This allows the method/class to be decalred public and yet translate some
 * compiler necessary level access i.e. public into a restricted access This
 * utility is useful in instace where the desire is to declare the method public
 * but to have the access restricted available only of the namespace of the
 * current class.
 */
public class NamespaceEnforcer
{

  /**
   * Get the stack trace, parse this and return an array of
   * StackTraceElements.
   */
  private static StackTraceElement[] parse( NamespaceEnforcer enforcer, Throwable t)
  {
    // The trace is rebuilt from its printed text rather than from getStackTrace(), so this depends
    // on the printed format.
    StringWriter writer = new StringWriter();
    t.printStackTrace(new PrintWriter( writer ) );
    String trace = writer.toString();
    // Splits on whitespace. The first line, "java.lang.Throwable", is one token, and after it
    // every frame is an "at" token followed by a frame token.
    StringTokenizer tokenizer = new StringTokenizer( trace );
    int count = tokenizer.countTokens();
    String[] tokens = new String[count];
    int index = 0;
    while( tokenizer.hasMoreTokens() )
    {
      tokens[index++] = tokenizer.nextToken();
    }
    
    //First 2 lines skipped !!
    StackTraceElement[] elements = new StackTraceElement[(count - 1) / 2];
    index = 0;
    for( int ii=2; ii < count; ii+=2 )
    {
      StackTraceElement elmX = enforcer.new StackTraceElement( tokens[ii] );
      elements[index++] = elmX;
    }
    return elements;
  }

  private static StackTraceElement getValidClassName(StackTraceElement[] elements, int order){
	
	 int count = 0;
	 for (int i=0; i < elements.length; i++){
	 	// Tokens that had no '(' keep the default class name and are not counted as frames.
	 	if (!elements[i].getClassName().equals("Unknown Class")){
	 		count++;
	 		if (count == order){
	 			return elements[i];
	 		}
	 	}
	 }
	// Returns null when fewer than order frames parse. enforce() then throws a
	// NullPointerException.
	return null;  
  }
  
  public static void enforce(String[] packageNames){
  	
	  	NamespaceEnforcer enforcer = new NamespaceEnforcer();
	  	
	    StackTraceElement[] trace = parse( enforcer, new Throwable() );

	    // Frame 1 is enforce() itself and frame 2 is the method that called enforce(). Frame 3 is
	    // the caller of that method, which is the one checked.
	    int order = 3;
	    
	    StackTraceElement elm2 = getValidClassName(trace, order);
	    
	    String callerClass = elm2.getClassName();
	    String callerMethod = elm2.getMethodName();
	    int callerLine = elm2.getLineNumber();
	    
    	boolean isInList = false;
	    for (int i =0; i < packageNames.length; i++){
	    	// A plain prefix test, so "com.a" also matches "com.ab".
	    	if (callerClass.startsWith(packageNames[i])) {
	    		isInList = true;
	    		break;
	    	}	    		
    	}
    	
	    if (!isInList){
	    	
	    	// An empty packageNames array always rejects the caller.
	    	StringBuffer packageList = new StringBuffer(100);
	    	for (int i =0; i < packageNames.length; i++){
	    		packageList.append(packageNames[i] + ",");			
	    	}
	    	
	      throw new RuntimeException( "Illegal access of namespace: " +"by "+callerClass+"."+callerMethod+": Line "+callerLine+". This method is available only for the following subpackage "+packageList.toString() );
	    }
  }
  
  /**
   * enforce - Enforce that this method can only accessed only by methods
   * invoked in a class that is in the same package as this method's class.
   */
  public static void enforce(String packageName)
  {
	  
	 NamespaceEnforcer enforcer = new NamespaceEnforcer();
    StackTraceElement[] trace = parse( enforcer, new Throwable() );

    // trace[0] is parse(), trace[1] is this enforce method, and trace[2] is the method whose
    // caller is being checked. Unlike the array form, frames that did not parse are not skipped
    // here.
    String calledClass = trace[1].getClassName();
    String calledMethod = trace[1].getMethodName();

    String callerClass = trace[2].getClassName();
    String callerMethod = trace[2].getMethodName();
    int callerLine = trace[2].getLineNumber();
    if( !callerClass.startsWith(packageName) )
    {
     throw new RuntimeException( "Illegal access of namespace: " + calledClass + "." + calledMethod + " by " + callerClass + "." + callerMethod + ": Line " + callerLine + ". This method is available only for the following subpackage " + packageName );
    }
  }

  /**
   * An inner class to reperesent stack elements.
   * 
   * @see java.lang.StackTraceElement
   */
  private class StackTraceElement
  {
    /**
     * These defaults stay in place for tokens without '(', such as "at". The array form of
     * enforce() uses them to skip such tokens.
     */
    private String m_className = "Unknown Class";

    private String m_methodName = "Unknown Method";

    private int m_lineNumber = -1;

    /**
     * Constructor.
     * 
     * @param className
     *          the name of the class in which this method was invoked
     * @param methodName
     *          the name of the method that was invoked
     * @param lineNumber
     *          the linenumber in the file in the class that the mehtod was
     *          invoked
     */
    public StackTraceElement( String className, String methodName, int lineNumber )
    {
      m_className = className;
      m_methodName = methodName;
      m_lineNumber = lineNumber;
    }

    /**
     * This constructor parses a StackTrace element and builds the object. A
     * sample might be a string like this: com.jalvono.Xxx.foo(Xxx.java:20) If the
     * string doesnt have the correct format it will use defaults
     */
    public StackTraceElement( String s )
    {
      int openIndex = s.indexOf( '(' );
      int colonIndex = s.indexOf( ':' );
      int closeIndex = s.length() - 1;
      if( openIndex >= 0 )
      {
        String classMethodName = s.substring( 0, openIndex );
        // For "com.jalvono.Xxx.foo(Xxx.java:20)" this gives method "foo" and class "com.jalvono.Xxx".
        int dotIndex = classMethodName.lastIndexOf( '.' );
        m_methodName = classMethodName.substring( dotIndex + 1, classMethodName.length() );
        m_className = classMethodName.substring( 0, dotIndex );
      }
      if( openIndex >= 0 && colonIndex >= 0 )
      {
        s.substring( openIndex + 1, colonIndex );
      }
      // For "(Xxx.java:20)" the text between the colon and the last character is "20". A frame
      // like "(Native Method)" has no colon and keeps -1.
      if( colonIndex >= 0 && closeIndex >= 0 )
      {
        String lineNumber = s.substring( colonIndex + 1, closeIndex );
        // Throws NumberFormatException if the text after the colon is not a plain integer.
        m_lineNumber = new Integer( lineNumber ).intValue();
      }
    }

    /** Returns the name of the class */
    public String getClassName()
    {
      return m_className;
    }

    /** Returns the method name */
    public String getMethodName()
    {
      return m_methodName;
    }

    /** Returns the line number */
    public int getLineNumber()
    {
      return m_lineNumber;
    }

    /** Prints a string version of the object */
    public String toString()
    {
      return "Class: " + m_className + " Method: " + m_methodName + " Line: " + m_lineNumber;
    }
  }
}
