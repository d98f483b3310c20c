/*
 * Writes and reads a FizOrangeApiISE2AlreadyAssociatedException to and from a ByteBuffer in a
 * fixed binary layout: one presence byte, then the debug message through the inherited string
 * codec. serialize and deserialize must keep the same field order, because the buffer holds only
 * values and no field names.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;
import com.dranero.orange.FizOrangeApiISE2AlreadyAssociatedException;

import java.io.IOException;
import java.nio.ByteBuffer;

class FizOrangeApiISE2AlreadyAssociatedExceptionBeanSerializer extends ABeanSerializer<FizOrangeApiISE2AlreadyAssociatedException> {



	FizOrangeApiISE2AlreadyAssociatedExceptionBeanSerializer(AGeneratedSerializer generatedEngine) {
		super(generatedEngine);
	}

	@Override
	public FizOrangeApiISE2AlreadyAssociatedException deserialize(GenerifiedClass<? extends FizOrangeApiISE2AlreadyAssociatedException> gClass, ByteBuffer in) throws IOException,
			FizApiCodecException {
		// Any nonzero flag means an object follows; only 0 stands for null, and then nothing more
		// is read.
		byte nullFlag = in.get();
		if (nullFlag == 0) {
			return null;
		}
		FizOrangeApiISE2AlreadyAssociatedException toReturn = new FizOrangeApiISE2AlreadyAssociatedException();
		String debugMessage = primitiveStringCodec.getFromBuffer(in);
		toReturn.setDebugMessage(debugMessage);
		return toReturn;
	}

	@Override
	public Integer getFizClassId() {
		// Same id as the @EncodableClass annotation on the exception class.
		return -201;
	}

	@Override
	public void serialize(GenerifiedClass<? extends FizOrangeApiISE2AlreadyAssociatedException> gClass, FizOrangeApiISE2AlreadyAssociatedException o, ByteBuffer out)
			throws IOException, FizApiCodecException {
		if (o == null) {
			// A null object is written as the single byte 0, which deserialize reads back as null.
			out.put((byte) 0);
			return;
		}
		// to be sure to have a non null byte ;-)
		out.put((byte) 1);
		String debugMessage = o.getDebugMessage();
		primitiveStringCodec.setToBuffer(out, debugMessage);
	}

}
