package com.draladex.app.family.storage;

import com.dranero.fiz.api.common.MetaId;

/**
 * A row of the storage list: a member (account id) and the bytes his medias use.
 */
public class ListItem {
	public final MetaId accountId;
	public final long usedBytes;

	public ListItem(MetaId accountId, Long usedBytes) {
		this.accountId = accountId;
		this.usedBytes = usedBytes != null ? usedBytes : 0L;
	}
}
