/*
 * Builds an ICredit from a stream of decoding events, one property at a time. startObject creates
 * an empty CreditBean unless the handler is dynamic. startObjectProperty records the property name
 * in currentKey and returns the Java type expected for its value, endObjectProperty copies
 * currentValue into the matching setter, and endObject hands the finished bean to resultConsumer.
 * currentKey and currentValue are inherited state carried between these calls, so for each
 * property they must arrive in that order. The familyIds property is decoded by a nested handler
 * pushed onto decoderStack.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.CreditAutoRenewType;
import com.dranero.fiz.api.billing.CreditBean;
import com.dranero.fiz.api.billing.CreditPaymentTypeEnum;
import com.dranero.fiz.api.billing.CreditStatusDetailEnum;
import com.dranero.fiz.api.billing.CreditStatusEnum;
import com.dranero.fiz.api.billing.CreditTypeEnum;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;
import java.util.Set;

/**
 * Decode handler for ICredit with one branch per property name in both startObjectProperty and
 * endObjectProperty. A property added to one list must be added to the other, or endObjectProperty
 * throws for it.
 */
class ICreditDecodeParamHandler extends BaseDecodeParamHandler {

 /**
  * The bean being filled. startObject sets it in the non-dynamic case, and every endObjectProperty
  * call and endObject read it.
  */
 ICredit baseBean;

