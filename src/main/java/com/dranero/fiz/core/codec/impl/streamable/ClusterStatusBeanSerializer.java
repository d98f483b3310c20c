/*
 * Serializes a ClusterStatus into a ByteBuffer and reads it back using a positional layout. A
 * presence byte comes first, 0 for null and 1 otherwise, followed by ten fields in alphabetical
 * property order. Booleans, strings and dates use the inherited primitive codecs. The nested
 * DatabaseHealthStatusBean and the List of ClusterNodeStatus are handed to mainSerializer along
 * with a GenerifiedClass descriptor of their type. Because this class writes no field names,
 * deserialize must read exactly the types serialize wrote, in the same order. Changing one side
 * without the other shifts every later field. getFizClassId reports 813.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.push.DatabaseHealthStatusBean;
import com.dranero.fiz.api.status.ClusterNodeStatus;
import com.dranero.fiz.api.status.ClusterStatus;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

class ClusterStatusBeanSerializer extends ABeanSerializer<ClusterStatus> {

	ClusterStatusBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends ClusterStatus> beanClass, ClusterStatus bean, ByteBuffer targetBuffer)
			throws IOException, FizApiCodecException {
		// A null bean is written as a single 0 byte, and deserialize stops after reading that
		// byte.
		if (bean == null) {
			// write a simple 'false' to the buffer
			targetBuffer.put((byte) 0);
			return;
		}
		// write a simple 'true' to the buffer
		targetBuffer.put((byte) 1);
		// write boolean clusterConnected
		Boolean clusterConnected = bean.isClusterConnected();
		// Each codec call appends one field, so the write order here defines the layout that
		// deserialize relies on.
		primitiveBooleanCodec.setToBuffer(targetBuffer, clusterConnected);
		// write boolean clusterEnabled
		Boolean clusterEnabled = bean.isClusterEnabled();
		primitiveBooleanCodec.setToBuffer(targetBuffer, clusterEnabled);
		// write String connectionDebugMsg
		String connectionDebugMsg = bean.getConnectionDebugMsg();
		primitiveStringCodec.setToBuffer(targetBuffer, connectionDebugMsg);
		// write DatabaseHealthStatusBean databaseStatus
		DatabaseHealthStatusBean databaseStatus = bean.getDatabaseStatus();
		// The nested bean is delegated with the flag false, matching the call in deserialize.
		mainSerializer.serialize(GenerifiedClass.get(DatabaseHealthStatusBean.class), databaseStatus, targetBuffer, false);
		// write String lastDbSwitchDebugMsg
		String lastDbSwitchDebugMsg = bean.getLastDbSwitchDebugMsg();
		primitiveStringCodec.setToBuffer(targetBuffer, lastDbSwitchDebugMsg);
		// write java.util.Date lastEffectivelyClusterConnectedChange
		java.util.Date lastEffectivelyClusterConnectedChange = bean.getLastEffectivelyClusterConnectedChange();
		primitiveDateCodec.setToBuffer(targetBuffer, lastEffectivelyClusterConnectedChange);
		// write java.util.Date lastTimedClusterConnectedChange
		java.util.Date lastTimedClusterConnectedChange = bean.getLastTimedClusterConnectedChange();
		primitiveDateCodec.setToBuffer(targetBuffer, lastTimedClusterConnectedChange);
		// write String localElectedLeader
		String localElectedLeader = bean.getLocalElectedLeader();
		primitiveStringCodec.setToBuffer(targetBuffer, localElectedLeader);
		// write List<ClusterNodeStatus> nodeList
		List<ClusterNodeStatus> nodeList = bean.getNodeList();
		// The descriptor is List with one type argument, ClusterNodeStatus, bound to the name "E",
		// which is the type parameter name of java.util.List. That element type is what
		// mainSerializer receives for the list. deserialize builds the same descriptor, so
		// changing the element type or the flag here requires the same change there.
		mainSerializer.serialize(
				GenerifiedClass.get(List.class, null, null,
						new GenerifiedClass[] { GenerifiedClass.get(ClusterNodeStatus.class, "E", null, null) }),
				nodeList, targetBuffer, false);
		// write String serverId
		String serverId = bean.getServerId();
		// serverId is written after nodeList and is the last field of the layout.
		primitiveStringCodec.setToBuffer(targetBuffer, serverId);
	}

	@Override
	public ClusterStatus deserialize(GenerifiedClass<? extends ClusterStatus> beanClass, ByteBuffer sourceBuffer)
			throws IOException, FizApiCodecException {
		// Only a 0 byte yields null; any nonzero byte is treated as a present bean.
		byte sign = sourceBuffer.get();
		if (sign == 0) {
			return null;
		}
		// The reads below mirror serialize field by field, so the two methods must be edited
		// together.
		ClusterStatus bean = new ClusterStatus();
		// read boolean clusterConnected
		boolean clusterConnected;
		clusterConnected = primitiveBooleanCodec.getFromBuffer(sourceBuffer);
		bean.setClusterConnected(clusterConnected);
		// read boolean clusterEnabled
		boolean clusterEnabled;
		clusterEnabled = primitiveBooleanCodec.getFromBuffer(sourceBuffer);
		bean.setClusterEnabled(clusterEnabled);
		// read String connectionDebugMsg
		String connectionDebugMsg;
		connectionDebugMsg = primitiveStringCodec.getFromBuffer(sourceBuffer);
		bean.setConnectionDebugMsg(connectionDebugMsg);
		// read DatabaseHealthStatusBean databaseStatus
		DatabaseHealthStatusBean databaseStatus;
		// The nested bean is read with the same descriptor and false flag it was written with.
		databaseStatus = mainSerializer.deserialize(GenerifiedClass.get(DatabaseHealthStatusBean.class), sourceBuffer, false);
		bean.setDatabaseStatus(databaseStatus);
		// read String lastDbSwitchDebugMsg
		String lastDbSwitchDebugMsg;
		lastDbSwitchDebugMsg = primitiveStringCodec.getFromBuffer(sourceBuffer);
		bean.setLastDbSwitchDebugMsg(lastDbSwitchDebugMsg);
		// read java.util.Date lastEffectivelyClusterConnectedChange
		java.util.Date lastEffectivelyClusterConnectedChange;
		lastEffectivelyClusterConnectedChange = primitiveDateCodec.getFromBuffer(sourceBuffer);
		bean.setLastEffectivelyClusterConnectedChange(lastEffectivelyClusterConnectedChange);
		// read java.util.Date lastTimedClusterConnectedChange
		java.util.Date lastTimedClusterConnectedChange;
		lastTimedClusterConnectedChange = primitiveDateCodec.getFromBuffer(sourceBuffer);
		bean.setLastTimedClusterConnectedChange(lastTimedClusterConnectedChange);
		// read String localElectedLeader
		String localElectedLeader;
		localElectedLeader = primitiveStringCodec.getFromBuffer(sourceBuffer);
		bean.setLocalElectedLeader(localElectedLeader);
		// read List<ClusterNodeStatus> nodeList
		List<ClusterNodeStatus> nodeList;
		// The list descriptor here is rebuilt to match serialize exactly, so the elements are
		// decoded as ClusterNodeStatus.
		nodeList = mainSerializer.deserialize(
				GenerifiedClass.get(List.class, null, null,
						new GenerifiedClass[] { GenerifiedClass.get(ClusterNodeStatus.class, "E", null, null) }),
				sourceBuffer, false);
		bean.setNodeList(nodeList);
		// read String serverId
		String serverId;
		// serverId is the final read and consumes the last field written by serialize.
		serverId = primitiveStringCodec.getFromBuffer(sourceBuffer);
		bean.setServerId(serverId);
		return bean;
	}

	@Override
	public Integer getFizClassId() {
		// This is the fixed class id reported for ClusterStatus, one above the 812 used for
		// ClusterNodeStatus.
		return 813;
	}
}
