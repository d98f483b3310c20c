/*
 * Builds a FamilyBean from decoding events. startObject creates the bean, and each
 * startObjectProperty records the key. For scalar fields it returns the type to decode; for
 * collection fields it pushes a nested handler on the shared decoder stack. endObjectProperty then
 * casts the value into the matching setter, and endObject hands the bean to the result consumer.
 * The key recorded in startObjectProperty is the only link between a value and its setter.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.FamilyBean;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.account.IFamilyMember;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * Class in charge of decoding a family from the stream, invoking the delegate and pushing values to the consumer 
 * in a recursive fashion. 
 */
class  IFamilyDecodeParamHandler  extends BaseDecodeParamHandler
{
	/**
	 * Filled during the object and passed on in endObject; created in startObject only when the
	 * handler is not dynamic.
	 */
	IFamily baseBean;

	IFamilyDecodeParamHandler( AbstractStreamableGeneratedEngine engine , StackAndStreamableCommandDelegate cacheStack , GenerifiedClass<?> generifiedClass, boolean useTemporaryStructure, boolean shallSendKeyPathInformation, IConsumer<Object> valueConsumer, boolean shallDecoratePath) {
		super(engine, cacheStack,  generifiedClass, useTemporaryStructure, shallSendKeyPathInformation, valueConsumer,shallDecoratePath);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void startObject(Integer key) throws IOException,FizApiCodecException {
		//Launch a generic object when dynamic object
		if(this.isDynamic){
			// A dynamic handler uses the base class's generic object handling instead of building
			// a FamilyBean.
			super.startObject(key);
		}else {
	        this.baseBean = new FamilyBean();
		}
	}

	/**
	 * Keys match exactly and case-sensitively. A scalar key returns the class to decode; for
	 * example, "coverUri" returns URI.class, and the URI later goes to setCoverUri. The three
	 * collection keys push a handler and return null instead, and any other key is skipped.
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public Class<?> startObjectProperty(String key) throws IOException,FizApiCodecException {
		
		if("coverDefault".equals(key)){
			this.currentKey = key;
			return java.lang.Boolean.class;
		}
		if("coverMedias".equals(key)){
			this.currentKey = key;
			// Called by the nested list handler when the list is complete. It parks the list in
			// currentValue for endObjectProperty, then pops the nested handler so later events
			// reach this handler again.
			IConsumer<Object> valueConsumer = new IConsumer<Object>()
			{
				@Override
				public void accept(Object currentValue) {
					IFamilyDecodeParamHandler.this.currentValue = currentValue;
					IFamilyDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// The element type IMedia is bound to type variable E, so the nested handler yields a
			// List of IMedia.
			BaseDecodeParamHandler valueHandler = new BaseDecodeParamHandler( engine ,decoderStack,GenerifiedClass.get(List.class,null,null,new GenerifiedClass[]{GenerifiedClass.get(IMedia.class,"E",null,null)}),false,false, valueConsumer,false);
			this.decoderStack.push(valueHandler);
			return null;
		}
		if("coverUri".equals(key)){
			this.currentKey = key;
			return java.net.URI.class;
		}
		// The wire key family_id feeds setFamilyId, so this key and its endObjectProperty branch
		// must change together.
		if("family_id".equals(key)){
			this.currentKey = key;
			return java.lang.Long.class;
		}
		if("medias".equals(key)){
			this.currentKey = key;
			IConsumer<Object> valueConsumer = new IConsumer<Object>()
			{
				@Override
				public void accept(Object currentValue) {
					IFamilyDecodeParamHandler.this.currentValue = currentValue;
					IFamilyDecodeParamHandler.this.decoderStack.pop();
				}
			};
			BaseDecodeParamHandler valueHandler = new BaseDecodeParamHandler( engine ,decoderStack,GenerifiedClass.get(List.class,null,null,new GenerifiedClass[]{GenerifiedClass.get(IMedia.class,"E",null,null)}),false,false, valueConsumer,false);
			this.decoderStack.push(valueHandler);
			return null;
		}
		if("members".equals(key)){
			this.currentKey = key;
			IConsumer<Object> valueConsumer = new IConsumer<Object>()
			{
				@Override
				public void accept(Object currentValue) {
					IFamilyDecodeParamHandler.this.currentValue = currentValue;
					IFamilyDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// Unlike the two media keys, members decodes as a Set of IFamilyMember, matching
			// setFamilyMembers.
			BaseDecodeParamHandler valueHandler = new BaseDecodeParamHandler( engine ,decoderStack,GenerifiedClass.get(Set.class,null,null,new GenerifiedClass[]{GenerifiedClass.get(IFamilyMember.class,"E",null,null)}),false,false, valueConsumer,false);
			this.decoderStack.push(valueHandler);
			return null;
		}
		if("metaId".equals(key)){
			this.currentKey = key;
			return com.dranero.fiz.api.common.MetaId.class;
		}
		if("name".equals(key)){
			this.currentKey = key;
			return java.lang.String.class;
		}
		if("pictureDefault".equals(key)){
			this.currentKey = key;
			return java.lang.Boolean.class;
		}
		if("pictureUri".equals(key)){
			this.currentKey = key;
			return java.net.URI.class;
		}
		//unknown field: skip the property
		return this.skipProperty();
	}

	/**
	 * Dispatches on the key saved by startObjectProperty and casts currentValue to the setter's
	 * type. A key with no branch throws FizApiCodecException.
	 */
	@Override
	public boolean endObjectProperty() throws IOException,FizApiCodecException {
		//feed the back end bean
    	if("coverDefault".equals(this.currentKey)){
    		this.baseBean.setCoverDefault((java.lang.Boolean) this.currentValue);
    	}else
		if("coverMedias".equals(this.currentKey)){
    		this.baseBean.setCoverMedias((java.util.List<com.dranero.fiz.api.media.IMedia>) this.currentValue);
    	}else
		if("coverUri".equals(this.currentKey)){
    		this.baseBean.setCoverUri((java.net.URI) this.currentValue);
    	}else
		if("family_id".equals(this.currentKey)){
    		this.baseBean.setFamilyId((java.lang.Long) this.currentValue);
    	}else
		if("medias".equals(this.currentKey)){
    		this.baseBean.setMedias((java.util.List<com.dranero.fiz.api.media.IMedia>) this.currentValue);
    	}else
		if("members".equals(this.currentKey)){
    		this.baseBean.setFamilyMembers((java.util.Set<com.dranero.fiz.api.account.IFamilyMember>) this.currentValue);
    	}else
		if("metaId".equals(this.currentKey)){
    		this.baseBean.setMetaId((com.dranero.fiz.api.common.MetaId) this.currentValue);
    	}else
		if("name".equals(this.currentKey)){
			// Name is the only validated field. The string goes through
			// StringPrimitiveCodec.validate with 380 and the field name, and the returned value is
			// stored.
			this.currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) this.currentValue, 380,"name");
    		this.baseBean.setName((java.lang.String) this.currentValue);
    	}else
		if("pictureDefault".equals(this.currentKey)){
    		this.baseBean.setPictureDefault((java.lang.Boolean) this.currentValue);
    	}else
		if("pictureUri".equals(this.currentKey)){
    		this.baseBean.setPictureUri((java.net.URI) this.currentValue);
    	}else
		throw new FizApiCodecException("The "+this.currentKey+" key is unknown in the bean ");
    	return true;
	}


	/**
	 * Returns false when shallStopParsingWhenComplete is set, and true otherwise.
	 */
	@Override
	public boolean endObject() throws IOException,FizApiCodecException {
		//Pass the back end bean as a value
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}
}
