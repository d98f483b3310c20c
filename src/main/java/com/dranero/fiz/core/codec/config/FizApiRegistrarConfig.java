/*
 * Feeds the codec registrar the API's types: a group of exception classes declared as models, then
 * service interfaces passed to declareService, with the sync beans and push payloads that go with
 * them declared as models among or after them. Everything happens inside the one configure call,
 * which gets the registrar and introspector from its caller and hands the same introspector to
 * every declaration. The class holds no state, so calling configure again repeats the same
 * sequence against the registrar it is given. The config argument is not read here.
 */
package com.dranero.fiz.core.codec.config;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.FizAccountDoesNotExistException;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiInvalidParameterException;
import com.dranero.fiz.api.FizApiKeyInsufficientRightsException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizApiModelRightException;
import com.dranero.fiz.api.FizApiStringTooLongException;
import com.dranero.fiz.api.FizApiUnattendedExceptionDefaultImpl;
import com.dranero.fiz.api.FizPersistenceOptimisticLockException;
import com.dranero.fiz.api.FizSecurityException;
import com.dranero.fiz.api.account.FizApiEmailInvalidException;
import com.dranero.fiz.api.account.FizApiMsisdnInvalidException;
import com.dranero.fiz.api.account.FizApiUserBlockedException;
import com.dranero.fiz.api.account.IAccountApi;
import com.dranero.fiz.api.account.IAccountLoginApiNew;
import com.dranero.fiz.api.account.IFamilyApi;
import com.dranero.fiz.api.addressbook.IContactApi;
import com.dranero.fiz.api.admin.IAdminApi;
import com.dranero.fiz.api.admin.IProvisionningApi;
import com.dranero.fiz.api.auth.IApiKeyApi;
import com.dranero.fiz.api.billing.IBillingApi;
import com.dranero.fiz.api.billing.ICreditApi;
import com.dranero.fiz.api.budget.BudgetCategorySyncBean;
import com.dranero.fiz.api.budget.BudgetSyncBean;
import com.dranero.fiz.api.budget.BudgetTransactionSyncBean;
import com.dranero.fiz.api.budget.IBudgetApi;
import com.dranero.fiz.api.budget.PaymentMethodSyncBean;
import com.dranero.fiz.api.ccare.CCareUserBean;
import com.dranero.fiz.api.ccare.ICCareApi;
import com.dranero.fiz.api.common.FizApiClientSideOperationAlreadyPerformed;
import com.dranero.fiz.api.common.FizRuntimeLimitReachedException;
import com.dranero.fiz.api.common.IMetaApi;
import com.dranero.fiz.api.device.IDeviceConfigApi;
import com.dranero.fiz.api.event.IEventApi;
import com.dranero.fiz.api.event.TimetableSyncBean;
import com.dranero.fiz.api.filer.FileSyncBean;
import com.dranero.fiz.api.filer.FolderSyncBean;
import com.dranero.fiz.api.filer.IFilerApi;
import com.dranero.fiz.api.google.IGoogleApi;
import com.dranero.fiz.api.im.IIMApi;
import com.dranero.fiz.api.launchpad.ILaunchpadApi;
import com.dranero.fiz.api.maintenance.IMaintenanceApi;
import com.dranero.fiz.api.mealplanner.DishSyncBean;
import com.dranero.fiz.api.mealplanner.IMealPlannerApi;
import com.dranero.fiz.api.mealplanner.MealSyncBean;
import com.dranero.fiz.api.mealplanner.RecipeExternalSyncBean;
import com.dranero.fiz.api.mealplanner.RecipeSyncBean;
import com.dranero.fiz.api.media.FizMediaCorruptedException;
import com.dranero.fiz.api.media.IMediaAlbumApi;
import com.dranero.fiz.api.outlook.IOutlookApi;
import com.dranero.fiz.api.place.IGeoApi;
import com.dranero.fiz.api.place.ILocationApi;
import com.dranero.fiz.api.place.IPlaceApi;
import com.dranero.fiz.api.profile.IProfileApi;
import com.dranero.fiz.api.push.BroadcastSignalMessage;
import com.dranero.fiz.api.push.CacheInvalidatedMessageBean;
import com.dranero.fiz.api.push.IBroadcastable;
import com.dranero.fiz.api.push.PingPongPayloadBean;
import com.dranero.fiz.api.push.PromoPushExtraPayload;
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.api.push.WebSocketPushMessage;
import com.dranero.fiz.api.settings.ISettingsApi;
import com.dranero.fiz.api.status.IStatusApi;
import com.dranero.fiz.api.stub.IStubApi;
import com.dranero.fiz.api.task.ITaskApi;
import com.dranero.fiz.api.task.TaskCategorySyncBean;
import com.dranero.fiz.api.wall.IWallMessageApi;
import com.dranero.fiz.api.web.IWebApi;
import com.dranero.fiz.color.IColorApi;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.IRegistrar;
import com.dranero.fiz.core.codec.impl.IIntrospector;

