/*
 * Broadcast bean carrying a class name and an owner id. Both setters are encodable without the
 * nullable flag, unlike most optional fields elsewhere in this package.
 */
package com.dranero.fiz.api.push;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass(id = CacheInvalidatedMessageBean.FIZ_ID)
public class CacheInvalidatedMessageBean implements IBroadcastable {

	public static final int FIZ_ID = 810;
	
	private Long ownerId;
	/**
	 * Holds the class name as a plain String, not a Class object, so it encodes as text.
	 */
	private String classname;
	
	public String getClassname() {
		return classname;
	}
	
	@Encodable
	public void setClassname(String classname) {
		this.classname = classname;
	}
	
	public Long getOwnerId() {
		return ownerId;
	}
	
	@Encodable
	public void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}
	
	@Override
    public String toString() {
        return "CacheInvalidatedMessageBean [classname=" + classname + ", ownerId=" + ownerId + "]";
    }
	
}
