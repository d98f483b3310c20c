package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.future.IConsumer;

import java.util.HashMap;
import java.util.Map;

/**
 * The generated streaming engine (loaded by name by CodecConfiguration): the table of the generated
 * stubs, by API interface, and of the generated decode handlers, by bean class. Whatever is not in
 * the tables is handled by {@link AbstractStreamableGeneratedEngine} from the registrar's models.
 */
public class StreamableGeneratedEngine extends AbstractStreamableGeneratedEngine {

	/**
	 * Creates a generated stub recording the calls in a request.
	 */
	private interface StubFactory {
		Object newStub(AbstractStreamableGeneratedEngine engine, StreamableRequest<?, ?, ?> request);
	}

	/**
	 * Creates a generated decode handler.
	 */
	private interface HandlerFactory {
		BaseDecodeParamHandler newHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
				GenerifiedClass<?> generifiedClass, boolean isDynamic, boolean isInline, IConsumer<Object> resultConsumer,
				boolean shallStopParsingWhenComplete);
	}

	private static final Map<Class<?>, StubFactory> STUBS = new HashMap<Class<?>, StubFactory>();
	private static final Map<Class<?>, HandlerFactory> HANDLERS = new HashMap<Class<?>, HandlerFactory>();

	static {
		STUBS.put(com.dranero.fiz.api.account.IAccountApiFutured.class, (e, r) -> new IAccountApiFuturedImplem(e, r));
		STUBS.put(com.dranero.fiz.api.account.IAccountApi.class, (e, r) -> new IAccountApiImplem(e, r));
		STUBS.put(com.dranero.fiz.api.account.IAccountLoginApiNew.class, (e, r) -> new IAccountLoginApiNewImplem(e, r));
		STUBS.put(com.dranero.fiz.api.alexa.IAlexaApiFutured.class, (e, r) -> new IAlexaApiFuturedImplem(e, r));
		STUBS.put(com.dranero.fiz.api.alexa.IAlexaApi.class, (e, r) -> new IAlexaApiImplem(e, r));
		STUBS.put(com.dranero.fiz.api.billing.IBillingApiFutured.class, (e, r) -> new IBillingApiFuturedImplem(e, r));
		STUBS.put(com.dranero.fiz.api.billing.IBillingApi.class, (e, r) -> new IBillingApiImplem(e, r));
		STUBS.put(com.dranero.fiz.api.budget.IBudgetApiFutured.class, (e, r) -> new IBudgetApiFuturedImplem(e, r));
		STUBS.put(com.dranero.fiz.api.budget.IBudgetApi.class, (e, r) -> new IBudgetApiImplem(e, r));
		STUBS.put(com.dranero.fiz.api.ccare.ICCareApiFutured.class, (e, r) -> new ICCareApiFuturedImplem(e, r));
		STUBS.put(com.dranero.fiz.api.ccare.ICCareApi.class, (e, r) -> new ICCareApiImplem(e, r));
		STUBS.put(com.dranero.fiz.api.category.ICategoryApiFutured.class, (e, r) -> new ICategoryApiFuturedImplem(e, r));
		STUBS.put(com.dranero.fiz.api.category.ICategoryApi.class, (e, r) -> new ICategoryApiImplem(e, r));
		STUBS.put(com.dranero.fiz.api.addressbook.IContactApiFutured.class, (e, r) -> new IContactApiFuturedImplem(e, r));
		STUBS.put(com.dranero.fiz.api.billing.ICreditApiFutured.class, (e, r) -> new ICreditApiFuturedImplem(e, r));
		STUBS.put(com.dranero.fiz.api.billing.ICreditApi.class, (e, r) -> new ICreditApiImplem(e, r));
		STUBS.put(com.dranero.fiz.api.event.IEventApiFutured.class, (e, r) -> new IEventApiFuturedImplem(e, r));
		STUBS.put(com.dranero.fiz.api.event.IEventApi.class, (e, r) -> new IEventApiImplem(e, r));
		STUBS.put(com.dranero.fiz.api.filer.IFilerApiFutured.class, (e, r) -> new IFilerApiFuturedImplem(e, r));
		STUBS.put(com.dranero.fiz.api.filer.IFilerApi.class, (e, r) -> new IFilerApiImplem(e, r));
		STUBS.put(com.dranero.fiz.api.launchpad.ILaunchpadApiFutured.class, (e, r) -> new ILaunchpadApiFuturedImplem(e, r));
		STUBS.put(com.dranero.fiz.api.launchpad.ILaunchpadApi.class, (e, r) -> new ILaunchpadApiImplem(e, r));
		STUBS.put(com.dranero.fiz.api.maintenance.IMaintenanceApiFutured.class, (e, r) -> new IMaintenanceApiFuturedImplem(e, r));
		STUBS.put(com.dranero.fiz.api.maintenance.IMaintenanceApi.class, (e, r) -> new IMaintenanceApiImplem(e, r));
		STUBS.put(com.dranero.fiz.api.mealplanner.IMealPlannerApi.class, (e, r) -> new IMealPlannerApiImplem(e, r));
		STUBS.put(com.dranero.orange.IOrangeApiFutured.class, (e, r) -> new IOrangeApiFuturedImplem(e, r));
		STUBS.put(com.dranero.orange.IOrangeApi.class, (e, r) -> new IOrangeApiImplem(e, r));
		STUBS.put(com.dranero.fiz.api.profile.IProfileApi.class, (e, r) -> new IProfileApiImplem(e, r));
		STUBS.put(com.dranero.fiz.api.settings.ISettingsApiFutured.class, (e, r) -> new ISettingsApiFuturedImplem(e, r));
		STUBS.put(com.dranero.fiz.api.settings.ISettingsApi.class, (e, r) -> new ISettingsApiImplem(e, r));
		STUBS.put(com.dranero.fiz.api.task.ITaskApi.class, (e, r) -> new ITaskApiImplem(e, r));
		STUBS.put(com.dranero.fiz.api.web.IWebApi.class, (e, r) -> new IWebApiImplem(e, r));

		HANDLERS.put(com.dranero.fiz.api.account.AccessTokenBean.class, AccessTokenBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.AccountBean.class, AccountBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.AccountIdentifierBean.class, AccountIdentifierBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.AccountIdentifierInfo.class, AccountIdentifierInfoDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.AccountLoginInfo.class, AccountLoginInfoDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.AccountSecurityBean.class, AccountSecurityBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.AccountStateBean.class, AccountStateBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.addressbook.AddressBean.class, AddressBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.admin.AdminRightBean.class, AdminRightBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.settings.AiInboxResponseBean.class, AiInboxResponseBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.alexa.AlexaLinkStatus.class, AlexaLinkStatusDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.alexa.AlexaListStatus.class, AlexaListStatusDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.auth.ApiKeyBean.class, ApiKeyBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.ApplicationBlockedPopupBean.class, ApplicationBlockedPopupBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.task.AssigneeBean.class, AssigneeBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.AttendeeBean.class, AttendeeBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.bgthread.BackgroundThreadStatusBean.class, BackgroundThreadStatusBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.push.BroadCastRegistrationBean.class, BroadCastRegistrationBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.push.BroadcastSignalMessage.class, BroadcastSignalMessageDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.budget.BudgetBean.class, BudgetBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.budget.BudgetCategoryBean.class, BudgetCategoryBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.budget.BudgetCategoryInputBean.class, BudgetCategoryInputBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.budget.BudgetCategorySyncBean.class, BudgetCategorySyncBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.budget.BudgetInputBean.class, BudgetInputBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.budget.BudgetSyncBean.class, BudgetSyncBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.budget.BudgetTransactionBean.class, BudgetTransactionBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.budget.BudgetTransactionInputBean.class, BudgetTransactionInputBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.budget.BudgetTransactionSyncBean.class, BudgetTransactionSyncBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.ccare.CCareUserAlreadyExistsException.class, CCareUserAlreadyExistsExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.ccare.CCareUserBean.class, CCareUserBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.ccare.CCareUserNotFoundException.class, CCareUserNotFoundExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.push.CacheInvalidatedMessageBean.class, CacheInvalidatedMessageBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.CalendarBean.class, CalendarBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.CalendarGroupBean.class, CalendarGroupBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.CalendarSharedBean.class, CalendarSharedBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.CalendarSubscriptionResponseBean.class, CalendarSubscriptionResponseBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.CalendarSuggestionBean.class, CalendarSuggestionBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.CalendarTimetableBean.class, CalendarTimetableBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.mealplanner.CategoryBean.class, CategoryBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.task.CategoryDescriptor.class, CategoryDescriptorDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.mealplanner.CategoryInputBean.class, CategoryInputBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.maintenance.CleanResultBean.class, CleanResultBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.status.ClusterNodeStatus.class, ClusterNodeStatusDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.status.ClusterStatus.class, ClusterStatusDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.color.ColorBean.class, ColorBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.common.CommentBean.class, CommentBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.common.CommentResultBean.class, CommentResultBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.addressbook.ContactBean.class, ContactBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.addressbook.ContactSyncBean.class, ContactSyncBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.CoverUriConfigurableBean.class, CoverUriConfigurableBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.CoverUriPhoneAndTabletBean.class, CoverUriPhoneAndTabletBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.billing.CreditBean.class, CreditBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.launchpad.DashboardTileBean.class, DashboardTileBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.launchpad.DashboardTileInputBean.class, DashboardTileInputBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.push.DatabaseHealthStatusBean.class, DatabaseHealthStatusBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.push.DatabaseHealthStatusValue.class, DatabaseHealthStatusValueDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.addressbook.DeviceBean.class, DeviceBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.device.DeviceConfigBean.class, DeviceConfigBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.mealplanner.DishBean.class, DishBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.mealplanner.DishRangeBean.class, DishRangeBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.EventBean.class, EventBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.EventInputBean.class, EventInputBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.EventListAndCalendar.class, EventListAndCalendarDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.EventSyncBean.class, EventSyncBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.launchpad.ExploreBean.class, ExploreBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.ExtendedFamilyMemberBean.class, ExtendedFamilyMemberBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.externalimport.ExternalImportBean.class, ExternalImportBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.externalimport.ExternalImportSyncBean.class, ExternalImportSyncBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.FamilyBean.class, FamilyBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.FamilyMemberBean.class, FamilyMemberBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.filer.FileSyncBean.class, FileSyncBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.filer.FilerInputBean.class, FilerInputBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.FizAccountAlreadyExistsException.class, FizAccountAlreadyExistsExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.FizAccountAlreadyHasAFirstFamilyException.class, FizAccountAlreadyHasAFirstFamilyExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.FizAccountAlreadyInThisFamilyException.class, FizAccountAlreadyInThisFamilyExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.FizAccountBlockedForPasswordException.class, FizAccountBlockedForPasswordExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.FizAccountDoesNotExistException.class, FizAccountDoesNotExistExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.FizAccountIdentifierNotValidatedException.class, FizAccountIdentifierNotValidatedExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.FizAccountNotFoundException.class, FizAccountNotFoundExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.FizApiIcalContentInvalidException.class, FizApiIcalContentInvalidExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.FizApiIcalUrlDuplicateException.class, FizApiIcalUrlDuplicateExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.FizApiIcalUrlInvalidException.class, FizApiIcalUrlInvalidExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.FizApiInvalidParameterException.class, FizApiInvalidParameterExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.FizApiKeyInsufficientRightsException.class, FizApiKeyInsufficientRightsExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.auth.FizApiKeyNotFoundException.class, FizApiKeyNotFoundExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.FizApiModelDoesNotExistException.class, FizApiModelDoesNotExistExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.FizApiModelRightException.class, FizApiModelRightExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.FizApiMsisdnInvalidException.class, FizApiMsisdnInvalidExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.FizApiPremiumRequiredException.class, FizApiPremiumRequiredExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.billing.FizApiPromoCodeExpiredException.class, FizApiPromoCodeExpiredExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.FizApiStringTooLongException.class, FizApiStringTooLongExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.FizApiTimetableEventWillBeDeletedException.class, FizApiTimetableEventWillBeDeletedExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.FizApiUnattendedExceptionDefaultImpl.class, FizApiUnattendedExceptionDefaultImplDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.FizApiUserBlockedException.class, FizApiUserBlockedExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.FizApplicationVersionIncompatibleException.class, FizApplicationVersionIncompatibleExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.FizAutologinTokenExpiredException.class, FizAutologinTokenExpiredExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.addressbook.FizContactAlreadyExistsException.class, FizContactAlreadyExistsExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.common.FizLimitReachedException.class, FizLimitReachedExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.media.FizMediaCorruptedException.class, FizMediaCorruptedExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.media.FizMediaQuotaExceededException.class, FizMediaQuotaExceededExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.admin.FizNotEnougthRightException.class, FizNotEnougthRightExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.orange.FizOrangeApiISE2AlreadyAssociatedException.class, FizOrangeApiISE2AlreadyAssociatedExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.FizPersistenceOptimisticLockException.class, FizPersistenceOptimisticLockExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.admin.FizPremiumOngoingException.class, FizPremiumOngoingExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.common.FizRightBean.class, FizRightBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.common.FizRuntimeLimitReachedException.class, FizRuntimeLimitReachedExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.FizSecurityException.class, FizSecurityExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.device.FizTokenNeededException.class, FizTokenNeededExceptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.filer.FolderBean.class, FolderBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.filer.FolderInputBean.class, FolderInputBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.filer.FolderSyncBean.class, FolderSyncBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.ForgotPasswordResponseBean.class, ForgotPasswordResponseBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.place.GeocodedAddress.class, GeocodedAddressDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.google.GoogleCredentialBean.class, GoogleCredentialBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.google.GoogleLinkableCalendarBean.class, GoogleLinkableCalendarBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.billing.HomeHubValidationBean.class, HomeHubValidationBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.mealplanner.IAGenerateRecipeParameters.class, IAGenerateRecipeParametersDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.IAccount.class, IAccountDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.IAttendee.class, IAttendeeDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.common.IComment.class, ICommentDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.addressbook.IContact.class, IContactDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.billing.ICredit.class, ICreditDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.category.IDeprecatedCategory.class, IDeprecatedCategoryDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.device.IDeviceConfig.class, IDeviceConfigDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.addressbook.IDevice.class, IDeviceDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.IEvent.class, IEventDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.IFamily.class, IFamilyDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.IFamilyMember.class, IFamilyMemberDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.filer.IFilerInputBean.class, IFilerInputBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.IInvitation.class, IInvitationDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.place.ILocation.class, ILocationDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.media.IMedia.class, IMediaDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.place.IPlace.class, IPlaceDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.profile.IProfile.class, IProfileDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.billing.IPromoCodeCampaign.class, IPromoCodeCampaignDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.billing.IPromoCode.class, IPromoCodeDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.billing.IPromoPushCampaign.class, IPromoPushCampaignDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.IReminder.class, IReminderDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.settings.ISettingsPerFamily.class, ISettingsPerFamilyDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.task.ITaskList.class, ITaskListDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.IToken.class, ITokenDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.wall.IWallMessage.class, IWallMessageDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.IcalImportPreviewBean.class, IcalImportPreviewBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.IcalImportResultBean.class, IcalImportResultBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.admin.InboundEmailPreference.class, InboundEmailPreferenceDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.InvitationBean.class, InvitationBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.InvitationReceivedBean.class, InvitationReceivedBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.InvitationSendingBean.class, InvitationSendingBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.billing.ItunesReceiptStatusBean.class, ItunesReceiptStatusBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.launchpad.LaunchpadActivityBean.class, LaunchpadActivityBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean.class, LaunchpadActivityItemBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.launchpad.LaunchpadBean.class, LaunchpadBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.launchpad.LaunchpadEvent.class, LaunchpadEventDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.place.LocationBean.class, LocationBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.place.LocationDeviceFlags.class, LocationDeviceFlagsDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.mealplanner.MealSyncBean.class, MealSyncBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.media.MediaBean.class, MediaBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.media.MediaFilterFrontImage.class, MediaFilterFrontImageDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.media.MediaListBean.class, MediaListBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.media.MediaQuota.class, MediaQuotaDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.im.MessageSyncBean.class, MessageSyncBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.web.OpenGraphDataBean.class, OpenGraphDataBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.common.PaginatedCollection.class, PaginatedCollectionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.common.PaginationRequest.class, PaginationRequestDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.budget.PaymentMethodBean.class, PaymentMethodBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.budget.PaymentMethodInputBean.class, PaymentMethodInputBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.budget.PaymentMethodSyncBean.class, PaymentMethodSyncBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.push.PingPongPayloadBean.class, PingPongPayloadBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.place.PlaceBean.class, PlaceBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.place.PlaceGeofencingBean.class, PlaceGeofencingBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.place.PlaceNearbyResult.class, PlaceNearbyResultDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.place.PlaceSyncBean.class, PlaceSyncBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.PremiumPopupBean.class, PremiumPopupBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.PremiumPopupConfigurableContentBean.class, PremiumPopupConfigurableContentBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.auth.PremiumRightBean.class, PremiumRightBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.ProfileBean.class, ProfileBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.ProgrammaticAdsBean.class, ProgrammaticAdsBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.billing.PromoCodeBean.class, PromoCodeBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.billing.PromoCodeCampaignBean.class, PromoCodeCampaignBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.billing.PromoPushBean.class, PromoPushBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.billing.PromoPushCampaignBean.class, PromoPushCampaignBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.billing.PromoPushCampainDetailBean.class, PromoPushCampainDetailBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.push.PromoPushExtraPayload.class, PromoPushExtraPayloadDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.push.PushMessageBean.class, PushMessageBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.mealplanner.RecipeBean.class, RecipeBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.mealplanner.RecipeExternalBean.class, RecipeExternalBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.mealplanner.RecipeExternalSyncBean.class, RecipeExternalSyncBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.mealplanner.RecipeIngredientBean.class, RecipeIngredientBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.mealplanner.RecipeInputBean.class, RecipeInputBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.mealplanner.RecipePuByUrlResultBean.class, RecipePuByUrlResultBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.mealplanner.RecipeSyncBean.class, RecipeSyncBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.RecurrencyDescriptor.class, RecurrencyDescriptorDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.settings.SettingsBean.class, SettingsBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.settings.SettingsPerFamilyBean.class, SettingsPerFamilyBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.mealplanner.ShoppingIngredientInputBean2.class, ShoppingIngredientInputBean2DecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.mealplanner.ShoppingIngredientInputBean.class, ShoppingIngredientInputBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.common.SimplePaginatedCollection.class, SimplePaginatedCollectionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.common.SimplePaginationRequest.class, SimplePaginationRequestDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.stub.SmsStubBean.class, SmsStubBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.status.StatusBean.class, StatusBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.billing.SubscriptionTicketBean.class, SubscriptionTicketBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.im.SyncRequest.class, SyncRequestDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.task.TaskBean.class, TaskBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.task.TaskCategoryBean.class, TaskCategoryBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.task.TaskCategoryInputBean.class, TaskCategoryInputBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.task.TaskCategorySyncBean.class, TaskCategorySyncBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.task.TaskInputBean.class, TaskInputBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.task.TaskListBean.class, TaskListBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.task.TaskListSettingsBean.class, TaskListSettingsBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.task.TaskSuggestionBean.class, TaskSuggestionBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.task.TaskSuggestionSyncBean.class, TaskSuggestionSyncBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.task.TaskSuggestionSyncBeanWCategory.class, TaskSuggestionSyncBeanWCategoryDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.task.TaskSyncBean.class, TaskSyncBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.web.TimeZoneDescription.class, TimeZoneDescriptionDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.TimetableBean.class, TimetableBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.TimetableInputBean.class, TimetableInputBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.event.TimetableSyncBean.class, TimetableSyncBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.TokenAndAccountLogInfoBean.class, TokenAndAccountLogInfoBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.account.TokenBean.class, TokenBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.common.TokenUrlBean.class, TokenUrlBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.billing.TwoCheckoutPriceBean.class, TwoCheckoutPriceBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.billing.TwoCheckoutPricePromoBean.class, TwoCheckoutPricePromoBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.billing.TwoCheckoutPromotionBean.class, TwoCheckoutPromotionBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.billing.TwoCheckoutUrlsBean2.class, TwoCheckoutUrlsBean2DecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.billing.TwoCheckoutUrlsBean.class, TwoCheckoutUrlsBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.addressbook.VcardImportPreviewBean.class, VcardImportPreviewBeanDecodeParamHandler::new);
		HANDLERS.put(com.dranero.fiz.api.launchpad.WeatherBean.class, WeatherBeanDecodeParamHandler::new);
	}

	public StreamableGeneratedEngine(ICodecConfiguration codecConfiguration) {
		super(codecConfiguration);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected <T> T newGeneratedStub(Class<T> apiInterface, StreamableRequest<?, ?, ?> request) {
		StubFactory factory = STUBS.get(apiInterface);
		return factory == null ? null : (T) factory.newStub(this, request);
	}

	@Override
	protected BaseDecodeParamHandler newGeneratedDecodeParamHandler(Class<?> clazz, StackAndStreamableCommandDelegate decoderStack,
			GenerifiedClass<?> generifiedClass, boolean isDynamic, boolean isInline, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		HandlerFactory factory = HANDLERS.get(clazz);
		return factory == null ? null
				: factory.newHandler(this, decoderStack, generifiedClass, isDynamic, isInline, resultConsumer, shallStopParsingWhenComplete);
	}
}
