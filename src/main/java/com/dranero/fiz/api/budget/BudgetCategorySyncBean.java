/*
 * Carries one batch of budget category sync changes: the ids of deleted categories, the categories
 * created or updated, a sync flag, a date and a sync token. Four of the setters carry the
 * @Encodable marker. The date pair carries no marker and is deprecated.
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

@EncodableClass(id = 55)
public class BudgetCategorySyncBean implements ISyncBean<BudgetCategoryBean>, Serializable {

    private static final long serialVersionUID = -3612270152611312908L;
    /**
     * Starts as an empty list, not null, so a new instance reports no deletions. The setter swaps
     * in the given list itself, null included, after which the getter returns null.
     */
    private List<MetaId> deletedIds = new ArrayList<MetaId>();
    private List<BudgetCategoryBean> updatedCreated = new ArrayList<BudgetCategoryBean>();
    /**
     * A new instance starts with this flag set to true.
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
    public List<BudgetCategoryBean> getUpdatedCreated() {
        return updatedCreated;
    }

    @Override
    @Encodable()
    public void setUpdatedCreated(List<BudgetCategoryBean> updatedCreated) {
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
    @Deprecated
    public Date getDate() {
        return date;
    }

    @Override
    @Deprecated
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
