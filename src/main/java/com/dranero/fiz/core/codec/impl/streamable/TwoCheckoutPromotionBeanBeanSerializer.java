/*
 * Writes a promotion bean to a ByteBuffer and reads it back: one presence byte, then endDate,
 * monthlyPrice, promoPercent and yearlyPrice through the primitive codecs inherited from
 * ABeanSerializer. The buffer carries no field names, so serialize and deserialize must visit the
 * fields in the same order.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.TwoCheckoutPromotionBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;

class TwoCheckoutPromotionBeanBeanSerializer extends ABeanSerializer<TwoCheckoutPromotionBean> {

    TwoCheckoutPromotionBeanBeanSerializer( final AGeneratedSerializer mainSerializer ) {
        super( mainSerializer );
    }

    @SuppressWarnings("unchecked")
    @Override
    public void serialize( final GenerifiedClass<? extends TwoCheckoutPromotionBean> gtPojo, final TwoCheckoutPromotionBean pojo, final ByteBuffer oBb ) throws IOException,
            FizApiCodecException {
        // pojo could be null
        if( pojo == null ) {
            // A null bean costs exactly one 0 byte and no field data.
            oBb.put( ( byte ) 0 );
            return; // Nothing to do now
        } else {
            oBb.put( ( byte ) 1 );
        }
        // pojo is not null, we have the data
        Date endDate = pojo.getEndDate();
        // Write order is endDate, monthlyPrice, promoPercent, yearlyPrice; changing it here
        // without changing deserialize shifts every later read.
        primitiveDateCodec.setToBuffer( oBb, endDate );
        String monthlyPrice = pojo.getMonthlyPrice();
        primitiveStringCodec.setToBuffer( oBb, monthlyPrice );
        Float promoPercent = pojo.getPromoPercent();
        primitiveFloatCodec.setToBuffer( oBb, promoPercent );
        String yearlyPrice = pojo.getYearlyPrice();
        primitiveStringCodec.setToBuffer( oBb, yearlyPrice );
    }

    @Override
    @SuppressWarnings("unchecked")
    public TwoCheckoutPromotionBean deserialize( final GenerifiedClass<? extends TwoCheckoutPromotionBean> generifiedClass, final ByteBuffer iBb )
            throws IOException, FizApiCodecException {
        // does it uses a null instance?
        boolean containsNonNullInstance = ( iBb.get() != 0 );
        // Any non-zero byte counts as present, not only the 1 that serialize writes.
        if( containsNonNullInstance ) {
            TwoCheckoutPromotionBean result = new TwoCheckoutPromotionBean();
            // Reads mirror the write order one for one, because each value is taken from wherever
            // the previous read left the buffer.
            result.setEndDate( primitiveDateCodec.getFromBuffer( iBb ) );
            result.setMonthlyPrice( primitiveStringCodec.getFromBuffer( iBb ) );
            result.setPromoPercent( primitiveFloatCodec.getFromBuffer( iBb ) );
            result.setYearlyPrice( primitiveStringCodec.getFromBuffer( iBb ) );
            return result;
        } else {
            return null;
        }
    }

    @Override
    public Integer getFizClassId() {
        // Fixed identifier reported for this bean type; it differs from the one the URLs
        // serializer returns.
        return -186827093;
    }
}
