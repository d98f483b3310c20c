/*
 * Writes an AccountLoginInfo into a ByteBuffer and reads it back as a presence byte followed by
 * ten fields in a fixed order. Every field goes through one of the inherited long, string or
 * boolean codecs; there are no nested collections. The layout is purely positional, so serialize
 * and deserialize must keep identical field lists and order. Inserting a field in one method only
 * would misalign every field after it.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.AccountLoginInfo;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

// AccountLoginInfo
class AccountLoginInfoBeanSerializer extends ABeanSerializer<AccountLoginInfo> {

    @SuppressWarnings({})
    AccountLoginInfoBeanSerializer(AGeneratedSerializer generatedSerializer) {
        super(generatedSerializer);
    }

    /**
     * A null object writes only 0x0. Otherwise it writes 0x1 followed by accountId,
     * genericAutologinToken, hasFamily, termsChecked, the four other terms flags, tokenCsrf and
     * webApiUrl.
     */
    @Override
    public void serialize(GenerifiedClass<? extends AccountLoginInfo> generifiedClass, AccountLoginInfo
            accountLoginInfo, ByteBuffer byteBuffer) throws IOException, FizApiCodecException {
        if (accountLoginInfo == null) {
            byteBuffer.put((byte) 0x0);
            return;
        } else {
            byteBuffer.put((byte) 0x1);
        }
        // Getter results are passed to the codecs unchanged; any null in a field is left to the
        // codec to encode.
        Long accountId = accountLoginInfo.getAccountId();
        primitiveLongCodec.setToBuffer(byteBuffer, accountId);
        String genericAutologinToken = accountLoginInfo.getGenericAutologinToken();
        primitiveStringCodec.setToBuffer(byteBuffer, genericAutologinToken);
        Boolean hasFamily = accountLoginInfo.getHasFamily();
        primitiveBooleanCodec.setToBuffer(byteBuffer, hasFamily);
        Boolean termsChecked = accountLoginInfo.getTermsChecked();
        primitiveBooleanCodec.setToBuffer(byteBuffer, termsChecked);
        Boolean termsHtcChecked = accountLoginInfo.getTermsHtcChecked();
        primitiveBooleanCodec.setToBuffer(byteBuffer, termsHtcChecked);
        Boolean termsOrangeFamilyPlaceChecked = accountLoginInfo.getTermsOrangeFamilyPlaceChecked();
        primitiveBooleanCodec.setToBuffer(byteBuffer, termsOrangeFamilyPlaceChecked);
        Boolean termsProximusFamilyChecked = accountLoginInfo.getTermsProximusFamilyChecked();
        primitiveBooleanCodec.setToBuffer(byteBuffer, termsProximusFamilyChecked);
        Boolean termsSprintChecked = accountLoginInfo.getTermsSprintChecked();
        primitiveBooleanCodec.setToBuffer(byteBuffer, termsSprintChecked);
        String tokenCsrf = accountLoginInfo.getTokenCsrf();
        primitiveStringCodec.setToBuffer(byteBuffer, tokenCsrf);
        String webApiUrl = accountLoginInfo.getWebApiUrl();
        primitiveStringCodec.setToBuffer(byteBuffer, webApiUrl);
    }

    /**
     * A 0x0 marker byte yields null and consumes only that byte. Any other value is read as
     * "present", and the ten fields follow.
     */
    @Override
    public AccountLoginInfo deserialize(GenerifiedClass<? extends AccountLoginInfo> generifiedClass, ByteBuffer byteBuffer)
            throws IOException, FizApiCodecException {
        byte isNotNull = byteBuffer.get();
        if (isNotNull == (byte) 0x0) {
            return null;
        }
        AccountLoginInfo accountLoginInfo = new AccountLoginInfo();
        // Reads must keep the same order as the writes in serialize: a long, a string, six
        // booleans, then two strings.
        accountLoginInfo.setAccountId(primitiveLongCodec.getFromBuffer(byteBuffer));
        accountLoginInfo.setGenericAutologinToken(primitiveStringCodec.getFromBuffer(byteBuffer));
        accountLoginInfo.setHasFamily(primitiveBooleanCodec.getFromBuffer(byteBuffer));
        accountLoginInfo.setTermsChecked(primitiveBooleanCodec.getFromBuffer(byteBuffer));
        accountLoginInfo.setTermsHtcChecked(primitiveBooleanCodec.getFromBuffer(byteBuffer));
        accountLoginInfo.setTermsOrangeFamilyPlaceChecked(primitiveBooleanCodec.getFromBuffer(byteBuffer));
        accountLoginInfo.setTermsProximusFamilyChecked(primitiveBooleanCodec.getFromBuffer(byteBuffer));
        accountLoginInfo.setTermsSprintChecked(primitiveBooleanCodec.getFromBuffer(byteBuffer));
        accountLoginInfo.setTokenCsrf(primitiveStringCodec.getFromBuffer(byteBuffer));
        accountLoginInfo.setWebApiUrl(primitiveStringCodec.getFromBuffer(byteBuffer));

        return accountLoginInfo;
    }

    /**
     * Fixed type constant for AccountLoginInfo; it is not computed from the class, so it must stay
     * the same for data written with it to be read back under this type.
     */
    @Override
    public Integer getFizClassId() {
        return -2087605534;
    }

}
