/*
 * Decodes a FamilyMemberBean from streamed parse events. Most properties are scalars whose class
 * is returned to the caller. familyId and metaId both decode as MetaId, and joinDate and
 * lastLoginDate both decode as Date. The account property is nested: it is delegated to an
 * IAccountDecodeParamHandler pushed on the shared stack, whose consumer stores the account in
 * currentValue and pops the handler. endObjectProperty then copies each value into the bean by
 * key, and endObject hands the bean to the result consumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.FamilyMemberBean;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;

class FamilyMemberBeanDecodeParamHandler extends BaseDecodeParamHandler {

	FamilyMemberBean baseBean;

	/**
	 * The two flags have different names here but are passed by position into the same base
	 * constructor slots that the other handlers use.
	 */
	FamilyMemberBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> gc, boolean dynamicClasses, boolean shallPopWhenNull, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, gc, dynamicClasses, shallPopWhenNull, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the object and baseBean is not created.
		if (isDynamic) {
			super.startObject(fizClassId);
			return;
		}
		baseBean = new FamilyMemberBean();
	}

	@Override
	public Class<?> startObjectProperty(String objectProperty) throws IOException, FizApiCodecException {
		if ("account".equals(objectProperty)) {
			currentKey = objectProperty;
			final IConsumer consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object newObject) {
					currentValue = newObject;
					decoderStack.pop();
				}
			};
			// The nested account handler is built for the IAccount interface type and is passed
			// false for stopping on completion, so after the account ends its consumer returns
			// control to this handler for the remaining properties.
			final IAccountDecodeParamHandler handler = new IAccountDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(IAccount.class), false, false, consumer, false);
			decoderStack.push(handler);
			return null;
		} else if ("customRole".equals(objectProperty)) {
			currentKey = objectProperty;
			return String.class;
		} else if ("familyId".equals(objectProperty)) {
			currentKey = objectProperty;
			return MetaId.class;
		} else if ("isFirstFamily".equals(objectProperty)) {
			currentKey = objectProperty;
			return Boolean.class;
		} else if ("joinDate".equals(objectProperty)) {
			currentKey = objectProperty;
			return Date.class;
		} else if ("lastLoginDate".equals(objectProperty)) {
			currentKey = objectProperty;
			return Date.class;
		} else if ("metaId".equals(objectProperty)) {
			currentKey = objectProperty;
			return MetaId.class;
		} else if ("right".equals(objectProperty)) {
			currentKey = objectProperty;
			// Enum properties return their enum class, so turning the wire value into a constant
			// is left to the caller.
			return FamilyAdminRightEnum.class;
		} else if ("role".equals(objectProperty)) {
			currentKey = objectProperty;
			return FamilyRoleTypeEnum.class;
		}
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("account".equals(currentKey)) {
			// Several wire keys differ from their setter names: customRole goes to
			// setCustomFamilyRole, right goes to setAdminRight and role goes to setFamilyRole.
			baseBean.setAccount((IAccount) currentValue);
		} else if ("customRole".equals(currentKey)) {
			baseBean.setCustomFamilyRole((String) currentValue);
		} else if ("familyId".equals(currentKey)) {
			baseBean.setFamilyId((MetaId) currentValue);
		} else if ("isFirstFamily".equals(currentKey)) {
			baseBean.setIsFirstFamily((Boolean) currentValue);
		} else if ("joinDate".equals(currentKey)) {
			baseBean.setJoinDate((Date) currentValue);
		} else if ("lastLoginDate".equals(currentKey)) {
			baseBean.setLastLoginDate((Date) currentValue);
		} else if ("metaId".equals(currentKey)) {
			baseBean.setMetaId((MetaId) currentValue);
		} else if ("right".equals(currentKey)) {
			baseBean.setAdminRight((FamilyAdminRightEnum) currentValue);
		} else if ("role".equals(currentKey)) {
			baseBean.setFamilyRole((FamilyRoleTypeEnum) currentValue);
		} else {
			// Any key without a branch here aborts decoding with an exception.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false when parsing should stop once this member is complete, as set at
		// construction.
		return !shallStopParsingWhenComplete;
	}

}
