/*
 * Writes a ClusterNodeStatus to a ByteBuffer as a fixed sequence of fields and reads it back in
 * the same sequence. A leading byte marks presence: 0 for a null bean, 1 otherwise. Nine fields
 * then follow in alphabetical property order. Booleans, dates, the string and the integer go
 * through the inherited primitive codecs, and the nested DatabaseHealthStatusBean goes through
 * mainSerializer. This class writes no field names, so serialize and deserialize must keep the
 * same order and types, or every field after a mismatch is misread. getFizClassId reports 812 for
 * this bean type.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.push.DatabaseHealthStatusBean;
import com.dranero.fiz.api.status.ClusterNodeStatus;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class ClusterNodeStatusBeanSerializer extends ABeanSerializer<ClusterNodeStatus> {

	ClusterNodeStatusBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends ClusterNodeStatus> beanClass, ClusterNodeStatus bean,
			ByteBuffer targetBuffer) throws IOException, FizApiCodecException {
		// A null bean produces exactly one 0 byte and no field data, and deserialize returns null
		// as soon as it reads that byte.
		if (bean == null) {
			// write a simple 'false' to the buffer
			targetBuffer.put((byte) 0);
			return;
		}
		// write a simple 'true' to the buffer
		targetBuffer.put((byte) 1);
		// write boolean clusterMember
		Boolean clusterMember = bean.isClusterMember();
		// The getter values are held in boxed variables, and each codec call appends one field at
		// the current buffer position.
		primitiveBooleanCodec.setToBuffer(targetBuffer, clusterMember);
		// write boolean connected
		Boolean connected = bean.isConnected();
		primitiveBooleanCodec.setToBuffer(targetBuffer, connected);
		// write DatabaseHealthStatusBean databaseStatus
		DatabaseHealthStatusBean databaseStatus = bean.getDatabaseStatus();
		// The nested bean is encoded by mainSerializer with the flag false, the same flag
		// deserialize passes when reading it back, so these two calls must stay paired.
		mainSerializer.serialize(GenerifiedClass.get(DatabaseHealthStatusBean.class), databaseStatus, targetBuffer, false);
		// write java.util.Date lastMessageReceived
		java.util.Date lastMessageReceived = bean.getLastMessageReceived();
		primitiveDateCodec.setToBuffer(targetBuffer, lastMessageReceived);
		// write java.util.Date lastMessageSent
		java.util.Date lastMessageSent = bean.getLastMessageSent();
		primitiveDateCodec.setToBuffer(targetBuffer, lastMessageSent);
		// write boolean localLeader
		Boolean localLeader = bean.isLocalLeader();
		primitiveBooleanCodec.setToBuffer(targetBuffer, localLeader);
		// write boolean me
		Boolean me = bean.isMe();
		primitiveBooleanCodec.setToBuffer(targetBuffer, me);
		// write String serverId
		String serverId = bean.getServerId();
		primitiveStringCodec.setToBuffer(targetBuffer, serverId);
		// write int serverNb
		Integer serverNb = bean.getServerNb();
		// serverNb is the last field, and deserialize reads it last as well.
		primitiveIntegerCodec.setToBuffer(targetBuffer, serverNb);
	}

	@Override
	public ClusterNodeStatus deserialize(GenerifiedClass<? extends ClusterNodeStatus> beanClass, ByteBuffer sourceBuffer)
			throws IOException, FizApiCodecException {
		// Only a 0 byte means null; any other value, not just 1, is treated as a present bean.
		byte sign = sourceBuffer.get();
		if (sign == 0) {
			return null;
		}
		// The reads below must follow serialize's write order exactly, because the fields are
		// positional and carry no names.
		ClusterNodeStatus bean = new ClusterNodeStatus();
		// read boolean clusterMember
		boolean clusterMember;
		clusterMember = primitiveBooleanCodec.getFromBuffer(sourceBuffer);
		bean.setClusterMember(clusterMember);
		// read boolean connected
		boolean connected;
		connected = primitiveBooleanCodec.getFromBuffer(sourceBuffer);
		bean.setConnected(connected);
		// read DatabaseHealthStatusBean databaseStatus
		DatabaseHealthStatusBean databaseStatus;
		// The nested bean is read with the same type descriptor and false flag used when it was
		// written.
		databaseStatus = mainSerializer.deserialize(GenerifiedClass.get(DatabaseHealthStatusBean.class), sourceBuffer, false);
		bean.setDatabaseStatus(databaseStatus);
		// read java.util.Date lastMessageReceived
		java.util.Date lastMessageReceived;
		lastMessageReceived = primitiveDateCodec.getFromBuffer(sourceBuffer);
		bean.setLastMessageReceived(lastMessageReceived);
		// read java.util.Date lastMessageSent
		java.util.Date lastMessageSent;
		lastMessageSent = primitiveDateCodec.getFromBuffer(sourceBuffer);
		bean.setLastMessageSent(lastMessageSent);
		// read boolean localLeader
		Boolean localLeader;
		localLeader = primitiveBooleanCodec.getFromBuffer(sourceBuffer);
		bean.setLocalLeader(localLeader);
		// read boolean me
		Boolean me;
		me = primitiveBooleanCodec.getFromBuffer(sourceBuffer);
		bean.setMe(me);
		// read String serverId
		String serverId;
		serverId = primitiveStringCodec.getFromBuffer(sourceBuffer);
		bean.setServerId(serverId);
		// read int serverNb
		int serverNb;
		// This read goes into a primitive int before it reaches the setter, unlike the boxed
		// Boolean locals above.
		serverNb = primitiveIntegerCodec.getFromBuffer(sourceBuffer);
		bean.setServerNb(serverNb);
		return bean;
	}

	@Override
	public Integer getFizClassId() {
		// This is the fixed class id reported for ClusterNodeStatus; the ClusterStatus serializer
		// reports 813.
		return 812;
	}
}
