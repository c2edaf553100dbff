-- Change routing (job 5: pc/cmserver/change/ChangeSessionBean, base/CMRouteSessionBean,
-- base/BaseServiceRoute) on the ECO class 6000 and the workflow 2000100600 of 03_seed.sql.
-- Property ids of this script start at 2000131000.

-- Columns the status change writes on the change row (BaseRouteDAO getModifyDateColumn,
-- getInReviewColumn, getProcessIdColumn: update CHANGE set STATUS, STATUSTYPE, FLAGS, MODIFYDATE,
-- IN_REVIEW, PROCESS_ID, ...), built at run time, so the schema's column list missed them.
ALTER TABLE CHANGE ADD COLUMN MODIFYDATE DATE;
ALTER TABLE CHANGE ADD COLUMN IN_REVIEW NUMBER(10);
ALTER TABLE CHANGE ADD COLUMN PROCESS_ID NUMBER(10);

-- The workflow of a change (attribute 3742, CHANGE.WORKFLOW_ID) is a list attribute (property 1
-- attribute type 1): a client assigns the workflow by writing the workflow's id into the cover
-- page, and ChangeServiceRow.setValueWorkflowID reads the cell as a VOCellID, which
-- CellValueBuilder builds only for list attributes.
UPDATE PROPERTYTABLE SET VALUE = '1' WHERE PARENTID = 3742 AND PROPERTYID = 1;

-- Each status (ADChangeStatus, object type 107) of the workflow holds a status rule (object type
-- 112, ADStatusRule; ADChangeStatus.initStatusNode binds it) and an exit-criteria node (object
-- type 108, the criteria spec node; no exit criteria under it). The rule lists the statuses a
-- user may move the change to by hand (assignment 206, ADMINMSATT rows): Pending -> Submitted,
-- Submitted -> Released; Released is the last status. Its other properties are left out
-- (missing: no ad hoc approvers, no auto-promote, no comments or password required).
INSERT INTO NODETABLE (ID, PARENTID, NAME, DESCRIPTION, OBJTYPE, INHERIT, VERSION) VALUES (2000131001, 2000100611, 'PendingRule', 'Pending Status Rule', 112, 0, 1);
INSERT INTO NODETABLE (ID, PARENTID, NAME, DESCRIPTION, OBJTYPE, INHERIT, VERSION) VALUES (2000131002, 2000100612, 'SubmittedRule', 'Submitted Status Rule', 112, 0, 1);
INSERT INTO NODETABLE (ID, PARENTID, NAME, DESCRIPTION, OBJTYPE, INHERIT, VERSION) VALUES (2000131003, 2000100613, 'ReleasedRule', 'Released Status Rule', 112, 0, 1);
INSERT INTO NODETABLE (ID, PARENTID, NAME, DESCRIPTION, OBJTYPE, INHERIT, VERSION) VALUES (2000131011, 2000100611, 'PendingExitCriteria', 'Pending Exit Criteria', 108, 0, 1);
INSERT INTO NODETABLE (ID, PARENTID, NAME, DESCRIPTION, OBJTYPE, INHERIT, VERSION) VALUES (2000131012, 2000100612, 'SubmittedExitCriteria', 'Submitted Exit Criteria', 108, 0, 1);
INSERT INTO NODETABLE (ID, PARENTID, NAME, DESCRIPTION, OBJTYPE, INHERIT, VERSION) VALUES (2000131013, 2000100613, 'ReleasedExitCriteria', 'Released Exit Criteria', 108, 0, 1);
INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE) VALUES (2000131101, 2000131001, 30, 'PendingRule', 1, 0, 0, 0, 1);
INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE) VALUES (2000131102, 2000131002, 30, 'SubmittedRule', 1, 0, 0, 0, 1);
INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE) VALUES (2000131103, 2000131003, 30, 'ReleasedRule', 1, 0, 0, 0, 1);
INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE) VALUES (2000131111, 2000131011, 30, 'PendingExitCriteria', 1, 0, 0, 0, 1);
INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE) VALUES (2000131112, 2000131012, 30, 'SubmittedExitCriteria', 1, 0, 0, 0, 1);
INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE) VALUES (2000131113, 2000131013, 30, 'ReleasedExitCriteria', 1, 0, 0, 0, 1);
INSERT INTO ADMINMSATT (PARENTID, ATTID, VALUE, CLASSID, EXTRA_INFO) VALUES (2000131001, 206, 2000100612, 0, 0);
INSERT INTO ADMINMSATT (PARENTID, ATTID, VALUE, CLASSID, EXTRA_INFO) VALUES (2000131002, 206, 2000100613, 0, 0);