/**
 * Implements the registrar-configurator callback of ICodecConfiguration; it has no fields and no
 * member besides configure.
 */
public class FizApiRegistrarConfig implements ICodecConfiguration.IRegistrarConfigurator {

	/**
	 * Makes only two kinds of call: getOrDeclareModel for value and exception classes, and
	 * declareService for API interfaces. The result of getOrDeclareModel is discarded, so each
	 * call is made only for what it registers. The budget, filer and customer-care blocks show the
	 * usual layout for an API: the interface, then the beans it exchanges.
	 */
	@Override
	public void configure(final ICodecConfiguration config, final IRegistrar registrar, final IIntrospector introspector) {
		// Model
		// Exceptions
		registrar.getOrDeclareModel(AFizApiException.class, introspector);
		// The exception group runs from here to FizApiEmailInvalidException and mixes classes from
		// the api root, account, media and common packages, so it is the one place where exception
		// models are listed, whatever their package.
		registrar.getOrDeclareModel(FizApiUnattendedExceptionDefaultImpl.class, introspector);
		registrar.getOrDeclareModel(FizApiModelDoesNotExistException.class, introspector);
		registrar.getOrDeclareModel(FizApiModelRightException.class, introspector);
		registrar.getOrDeclareModel(FizAccountDoesNotExistException.class, introspector);
		registrar.getOrDeclareModel(FizAccountNotFoundInSessionException.class, introspector);
		registrar.getOrDeclareModel(FizApiInvalidParameterException.class, introspector);
		registrar.getOrDeclareModel(FizApiStringTooLongException.class, introspector);
		registrar.getOrDeclareModel(FizSecurityException.class, introspector);
		registrar.getOrDeclareModel(FizPersistenceOptimisticLockException.class, introspector);
		registrar.getOrDeclareModel(FizApiKeyInsufficientRightsException.class, introspector);
		registrar.getOrDeclareModel(FizMediaCorruptedException.class, introspector);
		registrar.getOrDeclareModel(FizApiUserBlockedException.class, introspector);
		registrar.getOrDeclareModel(FizApiClientSideOperationAlreadyPerformed.class, introspector);
		registrar.getOrDeclareModel(FizRuntimeLimitReachedException.class, introspector);
		registrar.getOrDeclareModel(FizApiMsisdnInvalidException.class, introspector);
		registrar.getOrDeclareModel(FizApiEmailInvalidException.class, introspector);
		

		
		// Interfaces
		registrar.declareService(IApiKeyApi.class, introspector);
		registrar.declareService(IStatusApi.class, introspector);
		registrar.declareService(IAccountLoginApiNew.class, introspector);
		registrar.declareService(IAccountApi.class, introspector);
		registrar.declareService(IFamilyApi.class, introspector);
		registrar.declareService(IAdminApi.class, introspector);
		registrar.declareService(ISettingsApi.class, introspector);
		registrar.declareService(IProvisionningApi.class, introspector);		
		registrar.declareService(IWallMessageApi.class, introspector);
		registrar.declareService(IPlaceApi.class, introspector);
		// PlaceSyncBean is named by its fully qualified name instead of an import and sits right
		// after IPlaceApi. ContactSyncBean below is written the same way beside IContactApi.
		registrar.getOrDeclareModel(com.dranero.fiz.api.place.PlaceSyncBean.class, introspector);
		registrar.declareService(IGeoApi.class, introspector);
		registrar.declareService(ILocationApi.class, introspector);
		registrar.declareService(IProfileApi.class, introspector);
		registrar.declareService(IDeviceConfigApi.class, introspector);
		registrar.declareService(IEventApi.class, introspector);
		registrar.declareService(ITaskApi.class, introspector);
		registrar.getOrDeclareModel(TaskCategorySyncBean.class, introspector);
		registrar.declareService(IContactApi.class, introspector);
		registrar.getOrDeclareModel(com.dranero.fiz.api.addressbook.ContactSyncBean.class, introspector);
		registrar.declareService(IWebApi.class, introspector);
		registrar.declareService(IMaintenanceApi.class, introspector);
		
		
		// PushMessageBean, PromoPushExtraPayload and WebSocketPushMessage are declared here with
		// no service next to them. PushMessageBean and WebSocketPushMessage are passed to
		// getOrDeclareModel again in the push block further down, so whatever that method does
		// with a class it already holds happens for both of them.
		registrar.getOrDeclareModel(PushMessageBean.class, introspector);
		registrar.getOrDeclareModel(PromoPushExtraPayload.class, introspector);
		registrar.getOrDeclareModel(WebSocketPushMessage.class, introspector);
		
		// Media, meta, credit and billing services are declared with no models of their own beside
		// them.
		registrar.declareService(IMediaAlbumApi.class, introspector);
		registrar.declareService(IMetaApi.class, introspector);
		registrar.declareService(ICreditApi.class, introspector);
		registrar.declareService(IBillingApi.class, introspector);
		
		registrar.declareService(IIMApi.class, introspector);
		
		registrar.declareService(IGoogleApi.class, introspector);
		registrar.declareService(IOutlookApi.class, introspector);
		
		registrar.declareService(IMealPlannerApi.class, introspector);
	
		registrar.declareService(ILaunchpadApi.class, introspector);
	
		registrar.declareService(IColorApi.class, introspector);
		

		// IBudgetApi is followed by its four sync beans: categories, payment methods, budgets and
		// transactions. The filer and customer-care blocks below use the same service-then-models
		// layout.
		registrar.declareService(IBudgetApi.class, introspector);
		registrar.getOrDeclareModel(BudgetCategorySyncBean.class, introspector);
		registrar.getOrDeclareModel(PaymentMethodSyncBean.class, introspector);
		registrar.getOrDeclareModel(BudgetSyncBean.class, introspector);
		registrar.getOrDeclareModel(BudgetTransactionSyncBean.class, introspector);

		registrar.declareService(IFilerApi.class, introspector);
		registrar.getOrDeclareModel(FolderSyncBean.class, introspector);
		registrar.getOrDeclareModel(FileSyncBean.class, introspector);
		
		registrar.declareService(ICCareApi.class, introspector);
		registrar.getOrDeclareModel(CCareUserBean.class, introspector);
		
		// IStubApi is the last service declared, and nothing is declared as a model beside it.
		registrar.declareService(IStubApi.class, introspector);

		// In the push block, IBroadcastable goes through getOrDeclareModel rather than
		// declareService, so it is registered as a model like the broadcast, cache-invalidation
		// and ping-pong beans around it.
		registrar.getOrDeclareModel(PushMessageBean.class, introspector);
		registrar.getOrDeclareModel(IBroadcastable.class, introspector);
		registrar.getOrDeclareModel(BroadcastSignalMessage.class, introspector);
		registrar.getOrDeclareModel(CacheInvalidatedMessageBean.class, introspector);
		registrar.getOrDeclareModel(PingPongPayloadBean.class, introspector);
		registrar.getOrDeclareModel(WebSocketPushMessage.class, introspector);
		
		// The four meal-planner sync beans are declared here, apart from IMealPlannerApi, which is
		// registered earlier among the services.
		registrar.getOrDeclareModel(RecipeSyncBean.class, introspector);
		registrar.getOrDeclareModel(DishSyncBean.class, introspector);
		registrar.getOrDeclareModel(MealSyncBean.class, introspector);
		registrar.getOrDeclareModel(RecipeExternalSyncBean.class, introspector);
		
		// TimetableSyncBean, from the event package, is declared at the very end rather than
		// beside IEventApi among the services.
		registrar.getOrDeclareModel(TimetableSyncBean.class, introspector);
				
	}

}
