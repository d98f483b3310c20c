/*
 * Bundles a recurrence occurrence with a MetaId and a family scope string, with all three required
 * to be non-null.
 */
package com.draladex.backend.event;

import com.dranero.fiz.api.common.MetaId;

public class RecurrencyOccurrenceAndMetaId {
	public final RecurrencyOccurrence occ;
	public final MetaId metaId;
    public final String familyScope;

	public RecurrencyOccurrenceAndMetaId(RecurrencyOccurrence occ,MetaId metaId, String familyScope) {
		// Any null argument is refused at construction, and the message prints all three values.
		if(occ==null|| metaId==null|| familyScope==null)
			throw new NullPointerException("param in RecurrencyOccurrenceAndMetaId cannot be null: "+occ+" "+metaId+" "+familyScope);
		this.occ=occ;
		this.metaId=metaId;
        this.familyScope = familyScope;
	}
}
