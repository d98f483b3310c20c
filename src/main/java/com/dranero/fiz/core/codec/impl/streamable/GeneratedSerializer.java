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
 * lookupBeanSerializerByClass(TaskBean.class) returns the TaskBeanBeanSerializer registered below,
 * while lookupBeanSerializer(-346040587) builds a new TaskBeanBeanSerializer on each call.
 */
public class GeneratedSerializer extends AGeneratedSerializer {

	/**
	 * Keyed by the exact Class to serialize. It is filled only in the constructor and only read
	 * afterwards, by lookupBeanSerializerByClass. Values are raw ABeanSerializer so that one map
	 * can hold serializers for unrelated bean types. The generic type is put back by an unchecked
	 * conversion on lookup. Each value is one shared instance per GeneratedSerializer, not a fresh
	 * object per call.
	 */
	private Map<Class<?>, ABeanSerializer> beanSerializerByClass = new HashMap<Class<?>, ABeanSerializer>();

	/**
	 * Builds the by-class table eagerly. Every serializer below is instantiated here, once per
	 * GeneratedSerializer, whether or not it is ever looked up. Constructing this class therefore
	 * costs one allocation per registered type.
	 */
	public GeneratedSerializer( ICodecConfiguration codecConfiguration, final ApiPrimitiveCodecManager apiPrimitiveCodecManager ) {
		// Java requires super to run first, and the beanSerializerByClass initializer runs only
		// after super returns. During the superclass constructor the map is therefore still null.
		// Any call that reaches lookupBeanSerializerByClass from that constructor would throw
		// NullPointerException instead of returning null. The map is non-null and empty by the
		// time the puts below start.
		super(codecConfiguration, apiPrimitiveCodecManager);

		// Every serializer built here receives this while the table is still being filled. A
		// serializer that looked something up through this from inside its own constructor would
		// see only the entries put above it and get null for the rest. That is the only case where
		// entry order matters. Keys must stay distinct. HashMap.put replaces silently, so listing
		// a class twice keeps only the later serializer, with no error. This first block holds
		// exception classes.
		beanSerializerByClass.put(com.dranero.fiz.api.FizApiDuplicateModelException.class, new FizApiDuplicateModelExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.FizAccountAlreadyExistsException.class, new FizAccountAlreadyExistsExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.FizAccountAlreadyHasAFirstFamilyException.class, new FizAccountAlreadyHasAFirstFamilyExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.FizAccountAlreadyInThisFamilyException.class, new FizAccountAlreadyInThisFamilyExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.FizAccountBlockedForPasswordException.class, new FizAccountBlockedForPasswordExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.FizAccountIdentifierNotValidatedException.class, new FizAccountIdentifierNotValidatedExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.FizAccountNotFoundException.class, new FizAccountNotFoundExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.FizApiAccIdentifierInvalidException.class, new FizApiAccIdentifierInvalidExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.FizApiAccIdentifierNotvalidatedException.class, new FizApiAccIdentifierNotvalidatedExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.FizApiEmailInvalidException.class, new FizApiEmailInvalidExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.FizApiMsisdnInvalidException.class, new FizApiMsisdnInvalidExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.FizApplicationVersionIncompatibleException.class, new FizApplicationVersionIncompatibleExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.FizAutologinTokenExpiredException.class, new FizAutologinTokenExpiredExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.FizCredentialInvalidException.class, new FizCredentialInvalidExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.FizDeviceIdMismatchException.class, new FizDeviceIdMismatchExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.FizFamilyAlreadyExistWithThisNameException.class, new FizFamilyAlreadyExistWithThisNameExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.FizInvalidTokenException.class, new FizInvalidTokenExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.FizInvitationAlreadyExistException.class, new FizInvitationAlreadyExistExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.addressbook.FizContactAlreadyExistsException.class, new FizContactAlreadyExistsExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.admin.FizNotEnougthRightException.class, new FizNotEnougthRightExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.admin.FizPremiumOngoingException.class, new FizPremiumOngoingExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.auth.FizApiKeyNotFoundException.class, new FizApiKeyNotFoundExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.FizApiPromoCodeExpiredException.class, new FizApiPromoCodeExpiredExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.FizGPlayStoreCannotTalkToGoogleException.class, new FizGPlayStoreCannotTalkToGoogleExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.FizITunesCannotTalkToAppleException.class, new FizITunesCannotTalkToAppleExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.ccare.CCareUserAlreadyExistsException.class, new CCareUserAlreadyExistsExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.ccare.CCareUserNotFoundException.class, new CCareUserNotFoundExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.common.FizLimitReachedException.class, new FizLimitReachedExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.device.FizTokenNeededException.class, new FizTokenNeededExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.FizApiDistinctOccurenceIntersectException.class, new FizApiDistinctOccurenceIntersectExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.FizApiIcalContentInvalidException.class, new FizApiIcalContentInvalidExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.FizApiIcalUrlDuplicateException.class, new FizApiIcalUrlDuplicateExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.FizApiIcalUrlInvalidException.class, new FizApiIcalUrlInvalidExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.FizApiTimetableEventWillBeDeletedException.class, new FizApiTimetableEventWillBeDeletedExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.media.FizMediaQuotaExceededException.class, new FizMediaQuotaExceededExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.place.FizApiAddressNotGeocodableException.class, new FizApiAddressNotGeocodableExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.place.FizGeofenceForThisPlaceDisabledException.class, new FizGeofenceForThisPlaceDisabledExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.place.FizGeolocDisabledException.class, new FizGeolocDisabledExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.place.FizGeolocSettingsDisabledException.class, new FizGeolocSettingsDisabledExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.web.FizAdultContentException.class, new FizAdultContentExceptionBeanSerializer(this));
		// AFizApiException has an entry of its own, and so does AFizApiUnattendedException further
		// down. Lookup is by exact class, so these entries answer only lookups that pass exactly
		// that Class. They are not a fallback for the exception classes listed around them. A
		// subclass with no key of its own still gets null.
		beanSerializerByClass.put(com.dranero.fiz.api.AFizApiException.class, new AFizApiExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.FizAccountDoesNotExistException.class, new FizAccountDoesNotExistExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.FizAccountNotFoundInSessionException.class, new FizAccountNotFoundInSessionExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.FizApiInvalidParameterException.class, new FizApiInvalidParameterExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.FizApiKeyInsufficientRightsException.class, new FizApiKeyInsufficientRightsExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.FizApiModelDoesNotExistException.class, new FizApiModelDoesNotExistExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.FizApiModelRightException.class, new FizApiModelRightExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.FizApiPremiumRequiredException.class, new FizApiPremiumRequiredExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.FizApiStringTooLongException.class, new FizApiStringTooLongExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.FizApiUnattendedExceptionDefaultImpl.class, new FizApiUnattendedExceptionDefaultImplBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.FizFamilyDoesNotExistException.class, new FizFamilyDoesNotExistExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.FizPersistenceOptimisticLockException.class, new FizPersistenceOptimisticLockExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.FizSecurityException.class, new FizSecurityExceptionBeanSerializer(this));
		// These exception classes follow the first base-class entry. Keys are matched one by one,
		// so their position relative to AFizApiException has no effect on what they resolve to.
		beanSerializerByClass.put(com.dranero.fiz.api.account.FizApiUserBlockedException.class, new FizApiUserBlockedExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.common.FizApiClientSideOperationAlreadyPerformed.class, new FizApiClientSideOperationAlreadyPerformedBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.common.FizRuntimeLimitReachedException.class, new FizRuntimeLimitReachedExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.media.FizMediaCorruptedException.class, new FizMediaCorruptedExceptionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.AFizApiUnattendedException.class, new AFizApiUnattendedExceptionBeanSerializer(this));
		// Bean and value types start here. Many types appear both as a concrete class and as an
		// interface, for example AccountBean and IAccount. Each has its own serializer and its own
		// fizClassId, -1656273499 and 1393944668 for that pair. A by-class lookup reaches one or
		// the other depending on the Class passed, never both.
		beanSerializerByClass.put(com.dranero.fiz.api.addressbook.VcardImportPreviewBean.class, new VcardImportPreviewBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.task.TaskListSettingsBean.class, new TaskListSettingsBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.AccountBean.class, new AccountBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.ExtendedFamilyMemberBean.class, new ExtendedFamilyMemberBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.FamilyBean.class, new FamilyBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.FamilyMemberBean.class, new FamilyMemberBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.IExtendedFamily.class, new IExtendedFamilyBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.IExtendedFamilyMember.class, new IExtendedFamilyMemberBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.IAccount.class, new IAccountBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.IFamily.class, new IFamilyBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.IFamilyMember.class, new IFamilyMemberBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.InvitationBean.class, new InvitationBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.IInvitation.class, new IInvitationBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.ProfileBean.class, new ProfileBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.addressbook.AddressBean.class, new AddressBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.addressbook.ContactBean.class, new ContactBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.addressbook.IAddress.class, new IAddressBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.addressbook.IContact.class, new IContactBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.CreditBean.class, new CreditBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.ICredit.class, new ICreditBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.BudgetBean.class, new BudgetBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.BudgetCategoryBean.class, new BudgetCategoryBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.BudgetCategoryInputBean.class, new BudgetCategoryInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.BudgetInputBean.class, new BudgetInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.BudgetTransactionBean.class, new BudgetTransactionBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.BudgetTransactionInputBean.class, new BudgetTransactionInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.PaymentMethodBean.class, new PaymentMethodBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.PaymentMethodInputBean.class, new PaymentMethodInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.common.CommentBean.class, new CommentBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.common.IComment.class, new ICommentBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.device.DeviceConfigBean.class, new DeviceConfigBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.device.IDeviceConfig.class, new IDeviceConfigBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.CalendarTimetableBean.class, new CalendarTimetableBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.CalendarBean.class, new CalendarBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.EventBean.class, new EventBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.EventInputBean.class, new EventInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.IEvent.class, new IEventBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.TimetableBean.class, new TimetableBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.TimetableInputBean.class, new TimetableInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.externalimport.ExternalImportBean.class, new ExternalImportBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.filer.FilerInputBean.class, new FilerInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.filer.FolderBean.class, new FolderBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.filer.FolderInputBean.class, new FolderInputBeanBeanSerializer(this));
		// IFilerInputBean and FilerInputBean are separate keys with separate serializers, ids 74
		// and 75. A lookup with the class of a FilerInputBean object gets the concrete entry, not
		// the interface one.
		beanSerializerByClass.put(com.dranero.fiz.api.filer.IFilerInputBean.class, new IFilerInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.im.IIMMessage.class, new IIMMessageBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.im.IIMThread.class, new IIMThreadBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.launchpad.DashboardTileBean.class, new DashboardTileBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.launchpad.DashboardTileInputBean.class, new DashboardTileInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.CategoryBean.class, new CategoryBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.CategoryInputBean.class, new CategoryInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.DishBean.class, new DishBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.MealBean.class, new MealBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.MealInputBean.class, new MealInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.RecipeBean.class, new RecipeBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.RecipeExternalBean.class, new RecipeExternalBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.RecipeIngredientBean.class, new RecipeIngredientBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.RecipeInputBean.class, new RecipeInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.media.MediaBean.class, new MediaBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.media.IMedia.class, new IMediaBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.place.IPlaceGeofencing.class, new IPlaceGeofencingBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.place.PlaceBean.class, new PlaceBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.place.IPlace.class, new IPlaceBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.place.PlaceGeofencingBean.class, new PlaceGeofencingBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.profile.IProfile.class, new IProfileBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.push.PushMessageBean.class, new PushMessageBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.settings.SettingsBean.class, new SettingsBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.task.ITaskList.class, new ITaskListBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.task.TaskBean.class, new TaskBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.task.TaskCategoryBean.class, new TaskCategoryBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.task.TaskCategoryInputBean.class, new TaskCategoryInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.task.TaskInputBean.class, new TaskInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.task.TaskListBean.class, new TaskListBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.wall.WallMessageBean.class, new WallMessageBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.wall.IWallMessage.class, new IWallMessageBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.color.ColorBean.class, new ColorBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.color.ColorInputBean.class, new ColorInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.common.IHasMetaId.class, new IHasMetaIdBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.AccountLoginInfo.class, new AccountLoginInfoBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.ForgotPasswordResponseBean.class, new ForgotPasswordResponseBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.task.TaskSuggestionBean.class, new TaskSuggestionBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.addressbook.ContactSyncBean.class, new ContactSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.RecipeExternalSyncBean.class, new RecipeExternalSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.stub.SmsStubBean.class, new SmsStubBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.AccountIdentifierInfo.class, new AccountIdentifierInfoBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.push.DatabaseHealthStatusValue.class, new DatabaseHealthStatusValueBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.RecurrencyDescriptor.class, new RecurrencyDescriptorBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.google.GoogleLinkableCalendarBean.class, new GoogleLinkableCalendarBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.AccountSecurityBean.class, new AccountSecurityBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.PromoCodeBean.class, new PromoCodeBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.IPromoCode.class, new IPromoCodeBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.status.ClusterNodeStatus.class, new ClusterNodeStatusBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.push.BroadcastSignalMessage.class, new BroadcastSignalMessageBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.TwoCheckoutUrlsBean2.class, new TwoCheckoutUrlsBean2BeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.outlook.OutlookCredentialBean.class, new OutlookCredentialBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.CoverUriConfigurableBean.class, new CoverUriConfigurableBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.ItunesReceiptStatusBean.class, new ItunesReceiptStatusBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.TwoCheckoutPricePromoBean.class, new TwoCheckoutPricePromoBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.TwoCheckoutPriceBean.class, new TwoCheckoutPriceBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.place.LocationBean.class, new LocationBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.place.ILocation.class, new ILocationBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.PromoCodeCampaignBean.class, new PromoCodeCampaignBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.IPromoCodeCampaign.class, new IPromoCodeCampaignBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.place.PlaceSyncBean.class, new PlaceSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.task.TaskCategorySyncBean.class, new TaskCategorySyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.ProgrammaticAdsBean.class, new ProgrammaticAdsBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.push.DatabaseHealthStatusBean.class, new DatabaseHealthStatusBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.TokenBean.class, new TokenBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.IToken.class, new ITokenBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.admin.InboundEmailPreference.class, new InboundEmailPreferenceBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.task.AssigneeBean.class, new AssigneeBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.RecipePuByUrlResultBean.class, new RecipePuByUrlResultBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.common.SimplePaginationRequest.class, new SimplePaginationRequestBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.task.CategoryDescriptor.class, new CategoryDescriptorBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.settings.AiInboxResponseBean.class, new AiInboxResponseBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.BudgetTransactionSyncBean.class, new BudgetTransactionSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.MealPlannerSharedBean.class, new MealPlannerSharedBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.media.MediaQuota.class, new MediaQuotaBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.AttendeeBean.class, new AttendeeBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.IAttendee.class, new IAttendeeBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.MealSettingsBean.class, new MealSettingsBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.PaymentMethodSyncBean.class, new PaymentMethodSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.filer.FolderSyncBean.class, new FolderSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.ShoppingIngredientInputBean.class, new ShoppingIngredientInputBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.launchpad.LaunchpadBean.class, new LaunchpadBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.place.LocationDeviceFlags.class, new LocationDeviceFlagsBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.common.CommentResultBean.class, new CommentResultBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.common.PaginationRequest.class, new PaginationRequestBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.PremiumPopupBean.class, new PremiumPopupBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.PromoPushCampaignBean.class, new PromoPushCampaignBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.PromoPushCampainDetailBean.class, new PromoPushCampainDetailBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.IPromoPushCampaign.class, new IPromoPushCampaignBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.im.SyncRequest.class, new SyncRequestBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.web.OpenGraphMedia.class, new OpenGraphMediaBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.CalendarGroupBean.class, new CalendarGroupBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean.class, new LaunchpadActivityItemBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.filer.FileSyncBean.class, new FileSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.InvitationReceivedBean.class, new InvitationReceivedBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.AccessTokenBean.class, new AccessTokenBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.EventListAndCalendar.class, new EventListAndCalendarBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.maintenance.CleanResultBean.class, new CleanResultBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.launchpad.LaunchpadActivityBean.class, new LaunchpadActivityBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.ccare.CCareUserBean.class, new CCareUserBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.EventSyncBean.class, new EventSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.AccountIdentifierBean.class, new AccountIdentifierBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.IAccountIdentifier.class, new IAccountIdentifierBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.web.OpenGraphDataBean.class, new OpenGraphDataBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.media.MediaFilterFrontImage.class, new MediaFilterFrontImageBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.addressbook.DeviceBean.class, new DeviceBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.addressbook.IDevice.class, new IDeviceBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.AccountStateBean.class, new AccountStateBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.HomeHubValidationBean.class, new HomeHubValidationBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.push.PromoPushExtraPayload.class, new PromoPushExtraPayloadBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.ApplicationBlockedPopupBean.class, new ApplicationBlockedPopupBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.admin.AdminRightBean.class, new AdminRightBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.task.TaskSuggestionSyncBeanWCategory.class, new TaskSuggestionSyncBeanWCategoryBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.BudgetSyncBean.class, new BudgetSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.wall.AccountActivityBean.class, new AccountActivityBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.CoverUriPhoneAndTabletBean.class, new CoverUriPhoneAndTabletBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.common.FizRightBean.class, new FizRightBeanBeanSerializer(this));
		// ShoppingIngredientInputBean and ShoppingIngredientInputBean2 are unrelated keys as far
		// as this table goes. Each resolves only its own serializer, with ids 500355691 and
		// -1668842713 respectively.
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.ShoppingIngredientInputBean2.class, new ShoppingIngredientInputBean2BeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.launchpad.WeatherBean.class, new WeatherBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.status.ClusterStatus.class, new ClusterStatusBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.ReminderBean.class, new ReminderBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.IReminder.class, new IReminderBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.im.MessageSyncBean.class, new MessageSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.media.MediaListBean.class, new MediaListBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.im.IIMParticipant.class, new IIMParticipantBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.DishRangeBean.class, new DishRangeBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.task.TaskSyncBean.class, new TaskSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.TokenAndAccountLogInfoBean.class, new TokenAndAccountLogInfoBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.MealSyncBean.class, new MealSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.bgthread.BackgroundThreadStatusBean.class, new BackgroundThreadStatusBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.push.CacheInvalidatedMessageBean.class, new CacheInvalidatedMessageBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.auth.PremiumRightBean.class, new PremiumRightBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.status.StatusBean.class, new StatusBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.auth.ApiKeyBean.class, new ApiKeyBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.auth.IApiKey.class, new IApiKeyBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.common.TokenUrlBean.class, new TokenUrlBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.outlook.OutlookLinkableCalendarBean.class, new OutlookLinkableCalendarBeanBeanSerializer(this));
		// A Class key carries no type arguments. Whatever a PaginatedCollection or
		// SimplePaginatedCollection holds, this single entry serves it, and the contents cannot
		// select a different serializer.
		beanSerializerByClass.put(com.dranero.fiz.api.common.PaginatedCollection.class, new PaginatedCollectionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.common.SimplePaginatedCollection.class, new SimplePaginatedCollectionBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.settings.SettingsPerFamilyBean.class, new SettingsPerFamilyBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.settings.ISettingsPerFamily.class, new ISettingsPerFamilyBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.RecipeSyncBean.class, new RecipeSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.TimetableSyncBean.class, new TimetableSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.externalimport.ExternalImportSyncBean.class, new ExternalImportSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.SubscriptionTicketBean.class, new SubscriptionTicketBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.push.WebSocketPushMessage.class, new WebSocketPushMessageBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.DishSyncBean.class, new DishSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.place.PlaceNearbyResult.class, new PlaceNearbyResultBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.launchpad.ExploreBean.class, new ExploreBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.push.PingPongPayloadBean.class, new PingPongPayloadBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.IAGenerateRecipeParameters.class, new IAGenerateRecipeParametersBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.billing.PromoPushBean.class, new PromoPushBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.PremiumPopupConfigurableContentBean.class, new PremiumPopupConfigurableContentBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.CalendarSuggestionBean.class, new CalendarSuggestionBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.IcalImportPreviewBean.class, new IcalImportPreviewBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.IcalImportResultBean.class, new IcalImportResultBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.budget.BudgetCategorySyncBean.class, new BudgetCategorySyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.CalendarSubscriptionResponseBean.class, new CalendarSubscriptionResponseBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.mealplanner.MealSettingsColumnBean.class, new MealSettingsColumnBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.account.InvitationSendingBean.class, new InvitationSendingBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.task.TaskSuggestionSyncBean.class, new TaskSuggestionSyncBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.place.GeocodedAddress.class, new GeocodedAddressBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.launchpad.LaunchpadConditionBean.class, new LaunchpadConditionBeanBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.launchpad.LaunchpadEvent.class, new LaunchpadEventBeanSerializer(this));
		beanSerializerByClass.put(com.dranero.fiz.api.event.CalendarSharedBean.class, new CalendarSharedBeanBeanSerializer(this));
		// Last entry. To resolve a new type both ways, it needs an entry in this map and a case in
		// lookupBeanSerializer. With only one of the two it resolves in that direction alone: null
		// by class, or FizApiCodecException by id.
		beanSerializerByClass.put(com.dranero.fiz.api.google.GoogleCredentialBean.class, new GoogleCredentialBeanBeanSerializer(this));
	}
	
	/**
	 * Returns the instance built once in the constructor, so repeated calls for the same class
	 * hand back the same serializer object, shared by every caller of this GeneratedSerializer.
	 * The map holds raw ABeanSerializer values, and the return to ABeanSerializer<T> is an
	 * unchecked conversion. Nothing checks that T agrees with the serializer registered for clazz.
	 * The type argument is only as right as the Class passed in.
	 */
	@Override
	public <T> ABeanSerializer<T> lookupBeanSerializerByClass( Class<? extends T> clazz) {
		// HashMap.get matches the exact Class object only. No superclass or interface is
		// consulted, so an object whose runtime class is not itself a key gets null even when one
		// of its supertypes has an entry. Class equality is identity, so a class with the same
		// name loaded through another class loader also misses. A null clazz returns null, because
		// no null key is ever put. Callers get null, not an exception, for any unregistered class.
		return beanSerializerByClass.get(clazz);
	}
	
	/**
	 * Resolves a serializer from an integer fizClassId. Unlike the by-class lookup, nothing is
	 * cached. Each call constructs a new serializer bound to this, so two lookups of the same id
	 * return distinct objects. An id with no case never yields null. It always ends in
	 * FizApiCodecException, and so do 0 and every gap between the listed values.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> ABeanSerializer<T> lookupBeanSerializer(int fizClassId) throws FizApiCodecException {
		// Case order carries no meaning, because the switch dispatches on the value. A repeated
		// label does not compile, so each id reaches exactly one serializer. The listing runs as
		// follows: ids 1 to 8, then the negative ids in ascending order, then the remaining
		// positive ids in ascending order. An id that is already assigned must keep pointing at
		// the same serializer type. Reassigning it changes what every holder of that number gets
		// back.
		switch (fizClassId) {
			// Ids 5 and 6 have no case, so looking them up throws rather than returning a
			// serializer.
			case 1 : return (ABeanSerializer<T>) new FizAccountNotFoundExceptionBeanSerializer(this);
			case 2 : return (ABeanSerializer<T>) new FizAccountAlreadyExistsExceptionBeanSerializer(this);
			case 3 : return (ABeanSerializer<T>) new FizCredentialInvalidExceptionBeanSerializer(this);
			case 4 : return (ABeanSerializer<T>) new FizAccountIdentifierNotValidatedExceptionBeanSerializer(this);
			case 7 : return (ABeanSerializer<T>) new FizNotEnougthRightExceptionBeanSerializer(this);
			case 8 : return (ABeanSerializer<T>) new FizAutologinTokenExpiredExceptionBeanSerializer(this);
			// fizClassId is a signed int, so negative values are ordinary keys. These cases run
			// from -2137700399 up to -125860154. They sit between ids 8 and 10 only in this
			// listing, not numerically.
			case -2137700399 : return (ABeanSerializer<T>) new IEventBeanSerializer(this);
			case -2130819813 : return (ABeanSerializer<T>) new IMediaBeanSerializer(this);
			case -2127843778 : return (ABeanSerializer<T>) new IPlaceBeanSerializer(this);
			case -2122423991 : return (ABeanSerializer<T>) new PaginationRequestBeanSerializer(this);
			case -2087605534 : return (ABeanSerializer<T>) new AccountLoginInfoBeanSerializer(this);
			case -2072984363 : return (ABeanSerializer<T>) new AttendeeBeanBeanSerializer(this);
			case -2004419860 : return (ABeanSerializer<T>) new MealSettingsBeanBeanSerializer(this);
			case -1998832339 : return (ABeanSerializer<T>) new IPromoCodeCampaignBeanSerializer(this);
			case -1908520350 : return (ABeanSerializer<T>) new MealSettingsColumnBeanBeanSerializer(this);
			case -1905165150 : return (ABeanSerializer<T>) new ICreditBeanSerializer(this);
			case -1850009857 : return (ABeanSerializer<T>) new WeatherBeanBeanSerializer(this);
			case -1834734323 : return (ABeanSerializer<T>) new IFamilyBeanSerializer(this);
			case -1766321561 : return (ABeanSerializer<T>) new ForgotPasswordResponseBeanBeanSerializer(this);
			case -1718210782 : return (ABeanSerializer<T>) new BackgroundThreadStatusBeanBeanSerializer(this);
			case -1710402830 : return (ABeanSerializer<T>) new PlaceSyncBeanBeanSerializer(this);
			case -1668842713 : return (ABeanSerializer<T>) new ShoppingIngredientInputBean2BeanSerializer(this);
			case -1666200495 : return (ABeanSerializer<T>) new TwoCheckoutPriceBeanBeanSerializer(this);
			case -1662200573 : return (ABeanSerializer<T>) new LocationBeanBeanSerializer(this);
			case -1656273499 : return (ABeanSerializer<T>) new AccountBeanBeanSerializer(this);
			case -1615828962 : return (ABeanSerializer<T>) new RecurrencyDescriptorBeanSerializer(this);
			case -1560622075 : return (ABeanSerializer<T>) new AccountSecurityBeanBeanSerializer(this);
			case -1547621376 : return (ABeanSerializer<T>) new ILocationBeanSerializer(this);
			case -1519832073 : return (ABeanSerializer<T>) new OutlookLinkableCalendarBeanBeanSerializer(this);
			case -1457322123 : return (ABeanSerializer<T>) new VcardImportPreviewBeanBeanSerializer(this);
			case -1410803736 : return (ABeanSerializer<T>) new ITokenBeanSerializer(this);
			case -1338392281 : return (ABeanSerializer<T>) new StatusBeanBeanSerializer(this);
			case -1323621123 : return (ABeanSerializer<T>) new IPromoCodeBeanSerializer(this);
			case -1235639733 : return (ABeanSerializer<T>) new LaunchpadBeanBeanSerializer(this);
			case -1205879967 : return (ABeanSerializer<T>) new SyncRequestBeanSerializer(this);
			case -1193940769 : return (ABeanSerializer<T>) new IApiKeyBeanSerializer(this);
			case -1192827385 : return (ABeanSerializer<T>) new IFamilyMemberBeanSerializer(this);
			case -1133200699 : return (ABeanSerializer<T>) new TaskListBeanBeanSerializer(this);
			case -1106903189 : return (ABeanSerializer<T>) new IAddressBeanSerializer(this);
			case -1023326994 : return (ABeanSerializer<T>) new IExtendedFamilyBeanSerializer(this);
			case -1018410819 : return (ABeanSerializer<T>) new PushMessageBeanBeanSerializer(this);
			case -1014752911 : return (ABeanSerializer<T>) new TokenBeanBeanSerializer(this);
			case -1002006931 : return (ABeanSerializer<T>) new AccessTokenBeanBeanSerializer(this);
			case -992277385 : return (ABeanSerializer<T>) new CalendarSubscriptionResponseBeanBeanSerializer(this);
			case -972828722 : return (ABeanSerializer<T>) new DeviceBeanBeanSerializer(this);
			case -965178186 : return (ABeanSerializer<T>) new PlaceGeofencingBeanBeanSerializer(this);
			case -919979556 : return (ABeanSerializer<T>) new OutlookCredentialBeanBeanSerializer(this);
			case -917494247 : return (ABeanSerializer<T>) new PlaceBeanBeanSerializer(this);
			case -883752934 : return (ABeanSerializer<T>) new IIMMessageBeanSerializer(this);
			case -774288752 : return (ABeanSerializer<T>) new IReminderBeanSerializer(this);
			case -763232128 : return (ABeanSerializer<T>) new WallMessageBeanBeanSerializer(this);
			case -701684711 : return (ABeanSerializer<T>) new GoogleLinkableCalendarBeanBeanSerializer(this);
			case -681445854 : return (ABeanSerializer<T>) new IcalImportResultBeanBeanSerializer(this);
			case -668624372 : return (ABeanSerializer<T>) new FamilyBeanBeanSerializer(this);
			case -660611813 : return (ABeanSerializer<T>) new IPlaceGeofencingBeanSerializer(this);
			case -637868017 : return (ABeanSerializer<T>) new PromoPushBeanBeanSerializer(this);
			case -621767561 : return (ABeanSerializer<T>) new IDeviceBeanSerializer(this);
			case -619554003 : return (ABeanSerializer<T>) new MediaFilterFrontImageBeanSerializer(this);
			case -511313894 : return (ABeanSerializer<T>) new IIMParticipantBeanSerializer(this);
			case -509394234 : return (ABeanSerializer<T>) new SimplePaginatedCollectionBeanSerializer(this);
			case -382135947 : return (ABeanSerializer<T>) new MediaQuotaBeanSerializer(this);
			case -377429629 : return (ABeanSerializer<T>) new IcalImportPreviewBeanBeanSerializer(this);
			case -355224226 : return (ABeanSerializer<T>) new TwoCheckoutPricePromoBeanBeanSerializer(this);
			case -346040587 : return (ABeanSerializer<T>) new TaskBeanBeanSerializer(this);
			case -324228783 : return (ABeanSerializer<T>) new MediaListBeanBeanSerializer(this);
			case -297317690 : return (ABeanSerializer<T>) new CalendarGroupBeanBeanSerializer(this);
			case -292618997 : return (ABeanSerializer<T>) new ContactSyncBeanBeanSerializer(this);
			case -268636896 : return (ABeanSerializer<T>) new IProfileBeanSerializer(this);
			case -241361779 : return (ABeanSerializer<T>) new ReminderBeanBeanSerializer(this);
			case -172778476 : return (ABeanSerializer<T>) new InboundEmailPreferenceBeanSerializer(this);
			case -163014739 : return (ABeanSerializer<T>) new LaunchpadActivityItemBeanBeanSerializer(this);
			case -125860154 : return (ABeanSerializer<T>) new FamilyMemberBeanBeanSerializer(this);
			// Positive ids resume at 10, and 9 has no case. Among the small ids, 20, 32, 33, 45
			// and 69 are also absent and reach the throw.
			case 10 : return (ABeanSerializer<T>) new FizApiKeyNotFoundExceptionBeanSerializer(this);
			case 11 : return (ABeanSerializer<T>) new FizAccountAlreadyHasAFirstFamilyExceptionBeanSerializer(this);
			case 12 : return (ABeanSerializer<T>) new FizAccountAlreadyInThisFamilyExceptionBeanSerializer(this);
			case 13 : return (ABeanSerializer<T>) new FizFamilyAlreadyExistWithThisNameExceptionBeanSerializer(this);
			case 14 : return (ABeanSerializer<T>) new FizApplicationVersionIncompatibleExceptionBeanSerializer(this);
			case 15 : return (ABeanSerializer<T>) new FizDeviceIdMismatchExceptionBeanSerializer(this);
			case 16 : return (ABeanSerializer<T>) new FizInvalidTokenExceptionBeanSerializer(this);
			case 17 : return (ABeanSerializer<T>) new FizApiEmailInvalidExceptionBeanSerializer(this);
			case 18 : return (ABeanSerializer<T>) new FizApiUserBlockedExceptionBeanSerializer(this);
			case 19 : return (ABeanSerializer<T>) new FizInvitationAlreadyExistExceptionBeanSerializer(this);
			case 21 : return (ABeanSerializer<T>) new FizApiAccIdentifierInvalidExceptionBeanSerializer(this);
			case 22 : return (ABeanSerializer<T>) new FizApiMsisdnInvalidExceptionBeanSerializer(this);
			case 23 : return (ABeanSerializer<T>) new FizApiDistinctOccurenceIntersectExceptionBeanSerializer(this);
			case 24 : return (ABeanSerializer<T>) new FizApiAccIdentifierNotvalidatedExceptionBeanSerializer(this);
			case 25 : return (ABeanSerializer<T>) new AccountActivityBeanBeanSerializer(this);
			case 26 : return (ABeanSerializer<T>) new FizAccountBlockedForPasswordExceptionBeanSerializer(this);
			case 27 : return (ABeanSerializer<T>) new FizGeolocDisabledExceptionBeanSerializer(this);
			case 28 : return (ABeanSerializer<T>) new FizApiAddressNotGeocodableExceptionBeanSerializer(this);
			case 29 : return (ABeanSerializer<T>) new FizGeofenceForThisPlaceDisabledExceptionBeanSerializer(this);
			case 30 : return (ABeanSerializer<T>) new FizGeolocSettingsDisabledExceptionBeanSerializer(this);
			case 31 : return (ABeanSerializer<T>) new FizTokenNeededExceptionBeanSerializer(this);
			case 34 : return (ABeanSerializer<T>) new ColorInputBeanBeanSerializer(this);
			case 35 : return (ABeanSerializer<T>) new ColorBeanBeanSerializer(this);
			case 36 : return (ABeanSerializer<T>) new CategoryInputBeanBeanSerializer(this);
			case 37 : return (ABeanSerializer<T>) new CategoryBeanBeanSerializer(this);
			case 38 : return (ABeanSerializer<T>) new TaskListSettingsBeanBeanSerializer(this);
			case 39 : return (ABeanSerializer<T>) new TimetableBeanBeanSerializer(this);
			case 40 : return (ABeanSerializer<T>) new TimetableSyncBeanBeanSerializer(this);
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
			case 63 : return (ABeanSerializer<T>) new FizApiDuplicateModelExceptionBeanSerializer(this);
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
			// The ids jump from 82 to 90. Looking up 83 through 89 throws.
			case 90 : return (ABeanSerializer<T>) new ExternalImportSyncBeanBeanSerializer(this);
			case 200 : return (ABeanSerializer<T>) new FizContactAlreadyExistsExceptionBeanSerializer(this);
			// From here the ids are sparse, and only the listed values resolve. For example, 403
			// and 405 have cases while 404 throws. Between the last small id and the largest
			// listed value, 2104767159, every unlisted int throws in the same way.
			case 401 : return (ABeanSerializer<T>) new FizITunesCannotTalkToAppleExceptionBeanSerializer(this);
			case 402 : return (ABeanSerializer<T>) new FizGPlayStoreCannotTalkToGoogleExceptionBeanSerializer(this);
			case 403 : return (ABeanSerializer<T>) new FizApiPromoCodeExpiredExceptionBeanSerializer(this);
			case 405 : return (ABeanSerializer<T>) new FizApiIcalUrlInvalidExceptionBeanSerializer(this);
			case 406 : return (ABeanSerializer<T>) new FizApiIcalUrlDuplicateExceptionBeanSerializer(this);
			case 407 : return (ABeanSerializer<T>) new FizApiTimetableEventWillBeDeletedExceptionBeanSerializer(this);
			case 408 : return (ABeanSerializer<T>) new FizApiIcalContentInvalidExceptionBeanSerializer(this);
			case 500 : return (ABeanSerializer<T>) new FizApiUnattendedExceptionDefaultImplBeanSerializer(this);
			case 501 : return (ABeanSerializer<T>) new FizAccountNotFoundInSessionExceptionBeanSerializer(this);
			case 502 : return (ABeanSerializer<T>) new FizApiInvalidParameterExceptionBeanSerializer(this);
			case 503 : return (ABeanSerializer<T>) new FizApiModelDoesNotExistExceptionBeanSerializer(this);
			case 504 : return (ABeanSerializer<T>) new FizApiModelRightExceptionBeanSerializer(this);
			case 505 : return (ABeanSerializer<T>) new FizApiPremiumRequiredExceptionBeanSerializer(this);
			case 506 : return (ABeanSerializer<T>) new FizSecurityExceptionBeanSerializer(this);
			case 507 : return (ABeanSerializer<T>) new FizAccountDoesNotExistExceptionBeanSerializer(this);
			case 508 : return (ABeanSerializer<T>) new FizPersistenceOptimisticLockExceptionBeanSerializer(this);
			case 509 : return (ABeanSerializer<T>) new FizApiKeyInsufficientRightsExceptionBeanSerializer(this);
			case 510 : return (ABeanSerializer<T>) new FizFamilyDoesNotExistExceptionBeanSerializer(this);
			case 511 : return (ABeanSerializer<T>) new FizApiClientSideOperationAlreadyPerformedBeanSerializer(this);
			case 601 : return (ABeanSerializer<T>) new FizMediaQuotaExceededExceptionBeanSerializer(this);
			case 602 : return (ABeanSerializer<T>) new FizMediaCorruptedExceptionBeanSerializer(this);
			case 610 : return (ABeanSerializer<T>) new FizLimitReachedExceptionBeanSerializer(this);
			case 611 : return (ABeanSerializer<T>) new FizRuntimeLimitReachedExceptionBeanSerializer(this);
			case 700 : return (ABeanSerializer<T>) new CCareUserBeanBeanSerializer(this);
			case 701 : return (ABeanSerializer<T>) new CCareUserNotFoundExceptionBeanSerializer(this);
			case 702 : return (ABeanSerializer<T>) new CCareUserAlreadyExistsExceptionBeanSerializer(this);
			case 800 : return (ABeanSerializer<T>) new BroadcastSignalMessageBeanSerializer(this);
			case 810 : return (ABeanSerializer<T>) new CacheInvalidatedMessageBeanBeanSerializer(this);
			case 811 : return (ABeanSerializer<T>) new PingPongPayloadBeanBeanSerializer(this);
			case 812 : return (ABeanSerializer<T>) new ClusterNodeStatusBeanSerializer(this);
			case 813 : return (ABeanSerializer<T>) new ClusterStatusBeanSerializer(this);
			case 814 : return (ABeanSerializer<T>) new DatabaseHealthStatusBeanBeanSerializer(this);
			case 815 : return (ABeanSerializer<T>) new DatabaseHealthStatusValueBeanSerializer(this);
			case 3100 : return (ABeanSerializer<T>) new CalendarBeanBeanSerializer(this);
			case 3200 : return (ABeanSerializer<T>) new ExternalImportBeanBeanSerializer(this);
			case 5020 : return (ABeanSerializer<T>) new FizApiStringTooLongExceptionBeanSerializer(this);
			case 8001 : return (ABeanSerializer<T>) new IWallMessageBeanSerializer(this);
			case 8002 : return (ABeanSerializer<T>) new RecipeSyncBeanBeanSerializer(this);
			case 8003 : return (ABeanSerializer<T>) new DishSyncBeanBeanSerializer(this);
			case 8004 : return (ABeanSerializer<T>) new RecipeBeanBeanSerializer(this);
			case 8005 : return (ABeanSerializer<T>) new DishBeanBeanSerializer(this);
			case 8006 : return (ABeanSerializer<T>) new MealBeanBeanSerializer(this);
			case 8007 : return (ABeanSerializer<T>) new MealSyncBeanBeanSerializer(this);
			case 8008 : return (ABeanSerializer<T>) new MealInputBeanBeanSerializer(this);
			case 8009 : return (ABeanSerializer<T>) new RecipeExternalBeanBeanSerializer(this);
			case 8010 : return (ABeanSerializer<T>) new RecipeExternalSyncBeanBeanSerializer(this);
			case 8011 : return (ABeanSerializer<T>) new TaskSuggestionSyncBeanBeanSerializer(this);
			case 8012 : return (ABeanSerializer<T>) new TaskSuggestionBeanBeanSerializer(this);
			case 8013 : return (ABeanSerializer<T>) new TaskSuggestionSyncBeanWCategoryBeanSerializer(this);
			case 11000 : return (ABeanSerializer<T>) new DashboardTileBeanBeanSerializer(this);
			case 11001 : return (ABeanSerializer<T>) new DashboardTileInputBeanBeanSerializer(this);
			case 11002 : return (ABeanSerializer<T>) new ExploreBeanBeanSerializer(this);
			case 155667 : return (ABeanSerializer<T>) new InvitationBeanBeanSerializer(this);
			case 181818 : return (ABeanSerializer<T>) new FizAdultContentExceptionBeanSerializer(this);
			case 5748036 : return (ABeanSerializer<T>) new PremiumRightBeanBeanSerializer(this);
			case 20094768 : return (ABeanSerializer<T>) new LaunchpadConditionBeanBeanSerializer(this);
			case 85571313 : return (ABeanSerializer<T>) new IHasMetaIdBeanSerializer(this);
			case 99375644 : return (ABeanSerializer<T>) new AddressBeanBeanSerializer(this);
			case 127084194 : return (ABeanSerializer<T>) new AFizApiExceptionBeanSerializer(this);
			case 157255231 : return (ABeanSerializer<T>) new PromoPushCampaignBeanBeanSerializer(this);
			case 171587235 : return (ABeanSerializer<T>) new SubscriptionTicketBeanBeanSerializer(this);
			case 282875041 : return (ABeanSerializer<T>) new IDeviceConfigBeanSerializer(this);
			case 287560348 : return (ABeanSerializer<T>) new RecipePuByUrlResultBeanBeanSerializer(this);
			case 290855195 : return (ABeanSerializer<T>) new AiInboxResponseBeanBeanSerializer(this);
			case 353154911 : return (ABeanSerializer<T>) new LaunchpadEventBeanSerializer(this);
			case 362275347 : return (ABeanSerializer<T>) new CreditBeanBeanSerializer(this);
			case 375622389 : return (ABeanSerializer<T>) new HomeHubValidationBeanBeanSerializer(this);
			case 379942320 : return (ABeanSerializer<T>) new TaskSyncBeanBeanSerializer(this);
			case 388328318 : return (ABeanSerializer<T>) new GoogleCredentialBeanBeanSerializer(this);
			case 392080933 : return (ABeanSerializer<T>) new IAccountIdentifierBeanSerializer(this);
			case 500355691 : return (ABeanSerializer<T>) new ShoppingIngredientInputBeanBeanSerializer(this);
			case 514702335 : return (ABeanSerializer<T>) new EventBeanBeanSerializer(this);
			case 519821681 : return (ABeanSerializer<T>) new OpenGraphMediaBeanSerializer(this);
			case 546725093 : return (ABeanSerializer<T>) new PlaceNearbyResultBeanSerializer(this);
			case 627954846 : return (ABeanSerializer<T>) new CalendarSharedBeanBeanSerializer(this);
			case 632122941 : return (ABeanSerializer<T>) new CalendarSuggestionBeanBeanSerializer(this);
			case 706324869 : return (ABeanSerializer<T>) new EventSyncBeanBeanSerializer(this);
			case 732899066 : return (ABeanSerializer<T>) new SettingsPerFamilyBeanBeanSerializer(this);
			case 838758738 : return (ABeanSerializer<T>) new TokenUrlBeanBeanSerializer(this);
			case 854072108 : return (ABeanSerializer<T>) new ITaskListBeanSerializer(this);
			case 860376258 : return (ABeanSerializer<T>) new IInvitationBeanSerializer(this);
			case 867089326 : return (ABeanSerializer<T>) new AccountIdentifierBeanBeanSerializer(this);
			case 867306668 : return (ABeanSerializer<T>) new AccountIdentifierInfoBeanSerializer(this);
			case 919368918 : return (ABeanSerializer<T>) new RecipeInputBeanBeanSerializer(this);
			case 944712033 : return (ABeanSerializer<T>) new FizRightBeanBeanSerializer(this);
			case 975755190 : return (ABeanSerializer<T>) new TwoCheckoutUrlsBean2BeanSerializer(this);
			case 991187414 : return (ABeanSerializer<T>) new ICommentBeanSerializer(this);
			case 992315287 : return (ABeanSerializer<T>) new IContactBeanSerializer(this);
			case 1013138786 : return (ABeanSerializer<T>) new PromoCodeBeanBeanSerializer(this);
			case 1045012941 : return (ABeanSerializer<T>) new OpenGraphDataBeanBeanSerializer(this);
			case 1047036004 : return (ABeanSerializer<T>) new ApiKeyBeanBeanSerializer(this);
			case 1130721369 : return (ABeanSerializer<T>) new IAttendeeBeanSerializer(this);
			case 1157435678 : return (ABeanSerializer<T>) new LocationDeviceFlagsBeanSerializer(this);
			case 1198366255 : return (ABeanSerializer<T>) new SmsStubBeanBeanSerializer(this);
			case 1234136339 : return (ABeanSerializer<T>) new MediaBeanBeanSerializer(this);
			case 1234654407 : return (ABeanSerializer<T>) new SettingsBeanBeanSerializer(this);
			case 1303295551 : return (ABeanSerializer<T>) new CategoryDescriptorBeanSerializer(this);
			case 1343466745 : return (ABeanSerializer<T>) new InvitationSendingBeanBeanSerializer(this);
			case 1393944668 : return (ABeanSerializer<T>) new IAccountBeanSerializer(this);
			case 1456840928 : return (ABeanSerializer<T>) new IExtendedFamilyMemberBeanSerializer(this);
			case 1488647523 : return (ABeanSerializer<T>) new CommentBeanBeanSerializer(this);
			case 1510212784 : return (ABeanSerializer<T>) new AFizApiUnattendedExceptionBeanSerializer(this);
			case 1517546568 : return (ABeanSerializer<T>) new ContactBeanBeanSerializer(this);
			case 1533985075 : return (ABeanSerializer<T>) new DishRangeBeanBeanSerializer(this);
			case 1534163401 : return (ABeanSerializer<T>) new DeviceConfigBeanBeanSerializer(this);
			case 1582879441 : return (ABeanSerializer<T>) new AssigneeBeanBeanSerializer(this);
			case 1585783909 : return (ABeanSerializer<T>) new RecipeIngredientBeanBeanSerializer(this);
			case 1618477554 : return (ABeanSerializer<T>) new MessageSyncBeanBeanSerializer(this);
			case 1660334400 : return (ABeanSerializer<T>) new EventInputBeanBeanSerializer(this);
			case 1698173929 : return (ABeanSerializer<T>) new ISettingsPerFamilyBeanSerializer(this);
			case 1698643863 : return (ABeanSerializer<T>) new IIMThreadBeanSerializer(this);
			case 1701071938 : return (ABeanSerializer<T>) new InvitationReceivedBeanBeanSerializer(this);
			case 1720010054 : return (ABeanSerializer<T>) new WebSocketPushMessageBeanSerializer(this);
			case 1747549262 : return (ABeanSerializer<T>) new MealPlannerSharedBeanBeanSerializer(this);
			case 1840536332 : return (ABeanSerializer<T>) new AccountStateBeanBeanSerializer(this);
			case 1884817234 : return (ABeanSerializer<T>) new PaginatedCollectionBeanSerializer(this);
			case 1917372051 : return (ABeanSerializer<T>) new AdminRightBeanBeanSerializer(this);
			case 1917509778 : return (ABeanSerializer<T>) new PromoCodeCampaignBeanBeanSerializer(this);
			case 1950230305 : return (ABeanSerializer<T>) new ProfileBeanBeanSerializer(this);
			case 2000297722 : return (ABeanSerializer<T>) new LaunchpadActivityBeanBeanSerializer(this);
			case 2016465136 : return (ABeanSerializer<T>) new GeocodedAddressBeanSerializer(this);
			case 2018145060 : return (ABeanSerializer<T>) new CleanResultBeanBeanSerializer(this);
			case 2070629919 : return (ABeanSerializer<T>) new ExtendedFamilyMemberBeanBeanSerializer(this);
			case 2104767159 : return (ABeanSerializer<T>) new SimplePaginationRequestBeanSerializer(this);
		}
		
		// Reached for every id without a case, including negative ones. The message puts the
		// number first. For example, an id of 9 yields "9 fizClassId not encodable", and an id of
		// -1 yields "-1 fizClassId not encodable".
		throw new FizApiCodecException(fizClassId + " fizClassId not encodable");
	}
	
	
}
