package com.dranero.fiz.api.itemtracker;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasMetaId;
import java.io.Serializable;

/**
 * An item tracker (a tracked object of the family), as listed by ItemTrackerSyncBean.
 */
@EncodableClass
public interface IItemTracker extends IHasMetaId, Serializable {
}
