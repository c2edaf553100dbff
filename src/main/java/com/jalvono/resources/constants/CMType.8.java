package com.jalvono.resources.constants;

// Integer constants that identify attribute codes for attachments, packages, workflows,
// item pages, BOMs, parts, manufacturer tables, pricing and item sites.
public interface CMType extends Type
{
    /**
     * Every ATTACHP2 constant from here down to NUM05 has the same value as the ITEMP2 constant
     * with the same suffix, for example ATT_ATTACHP2_LIST11 and ATT_ITEMP2_LIST11 are both 1271. A
     * value alone cannot tell which of the two names was meant. Both names cannot appear as case
     * labels in one switch, because that is a duplicate label and will not compile.
     */
    public final static int ATT_ATTACHP2_TEXT24 = 1314;
    public final static int ATT_ATTACHP2_TEXT25 = 1315;
    /**
     * The MTEXT series splits into two ranges. MTEXT10/20/30 are 2017-2019 and MTEXT31-35 are
     * 1331-1335, so no single base plus an offset covers all eight.
     */
    public final static int ATT_ATTACHP2_MTEXT10 = 2017;
    public final static int ATT_ATTACHP2_MTEXT20 = 2018;
    public final static int ATT_ATTACHP2_MTEXT30 = 2019;
    public final static int ATT_ATTACHP2_MTEXT31 = 1331;
    public final static int ATT_ATTACHP2_MTEXT32 = 1332;
    public final static int ATT_ATTACHP2_MTEXT33 = 1333;
    public final static int ATT_ATTACHP2_MTEXT34 = 1334;
    public final static int ATT_ATTACHP2_MTEXT35 = 1335;
    /**
     * LIST01-10 run from 2020 to 2029 and LIST11-25 from 1271 to 1285. An ID built as base + index
     * is only correct inside one range: LIST11 is 1271, not 2030.
     */
    public final static int ATT_ATTACHP2_LIST01 = 2020;
    public final static int ATT_ATTACHP2_LIST02 = 2021;
    public final static int ATT_ATTACHP2_LIST03 = 2022;
    public final static int ATT_ATTACHP2_LIST04 = 2023;
    public final static int ATT_ATTACHP2_LIST05 = 2024;
    public final static int ATT_ATTACHP2_LIST06 = 2025;
    public final static int ATT_ATTACHP2_LIST07 = 2026;
    public final static int ATT_ATTACHP2_LIST08 = 2027;
    public final static int ATT_ATTACHP2_LIST09 = 2028;
    public final static int ATT_ATTACHP2_LIST10 = 2029;
    public final static int ATT_ATTACHP2_LIST11 = 1271;
    public final static int ATT_ATTACHP2_LIST12 = 1272;
    public final static int ATT_ATTACHP2_LIST13 = 1273;
    public final static int ATT_ATTACHP2_LIST14 = 1274;
    public final static int ATT_ATTACHP2_LIST15 = 1275;
    public final static int ATT_ATTACHP2_LIST16 = 1276;
    public final static int ATT_ATTACHP2_LIST17 = 1277;
    public final static int ATT_ATTACHP2_LIST18 = 1278;
    public final static int ATT_ATTACHP2_LIST19 = 1279;
    public final static int ATT_ATTACHP2_LIST20 = 1280;
    public final static int ATT_ATTACHP2_LIST21 = 1281;
    public final static int ATT_ATTACHP2_LIST22 = 1282;
    public final static int ATT_ATTACHP2_LIST23 = 1283;
    public final static int ATT_ATTACHP2_LIST24 = 1284;
    public final static int ATT_ATTACHP2_LIST25 = 1285;
    public final static int ATT_ATTACHP2_MLIST01 = 2090;
    public final static int ATT_ATTACHP2_MLIST02 = 2091;
    public final static int ATT_ATTACHP2_MLIST03 = 2092;
    /**
     * NUM01-05 (12468-12472) are far from every other ATTACHP2 range. Do not derive them from the
     * LIST or MTEXT values.
     */
    public final static int ATT_ATTACHP2_NUM01 = 12468;
    public final static int ATT_ATTACHP2_NUM02 = 12469;
    public final static int ATT_ATTACHP2_NUM03 = 12470;
    public final static int ATT_ATTACHP2_NUM04 = 12471;
    public final static int ATT_ATTACHP2_NUM05 = 12472;
    public final static int ATT_ATTACHP2_HEADING01 = 12257;
    public final static int ATT_ATTACHP2_HEADING02 = 12258;
    public final static int ATT_ATTACHP2_HEADING03 = 12259;
    public final static int ATT_ATTACHP2_HEADING04 = 12261;// No 12260.
    public final static int ATT_ATTACHP2_HEADING05 = 12262;
    public final static int ATT_ATTACHP2_HEADING06 = 12263;
    public final static int ATT_ATTACHP2_HEADING07 = 12264;
    public final static int ATT_ATTACHP2_HEADING08 = 12265;
    public final static int ATT_ATTACHP2_HEADING09 = 12266;
    public final static int ATT_ATTACHP2_HEADING10 = 12267;
    /**
     * The ATTACHFILES IDs follow no order by name. FILESIZE (6148) and FILECONTENT (4684) sit
     * below FILENAME (6303), so a range check from 6303 to 6305 misses half of them.
     */
    public final static int ATT_ATTACHFILESFILENAME = 6303;
    public final static int ATT_ATTACHFILESFILEPATH = 6304;
    public final static int ATT_ATTACHFILESFILETYPE = 6305;
    public final static int ATT_ATTACHFILESFILESIZE = 6148;
    public final static int ATT_ATTACHFILESFILEDESC = 6181;
    public final static int ATT_ATTACHFILESFILECONTENT = 4684;
    public final static int ATT_ATTACHFILESLASTVIEWED = 6176;
    /**
     * 2000007045 is still below the int maximum of 2,147,483,647, so an int holds it. Any narrower
     * type, or code that packs attribute IDs into fewer bits, would truncate this and the other
     * 2,000,000,000-range values below.
     */
    public final static int ATT_ATTACHFILESCHECKOUTLOCATION = 2000007045;
    public final static int ATT_ATTACHRELCHILDVSN = 6298;
    public final static int ATT_ATTACHWHERENAME = 6299;
    public final static int ATT_ATTACHWHEREDESC = 6300;
    public final static int ATT_ATTACHWHERESTATUS = 6301;
    public final static int ATT_ATTACHWHEREREV = 6302;
    public final static int ATT_ATTACHWHERESUBCLASS = 6310;
    /**
     * The package IDs 3110-3121 are consecutive, but CREATEUSER and the dates after it jump to
     * 3206, 3258-3261 and beyond. Only PACKAGENUMBER through PACKAGEMGR can be walked as one
     * block.
     */
    public final static int ATT_PDPPACKAGENUMBER = 3110;
    public final static int ATT_PDPSTATUS = 3111;
    public final static int ATT_PDPORIGINATOR = 3112;
    public final static int ATT_PDPCUSTOMERNAME = 3113;
    public final static int ATT_PDPDATEORIGINATED = 3114;
    public final static int ATT_PDPDATERELEASED = 3115;
    public final static int ATT_PDPASSEMBLYNUMBER = 3116;
    public final static int ATT_PDPASSEMBLYREV = 3117;
    public final static int ATT_PDPDESCRIPTION = 3118;
    public final static int ATT_PDPECONUMBER = 3119;
    public final static int ATT_PDPPACKAGETYPE = 3120;
    public final static int ATT_PDPPACKAGEMGR = 3121;
    public final static int ATT_PDPCREATEUSER = 3206;
    public final static int ATT_PDPSUBMITDATE = 3258;
    public final static int ATT_PDPROUTEDATE = 3259;
    public final static int ATT_PDPAPPROVEDATE = 3260;
    public final static int ATT_PDPRESUMEDATE = 3261;
    public final static int ATT_PDPCATEGORY = 3270;
    public final static int ATT_PDPWORKFLOWID = 3746;
    public final static int ATT_PDPFINALCOMPLETEDATE = 3747;
    public final static int ATT_PDPSTATUSTYPE = 4435;
    public final static int ATT_COMPANYNAME = 3250; // Name attribute for companies class.
    public final static int ATT_PDP_SOURCE_GUID = 7311;
    public final static int ATT_PDP_XFER_ORD_LOC = 7312;
    public final static int ATT_PDP_RESP_EXPECTED = 7313;
    public final static int ATT_PDPNAMENUMBERDESC = 2000007851;
    /**
     * WFLNOTIFIEDUSER is 3887 while the other WFL values stop at 3884, so 3885 and 3886 are not
     * used by this series. The acknowledger pair lives in the 2,000,000,000 range.
     */
    public final static int ATT_WFLDURATION = 3880;
    public final static int ATT_WFLAPPROVER = 3881;
    public final static int ATT_WFLOBSERVER = 3882;
    public final static int ATT_WFLAPPROVERACTION = 3883;
    public final static int ATT_WFLOBSERVERACTION = 3884;
    public final static int ATT_WFLNOTIFIEDUSER = 3887;
    public final static int ATT_WFLACKNOWLEDGER = 2000017586;
    public final static int ATT_WFLACKNOWLEDGERACTION = 2000017587;

