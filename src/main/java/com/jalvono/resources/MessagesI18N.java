/*
 * Declares message keys as interface constants, each a ResourceKey that pairs the bundle name
 * m_resourceBundleName with a key string spelled exactly like the field's own name. As interface
 * fields they are implicitly public, static and final, so callers can reference them directly,
 * without implementing the interface.
 */
package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

/**
 * Resource keys for messages of the server modules (currency conversion,
 * reports, prices, suppliers, attachments), all in the
 * com.jalvono.resources.MessagesI18N bundle.
 */
public interface MessagesI18N {

/**  Name of the resource bundle for this module */
static final String m_resourceBundleName =
    "com.jalvono.resources.MessagesI18N";

/**
 * Each key string is written out separately from the field name, so renaming a field does not
 * change the key it carries; a new entry should keep the two spelled alike.
 */
static final ResourceKey USER_INSUFFICIENT_PRIVILEGE =     new ResourceKey(m_resourceBundleName, "USER_INSUFFICIENT_PRIVILEGE");
static final ResourceKey ADMIN_CC_INVALID_CODE =           new ResourceKey(m_resourceBundleName, "ADMIN_CC_INVALID_CODE");
static final ResourceKey ADMIN_CC_INVALID_FACTOR =         new ResourceKey(m_resourceBundleName, "ADMIN_CC_INVALID_FACTOR");
static final ResourceKey ADMIN_CC_CODE_NOT_SUPPORTED =     new ResourceKey(m_resourceBundleName, "ADMIN_CC_CODE_NOT_SUPPORTED");
static final ResourceKey ADMIN_CC_CANNOT_CONVERT =         new ResourceKey(m_resourceBundleName, "ADMIN_CC_CANNOT_CONVERT");
static final ResourceKey RPT_INSUFF_ORG_RPTFOLDER =        new ResourceKey(m_resourceBundleName, "RPT_INSUFF_ORG_RPTFOLDER");
static final ResourceKey RPT_SAVECUSTRPT_TO_HOMEFOLDER =   new ResourceKey(m_resourceBundleName, "RPT_SAVECUSTRPT_TO_HOMEFOLDER");
static final ResourceKey SHOWVERSIONS_FILEID =             new ResourceKey(m_resourceBundleName, "SHOWVERSIONS_FILEID");
static final ResourceKey SHOWVERSIONS_FILEVERSION =        new ResourceKey(m_resourceBundleName, "SHOWVERSIONS_FILEVERSION");
static final ResourceKey SHOWVERSIONS_FILELASTVIEW_DATE =  new ResourceKey(m_resourceBundleName, "SHOWVERSIONS_FILELASTVIEW_DATE");
static final ResourceKey PRICE_STATUS_PRELIMINARY =        new ResourceKey(m_resourceBundleName, "PRICE_STATUS_PRELIMINARY");
static final ResourceKey LINECARD_ALL =                    new ResourceKey(m_resourceBundleName, "LINECARD_ALL");
}
