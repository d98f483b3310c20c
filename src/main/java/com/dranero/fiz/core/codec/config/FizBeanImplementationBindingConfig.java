/*
 * Collects interface-to-bean bindings, each with a Callable that builds a new bean, and sends them
 * to two places. They go to the object factory of the CodecConfiguration given at construction as
 * soon as a binding is added, and to the codec registrar later, when configure walks the stored
 * bindings. initDefault loads the built-in set, and it or any other addImplementationBinding call
 * must come before configure for those bindings to be declared. A binding added after configure
 * reaches the object factory but not the registrar, unless configure runs again. A key added twice
 * throws, unless the second call allows duplicates; then the new binding replaces the old one and
 * the generated engine is turned off.
 */
package com.dranero.fiz.core.codec.config;

import com.dranero.fiz.api.account.AccountBean;
import com.dranero.fiz.api.account.AccountIdentifierBean;
import com.dranero.fiz.api.account.ExtendedFamilyMemberBean;
import com.dranero.fiz.api.account.FamilyBean;
import com.dranero.fiz.api.account.FamilyMemberBean;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountIdentifier;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.account.IFamilyMember;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.account.IToken;
import com.dranero.fiz.api.account.InvitationBean;
import com.dranero.fiz.api.account.ProfileBean;
import com.dranero.fiz.api.account.TokenBean;
import com.dranero.fiz.api.addressbook.AddressBean;
import com.dranero.fiz.api.addressbook.ContactBean;
import com.dranero.fiz.api.addressbook.DeviceBean;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.auth.ApiKeyBean;
import com.dranero.fiz.api.auth.IApiKey;
import com.dranero.fiz.api.billing.CreditBean;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.billing.IPromoCode;
import com.dranero.fiz.api.billing.IPromoCodeCampaign;
import com.dranero.fiz.api.billing.IPromoPush;
import com.dranero.fiz.api.billing.IPromoPushCampaign;
import com.dranero.fiz.api.billing.PromoCodeBean;
import com.dranero.fiz.api.billing.PromoCodeCampaignBean;
import com.dranero.fiz.api.billing.PromoPushBean;
import com.dranero.fiz.api.billing.PromoPushCampaignBean;
import com.dranero.fiz.api.common.CommentBean;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.device.DeviceConfigBean;
import com.dranero.fiz.api.device.IDeviceConfig;
import com.dranero.fiz.api.event.AttendeeBean;
import com.dranero.fiz.api.event.EventBean;
import com.dranero.fiz.api.event.IAttendee;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.ReminderBean;
import com.dranero.fiz.api.externalimport.ExternalImportSyncBean;
import com.dranero.fiz.api.filer.FilerInputBean;
import com.dranero.fiz.api.filer.IFilerInputBean;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.MediaBean;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.IPlaceGeofencing;
import com.dranero.fiz.api.place.LocationBean;
import com.dranero.fiz.api.place.PlaceBean;
import com.dranero.fiz.api.place.PlaceGeofencingBean;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.settings.ISettingsPerFamily;
import com.dranero.fiz.api.settings.SettingsPerFamilyBean;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskListBean;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.WallMessageBean;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.IRegistrar;
import com.dranero.fiz.core.codec.impl.IIntrospector;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Binds fiz-api interfaces to their bean implementations
 * 
 */
public class FizBeanImplementationBindingConfig implements ICodecConfiguration.IRegistrarConfigurator {

	/**
	 * Keyed by the interface class, so each key holds at most one binding, and a duplicate-allowed
	 * re-add overwrites the earlier entry through put. HashMap keeps no iteration order, so
	 * configure declares implementations in an order unrelated to the order of the
	 * addImplementationBinding calls.
	 */
	private final Map<Class<?>, FactoryImplementationBinding<?, ?>> keyedFactories = new HashMap<Class<?>, FactoryImplementationBinding<?, ?>>();
	/**
	 * Supplies the object factory that each binding is sent to, and receives
	 * disableGeneratedEngine when a duplicate key is accepted.
	 */
	private final CodecConfiguration codecConfiguration;

	public FizBeanImplementationBindingConfig(final CodecConfiguration codecConfiguration) {
		this.codecConfiguration = codecConfiguration;
	}

	@Override
	public void configure(final ICodecConfiguration config, final IRegistrar registrar, final IIntrospector introspector) {
		// Every binding is declared with the final flag true, whatever allowDuplicate was when it
		// was added. Only the key and implementation classes are passed; the factory Callable
		// stays with the object factory.
		for (final FactoryImplementationBinding<?, ?> binding : keyedFactories.values()) {
			registrar.declareImplementation(binding.getKeyClass(), binding.getImplementationClass(), introspector, true);
		}
	}

	/**
	 * Same as the four-argument form with allowDuplicate false, so a second binding for the same
	 * key throws FizRuntimeException.
	 */
	public <K, I extends K> void addImplementationBinding(final Class<K> keyClass, final Class<I> implementationClass, final Callable<I> factory) {
		addImplementationBinding(keyClass, implementationClass, false, factory);
	}

