/*
 * Bundles the inputs of a release step: a client context, an object ID, an optional release date,
 * two status ints, a cancel ID and an optional warning. Five shorter constructors each forward to
 * the seven-argument one. They fill what they omit with null for the date and warning and 0 for
 * the cancel ID, so every field is assigned in one place. Apart from flag, nothing changes after
 * construction.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

public class ReleaseChangePara
{
    private CMObjectID _objID;

    private int _cancelID;

    private String _releaseDate;

    private int _relStatus;

    private int _stsType;

    private IClientContext _ctx;

    private CMWarning _warning;
	
	/**
	 * Not set by any constructor; stays null until setFlag is called.
	 */
	private String flag;

    public ReleaseChangePara(IClientContext ctx, CMObjectID objID,
            int relStatus, int stsType, int cancelID)
    {
        this(ctx, objID, null, relStatus, stsType, cancelID, null);
    }

    public ReleaseChangePara(IClientContext ctx, CMObjectID objID,
            int relStatus, int stsType, int cancelID, CMWarning warning)
    {
        this(ctx, objID, null, relStatus, stsType, cancelID,
                warning);
    }

    /**
     * Example: (ctx, obj, 2, 1) gives relStatus 2 and stsType 1, with releaseDate null, cancelID 0
     * and warning null.
     */
    public ReleaseChangePara(IClientContext ctx, CMObjectID objID,
            int relStatus, int stsType)
    {
        this(ctx, objID, null, relStatus, stsType, 0, null);
    }

    public ReleaseChangePara(IClientContext ctx, CMObjectID objID,
            String releaseDate, int relStatus, int stsType)
    {
        this(ctx, objID, releaseDate, relStatus, stsType, 0, null);
    }

    public ReleaseChangePara(IClientContext ctx, CMObjectID objID,
            String releaseDate, int relStatus, int stsType, CMWarning warning)
    {
        this(ctx, objID, releaseDate, relStatus, stsType, 0,
                warning);
    }

    /**
     * Only constructor that assigns fields; a new field must be set here and given a default in
     * each forwarding constructor.
     */
    public ReleaseChangePara(IClientContext ctx, CMObjectID objID,
            String releaseDate, int relStatus, int stsType, int cancelID, CMWarning warning)
    {
        this._objID = objID;
        this._cancelID = cancelID;
        this._releaseDate = releaseDate;
        this._relStatus = relStatus;
        this._stsType = stsType;
        this._ctx = ctx;
        this._warning = warning;
    }

    public IClientContext getCtx()
    {
        return this._ctx;
    }

    public CMObjectID getObjID()
    {
        return this._objID;
    }

    public int getCancelID()
    {
        return this._cancelID;
    }

    public String getReleaseDate()
    {
        return this._releaseDate;
    }

    public int getRelStatus()
    {
        return this._relStatus;
    }

    public int getStsType()
    {
        return this._stsType;
    }

    public CMWarning getWarning()
    {
        return this._warning;
    }
	
	public String getFlag()
	{
		return flag;
	}
	
	public void setFlag(String flag)
	{
		this.flag = flag;
	}
}
