/*
 * Resolves the serializer for a bean either from its Java Class or from the integer fizClassId, as
 * the two overrides of AGeneratedSerializer. The constructor first hands the configuration and
 * primitive codec manager to the superclass. It then fills a per-instance HashMap whose
 * serializers are all built with this instance. The by-class lookup only reads that map, while the
 * by-id lookup never touches it and constructs its serializer inside a switch. The map is the only
 * field declared here; it is written once in the constructor and only read afterwards.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up ABeanSerializer instances in two independent tables: by Java Class through a map built
 * in the constructor, and by integer fizClassId through a switch. The tables are kept by hand side
 * by side, and nothing here cross-checks them. For example,
 * lookupBeanSerializerByClass(AccountBean.class) returns the AccountBeanBeanSerializer registered
 * below, while lookupBeanSerializer(-1656273499) builds a new AccountBeanBeanSerializer on each call.
 * <p>
 * Only the bean types that have a serializer class are listed. Any other bean type (TaskBean,
 * EventBean, FamilyBean, the AFizApiException family...) is answered "not encodable" by both
 * lookups, and SerializationUtil then stores the object with Java serialization (flag byte 2).
 */
public class GeneratedSerializer extends AGeneratedSerializer {

	/**
	 * Keyed by the exact Class object, so AccountBean.class finds its entry, but a subclass of
	 * AccountBean, or a class implementing IAccount, finds nothing unless its own Class is a key.
	 * The raw ABeanSerializer value type lets serializers for different bean types share one map.
	 * Field initializers run after the super call and before the constructor body, so the map
	 * already exists when the puts below execute.
	 */
	private Map<Class<?>, ABeanSerializer> beanSerializerByClass = new HashMap<Class<?>, ABeanSerializer>();

