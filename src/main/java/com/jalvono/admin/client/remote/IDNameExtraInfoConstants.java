package com.jalvono.admin.client.remote;

/**
 * This constants describe the key value for the extra information stored in IDName object
 */
public interface IDNameExtraInfoConstants
{
    /**
     * Key for the job-function entry held through setExtraInfo.
     */
    public static final String JOB_FUNCTION = "JOBFUNC";
    /**
     * Key for the group sign-off expansion entry held through setExtraInfo.
     */
    public static final String GROUP_SIGNOFF_EXPANSION = "GRSOEXP";
    
}
