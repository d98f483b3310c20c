/*
 * Builds a CreditBean incrementally from a stream of decoding events. startObject creates the
 * bean. Each property is announced by startObjectProperty, which records the key and returns the
 * Java type its value should be decoded as, and endObjectProperty copies the decoded currentValue
 * into the matching setter. endObject hands the finished bean to resultConsumer. The familyIds set
 * is decoded by a nested handler pushed onto decoderStack, which returns the set through a
 * callback; currentKey and currentValue are shared across these calls, so each property needs its
 * start call before its end call.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.CreditAutoRenewType;
import com.dranero.fiz.api.billing.CreditBean;
import com.dranero.fiz.api.billing.CreditPaymentTypeEnum;
import com.dranero.fiz.api.billing.CreditStatusDetailEnum;
import com.dranero.fiz.api.billing.CreditStatusEnum;
import com.dranero.fiz.api.billing.CreditTypeEnum;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;
import java.util.Set;

class CreditBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * The bean being filled. It is created in startObject and read by endObjectProperty and
	 * endObject, so those calls must come after startObject.
	 */
	CreditBean baseBean;
	
	CreditBeanDecodeParamHandler(
			AbstractStreamableGeneratedEngine engine,
			StackAndStreamableCommandDelegate decoderStack,
			GenerifiedClass<?> base, boolean isDynamic,
			boolean shallStopParsingWhenComplete, IConsumer<Object> consumer,
			boolean isNullable) {
		super(engine, decoderStack, base, isDynamic, shallStopParsingWhenComplete,
				consumer, isNullable);
	}

	@Override
	public void startObject(Integer fizClassId) throws IOException,
			FizApiCodecException {
		// In dynamic mode the base class handles the object, and baseBean is not created here.
		if ( isDynamic ) {
			super.startObject(fizClassId);
			return;
		}
		baseBean = new CreditBean();
	}

	@Override
	public Class<?> startObjectProperty(String newKey) throws IOException, FizApiCodecException {
		
		// The stream key accountId ends up in the bean's ownerId through endObjectProperty. The
		// key lists in both methods must agree, or a key accepted here reaches the unknown-key
		// exception there.
		if ("accountId".equals(newKey)) {
			currentKey = newKey;
			return Long.class;
		}
		if ("autoRenewType".equals(newKey)) {
			currentKey = newKey;
			return CreditAutoRenewType.class;
		}
		if ("creationDate".equals(newKey)) {
			currentKey = newKey;
			return Date.class;
		}
		if ("creditStatus".equals(newKey)) {
			currentKey = newKey;
			return CreditStatusEnum.class;
		}
		if ("creditStatusDetail".equals(newKey)) {
			currentKey = newKey;
			return CreditStatusDetailEnum.class;
		}
		if ("creditType".equals(newKey)) {
			currentKey = newKey;
			return CreditTypeEnum.class;
		}
		if ("endDate".equals(newKey)) {
			currentKey = newKey;
			return Date.class;
		}
		if ("familyId".equals(newKey)) {
			currentKey = newKey;
			return Long.class;
		}
		if ("familyIds".equals(newKey)) {
			currentKey = newKey;
			// Runs when the nested handler completes: the set becomes this handler's currentValue
			// and the nested handler is popped, so decoding resumes here and endObjectProperty can
			// store the set under familyIds.
			IConsumer<Object> colItemsDecodeConsumer = new IConsumer<Object>(){
				public void accept(Object desCol) {
					CreditBeanDecodeParamHandler.this.currentValue = desCol;
					CreditBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// The descriptor is Set with element variable E bound to Long, the same as in the
			// binary serializer. Positionally, the nested handler is not dynamic, does not stop
			// parsing when complete, and is not nullable.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(
					engine,
					decoderStack,
					GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E", null, null)}),
					false,
					false,
					colItemsDecodeConsumer,
					false
					);
			decoderStack.push(handler);
			// Null signals that no single value type applies, because the pushed handler now
			// receives the collection.
			return null;
		}
		if ("metaId".equals(newKey)) {
			currentKey = newKey;
			return MetaId.class;
		}
		if ("paymentCancelDate".equals(newKey)) {
			currentKey = newKey;
			return Date.class;
		}
		if ("paymentCancelReason".equals(newKey)) {
			currentKey = newKey;
			return Integer.class;
		}
		if ("paymentCancelReasonSurvey".equals(newKey)) {
			currentKey = newKey;
			return Integer.class;
		}
		if ("paymentCancelReasonSurveyCustom".equals(newKey)) {
			currentKey = newKey;
			return String.class;
		}
		if ("paymentDate".equals(newKey)) {
			currentKey = newKey;
			return Date.class;
		}
		if ("paymentKey".equals(newKey)) {
			currentKey = newKey;
			return String.class;
		}
		if ("paymentOriginalStatus".equals(newKey)) {
			currentKey = newKey;
			return Integer.class;
		}
		if ("paymentReceipt".equals(newKey)) {
			currentKey = newKey;
			return String.class;
		}
		if ("paymentSKU".equals(newKey)) {
			currentKey = newKey;
			return String.class;
		}
		if ("paymentStatus".equals(newKey)) {
			currentKey = newKey;
			return Integer.class;
		}
		if ("paymentStatusActiveDate".equals(newKey)) {
			currentKey = newKey;
			return Date.class;
		}
		if ("paymentSubSKU".equals(newKey)) {
			currentKey = newKey;
			return String.class;
		}
		if ("paymentType".equals(newKey)) {
			currentKey = newKey;
			return CreditPaymentTypeEnum.class;
		}
		if ("paymentValue".equals(newKey)) {
			currentKey = newKey;
			return String.class;
		}
		if ("periodType".equals(newKey)) {
			currentKey = newKey;
			return CreditTypeOfPeriodEnum.class;
		}
		if ("startDate".equals(newKey)) {
			currentKey = newKey;
			return Date.class;
		}
		if ("text".equals(newKey)) {
			currentKey = newKey;
			return String.class;
		}
		if ("value".equals(newKey)) {
			currentKey = newKey;
			return Long.class;
		}
		// Unrecognised keys are skipped, and currentKey is not updated for them.
		return skipProperty();
	}
	
	@SuppressWarnings("unchecked")
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Dispatches on the key recorded by startObjectProperty. Each cast relies on the value
		// having been decoded as the type returned there for the same key.
		if ("accountId".equals(currentKey)) {
			baseBean.setOwnerId((Long) currentValue);
		} else
		if ("autoRenewType".equals(currentKey)) {
			baseBean.setAutoRenewType((CreditAutoRenewType) currentValue);
		} else
		if ("creationDate".equals(currentKey)) {
			baseBean.setCreationDate((Date) currentValue);
		} else
		if ("creditStatus".equals(currentKey)) {
			baseBean.setCreditStatus((CreditStatusEnum) currentValue);
		} else
		if ("creditStatusDetail".equals(currentKey)) {
			baseBean.setCreditStatusDetail((CreditStatusDetailEnum) currentValue);
		} else
		if ("creditType".equals(currentKey)) {
			baseBean.setCreditType((CreditTypeEnum) currentValue);
		} else
		if ("endDate".equals(currentKey)) {
			baseBean.setEndDate((Date) currentValue);
		} else
		if ("familyId".equals(currentKey)) {
			baseBean.setFamilyId((Long) currentValue);
		} else
		if ("familyIds".equals(currentKey)) {
			// The set arrives through the nested handler's callback rather than a direct value
			// decode.
			baseBean.setFamilyIds((Set<Long>) currentValue);
		} else
		if ("metaId".equals(currentKey)) {
			baseBean.setMetaId((MetaId) currentValue);
		} else
		if ("paymentCancelDate".equals(currentKey)) {
			baseBean.setPaymentCancelDate((Date) currentValue);
		} else
		if ("paymentCancelReason".equals(currentKey)) {
			baseBean.setPaymentCancelReason((Integer) currentValue);
		} else
		if ("paymentCancelReasonSurvey".equals(currentKey)) {
			baseBean.setPaymentCancelReasonSurvey((Integer) currentValue);
		} else
		if ("paymentCancelReasonSurveyCustom".equals(currentKey)) {
			baseBean.setPaymentCancelReasonSurveyCustom((String) currentValue);
		} else
		if ("paymentDate".equals(currentKey)) {
			baseBean.setPaymentDate((Date) currentValue);
		} else
		if ("paymentKey".equals(currentKey)) {
			baseBean.setPaymentKey((String) currentValue);
		} else
		if ("paymentOriginalStatus".equals(currentKey)) {
			baseBean.setPaymentOriginalStatus((Integer) currentValue);
		} else
		if ("paymentReceipt".equals(currentKey)) {
			baseBean.setPaymentReceipt((String) currentValue);
		} else
		if ("paymentSKU".equals(currentKey)) {
			baseBean.setPaymentSKU((String) currentValue);
		} else
		if ("paymentStatus".equals(currentKey)) {
			baseBean.setPaymentStatus((Integer) currentValue);
		} else
		if ("paymentStatusActiveDate".equals(currentKey)) {
			baseBean.setPaymentStatusActiveDate((Date) currentValue);
		} else
		if ("paymentSubSKU".equals(currentKey)) {
			baseBean.setPaymentSubSKU((String) currentValue);
		} else
		if ("paymentType".equals(currentKey)) {
			baseBean.setPaymentType((CreditPaymentTypeEnum) currentValue);
		} else
		if ("paymentValue".equals(currentKey)) {
			baseBean.setPaymentValue((String) currentValue);
		} else
		if ("periodType".equals(currentKey)) {
			baseBean.setPeriodType((CreditTypeOfPeriodEnum) currentValue);
		} else
		if ("startDate".equals(currentKey)) {
			baseBean.setStartDate((Date) currentValue);
		} else
		if ("text".equals(currentKey)) {
			baseBean.setText((String) currentValue);
		} else
		if ("value".equals(currentKey)) {
			baseBean.setValue((Long) currentValue);
		} else {
			// A key without a branch is reported as an error instead of being ignored.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	public boolean endObject() throws IOException, FizApiCodecException {
		// Publishing the bean as currentValue as well as through the consumer leaves it available
		// to code that reads currentValue after endObject.
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false when the handler was built to stop parsing once its object is complete,
		// and true to keep parsing.
		return !shallStopParsingWhenComplete;
	}
}
