package com.jalvono.pc.cmserver.attachment;

import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.pc.cmserver.base.UserContextManager;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.TimerTask;

import javax.transaction.UserTransaction;

/**
 * Timer Task to generate thumbnails
 */
public class ThumbnailGenerationTask extends TimerTask {

	public final static transient ICMLogger LOG = CMLogFactory.getLogger(ThumbnailGenerationTask.class);
	
	/**
	 * Runs the thumbnail generation for queued ThumbnailGenerationInfo objects
	 */
	public void run() {  
		
		UserTransaction ut=null;
		IClientContext ctx=null;		
		
		if (LOG.isDebugEnabled()) {        
			LOG.debug("ThumbnailGenerationTask Wakes up.");            
        }		
		//lets work on the queue until it is empty
		while(ThumbnailGenerationCache.size()>0){
			
			if (LOG.isDebugEnabled()) {        
				LOG.debug("cache size=="+ThumbnailGenerationCache.size());            
	        }		
			ThumbnailGenerationInfo info=ThumbnailGenerationCache.pop();
			ctx=null;
			// get ourselves a user transaction                
	        try {
	        	// The transaction only spans creating the user context; thumbnail generation runs
	        	// outside it.
	        	ut = ServerAdapter.getServerAdapter().getUserTransaction();	            
	            ut.begin();
	            // get an authenticated client context                
	            ctx=new UserContext(info.getUserID());
	            ut.commit();
	            
	        } catch ( Exception e ) {	        	
	            e.printStackTrace(); 
	            // If getting the transaction failed, ut may be null and the rollback throws, which
	            // the inner catch absorbs.
	            try { ut.rollback(); } catch ( Exception e2 ) { e2.printStackTrace(); }
	        }
	        // skip the entry when no client context could be created
	        if (ctx == null) {
	        	// The popped entry is dropped, not requeued, when no context could be built.
	        	continue;
	        }
	        // The context is set on the thread and registered before doAs so code run by the
	        // action can find it.
	        ThreadContext.setClientContext(ctx);
	        UserContextManager.getInstance().putHashObject(ctx);
	       
	        try{
	        	LOG.debug(info.toString());
	        	ServerAdapter.getServerAdapter().doAs(ctx.getUserName(), ctx.getSessionID(), new ThumbnailGenerationAction(info));
	        }
	        catch(Exception e){
	        	e.printStackTrace();
	        }
			// release the client context
	        UserContextManager.getInstance().removeHashObject(ctx.getHashKey());
			ThreadContext.setClientContext(null);
			ctx.cleanup();	        
		}
		
		if (LOG.isDebugEnabled()) {        
			LOG.debug("ThumbnailGenerationTask finished");            
        }
	}
}
