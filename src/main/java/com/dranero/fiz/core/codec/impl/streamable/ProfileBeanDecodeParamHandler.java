/*
 * Builds a ProfileBean from a stream of decoding events: an object start, then each property key,
 * its value and its end, then the object end. For a scalar key, startObjectProperty records the
 * key and returns the Java type the value must have. For a collection or array key, it pushes a
 * nested handler onto the shared decoder stack, and that handler's consumer puts the finished
 * value into currentValue and pops itself off the stack. endObjectProperty then casts currentValue
 * by key into the matching setter. endObject hands the finished bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.ProfileBean;
import com.dranero.fiz.api.addressbook.GenderEnum;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.net.URI;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

class ProfileBeanDecodeParamHandler extends BaseDecodeParamHandler {

    ProfileBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> toBuild, boolean prePop, boolean notNull, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, toBuild, prePop, notNull, resultConsumer, shallStopParsingWhenComplete);
    }

    /**
     * The bean being filled. It is created in startObject only on the non-dynamic path, and every
     * setter call in endObjectProperty writes to it.
     */
    ProfileBean baseBean;

    @Override
    public void startObject(Integer classId) throws IOException, FizApiCodecException {
        // On the dynamic path the base handler takes over the object start, and no ProfileBean is
        // created here.
        if (isDynamic) {
            super.startObject(classId);
        } else {
            baseBean = new ProfileBean();
        }
    }

    @Override
    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {

        // Each scalar branch stores the key for endObjectProperty and returns the type the value
        // must be decoded as. The cast in endObjectProperty for that key has to agree with the
        // type returned here.
        if ("accountId".equals(key)) {
            this.currentKey = key;
            return Long.class;
        } else if ("addresses".equals(key)) {
            this.currentKey = key;

            // When the nested handler finishes, this callback places its result where
            // endObjectProperty will read it, and pops the nested handler so that events reach
            // this handler again.
            IConsumer<Object> valueConsumer = new IConsumer<Object>() {
                @Override
                public void accept(Object value) {
                    currentValue = value;
                    decoderStack.pop();
                }
            };
            // The generic handler decodes a Set of IAddress. Returning null instead of a class
            // tells the caller that the value is consumed through the pushed handler rather than
            // as a scalar.
            BaseDecodeParamHandler valueHandler = new BaseDecodeParamHandler(this.engine, this.decoderStack, GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(IAddress.class, "E", null, null)}), false, false, valueConsumer, false);
            this.decoderStack.push(valueHandler);
            return null;
        } else if ("birthDate".equals(key)) {
            this.currentKey = key;
            return Date.class;
        } else if ("birthDateNoYear".equals(key)) {
            this.currentKey = key;
            return Boolean.class;
        } else if ("color".equals(key)) {
            this.currentKey = key;
            return String.class;
        } else if ("devices".equals(key)) {
            this.currentKey = key;

            IConsumer<Object> valueConsumer = new IConsumer<Object>() {
                @Override
                public void accept(Object value) {
                    currentValue = value;
                    decoderStack.pop();
                }
            };
            BaseDecodeParamHandler valueHandler = new BaseDecodeParamHandler(this.engine, this.decoderStack, GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(IDevice.class, "E", null, null)}), false, false, valueConsumer, false);
            this.decoderStack.push(valueHandler);
            return null;
        } else if ("firstName".equals(key)) {
            this.currentKey = key;
            return String.class;
        } else if ("gender".equals(key)) {
            this.currentKey = key;
            // Returning the enum class means the value arrives already as a GenderEnum, which the
            // cast in endObjectProperty relies on.
            return GenderEnum.class;
        } else if ("isAccountDeleted".equals(key)) {
            this.currentKey = key;
            return Boolean.class;
        } else if ("lastName".equals(key)) {
            this.currentKey = key;
            return String.class;
        } else if ("locale".equals(key)) {
            this.currentKey = key;
            return String.class;
        } else if ("medias".equals(key)) {
            this.currentKey = key;

            IConsumer<Object> valueConsumer = new IConsumer<Object>() {
                @Override
                public void accept(Object value) {
                    currentValue = value;
                    decoderStack.pop();
                }
            };
            BaseDecodeParamHandler valueHandler = new BaseDecodeParamHandler(this.engine, this.decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(IMedia.class, "E", null, null)}), false, false, valueConsumer, false);
            this.decoderStack.push(valueHandler);
            return null;
        } else if ("metaId".equals(key)) {
            this.currentKey = key;
            return MetaId.class;
        } else if ("ownerId".equals(key)) {
            this.currentKey = key;
            return Long.class;
        } else if ("pictureDefault".equals(key)) {
            this.currentKey = key;
            return Boolean.class;
        } else if ("pictureURI".equals(key)) {
            this.currentKey = key;
            return URI.class;
        } else if ("pictureURIs".equals(key)) {
            this.currentKey = key;

            IConsumer<Object> valueConsumer = new IConsumer<Object>() {
                @Override
                public void accept(Object value) {
                    currentValue = value;
                    decoderStack.pop();
                }
            };
            // The element type is given as URI[]. The value delivered here is later converted from
            // a Collection in endObjectProperty.
            BaseDecodeParamHandler valueHandler = new BaseDecodeParamHandler(this.engine, this.decoderStack, GenerifiedClass.get(URI[].class), false, false, valueConsumer, false);
            this.decoderStack.push(valueHandler);
            return null;
        } else if ("profileFamilyId".equals(key)) {
            this.currentKey = key;
            return Long.class;
        } else if ("timeZone".equals(key)) {
            this.currentKey = key;
            return TimeZone.class;
        }
        // Any key not listed above is passed to skipProperty, so unknown input properties are
        // ignored at this stage rather than rejected.
        return skipProperty();
    }

    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        // The value is dispatched on the key saved by startObjectProperty. The casts are
        // unchecked, so a value of the wrong type fails with ClassCastException here.
        if ("accountId".equals(this.currentKey)) {
            baseBean.setAccountId((Long) currentValue);
        } else if ("addresses".equals(this.currentKey)) {
            baseBean.setAddresses((Set<? extends IAddress>) currentValue);
        } else if ("birthDate".equals(this.currentKey)) {
            baseBean.setBirthDate((Date) currentValue);
        } else if ("birthDateNoYear".equals(this.currentKey)) {
            baseBean.setBirthDateNoYear((Boolean) currentValue);
        } else if ("color".equals(this.currentKey)) {
            baseBean.setColor((String) currentValue);
        } else if ("devices".equals(this.currentKey)) {
            baseBean.setDevices((Set<? extends IDevice>) currentValue);
        } else if ("firstName".equals(this.currentKey)) {
            // The decoded name is passed through StringPrimitiveCodec.validate together with 45
            // and the field name. The returned string, not the raw input, is what gets stored.
            StringPrimitiveCodec codec = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class);
            currentValue = codec.validate((String) currentValue, 45, "firstName");
            baseBean.setFirstName((String) currentValue);
        } else if ("gender".equals(this.currentKey)) {
            baseBean.setGender((GenderEnum) currentValue);
        } else if ("isAccountDeleted".equals(this.currentKey)) {
            baseBean.setIsAccountDeleted((Boolean) currentValue);
        } else if ("lastName".equals(this.currentKey)) {
            StringPrimitiveCodec codec = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class);
            currentValue = codec.validate((String) currentValue, 45, "lastName");
            baseBean.setLastName((String) currentValue);
        } else if ("locale".equals(this.currentKey)) {
            baseBean.setLocale((String) currentValue);
        } else if ("medias".equals(this.currentKey)) {
            baseBean.setMedias((List<? extends IMedia>) currentValue);
        } else if ("metaId".equals(this.currentKey)) {
            baseBean.setMetaId((MetaId) currentValue);
        } else if ("ownerId".equals(this.currentKey)) {
            baseBean.setOwnerId((Long) currentValue);
        } else if ("pictureDefault".equals(this.currentKey)) {
            baseBean.setPictureDefault((Boolean) currentValue);
        } else if ("pictureURI".equals(this.currentKey)) {
            baseBean.setPictureURI((URI) currentValue);
        } else if ("pictureURIs".equals(this.currentKey)) {
            // The nested handler's result is treated as a Collection of URIs and copied into a new
            // URI array; for example, a two-element collection becomes a URI[2]. A null value
            // stays null.
            baseBean.setPictureURIs(currentValue == null ? null : (URI[]) ((Collection<URI>) currentValue).toArray(new URI[0]));
        } else if ("profileFamilyId".equals(this.currentKey)) {
            baseBean.setProfileFamilyId((Long) currentValue);
        } else if ("timeZone".equals(this.currentKey)) {
            baseBean.setTimeZone((TimeZone) currentValue);
        } else {
            // This is reached only if currentKey holds a name that has no branch above.
            throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean ");
        }
        // Returns true after every property that is stored.
        return true;
    }

    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        // The finished bean also becomes this handler's currentValue before it is passed on.
        currentValue = baseBean;
        this.resultConsumer.accept(currentValue);
        // Returns false when the handler was created to stop parsing once its object completes;
        // otherwise it returns true so decoding goes on.
        return !this.shallStopParsingWhenComplete;
    }
}
