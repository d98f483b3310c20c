package com.dranero.fiz.api.im;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.sync.ISyncBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fixed encodable id for the codec. Keep it unchanged so both ends map payloads to this class.
 */
@EncodableClass(
   id = 1618477554)
public class MessageSyncBean implements ISyncBean<IIMMessage> {
    /**
     * Date used for retrieving the next results.
     */
    Date date;
    /**
     * Token as returned by the synchronization algorithm. It is opaque to the api user. The user CAN serialize it and
     * use it in a native way.
     */
    String                  syncToken;
    /**
     * delete identifier
     */
    List<MetaId>            deletedIds   = new ArrayList<>();
    /**
     * updated or created attribute
     */
    List<IIMMessage>        updatedCreated = new ArrayList<>();
    /**
     * If true the oldest message will be synchronized otherwise only messages from the
     * connection will be synchronized.
     */
    boolean                 isSync       = true;

    @Override
    public List<MetaId> getDeletedIds() {
        // Both lists start empty, so a result with no changes returns empty lists rather than
        // null.
        return deletedIds;
    }

    @Override
    @Encodable
    public void setDeletedIds(List<MetaId> deletedIds) {
        this.deletedIds = deletedIds;
    }

    @Override
    public List<IIMMessage> getUpdatedCreated() {
        return updatedCreated;
    }

    @Override
    @Encodable
    public void setUpdatedCreated(List<IIMMessage> updatedCreated) {
        this.updatedCreated = updatedCreated;
    }

    @Override
    public boolean getIsSync() {
        // Defaults to true, meaning the oldest messages are synchronized as well.
        return isSync;
    }

    @Override
    @Encodable
    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    @Override
    @Deprecated(since="2022/09/28")
    public Date getDate() {
        // Stays null unless set; syncToken carries the sync position.
        return date;
    }

    @Override
    @Deprecated(since="2022/09/28")
    @Encodable(isNullable = true)
    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String getSyncToken() {
        return syncToken;
    }

    @Override
    @Encodable
    public void setSyncToken(String token) {
        // The token is opaque: keep it as is and send it back in the next messagesync call.
        this.syncToken = token;
    }
}
