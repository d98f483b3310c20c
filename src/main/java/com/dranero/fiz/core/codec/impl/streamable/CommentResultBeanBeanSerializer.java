/*
 * Writes a CommentResultBean into a ByteBuffer and reads it back. The layout is a presence byte (0
 * for null, 1 otherwise), then the comment, then the object, each encoded by the main serializer.
 * deserialize reads the fields in the same order with the same type descriptors and flags, so both
 * methods must change together.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.CommentResultBean;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class CommentResultBeanBeanSerializer extends ABeanSerializer<CommentResultBean> {

	CommentResultBeanBeanSerializer(AGeneratedSerializer _mainSerializer) {
		super(_mainSerializer);
	}

	public void serialize(GenerifiedClass<? extends CommentResultBean> generifiedClass, CommentResultBean value, ByteBuffer buffer) throws IOException, FizApiCodecException {
		if (value == null){
			buffer.put((byte) 0);
			return;
		} else
			buffer.put((byte) 1);
		IComment comment = value.getComment();
		// The final flag is false for the comment and true for the object, and deserialize passes
		// the same flag for each.
		mainSerializer.serialize(GenerifiedClass.get(IComment.class), comment, buffer, false);
		IHasMetaId object = value.getObject();
		mainSerializer.serialize(GenerifiedClass.get(IHasMetaId.class, "T", null, null), object, buffer, true);
	}

	@SuppressWarnings({ "rawtypes" })
	public CommentResultBean deserialize(GenerifiedClass<? extends CommentResultBean> generifiedClass, ByteBuffer buffer) throws IOException, FizApiCodecException {
		// Only a 0 byte means null; any other byte leads to reading both fields.
		if (buffer.get() == 0)
			return null;
		CommentResultBean resultBean = new CommentResultBean();
		IComment comment = mainSerializer.deserialize(GenerifiedClass.get(IComment.class), buffer, false);
		resultBean.setComment(comment);
		IHasMetaId object = mainSerializer.deserialize(GenerifiedClass.get(IHasMetaId.class, "T", null, null), buffer, true);
		resultBean.setObject(object);
		return resultBean;
	}

	public Integer getFizClassId() {
		return 77;
	}

}
