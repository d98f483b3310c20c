/*
 * Builds a PremiumRightBean from the object events of a streaming decoder. The code relies on this
 * call order: startObject once, then for each property startObjectProperty followed by
 * endObjectProperty, then endObject. startObjectProperty records the key in currentKey.
 * endObjectProperty reads the decoded value from currentValue and passes it to the bean setter for
 * that key. endObject hands the finished bean to resultConsumer. Most properties are read directly
 * by the class that startObjectProperty returns; the creditIds list is decoded by a helper handler
 * pushed onto decoderStack, which writes the list back into this handler's currentValue.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.billing.CreditTypeEnum;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;
import com.dranero.orange.OrangeOptionsEnum;

import java.io.IOException;
import java.util.List;

/**
 * A handler for one PremiumRightBean object on the decoder stack. Besides baseBean it uses only
 * state inherited from BaseDecodeParamHandler: currentKey, currentValue, decoderStack, engine,
 * resultConsumer and the constructor flags.
 */
class PremiumRightBeanDecodeParamHandler extends BaseDecodeParamHandler {
	/**
	 * The bean under construction. endObjectProperty fills it one property at a time and endObject
	 * hands it out. Only the non-dynamic branch of startObject creates it, so that branch must
	 * have run before any property ends.
	 */
	PremiumRightBean baseBean;
	