	public <K, I extends K> void addImplementationBinding(final Class<K> keyClass, final Class<I> implementationClass, final boolean allowDuplicate, final Callable<I> factory) {
		// Worked case: initDefault adds IContact with allowDuplicate true, but the key is new, so
		// neither branch runs and the generated engine stays on. Only a later call for IContact
		// finds the key, disables the generated engine and replaces the binding.
		if (keyedFactories.containsKey(keyClass)) {
			if (allowDuplicate) {
				// On autorise et en plus si on est dans un contexte de classes générées, ne pas les utiliser
				codecConfiguration.disableGeneratedEngine();
			} else {
				// The message embeds Class.toString, for example "duplicate interface
				// com.dranero.fiz.api.account.IAccount in ObjectFactory". Nothing has been stored
				// or bound for this call when it throws.
				throw new FizRuntimeException("duplicate " + keyClass + " in ObjectFactory");
			}
		}
		// The map is updated before the object factory is called, and allowDuplicate is passed on
		// to the object factory as well.
		keyedFactories.put(keyClass, new FactoryImplementationBinding<K, I>(keyClass, implementationClass, factory));
		codecConfiguration.getObjectFactory().bindFactory(keyClass, implementationClass, allowDuplicate, factory);
	}

	/**
	 * Registers the built-in bindings; ExternalImportSyncBean is bound to itself. The contact,
	 * device, address, reminder, attendee, promo and device-config bindings allow duplicates, so
	 * they can be rebound later without an exception. Calling initDefault a second time throws at
	 * its first binding, ExternalImportSyncBean, because that one does not allow duplicates.
	 */
	public void initDefault() {
		addImplementationBinding(ExternalImportSyncBean.class, ExternalImportSyncBean.class, () -> new ExternalImportSyncBean());
		addImplementationBinding(IApiKey.class, ApiKeyBean.class, () -> new ApiKeyBean());
		addImplementationBinding(IAccount.class, AccountBean.class, () -> new AccountBean());
		addImplementationBinding(IAccountIdentifier.class, AccountIdentifierBean.class, () -> new AccountIdentifierBean());
		addImplementationBinding(IContact.class, ContactBean.class, true, () -> new ContactBean());
		addImplementationBinding(IDevice.class, DeviceBean.class, true, () -> new DeviceBean());
		addImplementationBinding(IAddress.class, AddressBean.class, true, () -> new AddressBean());
		addImplementationBinding(IFamily.class, FamilyBean.class, () -> new FamilyBean());
		addImplementationBinding(IFamilyMember.class, FamilyMemberBean.class, () -> new FamilyMemberBean());
		addImplementationBinding(IExtendedFamilyMember.class, ExtendedFamilyMemberBean.class, () -> new ExtendedFamilyMemberBean());
		addImplementationBinding(IProfile.class, ProfileBean.class, () -> new ProfileBean());
		addImplementationBinding(IWallMessage.class, WallMessageBean.class, () -> new WallMessageBean());
		addImplementationBinding(IComment.class, CommentBean.class, () -> new CommentBean());
		addImplementationBinding(ILocation.class, LocationBean.class, () -> new LocationBean());
		addImplementationBinding(IPlace.class, PlaceBean.class, () -> new PlaceBean());
		addImplementationBinding(IInvitation.class, InvitationBean.class, () -> new InvitationBean());
		addImplementationBinding(ITaskList.class, TaskListBean.class, () -> new TaskListBean());
		addImplementationBinding(IMedia.class, MediaBean.class, () -> new MediaBean());
		addImplementationBinding(IFilerInputBean.class, FilerInputBean.class, () -> new FilerInputBean());
		addImplementationBinding(ICredit.class, CreditBean.class, () -> new CreditBean());
		addImplementationBinding(IToken.class, TokenBean.class, () -> new TokenBean());
		addImplementationBinding(IPlaceGeofencing.class, PlaceGeofencingBean.class, () -> new PlaceGeofencingBean());
		addImplementationBinding(ISettingsPerFamily.class, SettingsPerFamilyBean.class, () -> new SettingsPerFamilyBean());
		addImplementationBinding(IEvent.class, EventBean.class, () -> new EventBean());
		addImplementationBinding(IReminder.class, ReminderBean.class, true, () -> new ReminderBean());
		addImplementationBinding(IAttendee.class, AttendeeBean.class, true, () -> new AttendeeBean());
		addImplementationBinding(IPromoCode.class, PromoCodeBean.class, true, () -> new PromoCodeBean());
		addImplementationBinding(IPromoCodeCampaign.class, PromoCodeCampaignBean.class, true, () -> new PromoCodeCampaignBean());
		addImplementationBinding(IPromoPush.class, PromoPushBean.class, true, () -> new PromoPushBean());
		addImplementationBinding(IPromoPushCampaign.class, PromoPushCampaignBean.class, true, () -> new PromoPushCampaignBean());
		// IDeviceConfigDecodeParamHandler asks the object factory for an IDeviceConfig.
		addImplementationBinding(IDeviceConfig.class, DeviceConfigBean.class, true, () -> new DeviceConfigBean());
	}
}
