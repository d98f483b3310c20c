/*
 * Defines the accessors of a sync result over item type T: a sync flag, the updated or created
 * items, the deleted ids as MetaId values, and a sync token, plus date accessors marked
 * deprecated.
 */
package com.dranero.fiz.api.sync;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.util.Date;
import java.util.List;

@EncodableClass(id = 1896517879)
public interface ISyncBean<T> {

    boolean getIsSync();

    void setIsSync(boolean isSync);

    List<T> getUpdatedCreated();

    void setUpdatedCreated(List<T> updatedCreated);

    @Deprecated(since = "2022/09/28")
    Date getDate();

    @Deprecated(since = "2022/09/28")
    void setDate(Date date);

    String getSyncToken();

    void setSyncToken(String syncToken);

    List<MetaId> getDeletedIds();

    void setDeletedIds(List<MetaId> deletedIds);

}
