package com.jalvono.pc.cmserver.base;

import com.jalvono.util.ResourceKey;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.LocalizedMessage;

import java.util.Locale;

/** 
 * <p>Internal structure to track errors and warnings for the 
 * {@link AuditInfo AuditInfo} class.  An error message is 
 * defined as simply the message body.
 * </p>
 */
public class AuditMessage
{
	
	/** The error/warning type */
	private ResourceKey rstType;
	
	/** The message text */
	private LocalizedMessage msgBody;

	/**
	 * Keys of the two message types that compareTypePriority ranks; any other key ranks equal to
	 * everything.
	 */
	private transient static String ERROR = "IDS_AUDIT_ERROR";
	private transient static String WARNING = "IDS_AUDIT_WARNING";
	
	/** 
	 * Constructor.
	 * 
	 */
	public AuditMessage(LocalizedMessage msgBody)
	{	
		this(null, msgBody);
	}

	/** 
	 * Constructor.
	 * 
	 */
	public AuditMessage(ResourceKey rstTypeKey)
	{
		this(rstTypeKey, null);	
	}
	
	/** 
	 * Constructor.
	 * 
	 */
	public AuditMessage(ResourceKey rstTypeKey, LocalizedMessage msgBodyKey)
	{
		rstType = rstTypeKey;
		msgBody = msgBodyKey;
	}

	/**
	 * Generate a string version of the message content
	 */
	public String toString()
	{
		// The locale comes from the calling thread's client context, so the same message renders
		// differently per caller.
		Locale loc = ThreadContext.getClientContext().getLocale();
		StringBuffer buf = new StringBuffer();

		if (rstType != null)
		{
			// The type label is followed by a space, so a type-only message ends with a trailing
			// space.
			buf.append(rstType.loc(loc)).append(" ");
		}
		
		if (msgBody != null)
		{
			buf.append(msgBody.getMessage(loc));
		}
		
		return buf.toString();
	}

	/** 
	 * Compare this object with another for equality.
	 */
	public boolean equals(Object obj)
	{
		if ((null == obj) || !(obj instanceof AuditMessage))
		{
			return false;
		}

		AuditMessage msg = (AuditMessage)obj;
		// Two messages are equal only when both the type and the body match, with null matching
		// null in each.
		return ((rstType == null && msg.getRstType() == null) || 
			          (rstType != null && rstType.equals(msg.getRstType())))
			      && isBodyEqual(msg);
	}
	
	public boolean isBodyEqual(Object obj)
	{
		if ((null == obj) || !(obj instanceof AuditMessage))
		{
			return false;
		}
		
		AuditMessage msg = (AuditMessage)obj;
		
		// Unlike equals, this ignores the type, so an error and a warning with the same body
		// compare as equal here.
		return (msgBody == null && msg.getMsgBody() == null) || (msgBody != null && msgBody.equals(msg.getMsgBody()));
	}
	
	/**
	 * Compare the type only priority of this message with the passed in message.
	 *
	 *@return If this message is an error and the passed in message is a warning, return value is 1.
	 *If this message is a warning and the passed in message is an error, the return value is -1.
	 *Otherwise, the return value is 0, which means they have the same priority.
	 */
	public int compareTypePriority(AuditMessage msg)
	{
		if (msg == null)
			return 0;
		
		ResourceKey msgType = msg.getRstType();
		
		// Both this message and the argument must carry a type; a null type on either side throws
		// before any comparison.
		String msgKey = msgType.getKey();
		String key = rstType.getKey();	

		if ((ERROR.equals(key) && WARNING.equals(msgKey)))
			return 1;
		
		if ((WARNING.equals(key) && ERROR.equals(msgKey)))
				return -1;
		
		// Any pair other than error against warning, including two errors, two warnings or other
		// keys, ranks the same.
		return 0;

	}
	
	/** 
	 * Returns the message body.
	 */
	public LocalizedMessage getMsgBody()
	{ return msgBody; }

	/** 
	 * Returns the RST type.
	 */
	private ResourceKey getRstType()
	{ return rstType; }
}
