/*
 * Writes a PremiumPopupConfigurableContentBean to a ByteBuffer as a presence byte followed by its
 * ten properties in a fixed order, and reads it back in that same order. The two nested cover
 * beans go through the main serializer, while the strings and the date go through the inherited
 * primitive codecs. No length or tag separates the fields, so serialize and deserialize must keep
 * the same field order and the same codecs. Reordering, adding or removing a property on only one
 * side misaligns every later read.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.CoverUriPhoneAndTabletBean;
import com.dranero.fiz.api.account.PremiumPopupConfigurableContentBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;

/**
 * generated class to serialize PremiumPopupConfigurableContentBean instances
 */
class PremiumPopupConfigurableContentBeanBeanSerializer extends ABeanSerializer<PremiumPopupConfigurableContentBean> {

    PremiumPopupConfigurableContentBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
        super(mainSerializer);
    }

    @Override
    public Integer getFizClassId() {
        // The fixed id 80 is what this serializer reports for its bean type.
        return 80;
    }

    @Override
    public void serialize(GenerifiedClass<? extends PremiumPopupConfigurableContentBean> gClass, PremiumPopupConfigurableContentBean data, ByteBuffer dst) throws IOException,
        FizApiCodecException {

        // manage null object
        if (data == null) {
            // A null bean is encoded as the single byte 0 with no properties after it, so it takes
            // exactly one byte.
            dst.put((byte) 0);
            return;
        }
        // Byte 1 marks a present bean, and all ten properties follow it in the order below.
        dst.put((byte) 1);

        CoverUriPhoneAndTabletBean bannerCover = data.getBannerCover();
        // The nested cover is written inline by the main serializer, so its bytes sit between the
        // marker and bannerText.
        mainSerializer.serialize(GenerifiedClass.get(CoverUriPhoneAndTabletBean.class), bannerCover, dst, false);

        String bannerText = data.getBannerText();
        primitiveStringCodec.setToBuffer(dst, bannerText);

        String bannerTitle = data.getBannerTitle();
        primitiveStringCodec.setToBuffer(dst, bannerTitle);

        String buttonText = data.getButtonText();
        primitiveStringCodec.setToBuffer(dst, buttonText);

        String colorAccent = data.getColorAccent();
        primitiveStringCodec.setToBuffer(dst, colorAccent);

        Date countdownDate = data.getCountdownDate();
        // The date is the sixth field. It sits between colorAccent and the second cover, and
        // deserialize reads it at the same position.
        primitiveDateCodec.setToBuffer(dst, countdownDate);

        CoverUriPhoneAndTabletBean cover = data.getCover();
        // The second cover uses the same delegation as bannerCover and must stay seventh in the
        // sequence.
        mainSerializer.serialize(GenerifiedClass.get(CoverUriPhoneAndTabletBean.class), cover, dst, false);

        String description = data.getDescription();
        primitiveStringCodec.setToBuffer(dst, description);

        String tagText = data.getTagText();
        primitiveStringCodec.setToBuffer(dst, tagText);

        String title = data.getTitle();
        // Title is the last field written, and deserialize reads it last.
        primitiveStringCodec.setToBuffer(dst, title);
    }

    @Override
    public PremiumPopupConfigurableContentBean deserialize(GenerifiedClass<? extends PremiumPopupConfigurableContentBean> gContent, ByteBuffer src) throws IOException,
        FizApiCodecException {
        // get main indicator status
        if (src.get() == 0) {
            // The marker byte has already been consumed by get(). Only 0 yields null, and any
            // other value is treated as a present bean.
            return null;
        }

        // Each local is filled from src in exactly the serialize order and then passed to the
        // matching setter.
        PremiumPopupConfigurableContentBean beanToBuild = new PremiumPopupConfigurableContentBean();

        CoverUriPhoneAndTabletBean bannerCover = null;
        // The main serializer reads back the bytes it wrote for this cover, which leaves src
        // positioned at bannerText.
        bannerCover = mainSerializer.<CoverUriPhoneAndTabletBean> deserialize(GenerifiedClass.get(CoverUriPhoneAndTabletBean.class), src, false);
        beanToBuild.setBannerCover(bannerCover);

        String bannerText = null;
        bannerText = primitiveStringCodec.getFromBuffer(src);
        beanToBuild.setBannerText(bannerText);

        String bannerTitle = null;
        bannerTitle = primitiveStringCodec.getFromBuffer(src);
        beanToBuild.setBannerTitle(bannerTitle);

        String buttonText = null;
        buttonText = primitiveStringCodec.getFromBuffer(src);
        beanToBuild.setButtonText(buttonText);

        String colorAccent = null;
        colorAccent = primitiveStringCodec.getFromBuffer(src);
        beanToBuild.setColorAccent(colorAccent);

        Date countdownDate = null;
        // The date codec reads the sixth field, mirroring the write of countdownDate.
        countdownDate = primitiveDateCodec.getFromBuffer(src);
        beanToBuild.setCountdownDate(countdownDate);

        CoverUriPhoneAndTabletBean cover = null;
        // The second cover is read after the date, mirroring the position where it was written.
        cover = mainSerializer.<CoverUriPhoneAndTabletBean> deserialize(GenerifiedClass.get(CoverUriPhoneAndTabletBean.class), src, false);
        beanToBuild.setCover(cover);

        String description = null;
        description = primitiveStringCodec.getFromBuffer(src);
        beanToBuild.setDescription(description);

        String tagText = null;
        tagText = primitiveStringCodec.getFromBuffer(src);
        beanToBuild.setTagText(tagText);

        String title = null;
        title = primitiveStringCodec.getFromBuffer(src);
        beanToBuild.setTitle(title);

        // At this point src has been advanced past the whole bean, ready for whatever follows in
        // the buffer.
        return beanToBuild;
    }

}