    // Item page two (Manage Parts) attribute IDs
    // $Page Two Fields$
    public final static int ATT_ITEMP2_NOTES = 1080;
    /**
     * Within 2002-2029 the page-two types interleave by value in this order: DATE01-05
     * (2002-2006), TEXT01-10 (2007-2016), MTEXT10/20/30 (2017-2019), LIST01-10 (2020-2029). A
     * value in that span identifies its type only by its sub-range.
     */
    public final static int ATT_ITEMP2_CREATEUSER = 1420;
    public final static int ATT_ITEMP2_DATE01 = 2002;
    public final static int ATT_ITEMP2_DATE02 = 2003;
    public final static int ATT_ITEMP2_DATE03 = 2004;
    public final static int ATT_ITEMP2_DATE04 = 2005;
    public final static int ATT_ITEMP2_DATE05 = 2006;
    /**
     * DATE06-15 (9413-9422) continue the DATE series in a separate range. DATE06 is 9413, not
     * 2007, which is already TEXT01.
     */
    public final static int ATT_ITEMP2_DATE06 = 9413;
    public final static int ATT_ITEMP2_DATE07 = 9414;
    public final static int ATT_ITEMP2_DATE08 = 9415;
    public final static int ATT_ITEMP2_DATE09 = 9416;
    public final static int ATT_ITEMP2_DATE10 = 9417;
    public final static int ATT_ITEMP2_DATE11 = 9418;
    public final static int ATT_ITEMP2_DATE12 = 9419;
    public final static int ATT_ITEMP2_DATE13 = 9420;
    public final static int ATT_ITEMP2_DATE14 = 9421;
    public final static int ATT_ITEMP2_DATE15 = 9422;
    public final static int ATT_ITEMP2_TEXT01 = 2007;
    public final static int ATT_ITEMP2_TEXT02 = 2008;
    public final static int ATT_ITEMP2_TEXT03 = 2009;
    public final static int ATT_ITEMP2_TEXT04 = 2010;
    public final static int ATT_ITEMP2_TEXT05 = 2011;
    public final static int ATT_ITEMP2_TEXT06 = 2012;
    public final static int ATT_ITEMP2_TEXT07 = 2013;
    public final static int ATT_ITEMP2_TEXT08 = 2014;
    public final static int ATT_ITEMP2_TEXT09 = 2015;
    public final static int ATT_ITEMP2_TEXT10 = 2016;
    /**
     * TEXT11-25 are 1301-1315. TEXT24 and TEXT25 therefore equal ATT_ATTACHP2_TEXT24 and
     * ATT_ATTACHP2_TEXT25.
     */
    public final static int ATT_ITEMP2_TEXT11 = 1301;
    public final static int ATT_ITEMP2_TEXT12 = 1302;
    public final static int ATT_ITEMP2_TEXT13 = 1303;
    public final static int ATT_ITEMP2_TEXT14 = 1304;
    public final static int ATT_ITEMP2_TEXT15 = 1305;
    public final static int ATT_ITEMP2_TEXT16 = 1306;
    public final static int ATT_ITEMP2_TEXT17 = 1307;
    public final static int ATT_ITEMP2_TEXT18 = 1308;
    public final static int ATT_ITEMP2_TEXT19 = 1309;
    public final static int ATT_ITEMP2_TEXT20 = 1310;
    public final static int ATT_ITEMP2_TEXT21 = 1311;
    public final static int ATT_ITEMP2_TEXT22 = 1312;
    public final static int ATT_ITEMP2_TEXT23 = 1313;
    public final static int ATT_ITEMP2_TEXT24 = 1314;
    public final static int ATT_ITEMP2_TEXT25 = 1315;
    public final static int ATT_ITEMP2_MTEXT10 = 2017;
    public final static int ATT_ITEMP2_MTEXT20 = 2018;
    public final static int ATT_ITEMP2_MTEXT30 = 2019;
    public final static int ATT_ITEMP2_MTEXT31 = 1331;
    public final static int ATT_ITEMP2_MTEXT32 = 1332;
    public final static int ATT_ITEMP2_MTEXT33 = 1333;
    public final static int ATT_ITEMP2_MTEXT34 = 1334;
    public final static int ATT_ITEMP2_MTEXT35 = 1335;
    public final static int ATT_ITEMP2_LIST01 = 2020;
    public final static int ATT_ITEMP2_LIST02 = 2021;
    public final static int ATT_ITEMP2_LIST03 = 2022;
    public final static int ATT_ITEMP2_LIST04 = 2023;
    public final static int ATT_ITEMP2_LIST05 = 2024;
    public final static int ATT_ITEMP2_LIST06 = 2025;
    public final static int ATT_ITEMP2_LIST07 = 2026;
    public final static int ATT_ITEMP2_LIST08 = 2027;
    public final static int ATT_ITEMP2_LIST09 = 2028;
    public final static int ATT_ITEMP2_LIST10 = 2029;
    public final static int ATT_ITEMP2_LIST11 = 1271;
    public final static int ATT_ITEMP2_LIST12 = 1272;
    public final static int ATT_ITEMP2_LIST13 = 1273;
    public final static int ATT_ITEMP2_LIST14 = 1274;
    public final static int ATT_ITEMP2_LIST15 = 1275;
    public final static int ATT_ITEMP2_LIST16 = 1276;
    public final static int ATT_ITEMP2_LIST17 = 1277;
    public final static int ATT_ITEMP2_LIST18 = 1278;
    public final static int ATT_ITEMP2_LIST19 = 1279;
    public final static int ATT_ITEMP2_LIST20 = 1280;
    public final static int ATT_ITEMP2_LIST21 = 1281;
    public final static int ATT_ITEMP2_LIST22 = 1282;
    public final static int ATT_ITEMP2_LIST23 = 1283;
    public final static int ATT_ITEMP2_LIST24 = 1284;
    public final static int ATT_ITEMP2_LIST25 = 1285;
    public final static int ATT_ITEMP2_MLIST01 = 2090;
    public final static int ATT_ITEMP2_MLIST02 = 2091;
    public final static int ATT_ITEMP2_MLIST03 = 2092;
    public final static int ATT_ITEMP2_NUM01 = 12468;
    public final static int ATT_ITEMP2_NUM02 = 12469;
    public final static int ATT_ITEMP2_NUM03 = 12470;
    public final static int ATT_ITEMP2_NUM04 = 12471;
    public final static int ATT_ITEMP2_NUM05 = 12472;
    /**
     * NUM06-10 are 9379-9383, not 12473 onward. Unlike NUM01-05, they have no ATTACHP2
     * counterpart.
     */
    public final static int ATT_ITEMP2_NUM06 = 9379;
    public final static int ATT_ITEMP2_NUM07 = 9380;
    public final static int ATT_ITEMP2_NUM08 = 9381;
    public final static int ATT_ITEMP2_NUM09 = 9382;
    public final static int ATT_ITEMP2_NUM10 = 9383;
    /**
     * ITEMP2 headings are ten consecutive values, 12257-12266.
     */
    public final static int ATT_ITEMP2_HEADING01 = 12257;
    public final static int ATT_ITEMP2_HEADING02 = 12258;
    public final static int ATT_ITEMP2_HEADING03 = 12259;
    public final static int ATT_ITEMP2_HEADING04 = 12260;
    public final static int ATT_ITEMP2_HEADING05 = 12261;
    public final static int ATT_ITEMP2_HEADING06 = 12262;
    public final static int ATT_ITEMP2_HEADING07 = 12263;
    public final static int ATT_ITEMP2_HEADING08 = 12264;
    public final static int ATT_ITEMP2_HEADING09 = 12265;
    public final static int ATT_ITEMP2_HEADING10 = 12266;
    /**
     * NUMERIC01-05 are a series separate from NUM01-10. They start right after ITEMBOM_NUMERIC05
     * (12512), so 12508-12517 holds both tables' NUMERIC fields.
     */
    public final static int ATT_ITEMP2_NUMERIC01 = 12513;
    public final static int ATT_ITEMP2_NUMERIC02 = 12514;
    public final static int ATT_ITEMP2_NUMERIC03 = 12515;
    public final static int ATT_ITEMP2_NUMERIC04 = 12516;
    public final static int ATT_ITEMP2_NUMERIC05 = 12517;

