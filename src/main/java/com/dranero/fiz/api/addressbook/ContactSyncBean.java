/*
 * Carries one contact sync result for ISyncBean: ids of removed contacts, contacts created or
 * changed, a sync flag and a token. Every setter is annotated @Encodable while the getters are
 * not, and each getter hands back the stored reference itself.
 */
package com.dranero.fiz.api.addressbook;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.sync.ISyncBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@EncodableClass(id = -292618997)
public class ContactSyncBean implements ISyncBean<IContact> {

    /**
     * Starts as an empty list rather than null; setDeletedIds stores the caller's list, so later
     * changes made through that list show here.
     */
    List<MetaId> deletedIds = new ArrayList<>();

    List<IContact> updatedCreated = new ArrayList<>();

    boolean isSync = true;

    @Override
    public List<MetaId> getDeletedIds() {
        return deletedIds;
    }

    @Override
    @Encodable
    public void setDeletedIds(List<MetaId> deletedIds) {
        this.deletedIds = deletedIds;
    }

    @Override
    public List<IContact> getUpdatedCreated() {
        return updatedCreated;
    }

    @Override
    @Encodable
    public void setUpdatedCreated(List<IContact> updatedCreated) {
        this.updatedCreated = updatedCreated;
    }

    @Override
    public boolean getIsSync() {
        return isSync;
    }

    @Override
    @Encodable
    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    Date date;

    @Override
    @Deprecated(since="2022/09/28")
    public Date getDate() {
        return date;
    }

    @Override
    @Encodable(isNullable = true)
    @Deprecated(since="2022/09/28")
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Null until setSyncToken is called; unlike setDate, its setter carries no isNullable flag.
     */
    String syncToken;

    @Override
    public String getSyncToken() {
        return syncToken;
    }

    @Override
    @Encodable
    public void setSyncToken(String syncToken) {
        this.syncToken = syncToken;
    }
}
