package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.mealplanner.DishBean;
import com.dranero.fiz.api.mealplanner.DishRangeBean;
import com.dranero.fiz.api.mealplanner.MealBean;
import com.dranero.fiz.api.mealplanner.RecipeBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Binary serializer for DishRangeBean. The layout is one presence byte, then from, list, mealList,
 * recipeList and to. No field tags are written, so serialize and deserialize must keep the same
 * order.
 */
class DishRangeBeanBeanSerializer extends ABeanSerializer<DishRangeBean> {

	DishRangeBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	public Integer getFizClassId() {
		// Fixed class id for DishRangeBean; keep it unchanged so values already tied to this id
		// still match.
		return 1533985075;
	}

	@SuppressWarnings("unchecked")
	public void serialize(GenerifiedClass<? extends DishRangeBean> classDef, DishRangeBean bean, ByteBuffer buffer) throws IOException, FizApiCodecException {
		// this is mandatory in order to be able to treat the null case
		if (bean == null) {
			// A single 0x00 byte stands for a null bean and nothing else follows. deserialize
			// reads this byte first.
			buffer.put((byte) 0x00);
			return;
		} else {
			buffer.put((byte) 0x01);
		}
		// we serialize each property declared in the bean in the same order that the parser will parse them
			// property from
			String from_property;
			// If one field moves or is removed on only one side, every later field is read from
			// the wrong bytes.
			from_property = bean.getFrom();
			primitiveStringCodec.setToBuffer(buffer, from_property);
			// property list
			List<DishBean> list_property;
			list_property = bean.getList();
			// Lists go through mainSerializer with the element type given as the "E" parameter of
			// List. This lets the nested beans use their own serializers.
			mainSerializer.serialize(com.dranero.fiz.core.codec.GenerifiedClass.get(List.class, null, null, com.dranero.fiz.core.codec.GenerifiedClass.get(DishBean.class,"E", null, null)), list_property, buffer, false);
			// property mealList
			List<MealBean> mealList_property;
			mealList_property = bean.getMealList();
			mainSerializer.serialize(com.dranero.fiz.core.codec.GenerifiedClass.get(List.class, null, null, com.dranero.fiz.core.codec.GenerifiedClass.get(MealBean.class,"E", null, null)), mealList_property, buffer, false);
			// property recipeList
			List<RecipeBean> recipeList_property;
			recipeList_property = bean.getRecipeList();
			mainSerializer.serialize(com.dranero.fiz.core.codec.GenerifiedClass.get(List.class, null, null, com.dranero.fiz.core.codec.GenerifiedClass.get(RecipeBean.class,"E", null, null)), recipeList_property, buffer, false);
			// property to
			String to_property;
			to_property = bean.getTo();
			primitiveStringCodec.setToBuffer(buffer, to_property);
	}

	@SuppressWarnings("unchecked")
	public DishRangeBean deserialize(GenerifiedClass<? extends DishRangeBean> classDef, ByteBuffer buffer) throws IOException, FizApiCodecException {
		// we deserialize each property
		// this is mandatory in order to be able to treat the null case
		if (buffer.get() == 0) {
			return null;
		}
		// Fields are read back in exactly the order serialize wrote them.
		DishRangeBean bean = new DishRangeBean();
		// property from
		String from_property;
		from_property = primitiveStringCodec.getFromBuffer(buffer);
		bean.setFrom(from_property);
		// property list
		List<DishBean> list_property;
		list_property = (List<DishBean>) mainSerializer.deserialize(com.dranero.fiz.core.codec.GenerifiedClass.get(List.class, null, null, com.dranero.fiz.core.codec.GenerifiedClass.get(DishBean.class,"E", null, null)), buffer, false);
		bean.setList(list_property);
		// property mealList
		List<MealBean> mealList_property;
		mealList_property = (List<MealBean>) mainSerializer.deserialize(com.dranero.fiz.core.codec.GenerifiedClass.get(List.class, null, null, com.dranero.fiz.core.codec.GenerifiedClass.get(MealBean.class,"E", null, null)), buffer, false);
		bean.setMealList(mealList_property);
		// property recipeList
		List<RecipeBean> recipeList_property;
		recipeList_property = (List<RecipeBean>) mainSerializer.deserialize(com.dranero.fiz.core.codec.GenerifiedClass.get(List.class, null, null, com.dranero.fiz.core.codec.GenerifiedClass.get(RecipeBean.class,"E", null, null)), buffer, false);
		bean.setRecipeList(recipeList_property);
		// property to
		String to_property;
		to_property = primitiveStringCodec.getFromBuffer(buffer);
		bean.setTo(to_property);
		// we return the bean we have just deserialized
		return bean;
	}

}