    // Item manage BOM attributes.
    public final static int ATT_ITEMBOM_DATE01 = 2170;
    /**
     * The BOM table keeps DATE01-05 (2170-2174) and TEXT01-05 (2175-2179) back to back. Its LIST
     * and MTEXT fields are elsewhere (1636-1640 and 1341-1342).
     */
    public final static int ATT_ITEMBOM_DATE02 = 2171;
    public final static int ATT_ITEMBOM_DATE03 = 2172;
    public final static int ATT_ITEMBOM_DATE04 = 2173;
    public final static int ATT_ITEMBOM_DATE05 = 2174;
    public final static int ATT_ITEMBOM_LIST01 = 1636;
    public final static int ATT_ITEMBOM_LIST02 = 1637;
    public final static int ATT_ITEMBOM_LIST03 = 1638;
    public final static int ATT_ITEMBOM_LIST04 = 1639;
    public final static int ATT_ITEMBOM_LIST05 = 1640;
    public final static int ATT_ITEMBOM_MTEXT30 = 1341;
    public final static int ATT_ITEMBOM_MTEXT31 = 1342;
    public final static int ATT_ITEMBOM_TEXT01 = 2175;
    public final static int ATT_ITEMBOM_TEXT02 = 2176;
    public final static int ATT_ITEMBOM_TEXT03 = 2177;
    public final static int ATT_ITEMBOM_TEXT04 = 2178;
    public final static int ATT_ITEMBOM_TEXT05 = 2179;
    public final static int ATT_ITEMBOM_NUMERIC01 = 12508;
    public final static int ATT_ITEMBOM_NUMERIC02 = 12509;
    public final static int ATT_ITEMBOM_NUMERIC03 = 12510;
    public final static int ATT_ITEMBOM_NUMERIC04 = 12511;
    public final static int ATT_ITEMBOM_NUMERIC05 = 12512;
    public final static int ATT_ITEMBOM_ITEMP2MULTILIST01 = 2000008096;
    /**
     * The BOM, where-used and pending where-used tables each have their own ITEMP2MULTILIST01-03
     * triplet (2000008096, 2000008148, 2000008210). The same suffix never maps to the same ID
     * across these tables.
     */
    public final static int ATT_ITEMBOM_ITEMP2MULTILIST02 = 2000008097;
    public final static int ATT_ITEMBOM_ITEMP2MULTILIST03 = 2000008098;

