/*
 * Writes a URLs bean to a ByteBuffer and reads it back: a presence byte, then six fields in name
 * order. The nested promotion is written and read through mainSerializer instead of a primitive
 * codec. Its bytes sit between monthlyUrl and trialAllowed, so both methods must keep the same
 * field order.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.TwoCheckoutPromotionBean;
import com.dranero.fiz.api.billing.TwoCheckoutUrlsBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class TwoCheckoutUrlsBeanBeanSerializer extends ABeanSerializer<TwoCheckoutUrlsBean> {

    TwoCheckoutUrlsBeanBeanSerializer( final AGeneratedSerializer mainSerializer ) {
        super( mainSerializer );
    }

    @SuppressWarnings("unchecked")
    @Override
    public void serialize( final GenerifiedClass<? extends TwoCheckoutUrlsBean> gtPojo, final TwoCheckoutUrlsBean pojo, final ByteBuffer oBb ) throws IOException, FizApiCodecException {
        // pojo could be null
        if( pojo == null ) {
            // Null bean: a single 0 byte, nothing else.
            oBb.put( ( byte ) 0 );
            return; // Nothing to do now
        } else {
            oBb.put( ( byte ) 1 );
        }
        // pojo is not null, we have the data
        String monthlyPrice = pojo.getMonthlyPrice();
        // Order is monthlyPrice, monthlyUrl, promotion, trialAllowed, yearlyPrice, yearlyUrl,
        // matching the reads in deserialize.
        primitiveStringCodec.setToBuffer( oBb, monthlyPrice );
        String monthlyUrl = pojo.getMonthlyUrl();
        primitiveStringCodec.setToBuffer( oBb, monthlyUrl );
        TwoCheckoutPromotionBean promotion = pojo.getPromotion();
        // The promotion is passed even when null, so the serializer that handles it has to record
        // the null itself. The reading side uses the same class and false flag.
        mainSerializer.serialize( GenerifiedClass.get( TwoCheckoutPromotionBean.class ), promotion, oBb, false );
        // The primitive flag is boxed to Boolean for the codec.
        Boolean trialAllowed = pojo.isTrialAllowed();
        primitiveBooleanCodec.setToBuffer( oBb, trialAllowed );
        String yearlyPrice = pojo.getYearlyPrice();
        primitiveStringCodec.setToBuffer( oBb, yearlyPrice );
        String yearlyUrl = pojo.getYearlyUrl();
        primitiveStringCodec.setToBuffer( oBb, yearlyUrl );
    }

    @Override
    @SuppressWarnings("unchecked")
    public TwoCheckoutUrlsBean deserialize( final GenerifiedClass<? extends TwoCheckoutUrlsBean> generifiedClass, final ByteBuffer iBb ) throws IOException, FizApiCodecException {
        // does it uses a null instance?
        boolean containsNonNullInstance = ( iBb.get() != 0 );
        // Any non-zero presence byte means a bean follows.
        if( containsNonNullInstance ) {
            TwoCheckoutUrlsBean result = new TwoCheckoutUrlsBean();
            result.setMonthlyPrice( primitiveStringCodec.getFromBuffer( iBb ) );
            result.setMonthlyUrl( primitiveStringCodec.getFromBuffer( iBb ) );
            // Read at the same point it was written, between monthlyUrl and trialAllowed.
            result.setPromotion( mainSerializer.deserialize( GenerifiedClass.get( TwoCheckoutPromotionBean.class ), iBb, false ) );
            result.setTrialAllowed( primitiveBooleanCodec.getFromBuffer( iBb ) );
            result.setYearlyPrice( primitiveStringCodec.getFromBuffer( iBb ) );
            result.setYearlyUrl( primitiveStringCodec.getFromBuffer( iBb ) );
            return result;
        } else {
            return null;
        }
    }

    @Override
    public Integer getFizClassId() {
        // Fixed identifier for this bean type, distinct from the promotion serializer's.
        return -245618692;
    }
}
