/*
 * Writes and reads an IFilerInputBean as bytes in a ByteBuffer: a presence byte, then five fields
 * in a fixed order, each through a primitive String or MetaId codec. serialize and deserialize
 * must list the fields in the same order, since nothing in the stream names them.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.filer.IFilerInputBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Bean serializer for class  java interface com.dranero.fiz.api.filer.IFilerInputBean
 * 
 */
class IFilerInputBeanBeanSerializer extends ABeanSerializer<IFilerInputBean>{

	IFilerInputBeanBeanSerializer(final AGeneratedSerializer ags) {
		super(ags);		
	}


	public void serialize(final GenerifiedClass<? extends IFilerInputBean> gc, final IFilerInputBean bean, final ByteBuffer buffer) throws FizApiCodecException, IOException {
				
		// A null bean is encoded as the single byte 0 and nothing else; any bean is marked with 1
		// before its fields.
		if (bean ==null){
			buffer.put((byte) 0);
			return;	
		}
		buffer.put((byte) 1);

    		final java.lang.String clientOpId = bean.getClientOpId(); 
    		primitiveStringCodec.setToBuffer(buffer, clientOpId);

    		final java.lang.String color = bean.getColor(); 
    		primitiveStringCodec.setToBuffer(buffer, color);

    		final com.dranero.fiz.api.common.MetaId metaId = bean.getMetaId(); 
    		primitiveMetaIdCodec.setToBuffer(buffer, metaId);

    		final java.lang.String name = bean.getName(); 
    		primitiveStringCodec.setToBuffer(buffer, name);

    		final com.dranero.fiz.api.common.MetaId parentFolderId = bean.getParentFolderId(); 
    		primitiveMetaIdCodec.setToBuffer(buffer, parentFolderId);
}


	public com.dranero.fiz.api.filer.IFilerInputBean deserialize(final GenerifiedClass<? extends IFilerInputBean> gc, final ByteBuffer buffer) throws FizApiCodecException, IOException {
			
			//first byte tells us there is an object serialized there.
			int isProvided = buffer.get();
			// Only 0 means absent; any other byte, including a negative one from the signed read,
			// is taken as a bean. For example, a buffer starting with 0 yields null after
			// consuming one byte.
			if (isProvided==0){
				return null;
			}
			// The concrete FilerInputBean is created whatever type gc names.
			com.dranero.fiz.api.filer.IFilerInputBean bean = new com.dranero.fiz.api.filer.FilerInputBean();		

			bean.setClientOpId(primitiveStringCodec.getFromBuffer(buffer));
            
			bean.setColor(primitiveStringCodec.getFromBuffer(buffer));
            
			bean.setMetaId(primitiveMetaIdCodec.getFromBuffer(buffer));
            
			bean.setName(primitiveStringCodec.getFromBuffer(buffer));
            
			bean.setParentFolderId(primitiveMetaIdCodec.getFromBuffer(buffer));

		return bean;
	}
	

	    public Integer getFizClassId() {
		return 74;
	    }

}
