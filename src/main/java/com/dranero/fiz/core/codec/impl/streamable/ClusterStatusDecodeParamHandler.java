/*
 * Rebuilds a ClusterStatus from streamed object events. startObject creates the bean,
 * startObjectProperty names the current key and its value type, endObjectProperty applies
 * currentValue to the matching setter, and endObject delivers the bean to resultConsumer. Eight
 * keys are plain values whose class is returned directly. databaseStatus and nodeList are
 * composite values, so each pushes a child handler onto decoderStack. That child's consumer writes
 * the decoded value into this handler's currentValue and pops the stack, so the value is ready
 * when endObjectProperty runs. The composite branches return null instead of a class.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.push.DatabaseHealthStatusBean;
import com.dranero.fiz.api.status.ClusterNodeStatus;
import com.dranero.fiz.api.status.ClusterStatus;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

class ClusterStatusDecodeParamHandler extends BaseDecodeParamHandler {

	ClusterStatus baseBean;

	ClusterStatusDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
			StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> componentType, boolean isDynamic,
			boolean isCollectionOrArrayElement, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, componentType, isDynamic, isCollectionOrArrayElement, resultConsumer,
				shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the start of the object and baseBean is not
		// created here.
		if (isDynamic) {
			super.startObject(fizClassId);
			return;
		}
		baseBean = new ClusterStatus();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		Class<?> propertyType;
		if ("clusterConnected".equals(key)) {
			currentKey = key;
			propertyType = Boolean.class;
		} else if ("clusterEnabled".equals(key)) {
			currentKey = key;
			propertyType = Boolean.class;
		} else if ("connectionDebugMsg".equals(key)) {
			currentKey = key;
			propertyType = String.class;
		} else if ("databaseStatus".equals(key)) {
			currentKey = key;
			// The consumer stores the child's result in the outer handler's currentValue and then
			// pops the child off decoderStack.
			IConsumer<Object> popConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					ClusterStatusDecodeParamHandler.this.currentValue = currentValue;
					decoderStack.pop();
				}
			};
			// The child is built with isDynamic false and shallStopParsingWhenComplete false, so
			// it creates its own bean and its endObject returns true.
			BaseDecodeParamHandler decodeParamHandler = new DatabaseHealthStatusBeanDecodeParamHandler(engine, decoderStack,
					GenerifiedClass.get(DatabaseHealthStatusBean.class), false, false, popConsumer, false);
			decoderStack.push(decodeParamHandler);
			// Null tells the caller that no plain value type applies, because the pushed handler
			// decodes this property.
			propertyType = null;
		} else if ("lastDbSwitchDebugMsg".equals(key)) {
			currentKey = key;
			propertyType = String.class;
		} else if ("lastEffectivelyClusterConnectedChange".equals(key)) {
			currentKey = key;
			propertyType = java.util.Date.class;
		} else if ("lastTimedClusterConnectedChange".equals(key)) {
			currentKey = key;
			propertyType = java.util.Date.class;
		} else if ("localElectedLeader".equals(key)) {
			currentKey = key;
			propertyType = String.class;
		} else if ("nodeList".equals(key)) {
			currentKey = key;
			// This consumer works the same way as the one for databaseStatus: it stores the
			// decoded list in the outer currentValue and then pops the stack.
			IConsumer<Object> popConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					ClusterStatusDecodeParamHandler.this.currentValue = currentValue;
					decoderStack.pop();
				}
			};
			// A plain BaseDecodeParamHandler is used for the list, typed by a List descriptor with
			// ClusterNodeStatus bound to List's type parameter "E".
			BaseDecodeParamHandler decodeParamHandler = new BaseDecodeParamHandler(engine, decoderStack,
					GenerifiedClass.get(List.class, null, null,
							new GenerifiedClass[] { GenerifiedClass.get(ClusterNodeStatus.class, "E", null, null) }),
					false, false, popConsumer, false);
			decoderStack.push(decodeParamHandler);
			propertyType = null;
		} else if ("serverId".equals(key)) {
			currentKey = key;
			propertyType = String.class;
		} else {
			// Unknown keys go to skipProperty, and its returned type is passed back without
			// changing currentKey.
			propertyType = skipProperty();
		}
		return propertyType;
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("clusterConnected".equals(currentKey)) {
			baseBean.setClusterConnected((Boolean) currentValue);
		} else if ("clusterEnabled".equals(currentKey)) {
			baseBean.setClusterEnabled((Boolean) currentValue);
		} else if ("connectionDebugMsg".equals(currentKey)) {
			baseBean.setConnectionDebugMsg((String) currentValue);
		} else if ("databaseStatus".equals(currentKey)) {
			baseBean.setDatabaseStatus((DatabaseHealthStatusBean) currentValue);
		} else if ("lastDbSwitchDebugMsg".equals(currentKey)) {
			baseBean.setLastDbSwitchDebugMsg((String) currentValue);
		} else if ("lastEffectivelyClusterConnectedChange".equals(currentKey)) {
			baseBean.setLastEffectivelyClusterConnectedChange((java.util.Date) currentValue);
		} else if ("lastTimedClusterConnectedChange".equals(currentKey)) {
			baseBean.setLastTimedClusterConnectedChange((java.util.Date) currentValue);
		} else if ("localElectedLeader".equals(currentKey)) {
			baseBean.setLocalElectedLeader((String) currentValue);
		} else if ("nodeList".equals(currentKey)) {
			// This is an unchecked cast: the element type of the list is not checked here.
			baseBean.setNodeList((List<ClusterNodeStatus>) currentValue);
		} else if ("serverId".equals(currentKey)) {
			baseBean.setServerId((String) currentValue);
		} else {
			// Reached when currentKey matches none of the ten keys, for example when it is still
			// null.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// The result is the negation of shallStopParsingWhenComplete, so the caller keeps parsing
		// unless this handler was built with that flag set.
		return !shallStopParsingWhenComplete;
	}
}
