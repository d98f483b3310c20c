/*
 * Writes and reads an ExploreBean as a presence byte followed by its five properties in a fixed
 * order: covers, exploreSectionNew, familyId, tiles and token. The two collections go through the
 * main serializer with a generic descriptor naming their element type. The boolean, MetaId and
 * String values are written directly by the inherited primitive codecs. deserialize consumes the
 * bytes in the same order, so both methods must be kept aligned field by field.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.launchpad.DashboardTileBean;
import com.dranero.fiz.api.launchpad.ExploreBean;
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collection;

class ExploreBeanBeanSerializer extends ABeanSerializer<ExploreBean> {


	ExploreBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends ExploreBean> fizClass, ExploreBean value, ByteBuffer output) throws IOException, FizApiCodecException {
		// A null bean becomes the single byte 0, which deserialize turns back into null without
		// reading more; a non-null bean starts with 1.
		if (value == null) {
			output.put((byte) 0);
			return;
		}
		output.put((byte) 1);

		{
			Collection<LaunchpadActivityBean> propertyValue = value.getCovers();
			mainSerializer.serialize(GenerifiedClass.get(java.util.Collection.class, null, null,
					new GenerifiedClass<?>[] { GenerifiedClass.get(LaunchpadActivityBean.class, "E", null, null) }), propertyValue, output, false);
		}

		{
			Boolean propertyValue = value.isExploreSectionNew();
			// The Boolean is passed to the codec as is; on the way back it is unboxed with
			// booleanValue before reaching the setter.
			primitiveBooleanCodec.setToBuffer(output, propertyValue);
		}

		{
			MetaId propertyValue = value.getFamilyId();
			primitiveMetaIdCodec.setToBuffer(output, propertyValue);
		}

		{
			Collection<DashboardTileBean> propertyValue = value.getTiles();
			mainSerializer.serialize(GenerifiedClass.get(java.util.Collection.class, null, null,
					new GenerifiedClass<?>[] { GenerifiedClass.get(DashboardTileBean.class, "E", null, null) }), propertyValue, output, false);
		}

		{
			String propertyValue = value.getToken();
			primitiveStringCodec.setToBuffer(output, propertyValue);
		}
	}

	@Override
	public ExploreBean deserialize(GenerifiedClass<? extends ExploreBean> fizClass, ByteBuffer input) throws IOException, FizApiCodecException {
		if (input.get() == 0) {
			return null;
		}

		ExploreBean value = new ExploreBean();

		{
			java.util.Collection<LaunchpadActivityBean> propertyValue = mainSerializer.deserialize(
					GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass<?>[] {
							GenerifiedClass.get(LaunchpadActivityBean.class, "E", null, null) }), input, false);
			value.setCovers(propertyValue);
		}

		{
			Boolean propertyValue = primitiveBooleanCodec.getFromBuffer(input);
			value.setExploreSectionNew(propertyValue.booleanValue());
		}

		{
			MetaId propertyValue = primitiveMetaIdCodec.getFromBuffer(input);
			value.setFamilyId(propertyValue);
		}

		{
			// Tiles are read after familyId, mirroring the write order, since the buffer carries
			// no field names to realign on.
			java.util.Collection<DashboardTileBean> propertyValue = mainSerializer.deserialize(
					GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass<?>[] {
							GenerifiedClass.get(DashboardTileBean.class, "E", null, null) }), input, false);
			value.setTiles(propertyValue);
		}

		{
			String propertyValue = primitiveStringCodec.getFromBuffer(input);
			value.setToken(propertyValue);
		}

		return value;
	}

	@Override
	public Integer getFizClassId() {
		return 11002;
	}



}
