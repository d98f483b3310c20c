/*
 * Rebuilds a ClusterNodeStatus from streamed object events. startObject creates the bean, and
 * startObjectProperty announces a value type for each known key. endObjectProperty stores
 * currentValue through the matching setter, and endObject hands the bean to resultConsumer. Eight
 * properties are plain values whose class is returned to the caller. databaseStatus is a nested
 * bean, so a child DatabaseHealthStatusBeanDecodeParamHandler is pushed onto decoderStack to parse
 * it. The child's consumer writes the result into this handler's currentValue and pops the stack,
 * so the nested bean is in place when endObjectProperty runs.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.push.DatabaseHealthStatusBean;
import com.dranero.fiz.api.status.ClusterNodeStatus;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class ClusterNodeStatusDecodeParamHandler extends BaseDecodeParamHandler {

	ClusterNodeStatus baseBean;

	ClusterNodeStatusDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
			StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> componentType, boolean isDynamic,
			boolean isCollectionOrArrayElement, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, componentType, isDynamic, isCollectionOrArrayElement, resultConsumer,
				shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the start of the object and baseBean stays unset.
		if (isDynamic) {
			super.startObject(fizClassId);
			return;
		}
		baseBean = new ClusterNodeStatus();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		Class<?> propertyType;
		if ("clusterMember".equals(key)) {
			currentKey = key;
			propertyType = Boolean.class;
		} else if ("connected".equals(key)) {
			currentKey = key;
			propertyType = Boolean.class;
		} else if ("databaseStatus".equals(key)) {
			currentKey = key;
			// The consumer writes into the outer handler's currentValue, not the child's, and then
			// pops decoderStack, which removes the child pushed just below.
			IConsumer<Object> popConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					ClusterNodeStatusDecodeParamHandler.this.currentValue = currentValue;
					decoderStack.pop();
				}
			};
			// The child is built with isDynamic false, so it creates its own bean at startObject,
			// and with shallStopParsingWhenComplete false, so its endObject returns true.
			BaseDecodeParamHandler decodeParamHandler = new DatabaseHealthStatusBeanDecodeParamHandler(engine, decoderStack,
					GenerifiedClass.get(DatabaseHealthStatusBean.class), false, false, popConsumer, false);
			decoderStack.push(decodeParamHandler);
			// Null is returned instead of a class because this value is decoded by the pushed
			// handler, not read as a plain typed value.
			propertyType = null;
		} else if ("lastMessageReceived".equals(key)) {
			currentKey = key;
			propertyType = java.util.Date.class;
		} else if ("lastMessageSent".equals(key)) {
			currentKey = key;
			propertyType = java.util.Date.class;
		} else if ("localLeader".equals(key)) {
			currentKey = key;
			propertyType = Boolean.class;
		} else if ("me".equals(key)) {
			currentKey = key;
			propertyType = Boolean.class;
		} else if ("serverId".equals(key)) {
			currentKey = key;
			propertyType = String.class;
		} else if ("serverNb".equals(key)) {
			currentKey = key;
			propertyType = Integer.class;
		} else {
			// Unknown keys are skipped, and currentKey is not updated in this branch.
			propertyType = skipProperty();
		}
		return propertyType;
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("clusterMember".equals(currentKey)) {
			baseBean.setClusterMember((Boolean) currentValue);
		} else if ("connected".equals(currentKey)) {
			baseBean.setConnected((Boolean) currentValue);
		} else if ("databaseStatus".equals(currentKey)) {
			// currentValue was filled in by popConsumer when the child handler finished.
			baseBean.setDatabaseStatus((DatabaseHealthStatusBean) currentValue);
		} else if ("lastMessageReceived".equals(currentKey)) {
			baseBean.setLastMessageReceived((java.util.Date) currentValue);
		} else if ("lastMessageSent".equals(currentKey)) {
			baseBean.setLastMessageSent((java.util.Date) currentValue);
		} else if ("localLeader".equals(currentKey)) {
			baseBean.setLocalLeader((Boolean) currentValue);
		} else if ("me".equals(currentKey)) {
			baseBean.setMe((Boolean) currentValue);
		} else if ("serverId".equals(currentKey)) {
			baseBean.setServerId((String) currentValue);
		} else if ("serverNb".equals(currentKey)) {
			// serverNb arrives here as an Integer, matching the Integer.class announced in
			// startObjectProperty.
			baseBean.setServerNb((Integer) currentValue);
		} else {
			// Reached when currentKey matches none of the nine keys, for example when it is still
			// null.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// The result is the negation of shallStopParsingWhenComplete, so nested use with the flag
		// false lets the caller keep going after this object.
		return !shallStopParsingWhenComplete;
	}
}
