/*
 * Serializes recipe parameters as a presence byte followed by four strings, namely cuisine type,
 * directions, protein type and units, and deserializes them in that same order into a new bean.
 * The strings are written back to back with no field tags, so swapping any two calls on one side
 * would silently assign values to the wrong setters.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.mealplanner.IAGenerateRecipeParameters;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class IAGenerateRecipeParametersBeanSerializer extends ABeanSerializer<IAGenerateRecipeParameters> {

	IAGenerateRecipeParametersBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends IAGenerateRecipeParameters> gc, IAGenerateRecipeParameters myBean, ByteBuffer buffer) throws IOException, FizApiCodecException {
		// A null bean becomes the single byte 0, and deserialize returns null when it reads that
		// byte.
		if (myBean == null) {
			buffer.put((byte) 0);
			return;
		}
		buffer.put((byte) 1);

		String  cuisineType = myBean.getCuisineType();
		primitiveStringCodec.setToBuffer(buffer, cuisineType);

		String  directions = myBean.getDirections();
		primitiveStringCodec.setToBuffer(buffer, directions);

		String  proteinType = myBean.getProteinType();
		primitiveStringCodec.setToBuffer(buffer, proteinType);

		String  units = myBean.getUnits();
		primitiveStringCodec.setToBuffer(buffer, units);
	}
	@Override
	public IAGenerateRecipeParameters deserialize(GenerifiedClass<? extends IAGenerateRecipeParameters> gc, ByteBuffer buffer) throws IOException, FizApiCodecException {
		byte hasObject = buffer.get();

		if (hasObject==0) {
			return null;
		}
		// A new instance is always created here; the gc argument is not used to choose the type.
		IAGenerateRecipeParameters myBean = new IAGenerateRecipeParameters();

		String  cuisineType = primitiveStringCodec.getFromBuffer(buffer);
		myBean.setCuisineType(cuisineType);

		String  directions = primitiveStringCodec.getFromBuffer(buffer);
		myBean.setDirections(directions);

		String  proteinType = primitiveStringCodec.getFromBuffer(buffer);
		myBean.setProteinType(proteinType);

		String  units = primitiveStringCodec.getFromBuffer(buffer);
		myBean.setUnits(units);

		return myBean;
	}
	@Override
	public Integer getFizClassId() {
		return 79;
	}
}
