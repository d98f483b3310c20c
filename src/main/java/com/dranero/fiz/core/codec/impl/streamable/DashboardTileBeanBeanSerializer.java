/*
 * Encodes a DashboardTileBean as a presence byte followed by its seven properties in a fixed
 * order, and decodes it the same way into a new bean. Booleans, longs and the MetaId use the
 * inherited primitive codecs, while the section enum is carried as its string form. No field tags
 * are written, so serialize and deserialize must keep identical order and codecs for every
 * property.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.launchpad.DashboardTileBean;
import com.dranero.fiz.api.launchpad.SectionEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class DashboardTileBeanBeanSerializer extends ABeanSerializer<DashboardTileBean> {

	DashboardTileBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	public void serialize(GenerifiedClass<? extends DashboardTileBean> generConcretType, DashboardTileBean bean, ByteBuffer buffer) throws IOException, FizApiCodecException {
		
		// A null bean is a lone 0 byte, which deserialize turns back into null.
		if ( bean == null ) {
			buffer.put((byte) 0);
			return;
		}
		buffer.put((byte) 1);
		
		{
			// active field:
			Boolean currentValue = bean.isActive();
			primitiveBooleanCodec.setToBuffer(buffer, currentValue);
		}
		{
			// metaId field:
			MetaId currentValue = bean.getMetaId();
			primitiveMetaIdCodec.setToBuffer(buffer, currentValue);
		}
		{
			// premium field:
			Boolean currentValue = bean.isPremium();
			primitiveBooleanCodec.setToBuffer(buffer, currentValue);
		}
		{
			// readonly field:
			Boolean currentValue = bean.isReadonly();
			primitiveBooleanCodec.setToBuffer(buffer, currentValue);
		}
		{
			// sortingExploreIndex field:
			Long currentValue = bean.getSortingExploreIndex();
			primitiveLongCodec.setToBuffer(buffer, currentValue);
		}
		{
			// sortingIndex field:
			Long currentValue = bean.getSortingIndex();
			primitiveLongCodec.setToBuffer(buffer, currentValue);
		}
		{
			// type field:
			SectionEnum currentValue = bean.getType();
			// Null stays null instead of becoming the text "null". deserialize maps the string
			// back with Enum.valueOf, which needs the constant's name.
			String enumKey = (currentValue == null) ? null : String.valueOf(currentValue);
			primitiveStringCodec.setToBuffer(buffer, enumKey);
		}
	}

	public DashboardTileBean deserialize(GenerifiedClass<? extends DashboardTileBean> generConcretType, ByteBuffer byteBuffer) throws IOException, FizApiCodecException {
		// Top-level head has byte 1 or 0 in order to know if the object is null (serialization of the "null" is a one-byte type data).
		byte topLevelHead = byteBuffer.get();
		// Only 0 means null; any other head byte starts field decoding.
		if ( topLevelHead == 0 ) {
			return null;
		}
		DashboardTileBean res = new DashboardTileBean();
		{
			// active field:
			Boolean decodedValue = primitiveBooleanCodec.getFromBuffer(byteBuffer);
			res.setActive(decodedValue);
		}
		{
			// metaId field:
			MetaId decodedValue = primitiveMetaIdCodec.getFromBuffer(byteBuffer);
			res.setMetaId(decodedValue);
		}
		{
			// premium field:
			Boolean decodedValue = primitiveBooleanCodec.getFromBuffer(byteBuffer);
			// The decoded Boolean is unboxed to a primitive for this setter, whereas active above
			// is passed as a Boolean.
			res.setPremium(decodedValue.booleanValue());
		}
		{
			// readonly field:
			Boolean decodedValue = primitiveBooleanCodec.getFromBuffer(byteBuffer);
			res.setReadonly(decodedValue.booleanValue());
		}
		{
			// sortingExploreIndex field:
			Long decodedValue = primitiveLongCodec.getFromBuffer(byteBuffer);
			// sortingExploreIndex is unboxed to a long, while sortingIndex below is passed as a
			// Long.
			res.setSortingExploreIndex(decodedValue.longValue());
		}
		{
			// sortingIndex field:
			Long decodedValue = primitiveLongCodec.getFromBuffer(byteBuffer);
			res.setSortingIndex(decodedValue);
		}
		{
			// type field is an Enum:
			String decodedValue = primitiveStringCodec.getFromBuffer(byteBuffer);
			SectionEnum enumIdentifier = (decodedValue == null) ? null : Enum.valueOf(SectionEnum.class, decodedValue);
			res.setType(enumIdentifier);
		}
		return res;
	}

	@Override
	public Integer getFizClassId() {
		// A constant id, returned the same on every call for DashboardTileBean.
		return 11000;
	}
}
