/*
 * Reports vCard import totals as five int counters, each set through an @Encodable setter.
 */
package com.dranero.fiz.api.addressbook;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class VcardImportResultBean {
    
    /**
     * All counters default to 0, and nothing here ties count to the sum of updated, created,
     * ignored and error, so whoever fills the bean keeps them consistent.
     */
    private int count;
    private int updated;
    private int created;
    private int ignored;
    private int error;

    public int getCount() {
        return count;
    }

    @Encodable
    public void setCount(int count) {
        this.count = count;
    }

    public int getUpdated() {
        return updated;
    }

    @Encodable
    public void setUpdated(int updated) {
        this.updated = updated;
    }

    public int getCreated() {
        return created;
    }

    @Encodable
    public void setCreated(int created) {
        this.created = created;
    }

    public int getIgnored() {
        return ignored;
    }

    @Encodable
    public void setIgnored(int ignored) {
        this.ignored = ignored;
    }

    public int getError() {
        return error;
    }

    @Encodable
    public void setError(int error) {
        this.error = error;
    }

}