 /**
  * All arguments go unchanged to the base handler. shallStopParsingWhenComplete later decides
  * endObject's return value, and resultConsumer receives the built bean.
  */
 ICreditDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> generifiedClass, boolean shallStopParsingWhenComplete, boolean nullAllowed, IConsumer<Object> resultConsumer, boolean onlyStringValues) {
	super(engine, decoderStack, generifiedClass, shallStopParsingWhenComplete, nullAllowed, resultConsumer, onlyStringValues);
 }

 /**
  * In dynamic mode the base class handles the object and baseBean is not touched. Otherwise a
  * fresh CreditBean replaces any earlier one.
  */
 @Override
 public void startObject(Integer classId) throws IOException, FizApiCodecException {
	if (isDynamic) {
	 super.startObject(classId);
	 return;
	} else {
	 baseBean = new CreditBean();
	}
 }

 /**
  * Returns the class the caller should decode the value as; for example, "creationDate" gives
  * Date.class. Names are matched exactly and case-sensitively with equals, and the first match
  * wins. An unmatched name falls through to skipProperty, and that result is returned as is.
  */
 @Override
 public Class<?> startObjectProperty(String objectPropertyName) throws IOException, FizApiCodecException {
	// The incoming name "accountId" is stored with setOwnerId in endObjectProperty, so here the
	// stream's name differs from the bean's property name.
	if ("accountId".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return Long.class;
	}
	if ("autoRenewType".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return CreditAutoRenewType.class;
	}
	if ("creationDate".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return Date.class;
	}
	if ("creditStatus".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return CreditStatusEnum.class;
	}
	if ("creditStatusDetail".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return CreditStatusDetailEnum.class;
	}
	if ("creditType".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return CreditTypeEnum.class;
	}
	if ("endDate".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return Date.class;
	}
	if ("familyId".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return Long.class;
	}
	// Returns null instead of a class. A nested handler for Set<Long> takes over, and the value
	// reaches this handler through the consumer below rather than through the caller.
	if ("familyIds".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 // Enlève donc du stack le handler suivant
	 IConsumer<Object> innerResultConsumer = new IConsumer<Object>() {
		@Override
		public void accept(Object result) {
		 // The set must be stored before the pop, because endObjectProperty reads currentValue
		 // under the key "familyIds" set just above.
		 currentValue = result;
		 decoderStack.pop();

		}
	 };

	 // The inner handler is created with shallStopParsingWhenComplete, nullAllowed and
	 // onlyStringValues all false, regardless of this handler's own flags.
	 BaseDecodeParamHandler innerHandler = new BaseDecodeParamHandler(engine, decoderStack,
			 GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E", null, null)}), false, false, innerResultConsumer, false);
	 // Pushed before returning null, so the inner handler is on top of decoderStack when this call
	 // returns.
	 decoderStack.push(innerHandler);
	 return null;
	}
	if ("metaId".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return MetaId.class;
	}
	if ("paymentCancelDate".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return Date.class;
	}
	if ("paymentCancelReason".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return Integer.class;
	}
	if ("paymentCancelReasonSurvey".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return Integer.class;
	}
	if ("paymentCancelReasonSurveyCustom".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return String.class;
	}
	if ("paymentDate".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return Date.class;
	}
	if ("paymentKey".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return String.class;
	}
	if ("paymentOriginalStatus".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return Integer.class;
	}
	if ("paymentReceipt".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return String.class;
	}
	if ("paymentSKU".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return String.class;
	}
	if ("paymentStatus".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return Integer.class;
	}
	if ("paymentStatusActiveDate".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return Date.class;
	}
	if ("paymentSubSKU".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return String.class;
	}
	if ("paymentType".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return CreditPaymentTypeEnum.class;
	}
	if ("paymentValue".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return String.class;
	}
	if ("periodType".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return CreditTypeOfPeriodEnum.class;
	}
	if ("startDate".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return Date.class;
	}
	if ("text".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return String.class;
	}
	if ("value".equals(objectPropertyName)) {
	 currentKey = objectPropertyName;
	 return Long.class;
	}
	// An unknown property name is not rejected here; the decision is left to skipProperty.
	return skipProperty();
 }

 /**
  * Dispatches on currentKey as left by startObjectProperty and casts currentValue to that
  * property's type, so a value of another type throws ClassCastException. familyIds is cast to the
  * raw Set, so its element type is not checked. A key with no branch throws FizApiCodecException;
  * otherwise the method returns true.
  */
 @Override
 public boolean endObjectProperty() throws IOException, FizApiCodecException {
	if ("accountId".equals(currentKey)) {
	 baseBean.setOwnerId((Long) currentValue);
	} else if ("autoRenewType".equals(currentKey)) {
	 baseBean.setAutoRenewType((CreditAutoRenewType) currentValue);
	} else if ("creationDate".equals(currentKey)) {
	 baseBean.setCreationDate((Date) currentValue);
	} else if ("creditStatus".equals(currentKey)) {
	 baseBean.setCreditStatus((CreditStatusEnum) currentValue);
	} else if ("creditStatusDetail".equals(currentKey)) {
	 baseBean.setCreditStatusDetail((CreditStatusDetailEnum) currentValue);
	} else if ("creditType".equals(currentKey)) {
	 baseBean.setCreditType((CreditTypeEnum) currentValue);
	} else if ("endDate".equals(currentKey)) {
	 baseBean.setEndDate((Date) currentValue);
	} else if ("familyId".equals(currentKey)) {
	 baseBean.setFamilyId((Long) currentValue);
	} else if ("familyIds".equals(currentKey)) {
	 baseBean.setFamilyIds((Set) currentValue);
	} else if ("metaId".equals(currentKey)) {
	 baseBean.setMetaId((MetaId) currentValue);
	} else if ("paymentCancelDate".equals(currentKey)) {
	 baseBean.setPaymentCancelDate((Date) currentValue);
	} else if ("paymentCancelReason".equals(currentKey)) {
	 baseBean.setPaymentCancelReason((Integer) currentValue);
	} else if ("paymentCancelReasonSurvey".equals(currentKey)) {
	 baseBean.setPaymentCancelReasonSurvey((Integer) currentValue);
	} else if ("paymentCancelReasonSurveyCustom".equals(currentKey)) {
	 baseBean.setPaymentCancelReasonSurveyCustom((String) currentValue);
	} else if ("paymentDate".equals(currentKey)) {
	 baseBean.setPaymentDate((Date) currentValue);
	} else if ("paymentKey".equals(currentKey)) {
	 baseBean.setPaymentKey((String) currentValue);
	} else if ("paymentOriginalStatus".equals(currentKey)) {
	 baseBean.setPaymentOriginalStatus((Integer) currentValue);
	} else if ("paymentReceipt".equals(currentKey)) {
	 baseBean.setPaymentReceipt((String) currentValue);
	} else if ("paymentSKU".equals(currentKey)) {
	 baseBean.setPaymentSKU((String) currentValue);
	} else if ("paymentStatus".equals(currentKey)) {
	 baseBean.setPaymentStatus((Integer) currentValue);
	} else if ("paymentStatusActiveDate".equals(currentKey)) {
	 baseBean.setPaymentStatusActiveDate((Date) currentValue);
	} else if ("paymentSubSKU".equals(currentKey)) {
	 baseBean.setPaymentSubSKU((String) currentValue);
	} else if ("paymentType".equals(currentKey)) {
	 baseBean.setPaymentType((CreditPaymentTypeEnum) currentValue);
	} else if ("paymentValue".equals(currentKey)) {
	 baseBean.setPaymentValue((String) currentValue);
	} else if ("periodType".equals(currentKey)) {
	 baseBean.setPeriodType((CreditTypeOfPeriodEnum) currentValue);
	} else if ("startDate".equals(currentKey)) {
	 baseBean.setStartDate((Date) currentValue);
	} else if ("text".equals(currentKey)) {
	 baseBean.setText((String) currentValue);
	} else if ("value".equals(currentKey)) {
	 baseBean.setValue((Long) currentValue);
	} else {
	 // The key is joined directly into the message, so the key "foo" gives "The foo key is unknown
	 // in the bean ".
	 throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
	}
	return true;
 }

 /**
  * Publishes baseBean both as currentValue and to resultConsumer. It then returns false when
  * shallStopParsingWhenComplete is true and true otherwise.
  */
 @Override
 public boolean endObject() throws IOException, FizApiCodecException {
	currentValue = baseBean;
	this.resultConsumer.accept(currentValue);
	return !shallStopParsingWhenComplete;
 }

}
