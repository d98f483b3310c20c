/*
 * Writes a PingPongPayloadBean to a ByteBuffer and reads it back as a presence byte followed by
 * five positional fields: connected node ids, database status, elector number, leader flag and
 * leader server id. The node-id set and the nested status bean go through the main serializer. The
 * number, flag and string use the inherited primitive codecs. Both methods must keep the same
 * field order, since nothing in the buffer marks where one field ends.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.push.DatabaseHealthStatusBean;
import com.dranero.fiz.api.push.PingPongPayloadBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Set;

class PingPongPayloadBeanBeanSerializer extends ABeanSerializer<PingPongPayloadBean> {

	PingPongPayloadBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends PingPongPayloadBean> classType, PingPongPayloadBean obj,
			ByteBuffer buffer) throws IOException, FizApiCodecException {
		// A null payload is encoded as a lone 0 byte, and a present one as 1 followed by all
		// fields.
		if (obj == null) {
			buffer.put((byte) 0);
			return;
		} else {
			buffer.put((byte) 1);
		}
		Set<String> clusterConnectedNodeIdList = obj.getClusterConnectedNodeIdList();
		mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null,
				GenerifiedClass.get(String.class, "E", null, null)), clusterConnectedNodeIdList, buffer, false);
		DatabaseHealthStatusBean databaseStatus = obj.getDatabaseStatus();
		// The nested status bean is written by the main serializer under its own class, rather
		// than field by field here.
		mainSerializer.serialize(GenerifiedClass.get(DatabaseHealthStatusBean.class), databaseStatus, buffer, false);
		Integer electorNumber = obj.getElectorNumber();
		primitiveIntegerCodec.setToBuffer(buffer, electorNumber);
		// The getter is isLeader while the setter used when reading is setLeader; both refer to
		// the same flag.
		Boolean isLeader = obj.isLeader();
		primitiveBooleanCodec.setToBuffer(buffer, isLeader);
		String leaderServerId = obj.getLeaderServerId();
		primitiveStringCodec.setToBuffer(buffer, leaderServerId);
	}

	@Override
	public PingPongPayloadBean deserialize(GenerifiedClass<? extends PingPongPayloadBean> classType, ByteBuffer buffer)
			throws IOException, FizApiCodecException {
		PingPongPayloadBean obj;
		byte status = buffer.get();
		// Any status byte other than 0 is treated as a present payload.
		if (status == 0) {
			return null;
		}
		obj = new PingPongPayloadBean();
		obj.setClusterConnectedNodeIdList(mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null,
				GenerifiedClass.get(String.class, "E", null, null)), buffer, false));
		obj.setDatabaseStatus(mainSerializer.deserialize(GenerifiedClass.get(DatabaseHealthStatusBean.class), buffer, false));
		// The reads follow the write order: set, status bean, integer, boolean, then string.
		obj.setElectorNumber(primitiveIntegerCodec.getFromBuffer(buffer));
		obj.setLeader(primitiveBooleanCodec.getFromBuffer(buffer));
		obj.setLeaderServerId(primitiveStringCodec.getFromBuffer(buffer));
		return obj;
	}

	@Override
	public Integer getFizClassId() {
		return 811;
	}

}
