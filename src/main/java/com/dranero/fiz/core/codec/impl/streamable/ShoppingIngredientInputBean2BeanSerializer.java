/*
 * Writes and reads a ShoppingIngredientInputBean2 in a ByteBuffer. The layout is a presence byte,
 * then the dish MetaId through primitiveMetaIdCodec, then the ingredient list through
 * mainSerializer. The buffer carries no keys, so serialize and deserialize must keep the same
 * field order.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean;
import com.dranero.fiz.api.mealplanner.ShoppingIngredientInputBean2;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

class ShoppingIngredientInputBean2BeanSerializer extends ABeanSerializer<ShoppingIngredientInputBean2> {

	ShoppingIngredientInputBean2BeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends ShoppingIngredientInputBean2> gc, ShoppingIngredientInputBean2 value, ByteBuffer bb) throws IOException, FizApiCodecException {
		if (value == null) {
			// A single 0 byte stands for a null bean, and nothing else is written.
			bb.put((byte) 0);
		} else {
			bb.put((byte) 1);
			MetaId dishMetaId = value.getDishMetaId();
			primitiveMetaIdCodec.setToBuffer(bb, dishMetaId);
			List<RecipeIngredientBean> ingredientList = value.getIngredientList();
			// Descriptor for List<RecipeIngredientBean>, with "E" as the element type variable, so
			// mainSerializer is given the element type of the list.
			GenerifiedClass<?> gcIngredientList = GenerifiedClass.get(List.class, null, null,
					GenerifiedClass.get(RecipeIngredientBean.class, "E", null, null));
			mainSerializer.serialize(gcIngredientList, ingredientList, bb, false);
		}
	}

	@Override
	public ShoppingIngredientInputBean2 deserialize(GenerifiedClass<? extends ShoppingIngredientInputBean2> gc, ByteBuffer bb) throws IOException, FizApiCodecException {
		// Any first byte other than 0 counts as a present bean. The MetaId and the list are then
		// read in the order serialize wrote them.
		if (bb.get() == 0) {
			return null;
		} else {
			ShoppingIngredientInputBean2 returnValue = new ShoppingIngredientInputBean2();
			returnValue.setDishMetaId(primitiveMetaIdCodec.getFromBuffer(bb));
			GenerifiedClass<?> gcIngredientList = GenerifiedClass.get(List.class, null, null,
					GenerifiedClass.get(RecipeIngredientBean.class, "E", null, null));
			returnValue.setIngredientList(mainSerializer.<List<RecipeIngredientBean>> deserialize(gcIngredientList, bb, false));
			return returnValue;
		}
	}

	@Override
	public Integer getFizClassId() {
		// Fixed class id this serializer reports for the bean type.
		return -1668842713;
	}
}