    // Start - Item Where Used multilist fields with API name.
    public final static int ATT_ITEMWHEREUSE_ITEMP2MULTILIST01 = 2000008148;
    public final static int ATT_ITEMWHEREUSE_ITEMP2MULTILIST02 = 2000008149;
    public final static int ATT_ITEMWHEREUSE_ITEMP2MULTILIST03 = 2000008150;

    // Start - Item Pending Where Use multilist fields with API name.
    public final static int ATT_ITEMPENDINGWHEREUSE_ITEMP2MULTILIST01 = 2000008210;
    public final static int ATT_ITEMPENDINGWHEREUSE_ITEMP2MULTILIST02 = 2000008211;
    public final static int ATT_ITEMPENDINGWHEREUSE_ITEMP2MULTILIST03 = 2000008212;

    // Item manage parts attributes.
    public final static int ATT_ITEMPART_DATE01 = 2180;
    /**
     * The manage-parts block 2180-2207 uses the same order as the page-two block: DATE01-05
     * (2180-2184), TEXT01-10 (2185-2194), MTEXT10/20/30 (2195-2197), LIST01-10 (2198-2207).
     * Offsets within one block match the other: DATE01 + 5 gives TEXT01 in both.
     */
    public final static int ATT_ITEMPART_DATE02 = 2181;
    public final static int ATT_ITEMPART_DATE03 = 2182;
    public final static int ATT_ITEMPART_DATE04 = 2183;
    public final static int ATT_ITEMPART_DATE05 = 2184;
    public final static int ATT_ITEMPART_LIST01 = 2198;
    public final static int ATT_ITEMPART_LIST02 = 2199;
    public final static int ATT_ITEMPART_LIST03 = 2200;
    public final static int ATT_ITEMPART_LIST04 = 2201;
    public final static int ATT_ITEMPART_LIST05 = 2202;
    public final static int ATT_ITEMPART_LIST06 = 2203;
    public final static int ATT_ITEMPART_LIST07 = 2204;
    public final static int ATT_ITEMPART_LIST08 = 2205;
    public final static int ATT_ITEMPART_LIST09 = 2206;
    public final static int ATT_ITEMPART_LIST10 = 2207;
    /**
     * LIST11-25 (1343-1357), TEXT11-25 (1358-1372) and MTEXT31-35 (1373-1377) form a second
     * consecutive block. There, unlike page two, TEXT follows LIST.
     */
    public final static int ATT_ITEMPART_LIST11 = 1343;
    public final static int ATT_ITEMPART_LIST12 = 1344;
    public final static int ATT_ITEMPART_LIST13 = 1345;
    public final static int ATT_ITEMPART_LIST14 = 1346;
    public final static int ATT_ITEMPART_LIST15 = 1347;
    public final static int ATT_ITEMPART_LIST16 = 1348;
    public final static int ATT_ITEMPART_LIST17 = 1349;
    public final static int ATT_ITEMPART_LIST18 = 1350;
    public final static int ATT_ITEMPART_LIST19 = 1351;
    public final static int ATT_ITEMPART_LIST20 = 1352;
    public final static int ATT_ITEMPART_LIST21 = 1353;
    public final static int ATT_ITEMPART_LIST22 = 1354;
    public final static int ATT_ITEMPART_LIST23 = 1355;
    public final static int ATT_ITEMPART_LIST24 = 1356;
    public final static int ATT_ITEMPART_LIST25 = 1357;
    public final static int ATT_ITEMPART_MTEXT10 = 2195;
    public final static int ATT_ITEMPART_MTEXT20 = 2196;
    public final static int ATT_ITEMPART_MTEXT30 = 2197;
    public final static int ATT_ITEMPART_MTEXT31 = 1373;
    public final static int ATT_ITEMPART_MTEXT32 = 1374;
    public final static int ATT_ITEMPART_MTEXT33 = 1375;
    public final static int ATT_ITEMPART_MTEXT34 = 1376;
    public final static int ATT_ITEMPART_MTEXT35 = 1377;
    public final static int ATT_ITEMPART_TEXT01 = 2185;
    public final static int ATT_ITEMPART_TEXT02 = 2186;
    public final static int ATT_ITEMPART_TEXT03 = 2187;
    public final static int ATT_ITEMPART_TEXT04 = 2188;
    public final static int ATT_ITEMPART_TEXT05 = 2189;
    public final static int ATT_ITEMPART_TEXT06 = 2190;
    public final static int ATT_ITEMPART_TEXT07 = 2191;
    public final static int ATT_ITEMPART_TEXT08 = 2192;
    public final static int ATT_ITEMPART_TEXT09 = 2193;
    public final static int ATT_ITEMPART_TEXT10 = 2194;
    public final static int ATT_ITEMPART_TEXT11 = 1358;
    public final static int ATT_ITEMPART_TEXT12 = 1359;
    public final static int ATT_ITEMPART_TEXT13 = 1360;
    public final static int ATT_ITEMPART_TEXT14 = 1361;
    public final static int ATT_ITEMPART_TEXT15 = 1362;
    public final static int ATT_ITEMPART_TEXT16 = 1363;
    public final static int ATT_ITEMPART_TEXT17 = 1364;
    public final static int ATT_ITEMPART_TEXT18 = 1365;
    public final static int ATT_ITEMPART_TEXT19 = 1366;
    public final static int ATT_ITEMPART_TEXT20 = 1367;
    public final static int ATT_ITEMPART_TEXT21 = 1368;
    public final static int ATT_ITEMPART_TEXT22 = 1369;
    public final static int ATT_ITEMPART_TEXT23 = 1370;
    public final static int ATT_ITEMPART_TEXT24 = 1371;
    public final static int ATT_ITEMPART_TEXT25 = 1372;