	/**
	 * Passes every argument unchanged to the base class. No bean is created here; that happens in
	 * startObject.
	 */
	PremiumRightBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> gc, boolean isDynamic, boolean isNullable, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, gc, isDynamic, isNullable, resultConsumer, shallStopParsingWhenComplete);
	}
	
	/**
	 * Starts a new object. In dynamic mode the base class handles the start and no
	 * PremiumRightBean is made here. Otherwise a fresh, empty bean replaces whatever baseBean
	 * held, so no property from an earlier object is carried over.
	 */
	@SuppressWarnings("unchecked")
	public void startObject(Integer size) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(size);
		} else {
			// simple bean
			baseBean = new PremiumRightBean();
		}
	}
	
	/**
	 * Maps a property key to the class its value should be decoded as, and records the key for
	 * endObjectProperty. Matching is exact and case-sensitive through String.equals on each
	 * literal, so a null key matches nothing. For example, "familyQuota" sets currentKey and
	 * returns Long.class, while "FamilyQuota" is treated as unknown. Every key accepted here needs
	 * a branch with the same literal in endObjectProperty, or that method throws when the property
	 * ends.
	 */
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// Each branch sets currentKey before returning, because endObjectProperty uses that field
		// alone to choose the setter.
		if ("accountIdOfPremiumProvider".equals(key)) { // key='accountIdOfPremiumProvider'
			currentKey = key;
			return java.lang.Long.class;
		}
		if ("aiImport".equals(key)) { // key='aiImport'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("alexa".equals(key)) { // key='alexa'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("audio".equals(key)) { // key='audio'
			currentKey = key;
			return java.lang.Boolean.class;
		}
		if ("budget".equals(key)) { // key='budget'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("canAcceptInvitation".equals(key)) { // key='canAcceptInvitation'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("canActivatePanicButton".equals(key)) { // key='canActivatePanicButton'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("canCreatePlace".equals(key)) { // key='canCreatePlace'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("canFoundFamily".equals(key)) { // key='canFoundFamily'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("canInvite".equals(key)) { // key='canInvite'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("canLinkCalendarByUrl".equals(key)) { // key='canLinkCalendarByUrl'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("canLinkExternalCalendar".equals(key)) { // key='canLinkExternalCalendar'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("canLinkGoogleCalendar".equals(key)) { // key='canLinkGoogleCalendar'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("canLinkOutlookCalendar".equals(key)) { // key='canLinkOutlookCalendar'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("canLinkiOSCalendar".equals(key)) { // key='canLinkiOSCalendar'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		// creditIds holds a list of MetaId. Instead of returning a class, this branch records the
		// key and decodes the value with a separate handler.
		if ("creditIds".equals(key)) { // key='creditIds'
			currentKey = key;
			// Receives the finished list from the helper handler. It stores the list in this
			// handler's currentValue, where endObjectProperty picks it up under the key creditIds.
			// The pop then undoes the push below, returning decoderStack to the depth it had
			// before creditIds started.
			IConsumer<Object> c = new IConsumer<Object>() {
						public void accept(Object t) {
							// Qualified with the outer class name so the value goes into this
							// handler's field, not into anything belonging to the helper.
							PremiumRightBeanDecodeParamHandler.this.currentValue = t;
							PremiumRightBeanDecodeParamHandler.this.decoderStack
									.pop(); // remove the helper list handler pushed below
						}
					};
			// Describes the value as java.util.List whose type variable E is MetaId. The arguments
			// follow this class's constructor order: isDynamic false, isNullable false, result
			// consumer c, and shallStopParsingWhenComplete false.
			BaseDecodeParamHandler h = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(java.util.List.class, null, null, new GenerifiedClass<?>[] { (GenerifiedClass<?>)
									GenerifiedClass.get(MetaId.class, "E", null, null)                             }), false, false, c, false); // for sub object
			// The helper now sits above this handler on decoderStack until its consumer pops it
			// again.
			decoderStack.push(h);
			// No class is returned because this property's value is not decoded against a class
			// here. The list reaches currentValue only through the consumer above.
			return null;
		}
		if ("fWPremiumMemberSubscriber".equals(key)) { // key='fWPremiumMemberSubscriber'
			currentKey = key;
			return java.lang.Boolean.class;
		}
		if ("fWPremiumPopup".equals(key)) { // key='fWPremiumPopup'
			currentKey = key;
			return java.lang.Boolean.class;
		}
		if ("familyQuota".equals(key)) { // key='familyQuota'
			currentKey = key;
			return java.lang.Long.class;
		}
		if ("filer".equals(key)) { // key='filer'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("geoFencingActivated".equals(key)) { // key='geoFencingActivated'
			currentKey = key;
			return java.lang.Boolean.class;
		}
		if ("geoFencingAvailable".equals(key)) { // key='geoFencingAvailable'
			currentKey = key;
			return java.lang.Boolean.class;
		}
		if ("geoLocAutotrackActivated".equals(key)) { // key='geoLocAutotrackActivated'
			currentKey = key;
			return java.lang.Boolean.class;
		}
		if ("geoLocAvailable".equals(key)) { // key='geoLocAvailable'
			currentKey = key;
			return java.lang.Boolean.class;
		}
		if ("glympse".equals(key)) { // key='glympse'
			currentKey = key;
			return java.lang.Boolean.class;
		}
		if ("hideSmartCard".equals(key)) { // key='hideSmartCard'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("isDTelecom".equals(key)) { // key='isDTelecom'
			currentKey = key;
			return java.lang.Boolean.class;
		}
		if ("isDTelecomPremium".equals(key)) { // key='isDTelecomPremium'
			currentKey = key;
			return java.lang.Boolean.class;
		}
		if ("itemTrackerAvailable".equals(key)) { // key='itemTrackerAvailable'
			currentKey = key;
			return java.lang.Boolean.class;
		}
		if ("launchpadOrderedTiles".equals(key)) { // key='launchpadOrderedTiles'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("listPinable".equals(key)) { // key='listPinable'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("listSystemDeletable".equals(key)) { // key='listSystemDeletable'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("mealPlannerFlag".equals(key)) { // key='mealPlannerFlag'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("movistarCreditState".equals(key)) { // key='movistarCreditState'
			currentKey = key;
			return com.dranero.fiz.api.billing.CreditTypeEnum.class;
		}
		if ("movistarFounderCreditState".equals(key)) { // key='movistarFounderCreditState'
			currentKey = key;
			return com.dranero.fiz.api.billing.CreditTypeEnum.class;
		}
		if ("movistarMemberStatus".equals(key)) { // key='movistarMemberStatus'
			currentKey = key;
			return java.lang.Boolean.class;
		}
		if ("nameOfPremiumProvider".equals(key)) { // key='nameOfPremiumProvider'
			currentKey = key;
			return java.lang.String.class;
		}
		if ("orangePremiumPopup".equals(key)) { // key='orangePremiumPopup'
			currentKey = key;
			return java.lang.Boolean.class;
		}
		if ("orangePremiumPopupType".equals(key)) { // key='orangePremiumPopupType'
			currentKey = key;
			return com.dranero.orange.OrangeOptionsEnum.class;
		}
		if ("photoHD".equals(key)) { // key='photoHD'
			currentKey = key;
			return java.lang.Boolean.class;
		}
		if ("premiumIntroPopupTypeOfPeriod".equals(key)) { // key='premiumIntroPopupTypeOfPeriod'
			currentKey = key;
			return com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum.class;
		}
		if ("recipeBoxFlag".equals(key)) { // key='recipeBoxFlag'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("recipeCustomCategoriesFlag".equals(key)) { // key='recipeCustomCategoriesFlag'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("recipeExportToShoppingListFlag".equals(key)) { // key='recipeExportToShoppingListFlag'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("recipePlanInMealPlanner".equals(key)) { // key='recipePlanInMealPlanner'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("recurringTask".equals(key)) { // key='recurringTask'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("specialDays".equals(key)) { // key='specialDays'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("tasksAvailable".equals(key)) { // key='tasksAvailable'
			currentKey = key;
			return java.lang.Boolean.class;
		}
		if ("technicalLimiFamilies".equals(key)) { // key='technicalLimiFamilies'
			currentKey = key;
			return java.lang.Integer.class;
		}
		if ("technicalLimitEvent".equals(key)) { // key='technicalLimitEvent'
			currentKey = key;
			return java.lang.Integer.class;
		}
		if ("technicalLimitMembers".equals(key)) { // key='technicalLimitMembers'
			currentKey = key;
			return java.lang.Integer.class;
		}
		if ("technicalLimitTask".equals(key)) { // key='technicalLimitTask'
			currentKey = key;
			return java.lang.Integer.class;
		}
		if ("technicalLimitTaskCategory".equals(key)) { // key='technicalLimitTaskCategory'
			currentKey = key;
			return java.lang.Integer.class;
		}
		if ("technicalLimitTaskList".equals(key)) { // key='technicalLimitTaskList'
			currentKey = key;
			return java.lang.Integer.class;
		}
		if ("timetable".equals(key)) { // key='timetable'
			currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		}
		if ("videoAvailable".equals(key)) { // key='videoAvailable'
			currentKey = key;
			return java.lang.Boolean.class;
		}
		if ("yourCreditId".equals(key)) { // key='yourCreditId'
			currentKey = key;
			return com.dranero.fiz.api.common.MetaId.class;
		}
		// Any key not listed above, including null, goes to the inherited skipProperty, and its
		// result is returned unchanged.
		return skipProperty();
	}	

	/**
	 * Stores the value decoded for the current property into baseBean. currentKey, set by
	 * startObjectProperty, picks the setter, and currentValue is cast to that setter's parameter
	 * type. A value of another type raises ClassCastException, while a null value passes the cast
	 * and reaches the setter as null. For example, after key "audio" with a decoded Boolean.TRUE,
	 * setAudio(Boolean.TRUE) runs and true is returned.
	 */
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// These branches mirror the keys in startObjectProperty one to one. Adding a property
		// means adding the same literal in both methods, with the cast here matching the class
		// returned there.
		if ("accountIdOfPremiumProvider".equals(currentKey)) { // key='accountIdOfPremiumProvider'
			baseBean.setAccountIdOfPremiumProvider((Long)currentValue);
		} else if ("aiImport".equals(currentKey)) { // key='aiImport'
			baseBean.setAiImport((PremiumRightFlagEnum)currentValue);
		} else if ("alexa".equals(currentKey)) { // key='alexa'
			baseBean.setAlexa((PremiumRightFlagEnum)currentValue);
		} else if ("audio".equals(currentKey)) { // key='audio'
			baseBean.setAudio((Boolean)currentValue);
		} else if ("budget".equals(currentKey)) { // key='budget'
			baseBean.setBudget((PremiumRightFlagEnum)currentValue);
		} else if ("canAcceptInvitation".equals(currentKey)) { // key='canAcceptInvitation'
			baseBean.setCanAcceptInvitation((PremiumRightFlagEnum)currentValue);
		} else if ("canActivatePanicButton".equals(currentKey)) { // key='canActivatePanicButton'
			baseBean.setCanActivatePanicButton((PremiumRightFlagEnum)currentValue);
		} else if ("canCreatePlace".equals(currentKey)) { // key='canCreatePlace'
			baseBean.setCanCreatePlace((PremiumRightFlagEnum)currentValue);
		} else if ("canFoundFamily".equals(currentKey)) { // key='canFoundFamily'
			baseBean.setCanFoundFamily((PremiumRightFlagEnum)currentValue);
		} else if ("canInvite".equals(currentKey)) { // key='canInvite'
			baseBean.setCanInvite((PremiumRightFlagEnum)currentValue);
		} else if ("canLinkCalendarByUrl".equals(currentKey)) { // key='canLinkCalendarByUrl'
			baseBean.setCanLinkCalendarByUrl((PremiumRightFlagEnum)currentValue);
		} else if ("canLinkExternalCalendar".equals(currentKey)) { // key='canLinkExternalCalendar'
			baseBean.setCanLinkExternalCalendar((PremiumRightFlagEnum)currentValue);
		} else if ("canLinkGoogleCalendar".equals(currentKey)) { // key='canLinkGoogleCalendar'
			baseBean.setCanLinkGoogleCalendar((PremiumRightFlagEnum)currentValue);
		} else if ("canLinkOutlookCalendar".equals(currentKey)) { // key='canLinkOutlookCalendar'
			baseBean.setCanLinkOutlookCalendar((PremiumRightFlagEnum)currentValue);
		} else if ("canLinkiOSCalendar".equals(currentKey)) { // key='canLinkiOSCalendar'
			baseBean.setCanLinkiOSCalendar((PremiumRightFlagEnum)currentValue);
		} else if ("creditIds".equals(currentKey)) { // key='creditIds'
			// Because of type erasure, only the List type is checked at runtime. That the elements
			// are MetaId rests on the helper being declared for a List of MetaId in
			// startObjectProperty.
			baseBean.setCreditIds((List<MetaId>)currentValue);
		} else if ("fWPremiumMemberSubscriber".equals(currentKey)) { // key='fWPremiumMemberSubscriber'
			baseBean.setFWPremiumMemberSubscriber((Boolean)currentValue);
		} else if ("fWPremiumPopup".equals(currentKey)) { // key='fWPremiumPopup'
			baseBean.setFWPremiumPopup((Boolean)currentValue);
		} else if ("familyQuota".equals(currentKey)) { // key='familyQuota'
			baseBean.setFamilyQuota((Long)currentValue);
		} else if ("filer".equals(currentKey)) { // key='filer'
			baseBean.setFiler((PremiumRightFlagEnum)currentValue);
		} else if ("geoFencingActivated".equals(currentKey)) { // key='geoFencingActivated'
			baseBean.setGeoFencingActivated((Boolean)currentValue);
		} else if ("geoFencingAvailable".equals(currentKey)) { // key='geoFencingAvailable'
			baseBean.setGeoFencingAvailable((Boolean)currentValue);
		} else if ("geoLocAutotrackActivated".equals(currentKey)) { // key='geoLocAutotrackActivated'
			baseBean.setGeoLocAutotrackActivated((Boolean)currentValue);
		} else if ("geoLocAvailable".equals(currentKey)) { // key='geoLocAvailable'
			baseBean.setGeoLocAvailable((Boolean)currentValue);
		} else if ("glympse".equals(currentKey)) { // key='glympse'
			baseBean.setGlympse((Boolean)currentValue);
		} else if ("hideSmartCard".equals(currentKey)) { // key='hideSmartCard'
			baseBean.setHideSmartCard((PremiumRightFlagEnum)currentValue);
		} else if ("isDTelecom".equals(currentKey)) { // key='isDTelecom'
			baseBean.setIsDTelecom((Boolean)currentValue);
		} else if ("isDTelecomPremium".equals(currentKey)) { // key='isDTelecomPremium'
			baseBean.setIsDTelecomPremium((Boolean)currentValue);
		} else if ("itemTrackerAvailable".equals(currentKey)) { // key='itemTrackerAvailable'
			baseBean.setItemTrackerAvailable((Boolean)currentValue);
		} else if ("launchpadOrderedTiles".equals(currentKey)) { // key='launchpadOrderedTiles'
			baseBean.setLaunchpadOrderedTiles((PremiumRightFlagEnum)currentValue);
		} else if ("listPinable".equals(currentKey)) { // key='listPinable'
			baseBean.setListPinable((PremiumRightFlagEnum)currentValue);
		} else if ("listSystemDeletable".equals(currentKey)) { // key='listSystemDeletable'
			baseBean.setListSystemDeletable((PremiumRightFlagEnum)currentValue);
		} else if ("mealPlannerFlag".equals(currentKey)) { // key='mealPlannerFlag'
			baseBean.setMealPlannerFlag((PremiumRightFlagEnum)currentValue);
		} else if ("movistarCreditState".equals(currentKey)) { // key='movistarCreditState'
			baseBean.setMovistarCreditState((CreditTypeEnum)currentValue);
		} else if ("movistarFounderCreditState".equals(currentKey)) { // key='movistarFounderCreditState'
			baseBean.setMovistarFounderCreditState((CreditTypeEnum)currentValue);
		} else if ("movistarMemberStatus".equals(currentKey)) { // key='movistarMemberStatus'
			baseBean.setMovistarMemberStatus((Boolean)currentValue);
		} else if ("nameOfPremiumProvider".equals(currentKey)) { // key='nameOfPremiumProvider'
			baseBean.setNameOfPremiumProvider((String)currentValue);
		} else if ("orangePremiumPopup".equals(currentKey)) { // key='orangePremiumPopup'
			baseBean.setOrangePremiumPopup((Boolean)currentValue);
		} else if ("orangePremiumPopupType".equals(currentKey)) { // key='orangePremiumPopupType'
			baseBean.setOrangePremiumPopupType((OrangeOptionsEnum)currentValue);
		} else if ("photoHD".equals(currentKey)) { // key='photoHD'
			baseBean.setPhotoHD((Boolean)currentValue);
		} else if ("premiumIntroPopupTypeOfPeriod".equals(currentKey)) { // key='premiumIntroPopupTypeOfPeriod'
			baseBean.setPremiumIntroPopupTypeOfPeriod((CreditTypeOfPeriodEnum)currentValue);
		} else if ("recipeBoxFlag".equals(currentKey)) { // key='recipeBoxFlag'
			baseBean.setRecipeBoxFlag((PremiumRightFlagEnum)currentValue);
		} else if ("recipeCustomCategoriesFlag".equals(currentKey)) { // key='recipeCustomCategoriesFlag'
			baseBean.setRecipeCustomCategoriesFlag((PremiumRightFlagEnum)currentValue);
		} else if ("recipeExportToShoppingListFlag".equals(currentKey)) { // key='recipeExportToShoppingListFlag'
			baseBean.setRecipeExportToShoppingListFlag((PremiumRightFlagEnum)currentValue);
		} else if ("recipePlanInMealPlanner".equals(currentKey)) { // key='recipePlanInMealPlanner'
			baseBean.setRecipePlanInMealPlanner((PremiumRightFlagEnum)currentValue);
		} else if ("recurringTask".equals(currentKey)) { // key='recurringTask'
			baseBean.setRecurringTask((PremiumRightFlagEnum)currentValue);
		} else if ("specialDays".equals(currentKey)) { // key='specialDays'
			baseBean.setSpecialDays((PremiumRightFlagEnum)currentValue);
		} else if ("tasksAvailable".equals(currentKey)) { // key='tasksAvailable'
			baseBean.setTasksAvailable((Boolean)currentValue);
		} else if ("technicalLimiFamilies".equals(currentKey)) { // key='technicalLimiFamilies'
			baseBean.setTechnicalLimiFamilies((Integer)currentValue);
		} else if ("technicalLimitEvent".equals(currentKey)) { // key='technicalLimitEvent'
			baseBean.setTechnicalLimitEvent((Integer)currentValue);
		} else if ("technicalLimitMembers".equals(currentKey)) { // key='technicalLimitMembers'
			baseBean.setTechnicalLimitMembers((Integer)currentValue);
		} else if ("technicalLimitTask".equals(currentKey)) { // key='technicalLimitTask'
			baseBean.setTechnicalLimitTask((Integer)currentValue);
		} else if ("technicalLimitTaskCategory".equals(currentKey)) { // key='technicalLimitTaskCategory'
			baseBean.setTechnicalLimitTaskCategory((Integer)currentValue);
		} else if ("technicalLimitTaskList".equals(currentKey)) { // key='technicalLimitTaskList'
			baseBean.setTechnicalLimitTaskList((Integer)currentValue);
		} else if ("timetable".equals(currentKey)) { // key='timetable'
			baseBean.setTimetable((PremiumRightFlagEnum)currentValue);
		} else if ("videoAvailable".equals(currentKey)) { // key='videoAvailable'
			baseBean.setVideoAvailable((Boolean)currentValue);
		} else if ("yourCreditId".equals(currentKey)) { // key='yourCreditId'
			// yourCreditId is a single MetaId and is decoded directly from the class returned for
			// it, unlike creditIds, which needs the helper list handler.
			baseBean.setYourCreditId((MetaId)currentValue);
		} else {
			// Reached when currentKey matches no branch. For example, a null currentKey gives the
			// message "The null key is unknown in the bean " and sets no property on the bean.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean " );
		}
		// Every key that matches a branch ends here, so the method never returns false; its only
		// other outcome is the exception above.
		return true;
	}
	
	/**
	 * Finishes the object by putting baseBean into currentValue and passing it to resultConsumer.
	 * Whoever supplied that consumer receives the bean with every property set so far; properties
	 * that never appeared keep the values a new PremiumRightBean starts with.
	 */
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns the inverse of shallStopParsingWhenComplete. A handler built with true returns
		// false here, and one built with false returns true.
		return !shallStopParsingWhenComplete;
	}

}
