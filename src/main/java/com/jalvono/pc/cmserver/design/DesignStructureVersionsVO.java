package com.jalvono.pc.cmserver.design;

import com.jalvono.util.CMObjectFlags;

import java.io.Serializable;
import java.util.Date;

/**
 * Holds one version entry of a design structure; sorting uses the version number in descending
 * order.
 */
public class DesignStructureVersionsVO implements Comparable, Serializable
{
    private int approvalStatus;
    private int versionNum;
    private String label;
    private Date checkInTime;
    private int checkInUser;
    private CMObjectFlags changeInfo;
    private int versionID;
    private String revision;
    private Date verDate;
    /**
     * @return Returns the approvalStatus.
     */
    public int getApprovalStatus()
    {
        return approvalStatus;
    }
    /**
     * @param approvalStatus The approvalStatus to set.
     */
    public void setApprovalStatus(int approvalStatus)
    {
        this.approvalStatus = approvalStatus;
    }
    /**
     * @return Returns the changeInfo.
     */
    public CMObjectFlags getChangeInfo()
    {
        return changeInfo;
    }
    /**
     * @param changeInfo The changeInfo to set.
     */
    public void setChangeInfo(CMObjectFlags changeInfo)
    {
        this.changeInfo = changeInfo;
    }
    /**
     * @return Returns the checkInTime.
     */
    public Date getCheckInTime()
    {
        return checkInTime;
    }
    /**
     * @param checkInTime The checkInTime to set.
     */
    public void setCheckInTime(Date checkInTime)
    {
        this.checkInTime = checkInTime;
    }
    /**
     * @return Returns the checkInUser.
     */
    public int getCheckInUser()
    {
        return checkInUser;
    }
    /**
     * @param checkInUser The checkInUser to set.
     */
    public void setCheckInUser(int checkInUser)
    {
        this.checkInUser = checkInUser;
    }
    /**
     * @return Returns the label.
     */
    public String getLabel()
    {
        return label;
    }
    /**
     * @param label The label to set.
     */
    public void setLabel(String label)
    {
        this.label = label;
    }
    /**
     * @return Returns the versionNum.
     */
    public int getVersionNum()
    {
        return versionNum;
    }
    /**
     * @param versionNum The versionNum to set.
     */
    public void setVersionNum(int versionNum)
    {
        this.versionNum = versionNum;
    }
    /**
     * @return Returns the versionID.
     */
    public int getVersionID()
    {
        return versionID;
    }
    /**
     * @param versionID The versionID to set.
     */
    public void setVersionID(int versionID)
    {
        this.versionID = versionID;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object o)
    {
        // Revision and verDate are not compared, so two entries that differ only in those fields
        // count as equal.
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof DesignStructureVersionsVO))
        {
            return false;
        }
        DesignStructureVersionsVO structureVersionsVO = (DesignStructureVersionsVO)o;
        if (checkInUser != structureVersionsVO.checkInUser)
        {
            return false;
        }
        if (versionNum != structureVersionsVO.versionNum)
        {
            return false;
        }
        if (checkInTime != null ? !checkInTime.equals(structureVersionsVO.checkInTime)
                : structureVersionsVO.checkInTime != null)
        {
            return false;
        }
        if (approvalStatus != structureVersionsVO.approvalStatus)
        {
            return false;
        }

        if (label != null ? !label.equals(structureVersionsVO.getLabel())
                : structureVersionsVO.getLabel() != null)
        {
            return false;
        }
        if (changeInfo != null ? !changeInfo.equals(structureVersionsVO.getChangeInfo())
                : structureVersionsVO.getChangeInfo() != null)
        {
            return false;
        }
        // versionID is compared in equals but left out of hashCode, which stays consistent because
        // equal objects still have equal hashes.
        return versionID == structureVersionsVO.getVersionID();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        int result = 0;
        // Starts at 0 and folds each field in with factor 29; for example versionNum 3 and
        // approvalStatus 1 with the other fields 0 or null give (3*29*29+0)*29+1 with the
        // following factors applied.
        result = 29 * result + versionNum;
        result = 29 * result + (checkInTime != null ? checkInTime.hashCode() : 0);
        result = 29 * result + approvalStatus;
        result = 29 * result + (changeInfo != null ? changeInfo.hashCode() : 0);
        result = 29 * result + (label != null ? label.hashCode() : 0);
        result = 29 * result + checkInUser;
        return result;
    }

    public String toString()
    {
        return "Version Number:" + getVersionNum() + " , CheckIn Date:" + getCheckInTime() + " , CheckIn User:" + getCheckInUser()+" , Label:" + getLabel()+" , Approval Status:"+getApprovalStatus()+" , ChangeInfo:"+getChangeInfo() + " , Revision:" + getRevision()
		+ " , Revision Date:" + getVerDate();
    }
    
    public int compareTo(Object obj)
    {
    	DesignStructureVersionsVO dvo = (DesignStructureVersionsVO) obj;
    	// The order is reversed, so a higher version number sorts first: comparing version 5 with
    	// version 2 puts 5 before 2. The subtraction can overflow for numbers far apart in sign.
    	return dvo.versionNum - this.versionNum;
    }
    
    /**
	 * @return Returns the revision.
	 */
	public String getRevision() {
		return revision;
	}
	/**
	 * @param revision The revision to set.
	 */
	public void setRevision(String revision) {
		this.revision = revision;
	}
	
	/**
	 * @return Returns the verDate.
	 */
	public Date getVerDate() {
		return verDate;
	}
	/**
	 * @param verDate The verDate to set.
	 */
	public void setVerDate(Date verDate) {
		this.verDate = verDate;
	}
}
