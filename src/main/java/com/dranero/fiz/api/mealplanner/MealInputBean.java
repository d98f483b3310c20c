/*
 * Carries what a client sends to insert or update one meal: an optional meta id, a serving count,
 * a note and a client-side operation id. The meal's date and type are not separate fields; they
 * live in one MealNaturalKey, and the date and type accessors read and write that key.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasClientSideOperationId;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;

@EncodableClass(id=8008)
public class MealInputBean implements IHasMetaId, Serializable, IHasClientSideOperationId {

    private static final long serialVersionUID = 211968946864253683L;

    /**
     * Final and created with the bean, so getNaturalKey returns the live key; changing its date or
     * type through that object changes this bean too.
     */
    private final MealNaturalKey naturalKey = new MealNaturalKey();
    private MetaId metaId;
    private Integer serves;
    private String note;
    private String clientOpId;


    public MealInputBean() {
    }

    /**
     * The no-argument constructor leaves every field null. This one puts date and type into the
     * key and leaves metaId and clientOpId null.
     */
    public MealInputBean(Integer serves, String note, String date, MealTypeEnum type) {
        naturalKey.date = date;
        naturalKey.type = type;
        this.serves = serves;
        this.note = note;
    }

    public MealNaturalKey getNaturalKey() {
        return naturalKey;
    }

    @Override
    public MetaId getMetaId() {
        return metaId;
    }

    /**
     * Every setter in this bean is encoded as nullable, so any field may arrive missing.
     */
    @Override
    @Encodable(isNullable = true)
    public void setMetaId(MetaId metaId) {
        this.metaId = metaId;
    }

    public String getDate() {
        return naturalKey.date;
    }

    @Encodable(isNullable = true)
    public void setDate(String date) {
        naturalKey.date = date;
    }

    public MealTypeEnum getType() {
        return naturalKey.type;
    }

    @Encodable(isNullable = true)
    public void setType(MealTypeEnum type) {
        naturalKey.type = type;
    }

    public Integer getServes() {
        return serves;
    }

    @Encodable(isNullable = true)
    public void setServes(Integer serves) {
        this.serves = serves;
    }

    public String getNote() {
        return note;
    }

    /**
     * The note's encoded UTF-8 length is bounded by MaxLength.MealNote.
     */
    @Encodable(isNullable = true, maxUTF8length = MaxLength.MealNote)
    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public String getClientOpId() {
        return this.clientOpId;
    }

    @Override
    public void setClientOpId(String clientOpId) {
        this.clientOpId = clientOpId;
    }

    @Override
    public String toString() {
        return "MealInputBean [metaId=" + metaId + ", serves=" + serves + ", note=" + note + ", clientOpId=" + clientOpId + ", naturalKey=" + naturalKey + "]";
    }
}
