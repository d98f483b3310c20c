/*
 * Carries one batch of budget sync changes for BudgetBean: deleted ids, created or updated
 * budgets, a sync flag, a date and a sync token. Its shape matches the category sync bean, except
 * that the date accessors are not deprecated. As there, the date setter has no @Encodable marker
 * while the other four setters do.
 */
package com.dranero.fiz.api.budget;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.sync.ISyncBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@EncodableClass(id = 61)
public class BudgetSyncBean implements ISyncBean<BudgetBean>, Serializable {

    private static final long serialVersionUID = -2167095032662193626L;
    /**
     * Defaults to an empty list, so a fresh instance has nothing deleted. The setter replaces the
     * list itself and accepts null.
     */
    private List<MetaId> deletedIds = new ArrayList<MetaId>();
    private List<BudgetBean> updatedCreated = new ArrayList<BudgetBean>();
    /**
     * Starts as true for a newly built instance until setIsSync changes it.
     */
    private boolean isSync = true;
    private Date date;
    private String syncToken;

    @Override
    public List<MetaId> getDeletedIds() {
        return deletedIds;
    }

    @Override
    @Encodable()
    public void setDeletedIds(List<MetaId> deletedIds) {
        this.deletedIds = deletedIds;
    }

    @Override
    public List<BudgetBean> getUpdatedCreated() {
        return updatedCreated;
    }

    @Override
    @Encodable()
    public void setUpdatedCreated(List<BudgetBean> updatedCreated) {
        this.updatedCreated = updatedCreated;
    }

    @Override
    public boolean getIsSync() {
        return isSync;
    }

    @Override
    @Encodable()
    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String getSyncToken() {
        return syncToken;
    }

    @Override
    @Encodable()
    public void setSyncToken(String syncToken) {
        this.syncToken = syncToken;
    }

}
