/*
 * Holds two object keys, a control object and an effective object, each paired with a status ID.
 * Status IDs start at -1 and keys start null until they are set. The fields are public, so they
 * can be written directly as well as through the setters.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectKey;

import java.io.Serializable;

public class RORuleParam  implements Serializable{
	public CMObjectKey controlObjKey;

	public int controlObjStatusID = -1;

	public CMObjectKey effectiveObjKey;

	public int effectiveObjStatusID = -1;
	
	public void setControlObjKey(CMObjectKey controlObjKey) {
		this.controlObjKey = controlObjKey;
	}

	public void setEffectiveObjKey(CMObjectKey effectiveObjKey) {
		this.effectiveObjKey = effectiveObjKey;
	}

	public void setControlObjStatusID(int controlObjStatusID) {
		this.controlObjStatusID = controlObjStatusID;
	}

	public void setEffectiveObjStatusID(int effectiveObjStatusID) {
		this.effectiveObjStatusID = effectiveObjStatusID;
	}

	public CMObjectKey getControlObjKey() {
		return controlObjKey;
	}

	public CMObjectKey getEffectiveObjKey() {
		return effectiveObjKey;
	}

	public int getControlObjStatusID() {
		return controlObjStatusID;
	}

	public int getEffectiveObjStatusID() {
		return effectiveObjStatusID;
	}	
}
