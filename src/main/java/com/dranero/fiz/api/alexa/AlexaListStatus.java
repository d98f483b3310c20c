/*
 * Describes one list inside an AlexaLinkStatus: its display name, its Alexa-side id and its
 * metaId.
 */
package com.dranero.fiz.api.alexa;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

@EncodableClass
public class AlexaListStatus {
    String name;

    MetaId metaId;
    String alexaId;
    public String getName() {
        return name;
    }
    @Encodable
    public void setName(String name) {
        this.name = name;
    }


    public MetaId getMetaId() {
        return metaId;
    }

    /**
     * metaId is the only field here whose setter is declared nullable; name and alexaId are not.
     */
    @Encodable(isNullable = true)
    public void setMetaId(MetaId metaId) {
        this.metaId = metaId;
    }

    public String getAlexaId() {
        return alexaId;
    }
    @Encodable
    public void setAlexaId(String alexaId) {
        this.alexaId = alexaId;
    }

}
