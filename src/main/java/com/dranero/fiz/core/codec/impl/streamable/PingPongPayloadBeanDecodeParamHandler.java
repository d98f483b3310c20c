/*
 * Builds a PingPongPayloadBean from streamed property events. Scalar properties return the class
 * the caller should read. The node-id set gets a generic child decoder, while databaseStatus gets
 * a dedicated DatabaseHealthStatusBeanDecodeParamHandler. Each child decoder is pushed onto the
 * shared stack and, when done, writes its result into currentValue and pops itself.
 * endObjectProperty copies currentValue into the setter chosen by currentKey, and endObject hands
 * the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.push.DatabaseHealthStatusBean;
import com.dranero.fiz.api.push.PingPongPayloadBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Set;

class PingPongPayloadBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * The bean under construction, created in startObject when the handler is not dynamic.
	 */
	PingPongPayloadBean baseBean;

	PingPongPayloadBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
			StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> bt, boolean shallCreateObjectInstance,
			boolean returnInResult, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, bt, shallCreateObjectInstance, returnInResult, resultConsumer,
				shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer objectId) throws IOException, FizApiCodecException {
		// Dynamic handlers defer to the base class and never create baseBean.
		if (isDynamic) {
			super.startObject(objectId);
			return;
		}
		baseBean = new PingPongPayloadBean();
	}

	@Override
	public Class<?> startObjectProperty(String propName) throws IOException, FizApiCodecException {
		if ("clusterConnectedNodeIdList".equals(propName)) {
			this.currentKey = propName;
			// The callback stores the decoded set and pops the child decoder so that later
			// property events return to this handler.
			IConsumer<Object> rc = new IConsumer<Object>() {
				@Override
				public void accept(Object for_currentValue) {
					PingPongPayloadBeanDecodeParamHandler.this.currentValue = for_currentValue;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler decoder = new BaseDecodeParamHandler(engine, decoderStack,
					GenerifiedClass.get(Set.class, null, null,
							GenerifiedClass.get(String.class, "E", null, null)),
					false, false, rc, false);
			this.decoderStack.push(decoder);
			// Returns null because the pushed decoder, not the caller, reads this value.
			return null;
		} else if ("databaseStatus".equals(propName)) {
			this.currentKey = propName;
			IConsumer<Object> rc = new IConsumer<Object>() {
				@Override
				public void accept(Object for_currentValue) {
					PingPongPayloadBeanDecodeParamHandler.this.currentValue = for_currentValue;
					decoderStack.pop();
				}
			};
			// The nested bean gets its own typed handler instead of the generic
			// BaseDecodeParamHandler used for the set.
			DatabaseHealthStatusBeanDecodeParamHandler decoder = new DatabaseHealthStatusBeanDecodeParamHandler(engine,
					decoderStack, GenerifiedClass.get(DatabaseHealthStatusBean.class), false, false, rc, false);
			this.decoderStack.push(decoder);
			return null;
		} else if ("electorNumber".equals(propName)) {
			this.currentKey = propName;
			return Integer.class;
		} else if ("leader".equals(propName)) {
			this.currentKey = propName;
			return Boolean.class;
		} else if ("leaderServerId".equals(propName)) {
			this.currentKey = propName;
			return String.class;
		} else {
			return skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// The branch is chosen by the key stored in startObjectProperty, and an unmatched key
		// throws FizApiCodecException.
		if ("clusterConnectedNodeIdList".equals(currentKey)) {
			// Unchecked cast, so the set's element types are not checked here.
			baseBean.setClusterConnectedNodeIdList((Set<String>) currentValue);
		} else if ("databaseStatus".equals(currentKey)) {
			baseBean.setDatabaseStatus((DatabaseHealthStatusBean) currentValue);
		} else if ("electorNumber".equals(currentKey)) {
			baseBean.setElectorNumber((Integer) currentValue);
		} else if ("leader".equals(currentKey)) {
			baseBean.setLeader((Boolean) currentValue);
		} else if ("leaderServerId".equals(currentKey)) {
			baseBean.setLeaderServerId((String) currentValue);
		} else {
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false when shallStopParsingWhenComplete is set, and true otherwise.
		return !shallStopParsingWhenComplete;
	}

}