    // Manage Manufacturers attributes.
    public final static int ATT_ITEMMFRTAB_EMAIL = 1864;
    /**
     * EMAIL, URL and SITE (1864, 2238, 12207) are each outside the 1976-1995 block that holds the
     * numbered manufacturer fields.
     */
    public final static int ATT_ITEMMFRTAB_URL = 2238;
    public final static int ATT_ITEMMFRTAB_SITE = 12207;
    public final static int ATT_ITEMMFRTAB_DATE01 = 1976;
    public final static int ATT_ITEMMFRTAB_DATE02 = 1977;
    public final static int ATT_ITEMMFRTAB_DATE03 = 1978;
    public final static int ATT_ITEMMFRTAB_DATE04 = 1979;
    public final static int ATT_ITEMMFRTAB_DATE05 = 1980;
    public final static int ATT_ITEMMFRTAB_LIST01 = 1981;
    public final static int ATT_ITEMMFRTAB_LIST02 = 1982;
    public final static int ATT_ITEMMFRTAB_LIST03 = 1983;
    public final static int ATT_ITEMMFRTAB_LIST04 = 1984;
    public final static int ATT_ITEMMFRTAB_LIST05 = 1985;
    /**
     * 1986-1988 are not used between LIST05 (1985) and MTEXT30 (1989). Code that iterates
     * 1976-1995 would hit values with no name here.
     */
    public final static int ATT_ITEMMFRTAB_MTEXT30 = 1989;
    public final static int ATT_ITEMMFRTAB_MTEXT31 = 1990;
    public final static int ATT_ITEMMFRTAB_TEXT01 = 1991;
    public final static int ATT_ITEMMFRTAB_TEXT02 = 1992;
    public final static int ATT_ITEMMFRTAB_TEXT03 = 1993;
    public final static int ATT_ITEMMFRTAB_TEXT04 = 1994;
    public final static int ATT_ITEMMFRTAB_TEXT05 = 1995;

