-- Items: the plainest rows a part's cover page needs (item/ItemCoverPageDAO reads the pending
-- changes table, item/ItemPendDAO, table ID 2 = AgAdminData itemTableID[2] = 804, whose default
-- sort compares attribute CMType ATT_PENDCREATEDATE 2161, then the site 12203, by their types
-- in the part's class). Property IDs from 30000 on (the name properties 03 gives take
-- 1000 + row number).

-- Pending changes table 804: 2161, the pending change's create date (properties 1 attribute type
-- 0, 2 data type 4 = AdminType DATA_TYPE_DATE, 10 column, 11 attribute class 6: column table
-- alias B, the CHANGE_P2 view in ItemPendDAO's query).
INSERT INTO NODETABLE (ID, PARENTID, NAME, DESCRIPTION, OBJTYPE, INHERIT, VERSION) VALUES (2161, 804, 'createDate', 'Create Date', 1, 0, 1);
INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE) VALUES (30000, 2161, 1, '0', 1, 0, 0, 0, 1);
INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE) VALUES (30001, 2161, 2, '4', 1, 0, 0, 0, 1);
INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE) VALUES (30002, 2161, 10, 'CHANGE_P2.CREATE_DATE', 1, 0, 0, 0, 1);
INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE) VALUES (30003, 2161, 11, '6', 1, 0, 0, 0, 1);
INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE) VALUES (30004, 2161, 30, 'Create Date', 1, 0, 0, 0, 1);

-- Revisions table 802 (itemTableID[1], item/ItemRevDAO reads REV A; the cover page marshals the
-- part's revision attributes from it): the weight CMType ATT_REVWEIGHT 2000002163, one of the
-- table's standard attributes, takes its column (property 10).
INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE) VALUES (30010, 2000002163, 10, 'REV.WEIGHT', 1, 0, 0, 0, 1);

-- The introductory revision: a new part's REV row has CHANGE 0, and ItemPendDAO joins REV to
-- CHANGE_P2 and keeps change 0 only as the row with ID 0 and CLASS 0 (the part's flags are read
-- from that pending row, change 0 site 0, when its cover page is marshalled).
INSERT INTO CHANGE (ID, CLASS, SUBCLASS, CHANGE_NUMBER, OBJVERSION) VALUES (0, 0, 0, '', 1);

-- BOM table 803 (itemTableID[3], item/ItemBomDAO reads BOM A; its default sort compares the find
-- number 1012 and then the component's number CMType ATT_BOMITEMNUMBER 1011 by its type; data
-- type 0 = text in the server's attribute bits, pc/cmserver/base/SQLHelper).
INSERT INTO NODETABLE (ID, PARENTID, NAME, DESCRIPTION, OBJTYPE, INHERIT, VERSION) VALUES (1011, 803, 'itemNumber', 'Item Number', 1, 0, 1);
INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE) VALUES (30020, 1011, 1, '0', 1, 0, 0, 0, 1);
INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE) VALUES (30021, 1011, 2, '0', 1, 0, 0, 0, 1);
INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE) VALUES (30022, 1011, 10, 'BOM.ITEM_NUMBER', 1, 0, 0, 0, 1);
INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE) VALUES (30023, 1011, 30, 'Item Number', 1, 0, 0, 0, 1);

-- The title block's description CMType ATT_ITEMITEMDESCRIPTION 1002 is modifiable (property 60,
-- ADAtt.isModifyable, which BaseService.canModify reads) and the administrator's modify
-- privilege on items applies to it (APPLIEDTO, ADInitLoad.loadAppliedTo; an update of an
-- attribute no modify privilege applies to is refused, BaseService.validateUpdate).
INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE) VALUES (30030, 1002, 60, '1', 1, 0, 0, 0, 1);
INSERT INTO APPLIEDTO (ID, PARENTID, ATTID, TYPE, LANGID) VALUES (2000104000, 2000101102, 1002, 0, 0);

-- Page two 810 and page three 1501 of items (itemTableID[11], [12]): the base class's table nodes
-- inherit the empty groups the changes share, and have their name property 30 (03_seed.sql gives
-- it only to its own nodes); a save-as copies both (ItemServiceP2.saveAs loads the table,
-- BaseFlexTableDAO.loadExtraFlexAttValues lists the class's attributes of each).
INSERT INTO NODETABLE (ID, PARENTID, NAME, DESCRIPTION, OBJTYPE, INHERIT, VERSION) VALUES (2000104010, 901, 'PageTwo', 'Page Two', 2, 810, 1);
INSERT INTO NODETABLE (ID, PARENTID, NAME, DESCRIPTION, OBJTYPE, INHERIT, VERSION) VALUES (2000104011, 901, 'PageThree', 'Page Three', 2, 1501, 1);
INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE) VALUES (30040, 2000104010, 30, 'PageTwo', 1, 0, 0, 0, 1);
INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE) VALUES (30041, 2000104011, 30, 'PageThree', 1, 0, 0, 0, 1);
