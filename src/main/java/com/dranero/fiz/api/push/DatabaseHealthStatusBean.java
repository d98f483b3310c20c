/*
 * Maps string keys to database health values and travels inside PingPongPayloadBean. Equality and
 * hash code depend only on that map, which delegates to each value's equals. Two beans with the
 * same entries therefore compare equal.
 */
package com.dranero.fiz.api.push;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.util.Objects;

import java.util.Map;

@EncodableClass(id = DatabaseHealthStatusBean.FIZ_ID)
public class DatabaseHealthStatusBean {

	public static final int FIZ_ID = 814;
	
	/**
	 * The no-arg constructor leaves this null until setDatabases runs. equals and hashCode still
	 * work in that state because Objects handles null.
	 */
	private Map<String,DatabaseHealthStatusValue> databases;
	
	public DatabaseHealthStatusBean() {
	}
	
	public DatabaseHealthStatusBean(Map<String, DatabaseHealthStatusValue> databases) {
		this.databases = databases;
	}

	public Map<String, DatabaseHealthStatusValue> getDatabases() {
        return databases;
    }
    
	@Encodable
    public void setDatabases(Map<String, DatabaseHealthStatusValue> databases) {
        this.databases = databases;
    }
    
	@Override
    public boolean equals(Object o) {
        if (this == o) {
        	return true;
        }
        
        if (!(o instanceof DatabaseHealthStatusBean)) {
        	return false;
        }
        
        DatabaseHealthStatusBean bean = (DatabaseHealthStatusBean) o;
        return Objects.equals(getDatabases(), bean.getDatabases());
    }
	
	@Override
    public int hashCode() {
        return Objects.hashCode(getDatabases());
    }
	
}
