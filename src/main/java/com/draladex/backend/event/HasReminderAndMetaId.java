/*
 * Bundles an entity that has a reminder with its meta id and family scope as one value with final
 * fields, none of them null.
 */
package com.draladex.backend.event;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IHasReminder;

public class HasReminderAndMetaId {
    
    
    public final IHasReminder hasReminder;
    
    public final MetaId metaId;
    public final String familyScope;
    
    public HasReminderAndMetaId(final IHasReminder hasReminder, final MetaId metaId,final String familyScope) {

        // Any null argument fails here, before assignment, with all three values in the message,
        // so a built instance always has every field set.
        if (hasReminder == null || metaId == null || familyScope == null)  {
            throw new NullPointerException("param in HasReminderAndMetaId cannot be null: " + hasReminder + " " + metaId + " " + familyScope);
        }
        this.hasReminder = hasReminder;
        this.metaId = metaId;
        this.familyScope = familyScope;
    }
    
    @Override
    public String toString() {
        return "HasReminderAndMetaId{" +
                "hasReminder=" + hasReminder +
                ", metaId=" + metaId +
                ", familyScope='" + familyScope + '\'' +
                '}';
    }
}