    // Manage Pricing attributes.
    public final static int ATT_ITEMPRICE_SHIPFROM = 10623;
    /**
     * Pricing constants are listed in an order that does not follow their values. SUPPLIER,
     * CUSTOMER and PROGRAM (10443-10445) are the lowest, and SHIPFROM and SHIPTO (10623-10624) the
     * highest.
     */
    public final static int ATT_ITEMPRICE_SHIPTO = 10624;
    public final static int ATT_ITEMPRICE_PRCIETYPE = 10612;
    public final static int ATT_ITEMPRICE_EFF_FROM = 10559;
    public final static int ATT_ITEMPRICE_EFF_TO = 10560;
    public final static int ATT_ITEMPRICE_PROGRAM = 10445;
    public final static int ATT_ITEMPRICE_CUSTOMER = 10444;
    public final static int ATT_ITEMPRICE_SUPPLIER = 10443;
    public final static int ATT_ITEMPRICE_MIN = 10609;
    public final static int ATT_ITEMPRICE_MULT = 10610;
    public final static int ATT_ITEMPRICE_QTY = 10558;
    public final static int ATT_ITEMPRICE_TOTAL_MAT_PRICE = 10561;
    public final static int ATT_ITEMPRICE_TOTAL_PRICE = 10563;

    // Manage Plant/Site attributes.
    public final static int ATT_ITEMSITE_MULTITEXT30 = 11959;
    /**
     * The site IDs 11959-12002 have gaps (for example 11962-11963 and 11970-11973). Not every
     * value in this span belongs to a named attribute here.
     */
    public final static int ATT_ITEMSITE_MULTITEXT31 = 11960;
    public final static int ATT_ITEMSITE_SITEADDRESS = 11961;
    public final static int ATT_ITEMSITE_SITECITY = 11964;
    public final static int ATT_ITEMSITE_SITECONTACT = 11965;
    public final static int ATT_ITEMSITE_SITECOUNTRY = 11966;
    public final static int ATT_ITEMSITE_SITEPOSTALCODE = 11967;
    public final static int ATT_ITEMSITE_SITEEMAIL = 11968;
    public final static int ATT_ITEMSITE_SITEFAX = 11969;
    public final static int ATT_ITEMSITE_SITEPHONE = 11974;
    public final static int ATT_ITEMSITE_SITEPROVINCE = 11977;
    public final static int ATT_ITEMSITE_SITEURL = 11978;
    public final static int ATT_ITEMSITE_SITEERPCODE = 11986;
    public final static int ATT_ITEMSITE_SITEAMLONBUY = 11987;
    public final static int ATT_ITEMSITE_SITEAMLALLOWED = 11988;
    public final static int ATT_ITEMSITE_P2DATE01 = 11991;
    public final static int ATT_ITEMSITE_P2DATE02 = 11992;
    public final static int ATT_ITEMSITE_P2DATE03 = 11993;
    public final static int ATT_ITEMSITE_P2DATE04 = 11994;
    public final static int ATT_ITEMSITE_P2DATE05 = 11995;
    /**
     * P2LIST01-07 (11996-12002) follow P2DATE01-05 (11991-11995) directly, so DATE05 + 1 gives
     * LIST01.
     */
    public final static int ATT_ITEMSITE_P2LIST01 = 11996;
    public final static int ATT_ITEMSITE_P2LIST02 = 11997;
    public final static int ATT_ITEMSITE_P2LIST03 = 11998;
    public final static int ATT_ITEMSITE_P2LIST04 = 11999;
    public final static int ATT_ITEMSITE_P2LIST05 = 12000;
    public final static int ATT_ITEMSITE_P2LIST06 = 12001;
    public final static int ATT_ITEMSITE_P2LIST07 = 12002;

}
