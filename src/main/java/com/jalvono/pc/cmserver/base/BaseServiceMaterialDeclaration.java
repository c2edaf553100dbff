package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Material declaration table service, which always takes the DAO path.
 */
public abstract class BaseServiceMaterialDeclaration extends BaseServiceTable
{
   public boolean useDAO()
   {
       // Always true here, so subclasses use the DAO unless they override this.
       return true;
   }

   /*
    * Publishes the substances associated with a part. The base implementation
    * does nothing.
    */
    public void publishSubstances(IClientContext hContext, CMObjectID objID, CMObjectKey changeKey,
            int mdoId, int partClassID) throws CMAppException
    {

    }

}
