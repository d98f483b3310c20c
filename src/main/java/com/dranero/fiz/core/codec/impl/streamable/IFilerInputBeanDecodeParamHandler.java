/*
 * Builds an IFilerInputBean from streamed decode events. startObject creates the bean, and
 * startObjectProperty remembers the key and tells the decoder what type to read for it.
 * endObjectProperty stores the decoded currentValue through the matching setter, and endObject
 * passes the finished bean to the result consumer. The key recorded by one startObjectProperty is
 * what the following endObjectProperty dispatches on, so those events must arrive in pairs and in
 * that order.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.filer.IFilerInputBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

/**
 * Decoding engine for class  java interface com.dranero.fiz.api.filer.IFilerInputBean
 * 
 */
class IFilerInputBeanDecodeParamHandler extends BaseDecodeParamHandler {

	IFilerInputBean baseBean;

	IFilerInputBeanDecodeParamHandler(
			final AbstractStreamableGeneratedEngine abstractGeneratedEngine,
			final StackAndStreamableCommandDelegate stack,
			final GenerifiedClass<?> currentGc,
			boolean isDynamic,
			boolean isList,
			IConsumer<Object> resultConsumer, boolean stopWhenComplete) {
		super(abstractGeneratedEngine, stack, currentGc, isDynamic, isList, resultConsumer, stopWhenComplete);
	}

	/* (non-Javadoc)
	 * @see com.dranero.fiz.core.codec.impl.streamable.BaseDecodeParamHandler#startObject(java.lang.Integer)
	 */
	@Override
	public void startObject(Integer classId) throws IOException ,FizApiCodecException {
		// In dynamic mode creation is left to the base class; otherwise a fresh FilerInputBean is
		// made here and later receives each decoded property.
		if (isDynamic){

			super.startObject(classId);

		}else {
			baseBean = new com.dranero.fiz.api.filer.FilerInputBean();
		}
	}

	/* (non-Javadoc)
	 * @see com.dranero.fiz.core.codec.impl.streamable.BaseDecodeParamHandler#startObjectProperty(java.lang.String)
	 */
	@Override
	public Class<?> startObjectProperty(String key) throws IOException , FizApiCodecException {
		// Each known key returns the Java type its value should be decoded as; for example,
		// "metaId" returns MetaId.class, so the decoder produces a MetaId that endObjectProperty
		// can cast.
		if ("clientOpId".equals(key)){
			   			this.currentKey = key;
						return java.lang.String.class;
			    
		}else if ("color".equals(key)){
			   			this.currentKey = key;
						return java.lang.String.class;
			    
		}else if ("metaId".equals(key)){
			   			this.currentKey = key;
						return com.dranero.fiz.api.common.MetaId.class;
			    
		}else if ("name".equals(key)){
			   			this.currentKey = key;
						return java.lang.String.class;
			    
		}else if ("parentFolderId".equals(key)){
			   			this.currentKey = key;
						return com.dranero.fiz.api.common.MetaId.class;
			    
		}else 
		{
			// Keys not in the bean are handed to skipProperty, and currentKey is not updated for
			// them here.
			return skipProperty();
		}
	}

	/* (non-Javadoc)
	 * @see com.dranero.fiz.core.codec.impl.streamable.BaseDecodeParamHandler#endObjectProperty()
	 */
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		//Setting a wrong type will cause an exception rooting up the stack in the decoding.
		if ("clientOpId".equals(currentKey)){
			   			
			baseBean.setClientOpId((java.lang.String)currentValue);
			    
		}else if ("color".equals(currentKey)){
			   			
			baseBean.setColor((java.lang.String)currentValue);
			    
		}else if ("metaId".equals(currentKey)){
			   			
			baseBean.setMetaId((com.dranero.fiz.api.common.MetaId)currentValue);
			    
		}else if ("name".equals(currentKey)){
			 			    
	        // Only name goes through StringPrimitiveCodec.validate, with 200 and the property
	        // name, and the value it returns is what gets set on the bean.
	        currentValue = (java.lang.String) engine.getCodecConfiguration().getObjectFactory()
		.get(StringPrimitiveCodec.class)
		.validate((String) currentValue, 200, "name");
	        
		    			
			baseBean.setName((java.lang.String)currentValue);
			    
		}else if ("parentFolderId".equals(currentKey)){
			   			
			baseBean.setParentFolderId((com.dranero.fiz.api.common.MetaId)currentValue);
			    
		}else { 
		    	    // A currentKey outside the five known names fails the decode with a codec
		    	    // exception.
		    	    throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
	                        
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see com.dranero.fiz.core.codec.impl.streamable.BaseDecodeParamHandler#endObject()
	 */
	@Override
	public boolean endObject() throws IOException ,FizApiCodecException {      
				currentValue = baseBean;
        resultConsumer.accept(currentValue);
        // The result tells the caller whether to keep parsing: false when the handler was built to
        // stop once complete, true otherwise.
        return !shallStopParsingWhenComplete;
	}

}