	/**
	 * Builds 113 serializers up front, one per put, each constructed with this instance as its
	 * argument. A second put with a class already present would replace the earlier serializer,
	 * since a HashMap keeps one value per key. apiPrimitiveCodecManager is only passed on to the
	 * superclass here.
	 */
	public GeneratedSerializer( ICodecConfiguration codecConfiguration, final ApiPrimitiveCodecManager apiPrimitiveCodecManager ) {
		// The superclass receives the configuration and primitive codec manager before any
		// serializer is built with this instance; Java also requires this call to come first.
		super(codecConfiguration, apiPrimitiveCodecManager);

		// The ten entries from here through FizRuntimeLimitReachedException register exception
		// classes, so exceptions and beans go through the same map and lookup. The order of the
		// puts has no effect on lookups, since the HashMap matches by key only.
		beanSerializerByClass.put(com.dranero.fiz.api.admin.FizNotEnougthRightException.class, new FizNotEnougthRightExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.admin.FizPremiumOngoingException.class, new FizPremiumOngoingExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.ccare.CCareUserAlreadyExistsException.class, new CCareUserAlreadyExistsExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.ccare.CCareUserNotFoundException.class, new CCareUserNotFoundExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.common.FizLimitReachedException.class, new FizLimitReachedExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.FizApiIcalUrlDuplicateException.class, new FizApiIcalUrlDuplicateExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.FizApiIcalUrlInvalidException.class, new FizApiIcalUrlInvalidExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.FizApiTimetableEventWillBeDeletedException.class, new FizApiTimetableEventWillBeDeletedExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.media.FizMediaQuotaExceededException.class, new FizMediaQuotaExceededExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.common.FizRuntimeLimitReachedException.class, new FizRuntimeLimitReachedExceptionBeanSerializer(this));
		// From here on the keys are bean and value classes. Adding a type means one put here and
		// one matching case in lookupBeanSerializer; otherwise only one of the two lookups will
		// know it.
		beanSerializerByClass.put(com.dranero.fiz.api.addressbook.VcardImportPreviewBean.class, new VcardImportPreviewBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.AccountBean.class, new AccountBeanBeanSerializer(this));
		// The interface IAccount gets its own entry next to the concrete AccountBean. A lookup
		// reaches this entry only when the caller passes IAccount.class itself, because get does
		// not walk superclasses or interfaces.
		beanSerializerByClass.put(com.dranero.fiz.api.account.IAccount.class, new IAccountBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.ProfileBean.class, new ProfileBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.addressbook.ContactBean.class, new ContactBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.CreditBean.class, new CreditBeanBeanSerializer(this));
		// ICredit and CreditBean are separate keys with separate serializer instances, and neither
		// entry is found through the other; the switch gives them ids -1905165150 and 362275347.
		beanSerializerByClass.put(com.dranero.fiz.api.billing.ICredit.class, new ICreditBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.BudgetBean.class, new BudgetBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.BudgetCategoryBean.class, new BudgetCategoryBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.BudgetCategoryInputBean.class, new BudgetCategoryInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.BudgetInputBean.class, new BudgetInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.BudgetTransactionBean.class, new BudgetTransactionBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.BudgetTransactionInputBean.class, new BudgetTransactionInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.PaymentMethodBean.class, new PaymentMethodBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.PaymentMethodInputBean.class, new PaymentMethodInputBeanBeanSerializer(this));
		// DeviceConfigBean and the IDeviceConfig entry below it resolve by id as 1534163401 and
		// 282875041, each to its own serializer class.
		beanSerializerByClass.put(com.dranero.fiz.api.device.DeviceConfigBean.class, new DeviceConfigBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.device.IDeviceConfig.class, new IDeviceConfigBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.CalendarTimetableBean.class, new CalendarTimetableBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.CalendarBean.class, new CalendarBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.EventInputBean.class, new EventInputBeanBeanSerializer(this));
		// IEvent is registered as an interface key. A class implementing IEvent that is not itself
		// a key still gets null from get.
		beanSerializerByClass.put(com.dranero.fiz.api.event.IEvent.class, new IEventBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.TimetableBean.class, new TimetableBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.TimetableInputBean.class, new TimetableInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.externalimport.ExternalImportBean.class, new ExternalImportBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.filer.FilerInputBean.class, new FilerInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.filer.FolderBean.class, new FolderBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.filer.FolderInputBean.class, new FolderInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.filer.IFilerInputBean.class, new IFilerInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.launchpad.DashboardTileBean.class, new DashboardTileBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.launchpad.DashboardTileInputBean.class, new DashboardTileInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.RecipeBean.class, new RecipeBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.RecipeExternalBean.class, new RecipeExternalBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.RecipeIngredientBean.class, new RecipeIngredientBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.RecipeInputBean.class, new RecipeInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.media.MediaBean.class, new MediaBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.media.IMedia.class, new IMediaBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.profile.IProfile.class, new IProfileBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.push.PushMessageBean.class, new PushMessageBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.settings.SettingsBean.class, new SettingsBeanBeanSerializer(this));
		// ITaskList is registered only as the interface, so this entry is reached only with
		// ITaskList.class itself, not with the class of an object implementing it.
		beanSerializerByClass.put(com.dranero.fiz.api.task.ITaskList.class, new ITaskListBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.task.TaskCategoryBean.class, new TaskCategoryBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.task.TaskCategoryInputBean.class, new TaskCategoryInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.task.TaskInputBean.class, new TaskInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.AccountLoginInfo.class, new AccountLoginInfoBeanSerializer(this));
		// DatabaseHealthStatusValue here and DatabaseHealthStatusBean further down are separate
		// keys; in the switch they are neighbours as ids 815 and 814.
		beanSerializerByClass.put(com.dranero.fiz.api.push.DatabaseHealthStatusValue.class, new DatabaseHealthStatusValueBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.status.ClusterNodeStatus.class, new ClusterNodeStatusBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.push.BroadcastSignalMessage.class, new BroadcastSignalMessageBeanSerializer(this));
		// Names ending in 2, such as TwoCheckoutUrlsBean2, are used as they stand. The key is that
		// exact class, and its case in the switch is id 975755190.
		beanSerializerByClass.put(com.dranero.fiz.api.billing.TwoCheckoutUrlsBean2.class, new TwoCheckoutUrlsBean2BeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.CoverUriConfigurableBean.class, new CoverUriConfigurableBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.ItunesReceiptStatusBean.class, new ItunesReceiptStatusBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.TwoCheckoutPricePromoBean.class, new TwoCheckoutPricePromoBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.TwoCheckoutPriceBean.class, new TwoCheckoutPriceBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.place.LocationBean.class, new LocationBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.task.TaskCategorySyncBean.class, new TaskCategorySyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.ProgrammaticAdsBean.class, new ProgrammaticAdsBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.push.DatabaseHealthStatusBean.class, new DatabaseHealthStatusBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.admin.InboundEmailPreference.class, new InboundEmailPreferenceBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.task.CategoryDescriptor.class, new CategoryDescriptorBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.settings.AiInboxResponseBean.class, new AiInboxResponseBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.BudgetTransactionSyncBean.class, new BudgetTransactionSyncBeanBeanSerializer(this));
		// The ids in the switch give no ordering to the map: MediaQuota here corresponds to the
		// negative id -382135947 there.
		beanSerializerByClass.put(com.dranero.fiz.api.media.MediaQuota.class, new MediaQuotaBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.PaymentMethodSyncBean.class, new PaymentMethodSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.filer.FolderSyncBean.class, new FolderSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.launchpad.LaunchpadBean.class, new LaunchpadBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.common.CommentResultBean.class, new CommentResultBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.PremiumPopupBean.class, new PremiumPopupBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.PromoPushCampaignBean.class, new PromoPushCampaignBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.PromoPushCampainDetailBean.class, new PromoPushCampainDetailBeanBeanSerializer(this));
		// IPromoPushCampaign, PromoPushCampaignBean and PromoPushCampainDetailBean are three
		// distinct keys; the switch gives them ids 44, 157255231 and 50.
		beanSerializerByClass.put(com.dranero.fiz.api.billing.IPromoPushCampaign.class, new IPromoPushCampaignBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.CalendarGroupBean.class, new CalendarGroupBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.filer.FileSyncBean.class, new FileSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.EventListAndCalendar.class, new EventListAndCalendarBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.launchpad.LaunchpadActivityBean.class, new LaunchpadActivityBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.ccare.CCareUserBean.class, new CCareUserBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.AccountStateBean.class, new AccountStateBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.HomeHubValidationBean.class, new HomeHubValidationBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.push.PromoPushExtraPayload.class, new PromoPushExtraPayloadBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.ApplicationBlockedPopupBean.class, new ApplicationBlockedPopupBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.BudgetSyncBean.class, new BudgetSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.CoverUriPhoneAndTabletBean.class, new CoverUriPhoneAndTabletBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.ShoppingIngredientInputBean2.class, new ShoppingIngredientInputBean2BeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.status.ClusterStatus.class, new ClusterStatusBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.DishRangeBean.class, new DishRangeBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.TokenAndAccountLogInfoBean.class, new TokenAndAccountLogInfoBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.bgthread.BackgroundThreadStatusBean.class, new BackgroundThreadStatusBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.push.CacheInvalidatedMessageBean.class, new CacheInvalidatedMessageBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.auth.PremiumRightBean.class, new PremiumRightBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.status.StatusBean.class, new StatusBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.settings.SettingsPerFamilyBean.class, new SettingsPerFamilyBeanBeanSerializer(this));
		// ISettingsPerFamily and SettingsPerFamilyBean are separate keys, resolved by id as
		// 1698173929 and 732899066.
		beanSerializerByClass.put(com.dranero.fiz.api.settings.ISettingsPerFamily.class, new ISettingsPerFamilyBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.externalimport.ExternalImportSyncBean.class, new ExternalImportSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.DishSyncBean.class, new DishSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.launchpad.ExploreBean.class, new ExploreBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.push.PingPongPayloadBean.class, new PingPongPayloadBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.IAGenerateRecipeParameters.class, new IAGenerateRecipeParametersBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.PremiumPopupConfigurableContentBean.class, new PremiumPopupConfigurableContentBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.CalendarSuggestionBean.class, new CalendarSuggestionBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.IcalImportPreviewBean.class, new IcalImportPreviewBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.IcalImportResultBean.class, new IcalImportResultBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.BudgetCategorySyncBean.class, new BudgetCategorySyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.CalendarSubscriptionResponseBean.class, new CalendarSubscriptionResponseBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.CalendarSharedBean.class, new CalendarSharedBeanBeanSerializer(this));
		// This is the last put. After it this class never writes the map again, so later reads see
		// a fixed table; GoogleCredentialBean resolves by id as 388328318.
		beanSerializerByClass.put(com.dranero.fiz.api.google.GoogleCredentialBean.class, new GoogleCredentialBeanBeanSerializer(this));
	}
	
