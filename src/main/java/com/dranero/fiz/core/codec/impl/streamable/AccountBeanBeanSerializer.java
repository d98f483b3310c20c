/*
 * Writes an AccountBean into a ByteBuffer and reads it back as a one-byte presence marker followed
 * by the bean's fields in a fixed order. The scalar fields go through the long, date, boolean and
 * string codecs inherited from ABeanSerializer. The identifiers set is handed to the main
 * serializer, with a descriptor for a Set whose element type IAccountIdentifier is bound to the
 * type variable "E". The stream carries no field names, so serialize and deserialize must list the
 * same fields in the same order; changing one side alone shifts every later read.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.AccountBean;
import com.dranero.fiz.api.account.IAccountIdentifier;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Set;

// AccountBean
class AccountBeanBeanSerializer extends ABeanSerializer<AccountBean> {

    @SuppressWarnings({})
    AccountBeanBeanSerializer(AGeneratedSerializer generatedSerializer) {
        super(generatedSerializer);
    }

    /**
     * A null bean writes a single 0x0 byte and nothing else. Any other bean writes 0x1 and then
     * eleven fields: accountId, creationDate, deleted, identifiers, lastLoginDate, name,
     * termsChecked and the four other terms flags, in that order.
     */
    @Override
    public void serialize(GenerifiedClass<? extends AccountBean> generifiedClass, AccountBean accountBean,
                          ByteBuffer byteBuffer) throws IOException, FizApiCodecException {
        if (accountBean == null) {
            byteBuffer.put((byte) 0x0);
            return;
        } else {
            byteBuffer.put((byte) 0x1);
        }
        Long accountId = accountBean.getAccountId();
        primitiveLongCodec.setToBuffer(byteBuffer, accountId);
        Date creationDate = accountBean.getCreationDate();
        primitiveDateCodec.setToBuffer(byteBuffer, creationDate);
        Boolean deleted = accountBean.isDeleted();
        primitiveBooleanCodec.setToBuffer(byteBuffer, deleted);
        Set<IAccountIdentifier> identifiers = accountBean.getAccountIdentifiers();
        // The same Set-of-IAccountIdentifier descriptor and the same trailing false are built
        // again in deserialize, so both directions describe the nested set the same way.
        mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get
                (IAccountIdentifier.class, "E", null, null)}), identifiers, byteBuffer, false);
        Date lastLoginDate = accountBean.getLastLoginDate();
        primitiveDateCodec.setToBuffer(byteBuffer, lastLoginDate);
        String name = accountBean.getName();
        primitiveStringCodec.setToBuffer(byteBuffer, name);
        Boolean termsChecked = accountBean.getTermsChecked();
        primitiveBooleanCodec.setToBuffer(byteBuffer, termsChecked);
        Boolean termsHtcChecked = accountBean.getTermsHtcChecked();
        primitiveBooleanCodec.setToBuffer(byteBuffer, termsHtcChecked);
        Boolean termsOrangeFamilyPlaceChecked = accountBean.getTermsOrangeFamilyPlaceChecked();
        primitiveBooleanCodec.setToBuffer(byteBuffer, termsOrangeFamilyPlaceChecked);
        Boolean termsProximusFamilyChecked = accountBean.getTermsProximusFamilyChecked();
        primitiveBooleanCodec.setToBuffer(byteBuffer, termsProximusFamilyChecked);
        Boolean termsSprintChecked = accountBean.getTermsSprintChecked();
        primitiveBooleanCodec.setToBuffer(byteBuffer, termsSprintChecked);
    }

    /**
     * Mirrors serialize. A 0x0 marker returns null without reading further; any other marker value
     * is taken as "present", and the eleven fields are then read in the order serialize wrote
     * them.
     */
    @Override
    public AccountBean deserialize(GenerifiedClass<? extends AccountBean> generifiedClass, ByteBuffer byteBuffer)
            throws IOException, FizApiCodecException {
        byte isNotNull = byteBuffer.get();
        if (isNotNull == (byte) 0x0) {
            return null;
        }
        AccountBean accountBean = new AccountBean();
        accountBean.setAccountId(primitiveLongCodec.getFromBuffer(byteBuffer));
        accountBean.setCreationDate(primitiveDateCodec.getFromBuffer(byteBuffer));
        accountBean.setDeleted(primitiveBooleanCodec.getFromBuffer(byteBuffer));
        // The main serializer's result is cast to the set type the setter takes. The descriptor
        // must match the one used in serialize or the bytes are read as a different shape.
        accountBean.setAccountIdentifiers((java.util.Set<com.dranero.fiz.api.account.IAccountIdentifier>) mainSerializer.deserialize
                (GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get
                        (IAccountIdentifier.class, "E", null, null)}), byteBuffer, false));
        accountBean.setLastLoginDate(primitiveDateCodec.getFromBuffer(byteBuffer));
        accountBean.setName(primitiveStringCodec.getFromBuffer(byteBuffer));
        accountBean.setTermsChecked(primitiveBooleanCodec.getFromBuffer(byteBuffer));
        accountBean.setTermsHtcChecked(primitiveBooleanCodec.getFromBuffer(byteBuffer));
        accountBean.setTermsOrangeFamilyPlaceChecked(primitiveBooleanCodec.getFromBuffer(byteBuffer));
        accountBean.setTermsProximusFamilyChecked(primitiveBooleanCodec.getFromBuffer(byteBuffer));
        accountBean.setTermsSprintChecked(primitiveBooleanCodec.getFromBuffer(byteBuffer));

        return accountBean;
    }

    /**
     * Returns a fixed constant for this bean type. Nothing in this class derives it, so it must be
     * kept as is wherever bytes written with it are read.
     */
    @Override
    public Integer getFizClassId() {
        return -1656273499;
    }

}
