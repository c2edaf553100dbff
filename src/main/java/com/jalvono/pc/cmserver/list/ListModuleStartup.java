/*
 * Wires the list module at startup: it registers itself with the shared cache factory for object
 * classes 8 and 9, and fills the ListManager with list implementations. createCache is the factory
 * callback, turning a CMObjectID of class 8 into a ListCache and one of class 9 into a BlobCache,
 * and returning null for any other class. registerListManager first binds each numeric list ID to
 * a list object, then links list IDs to class IDs through registerClassList.
 */
package com.jalvono.pc.cmserver.list;

import com.jalvono.admin.server.currency.EnabledCurrencyList;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheFactory;
import com.jalvono.pc.cmserver.base.ICacheFactory;
import com.jalvono.pc.cmserver.util.list.CMObjectList;
import com.jalvono.pc.cmserver.util.list.CustomerList;
import com.jalvono.pc.cmserver.util.list.LicensePoolList;
import com.jalvono.pc.cmserver.util.list.ListManager;
import com.jalvono.pc.cmserver.util.list.MaterialDeclarationList;
import com.jalvono.pc.cmserver.util.list.OrganizationList;
import com.jalvono.pc.cmserver.util.list.PartFamilyCommodityList;
import com.jalvono.pc.cmserver.util.list.PartFamilyList;
import com.jalvono.pc.cmserver.util.list.PartnerList;
import com.jalvono.pc.cmserver.util.list.ProgramsList;
import com.jalvono.pc.cmserver.util.list.ProjectList;
import com.jalvono.pc.cmserver.util.list.PublishedPriceList;
import com.jalvono.pc.cmserver.util.list.QualityAdminList;
import com.jalvono.pc.cmserver.util.list.QualityAnalystList;
import com.jalvono.pc.cmserver.util.list.QuoteHistoryList;
import com.jalvono.pc.cmserver.util.list.RFQList;
import com.jalvono.pc.cmserver.util.list.RegulationList;
import com.jalvono.pc.cmserver.util.list.ShipToList;
import com.jalvono.pc.cmserver.util.list.SiteList;
import com.jalvono.pc.cmserver.util.list.SubstanceList;
import com.jalvono.pc.cmserver.util.list.SupplierList;
import com.jalvono.pc.cmserver.util.list.SupplierResponseList;
import com.jalvono.pc.cmserver.util.list.UOMAreaList;
import com.jalvono.pc.cmserver.util.list.UOMCapacityList;
import com.jalvono.pc.cmserver.util.list.UOMLengthList;
import com.jalvono.pc.cmserver.util.list.UOMList;
import com.jalvono.pc.cmserver.util.list.UOMWeightList;
import com.jalvono.pc.cmserver.util.list.UserGroupList;
import com.jalvono.pc.cmserver.util.list.UserList;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class ListModuleStartup
  implements IModuleStartup, ICacheFactory
{
  public void doStartup()
  {
    // Passing this makes createCache the callback used to build caches for both classes.
    BaseCacheFactory.registerCacheFactory(new int[] { 8, 9 }, this);
    registerListManager();
  }

  public BaseCache createCache(CMObjectID theObjID)
    throws CMAppException
  {
    // Dispatch is on the object class, not the object ID; the choice of which list to load is made
    // later inside ListCache from the object ID.
    switch (theObjID.getObjClass()) { case 8:
      return new ListCache(theObjID);
    case 9:
      return new BlobCache(theObjID);
    }
    return null;
  }

  private void registerListManager()
  {
    // All registrations below go to the instance returned by getInstance.
    ListManager mgr = ListManager.getInstance();
    // Two list IDs use SiteList, each with its own instance; only 13166 also gets a class link
    // below.
    mgr.registerList(13166, new SiteList());
    mgr.registerList(13046, new SiteList());
    mgr.registerList(17667, new SupplierList());
    mgr.registerList(13555, new OrganizationList());
    mgr.registerList(17501, new ShipToList());
    // UserList is given the ID it is registered under, except for 13047 below, which is built with
    // 361.
    mgr.registerList(361, new UserList(361));
    mgr.registerList(13048, new UserGroupList());
    mgr.registerList(730, new UserList(730));
    mgr.registerList(750, new UserList(750));
    mgr.registerList(8524, new UserList(8524));

    mgr.registerList(5199, new QualityAnalystList());
    mgr.registerList(5198, new QualityAdminList());

    mgr.registerList(13047, new UserList(361));

    mgr.registerList(3253, new PartnerList());
    mgr.registerList(6505, new CustomerList());

    // PartFamilyCommodityList is registered under both 12941 and 2000007001, and both IDs are
    // linked to class 2000004415 below.
    mgr.registerList(12941, new PartFamilyCommodityList());
    mgr.registerList(8520, new ProjectList());
    mgr.registerList(8521, new RFQList());
    mgr.registerList(9280, new LicensePoolList());
    mgr.registerList(16635, new SupplierResponseList());

    mgr.registerList(10321, new PublishedPriceList());
    mgr.registerList(10338, new QuoteHistoryList());

    // Each CMObjectList here is given a class ID, and the registerClassList calls below link the
    // same list ID to that same class, e.g. 8222 with 901.
    mgr.registerList(8220, new CMObjectList(6145));
    mgr.registerList(8222, new CMObjectList(901));
    mgr.registerList(8223, new CMObjectList(931));
    mgr.registerList(8224, new CMObjectList(1435));
    mgr.registerList(8225, new CMObjectList(1476));
    mgr.registerList(8226, new CMObjectList(4010));
    mgr.registerList(8227, new CMObjectList(4750));
    mgr.registerList(8228, new ProgramsList(18007));
    mgr.registerList(8229, new CMObjectList(18444));
    mgr.registerList(8881, new CMObjectList(3103));
    mgr.registerList(8882, new CMObjectList(12650));
    mgr.registerList(8523, new CMObjectList(10309));
    mgr.registerList(8704, new EnabledCurrencyList());

    mgr.registerList(2000001991, new RegulationList());
    mgr.registerList(2000002154, new SubstanceList());
    mgr.registerList(2000002155, new MaterialDeclarationList());
    mgr.registerList(2000001990, new UOMList());
    mgr.registerList(2000002019, new UOMWeightList());
    mgr.registerList(2000002020, new UOMLengthList());
    mgr.registerList(2000002021, new UOMAreaList());
    mgr.registerList(2000002022, new UOMCapacityList());

    mgr.registerList(2000004418, new PartFamilyList());
    mgr.registerList(2000007001, new PartFamilyCommodityList());
    mgr.registerList(2000009228, new PartFamilyList());
    mgr.registerList(2000004949, new UserList(2000004949));

    // registerClassList links a list ID to a class ID; several lists may share one class, e.g.
    // 13555 and 17667 both map to 17544.
    mgr.registerClassList(12941, 2000004415);

    mgr.registerClassList(361, 11595);
    mgr.registerClassList(13048, 11976);

    mgr.registerClassList(8220, 6145);
    mgr.registerClassList(8222, 901);
    mgr.registerClassList(8223, 931);
    mgr.registerClassList(8224, 1435);
    mgr.registerClassList(8225, 1476);
    mgr.registerClassList(8881, 3103);
    mgr.registerClassList(8882, 12650);
    mgr.registerClassList(13166, 11749);
    mgr.registerClassList(8226, 4010);
    mgr.registerClassList(8227, 4750);
    mgr.registerClassList(6505, 4974);
    mgr.registerClassList(8523, 10309);

    // Three part family list IDs share class 2000004415, as does 12941 above.
    mgr.registerClassList(2000004418, 2000004415);
    mgr.registerClassList(2000007001, 2000004415);
    mgr.registerClassList(2000009228, 2000004415);

    mgr.registerClassList(2000002155, 2000002893);

    mgr.registerClassList(8522, 16616);
    mgr.registerClassList(2000001991, 2000001998);
    mgr.registerClassList(2000002154, 2000001115);

    mgr.registerClassList(13555, 17544);
    mgr.registerClassList(17667, 17544);
    mgr.registerClassList(8520, 16423);
    mgr.registerClassList(8521, 16428);
    mgr.registerClassList(8228, 18007);
    mgr.registerClassList(8229, 18444);
  }
}