	/**
	 * Answers from the prebuilt map, so every call with a given class returns the same serializer
	 * instance. A type with no entry yields null here rather than an exception, unlike
	 * lookupBeanSerializer.
	 */
	@Override
	public <T> ABeanSerializer<T> lookupBeanSerializerByClass( Class<? extends T> clazz) {
		// HashMap.get returns null for an unknown class, and also for a null argument, since no
		// null key was put. The raw value becomes ABeanSerializer<T> through an unchecked
		// conversion, and nothing here checks that the entry's bean type matches T.
		return beanSerializerByClass.get(clazz);
	}
	
	/**
	 * Resolves a serializer from the numeric id alone, without using the map. Every case returns a
	 * newly constructed, non-null serializer, and every other id ends at the throw. Callers
	 * therefore get either a serializer or FizApiCodecException, never null. Because of erasure,
	 * the cast to ABeanSerializer<T> is not checked against T at runtime, and the suppression
	 * covers these casts.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> ABeanSerializer<T> lookupBeanSerializer(int fizClassId) throws FizApiCodecException {
		// Java rejects duplicate case labels at compile time, so each id maps to exactly one
		// serializer, and the order of the labels has no effect on which case matches. Each case
		// returns immediately, so no case falls through into the next.
		switch (fizClassId) {
			// Of the ids 1 to 8 only 7 has a case; looking up the others throws rather than
			// returning a serializer.
			case 7 : return (ABeanSerializer<T>) new FizNotEnougthRightExceptionBeanSerializer(this);
			// fizClassId is a signed int, so negative values are ordinary keys. These cases run
			// from -2137700399 up to -172778476. They sit between ids 7 and 39 only in this
			// listing, not numerically.
			case -2137700399 : return (ABeanSerializer<T>) new IEventBeanSerializer(this);
			// IMedia and MediaBean resolve through different ids, -2130819813 here and 1234136339
			// further down, each to its own serializer class.
			case -2130819813 : return (ABeanSerializer<T>) new IMediaBeanSerializer(this);
			case -2087605534 : return (ABeanSerializer<T>) new AccountLoginInfoBeanSerializer(this);
			case -1905165150 : return (ABeanSerializer<T>) new ICreditBeanSerializer(this);
			case -1718210782 : return (ABeanSerializer<T>) new BackgroundThreadStatusBeanBeanSerializer(this);
			case -1668842713 : return (ABeanSerializer<T>) new ShoppingIngredientInputBean2BeanSerializer(this);
			case -1666200495 : return (ABeanSerializer<T>) new TwoCheckoutPriceBeanBeanSerializer(this);
			case -1662200573 : return (ABeanSerializer<T>) new LocationBeanBeanSerializer(this);
			case -1656273499 : return (ABeanSerializer<T>) new AccountBeanBeanSerializer(this);
			case -1457322123 : return (ABeanSerializer<T>) new VcardImportPreviewBeanBeanSerializer(this);
			case -1338392281 : return (ABeanSerializer<T>) new StatusBeanBeanSerializer(this);
			case -1235639733 : return (ABeanSerializer<T>) new LaunchpadBeanBeanSerializer(this);
			// For -1018410819 the switch returns a new PushMessageBeanBeanSerializer. The map's
			// PushMessageBean entry is a different instance of the same class, so serializer
			// identity cannot be compared across the two lookups.
			case -1018410819 : return (ABeanSerializer<T>) new PushMessageBeanBeanSerializer(this);
			case -992277385 : return (ABeanSerializer<T>) new CalendarSubscriptionResponseBeanBeanSerializer(this);
			case -681445854 : return (ABeanSerializer<T>) new IcalImportResultBeanBeanSerializer(this);
			case -382135947 : return (ABeanSerializer<T>) new MediaQuotaBeanSerializer(this);
			case -377429629 : return (ABeanSerializer<T>) new IcalImportPreviewBeanBeanSerializer(this);
			case -355224226 : return (ABeanSerializer<T>) new TwoCheckoutPricePromoBeanBeanSerializer(this);
			case -297317690 : return (ABeanSerializer<T>) new CalendarGroupBeanBeanSerializer(this);
			case -268636896 : return (ABeanSerializer<T>) new IProfileBeanSerializer(this);
			// Zero and every negative value above this one, such as -1, have no case and reach the
			// throw.
			case -172778476 : return (ABeanSerializer<T>) new InboundEmailPreferenceBeanSerializer(this);
			// Positive ids resume at 39. Among the small ids, 40, 45, 63 and 69 are also absent
			// and reach the throw.
			case 39 : return (ABeanSerializer<T>) new TimetableBeanBeanSerializer(this);
			case 41 : return (ABeanSerializer<T>) new TimetableInputBeanBeanSerializer(this);
			case 42 : return (ABeanSerializer<T>) new CalendarTimetableBeanBeanSerializer(this);
			case 43 : return (ABeanSerializer<T>) new PromoPushExtraPayloadBeanSerializer(this);
			case 44 : return (ABeanSerializer<T>) new IPromoPushCampaignBeanSerializer(this);
			case 46 : return (ABeanSerializer<T>) new TaskCategoryInputBeanBeanSerializer(this);
			case 47 : return (ABeanSerializer<T>) new TaskCategoryBeanBeanSerializer(this);
			case 48 : return (ABeanSerializer<T>) new TokenAndAccountLogInfoBeanBeanSerializer(this);
			case 49 : return (ABeanSerializer<T>) new ApplicationBlockedPopupBeanBeanSerializer(this);
			case 50 : return (ABeanSerializer<T>) new PromoPushCampainDetailBeanBeanSerializer(this);
			case 51 : return (ABeanSerializer<T>) new BudgetCategoryBeanBeanSerializer(this);
			case 52 : return (ABeanSerializer<T>) new PaymentMethodBeanBeanSerializer(this);
			case 53 : return (ABeanSerializer<T>) new PaymentMethodInputBeanBeanSerializer(this);
			case 54 : return (ABeanSerializer<T>) new BudgetCategoryInputBeanBeanSerializer(this);
			case 55 : return (ABeanSerializer<T>) new BudgetCategorySyncBeanBeanSerializer(this);
			case 56 : return (ABeanSerializer<T>) new PaymentMethodSyncBeanBeanSerializer(this);
			case 57 : return (ABeanSerializer<T>) new BudgetInputBeanBeanSerializer(this);
			case 58 : return (ABeanSerializer<T>) new BudgetBeanBeanSerializer(this);
			case 59 : return (ABeanSerializer<T>) new BudgetTransactionInputBeanBeanSerializer(this);
			case 60 : return (ABeanSerializer<T>) new BudgetTransactionBeanBeanSerializer(this);
			case 61 : return (ABeanSerializer<T>) new BudgetSyncBeanBeanSerializer(this);
			case 62 : return (ABeanSerializer<T>) new BudgetTransactionSyncBeanBeanSerializer(this);
			case 64 : return (ABeanSerializer<T>) new ItunesReceiptStatusBeanBeanSerializer(this);
			case 65 : return (ABeanSerializer<T>) new FizPremiumOngoingExceptionBeanSerializer(this);
			case 66 : return (ABeanSerializer<T>) new TaskCategorySyncBeanBeanSerializer(this);
			case 67 : return (ABeanSerializer<T>) new TaskInputBeanBeanSerializer(this);
			case 68 : return (ABeanSerializer<T>) new EventListAndCalendarBeanSerializer(this);
			case 70 : return (ABeanSerializer<T>) new FolderSyncBeanBeanSerializer(this);
			case 71 : return (ABeanSerializer<T>) new FolderInputBeanBeanSerializer(this);
			case 72 : return (ABeanSerializer<T>) new FolderBeanBeanSerializer(this);
			case 73 : return (ABeanSerializer<T>) new FileSyncBeanBeanSerializer(this);
			case 74 : return (ABeanSerializer<T>) new IFilerInputBeanBeanSerializer(this);
			case 75 : return (ABeanSerializer<T>) new FilerInputBeanBeanSerializer(this);
			case 76 : return (ABeanSerializer<T>) new PremiumPopupBeanBeanSerializer(this);
			case 77 : return (ABeanSerializer<T>) new CommentResultBeanBeanSerializer(this);
			case 78 : return (ABeanSerializer<T>) new ProgrammaticAdsBeanBeanSerializer(this);
			case 79 : return (ABeanSerializer<T>) new IAGenerateRecipeParametersBeanSerializer(this);
			case 80 : return (ABeanSerializer<T>) new PremiumPopupConfigurableContentBeanBeanSerializer(this);
			case 81 : return (ABeanSerializer<T>) new CoverUriConfigurableBeanBeanSerializer(this);
			case 82 : return (ABeanSerializer<T>) new CoverUriPhoneAndTabletBeanBeanSerializer(this);
			// Id 90 is the last small id: 83 through 89 have no case, and neither does anything
			// from 91 up to 404.
			case 90 : return (ABeanSerializer<T>) new ExternalImportSyncBeanBeanSerializer(this);
			// From here the ids are sparse, and only the listed values resolve. For example, 405
			// and 406 have cases while 404 throws. Between the last small id and the largest
			// listed value, 2000297722, every unlisted int throws in the same way.
			case 405 : return (ABeanSerializer<T>) new FizApiIcalUrlInvalidExceptionBeanSerializer(this);
			// Exceptions occupy ids 7, 65, 405 to 407, 601, 610, 611, 701 and 702, matching the
			// ten exception classes registered in the map; every other id names a bean or value
			// type.
			case 406 : return (ABeanSerializer<T>) new FizApiIcalUrlDuplicateExceptionBeanSerializer(this);
			case 407 : return (ABeanSerializer<T>) new FizApiTimetableEventWillBeDeletedExceptionBeanSerializer(this);
			case 601 : return (ABeanSerializer<T>) new FizMediaQuotaExceededExceptionBeanSerializer(this);
			case 610 : return (ABeanSerializer<T>) new FizLimitReachedExceptionBeanSerializer(this);
			case 611 : return (ABeanSerializer<T>) new FizRuntimeLimitReachedExceptionBeanSerializer(this);
			// 700 is the CCare user bean while 701 and 702 are CCare exceptions, so a block of
			// neighbouring ids can mix beans and exceptions.
			case 700 : return (ABeanSerializer<T>) new CCareUserBeanBeanSerializer(this);
			case 701 : return (ABeanSerializer<T>) new CCareUserNotFoundExceptionBeanSerializer(this);
			case 702 : return (ABeanSerializer<T>) new CCareUserAlreadyExistsExceptionBeanSerializer(this);
			// 800 and 810 through 815 resolve the push and status message serializers, while 801
			// through 809 have no case.
			case 800 : return (ABeanSerializer<T>) new BroadcastSignalMessageBeanSerializer(this);
			case 810 : return (ABeanSerializer<T>) new CacheInvalidatedMessageBeanBeanSerializer(this);
			case 811 : return (ABeanSerializer<T>) new PingPongPayloadBeanBeanSerializer(this);
			case 812 : return (ABeanSerializer<T>) new ClusterNodeStatusBeanSerializer(this);
			case 813 : return (ABeanSerializer<T>) new ClusterStatusBeanSerializer(this);
			case 814 : return (ABeanSerializer<T>) new DatabaseHealthStatusBeanBeanSerializer(this);
			case 815 : return (ABeanSerializer<T>) new DatabaseHealthStatusValueBeanSerializer(this);
			// 3100 and 3200 have no neighbouring ids; for example, 3101 and 3199 both reach the
			// throw.
			case 3100 : return (ABeanSerializer<T>) new CalendarBeanBeanSerializer(this);
			case 3200 : return (ABeanSerializer<T>) new ExternalImportBeanBeanSerializer(this);
			// 8003, 8004 and 8009 are the only ids in the 8000s; 8000 to 8002 and 8005 to 8008
			// throw.
			case 8003 : return (ABeanSerializer<T>) new DishSyncBeanBeanSerializer(this);
			case 8004 : return (ABeanSerializer<T>) new RecipeBeanBeanSerializer(this);
			case 8009 : return (ABeanSerializer<T>) new RecipeExternalBeanBeanSerializer(this);
			// 11000 to 11002 are consecutive, and 11003 throws.
			case 11000 : return (ABeanSerializer<T>) new DashboardTileBeanBeanSerializer(this);
			case 11001 : return (ABeanSerializer<T>) new DashboardTileInputBeanBeanSerializer(this);
			case 11002 : return (ABeanSerializer<T>) new ExploreBeanBeanSerializer(this);
			// Above 11002 the next case is 5748036, and every value between the two reaches the
			// throw.
			case 5748036 : return (ABeanSerializer<T>) new PremiumRightBeanBeanSerializer(this);
			case 157255231 : return (ABeanSerializer<T>) new PromoPushCampaignBeanBeanSerializer(this);
			case 282875041 : return (ABeanSerializer<T>) new IDeviceConfigBeanSerializer(this);
			case 290855195 : return (ABeanSerializer<T>) new AiInboxResponseBeanBeanSerializer(this);
			case 362275347 : return (ABeanSerializer<T>) new CreditBeanBeanSerializer(this);
			case 375622389 : return (ABeanSerializer<T>) new HomeHubValidationBeanBeanSerializer(this);
			case 388328318 : return (ABeanSerializer<T>) new GoogleCredentialBeanBeanSerializer(this);
			case 627954846 : return (ABeanSerializer<T>) new CalendarSharedBeanBeanSerializer(this);
			case 632122941 : return (ABeanSerializer<T>) new CalendarSuggestionBeanBeanSerializer(this);
			case 732899066 : return (ABeanSerializer<T>) new SettingsPerFamilyBeanBeanSerializer(this);
			case 854072108 : return (ABeanSerializer<T>) new ITaskListBeanSerializer(this);
			case 919368918 : return (ABeanSerializer<T>) new RecipeInputBeanBeanSerializer(this);
			case 975755190 : return (ABeanSerializer<T>) new TwoCheckoutUrlsBean2BeanSerializer(this);
			// 1234136339 and 1234654407 are close but distinct ids, for MediaBean and
			// SettingsBean. The switch compares the whole int, so a value differing by one matches
			// neither.
			case 1234136339 : return (ABeanSerializer<T>) new MediaBeanBeanSerializer(this);
			case 1234654407 : return (ABeanSerializer<T>) new SettingsBeanBeanSerializer(this);
			case 1303295551 : return (ABeanSerializer<T>) new CategoryDescriptorBeanSerializer(this);
			case 1393944668 : return (ABeanSerializer<T>) new IAccountBeanSerializer(this);
			case 1517546568 : return (ABeanSerializer<T>) new ContactBeanBeanSerializer(this);
			case 1533985075 : return (ABeanSerializer<T>) new DishRangeBeanBeanSerializer(this);
			case 1534163401 : return (ABeanSerializer<T>) new DeviceConfigBeanBeanSerializer(this);
			case 1585783909 : return (ABeanSerializer<T>) new RecipeIngredientBeanBeanSerializer(this);
			case 1660334400 : return (ABeanSerializer<T>) new EventInputBeanBeanSerializer(this);
			case 1698173929 : return (ABeanSerializer<T>) new ISettingsPerFamilyBeanSerializer(this);
			case 1840536332 : return (ABeanSerializer<T>) new AccountStateBeanBeanSerializer(this);
			case 1950230305 : return (ABeanSerializer<T>) new ProfileBeanBeanSerializer(this);
			// This is the largest id, so any greater int up to Integer.MAX_VALUE reaches the
			// throw.
			case 2000297722 : return (ABeanSerializer<T>) new LaunchpadActivityBeanBeanSerializer(this);
		}
		
		// Reached only when no case matched. The message is the id followed by fixed text: for
		// example, 404 gives "404 fizClassId not encodable" and -1 gives "-1 fizClassId not
		// encodable".
		throw new FizApiCodecException(fizClassId + " fizClassId not encodable");
	}
	
	
}
