/*
 * Holds one stand-by flag and compares by that flag alone, so map equality in
 * DatabaseHealthStatusBean reduces to matching flags per key.
 */
package com.dranero.fiz.api.push;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.util.Objects;

@EncodableClass(id = DatabaseHealthStatusValue.FIZ_ID)
public class DatabaseHealthStatusValue {

	public static final int FIZ_ID = 815;
	
	/**
	 * Volatile, so a flag written by one thread is visible to other threads that read it through
	 * isStandBy.
	 */
	private volatile boolean standBy;
	
	public DatabaseHealthStatusValue() {
	}
	
	public DatabaseHealthStatusValue(boolean standBy) {
		this.standBy = standBy;
	}

	public boolean isStandBy() {
        return standBy;
    }
	
	@Encodable
    public void setStandBy(boolean standBy) {
        this.standBy = standBy;
    }
	
	@Override
    public boolean equals(Object o) {
        if (this == o) {
        	return true;
        }
        
        if (!(o instanceof DatabaseHealthStatusValue)) {
        	return false;
        }
        
        DatabaseHealthStatusValue value = (DatabaseHealthStatusValue) o;
        return isStandBy() == value.isStandBy();
    }
	
	@Override
    public int hashCode() {
        // Boxes the flag, so true and false map to Boolean's two fixed hash codes.
        return Objects.hashCode(isStandBy());
    }
	
}
