/*
 * Turns a viewer-file node of the admin dictionary into a client-side Viewer value. buildBaseNode
 * reads scalar settings from this node's own properties and requires exactly one child node. It
 * reads the list-valued settings from that child and recursively builds the child's own children
 * into client nodes. It then creates the Viewer and copies this node's editability onto it. A
 * MetaDataException raised anywhere in the build passes through unchanged, and any other exception
 * is wrapped in a new MetaDataException.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.EditableListProperty;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.Viewer;
import com.jalvono.admin.server.builder.PropertyBuilder;
import com.jalvono.resources.PCMessagesI18N;

public class ADViewerFile extends ADNode
{

  public ADViewerFile(ADNode parent, int ID, String name, String apiName, short objInheritClass, int superClassID, int objectVersion)
  {
    super(parent, ID, name, apiName, objInheritClass, superClassID, objectVersion);

  }

	public AbstractNode buildBaseNode()
			  throws MetaDataException
	{
	  if (LOG.isDebugEnabled())
	  {
		LOG.debug("Building an instance of Viewer for Node: " + getName()
				+ " , node type: " + getObjType());
	  }

    // These locals are all assigned inside the try, and any failure there throws. So the only
    // values that can still be null at construction are wbNodes, when the child reports no
    // children, and cadAtt, when property 844 is absent.
    String autoPurgeEnabled = null;
    String fileVersionKeep = null;
    String localTemporaryFilePurge = null;
    String purgeRedlinedFile = null;
    String historicalReportsPurge = null;    
 
    //supported file types
    IDName[] supportedFileTypes = null;
    //valid model file types
    IDName[] validModelFileTypes = null;
    //default thumbnail file types
    IDName[] thumbnailFileTypes = null;
    //default image file types
    IDName[] imageFileTypes = null;
    //default front loading file types for files
    IDName[] frontLoadingFileTypes = null;   

    //Nodes built from the child node's children
    AbstractNode[] wbNodes = null;
    
    //CAD thumbnail attribute
    IDName cadAtt = null;    

    //upload file size limit
    String uploadFileSizeLimit = null;

    // url prefixes
	IDName[] validUrlPrefixes = null;

	//upload file types
	String cntrlUploadFileTypesEnabled = null;
	IDName[] validUploadFileTypes = null;
	
	try
	{     
       // Scalar settings are read from this node, not from the child, as strings keyed by property
       // ID.
       autoPurgeEnabled = getPropValue(222); 
       fileVersionKeep = getPropValue(221);         
       localTemporaryFilePurge = getPropValue(215);              
       purgeRedlinedFile = getPropValue(223);
       cntrlUploadFileTypesEnabled=getPropValue(1042);
       historicalReportsPurge = getPropValue(651);

       Object[] children = getChildNodes();

       // Exactly one child is required. Zero or several children raise AdminException 20182, which
       // the generic catch below wraps in a MetaDataException.
       if( 1!=children.length )
       {
          throw new AdminException(20182,
                                                   PCMessagesI18N.ADMIN_VIEWER_ONE_NODE);
       }

       EditableListProperty elp = null;
       // The single child carries the list-valued properties. Each buildEditableListProperty call
       // reads one property ID from it and yields its IDName values.
       ADNode tempNode = (ADNode)children[0];

       //Build supported file types
       elp = PropertyBuilder.buildEditableListProperty(tempNode, 278);

       supportedFileTypes = elp.getValues();

       //Build valid model file types
       elp = PropertyBuilder.buildEditableListProperty(tempNode, 321);

       validModelFileTypes = elp.getValues();

       //Default thumbnail file types
       elp = PropertyBuilder.buildEditableListProperty(tempNode, 936);
       thumbnailFileTypes = elp.getValues();

       //Default image file types
       elp = PropertyBuilder.buildEditableListProperty(tempNode, 937);
       imageFileTypes = elp.getValues();


       elp = PropertyBuilder.buildEditableListProperty(tempNode, 761);
       frontLoadingFileTypes = elp.getValues();      

       Object[] chldNodes = tempNode.getChildNodes();

       // When the child reports null children, wbNodes stays null and is passed to the Viewer that
       // way.
       if(chldNodes!=null)
       {

            wbNodes = new AbstractNode[chldNodes.length];
            for(int i=0;i<chldNodes.length;i++)
            {
                 // Each grandchild builds its own client node through its buildBaseNode override.
                 // A MetaDataException from that call propagates unchanged.
                 wbNodes[i] = ((ADNode) chldNodes[i]).buildBaseNode();
            }
       }

       // Property 844 is read from this node. When it is absent, cadAtt stays null.
       ADPropCADAtt cadProp = (ADPropCADAtt) getProperty(844);

       if(cadProp!=null)
       {
           cadAtt = cadProp.toIDName();
       }      

       uploadFileSizeLimit = getPropValue(845);

		// url prefixes
		elp = PropertyBuilder.buildEditableListProperty(tempNode,
				1041);

		validUrlPrefixes = elp.getValues();
		// upload file types

		elp = PropertyBuilder.buildEditableListProperty(tempNode,
				1043);

		validUploadFileTypes = elp.getValues();         

	}
    catch(MetaDataException mde)
    {
    	  // The exception is rethrown as it is, so the generic catch below does not wrap it a
    	  // second time.
    	  throw mde;  
    	}
	catch (Exception e)
	{
         throw new MetaDataException(e);
	}

	// The arguments are positional and must match the Viewer constructor's order. A fixed empty
	// string fills the slot between purgeRedlinedFile and historicalReportsPurge.
	Viewer viewer = new Viewer(getAdminID(), getName(), getAPIName(), getObjType(),
		            autoPurgeEnabled,fileVersionKeep, localTemporaryFilePurge, purgeRedlinedFile, "", historicalReportsPurge, supportedFileTypes,validModelFileTypes,
		            thumbnailFileTypes,imageFileTypes,frontLoadingFileTypes,cadAtt,
		            wbNodes,uploadFileSizeLimit,validUrlPrefixes,cntrlUploadFileTypesEnabled,validUploadFileTypes);
	// Editability is taken from this dictionary node, not from any child.
	viewer.setIsEditable(isEditable());
	return viewer;

	}


}
