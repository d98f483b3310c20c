/*
 * Stand-in for the app's backend server (not the real server): in-memory state of the stand-in.
 */
package com.draladex.stubserver;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;

import com.dranero.fiz.api.account.AccountIdentifierTypeEnum;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.addressbook.GenderEnum;
import com.dranero.fiz.api.account.InvitationStatusEnum;
import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.device.DeviceConfigBean;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.api.settings.SettingsBean;
import com.dranero.fiz.api.settings.SettingsPerFamilyBean;

/**
 * Everything the stand-in server knows, in memory (lost when it stops). Access is serialised by
 * the HTTP handler (one batch at a time, synchronized on this object).
 */
public final class StubState {

	/** circles an account without premium may found */
	public static final int FREE_FAMILY_LIMIT = 1;
	/** members (and pending invitations) per circle */
	public static final int FAMILY_MEMBER_LIMIT = 20;
	/** wrong passwords in a row before the account is blocked */
	public static final int PASSWORD_ERRORS_BEFORE_BLOCK = 20;

	public static final class Account {
		public final long id;
		public AccountIdentifierTypeEnum identifierType;
		public String identifier; // lower case
		public long identifierId;
		public boolean identifierValidated = true;
		public String countryCode;
		public String password;
		public String firstName;
		public String customFirstName;
		public String lastName;
		public GenderEnum gender;
		public Date birthday;
		public TimeZone timeZone;
		public String locale;
		public String color;
		public String mobile;
		public String email;
		public String homeAddress;
		public String workAddress;
		public java.net.URL picture;
		public PartnerTypeEnum partnerType;
		public boolean termsChecked;
		public Boolean termsHtcChecked;
		public boolean termsOrangeFamilyPlaceChecked;
		public Boolean termsSprintChecked;
		public boolean termsProximusFamilyChecked;
		public boolean premium;
		public int passwordErrors;
		public Long firstFamilyId;
		public final Date creationDate = new Date();
		public Date lastLoginDate;
		public String deviceId;

		Account(long id) {
			this.id = id;
		}

		public String displayName() {
			return customFirstName != null ? customFirstName : firstName;
		}
	}

	public static final class Member {
		public final long accountId;
		public FamilyRoleTypeEnum role;
		public String customRole;
		public FamilyAdminRightEnum right;
		public final Date joinDate = new Date();
		public boolean panic; // panic alarm raised (locpanic, jsocial)

		public Member(long accountId) {
			this.accountId = accountId;
		}
	}

	public static final class Family {
		public final long id;
		public String name;
		public final long founderId;
		public final Date creationDate = new Date();
		public java.net.URL cover;
		public java.net.URL picture;
		/** token of the circle's shareable invitation link (famgetinvitationlink) */
		public final String linkToken = UUID.randomUUID().toString();
		/** by account id, in joining order */
		public final Map<Long, Member> members = new LinkedHashMap<>();

		Family(long id, long founderId) {
			this.id = id;
			this.founderId = founderId;
		}
	}

	public static final class Invitation {
		public final long id;
		public final long familyId;
		public final long ownerId;
		public String email;
		public String phone;
		public Long inviteeId;
		public String firstName;
		public FamilyRoleTypeEnum role;
		public FamilyAdminRightEnum right;
		public String customRole;
		public InvitationStatusEnum status = InvitationStatusEnum.PENDING;
		public final String token = UUID.randomUUID().toString();
		public final Date creationDate = new Date();
		public boolean blocked;

		public Invitation(long id, long familyId, long ownerId) {
			this.id = id;
			this.familyId = familyId;
			this.ownerId = ownerId;
		}
	}

	private long nextId = 1000;

	public final Map<String, Session> sessions = new HashMap<>();
	public final Map<Long, Account> accounts = new LinkedHashMap<>();
	/** access token -> account id */
	public final Map<String, Long> tokens = new HashMap<>();
	public final Map<Long, Family> families = new LinkedHashMap<>();
	public final Map<Long, Invitation> invitations = new LinkedHashMap<>();
	/** account id -> settings */
	public final Map<Long, SettingsBean> settings = new HashMap<>();
	/** "accountId/familyId" -> settings per family */
	public final Map<String, SettingsPerFamilyBean> settingsPerFamily = new HashMap<>();
	/** family id -> local part of its AI inbox e-mail address */
	public final Map<Long, String> aiInboxes = new HashMap<>();
	/** device id -> config */
	public final Map<String, DeviceConfigBean> devices = new LinkedHashMap<>();
	/** device id -> owner account */
	public final Map<String, Long> deviceOwners = new HashMap<>();
	/** account id -> push messages not yet acknowledged */
	public final Map<Long, List<PushMessageBean>> pendingPushes = new HashMap<>();
	/** account id -> location flag of its device */
	public final Map<Long, LocationDeviceFlags> deviceFlags = new HashMap<>();
	/** account id -> screens seen (launchpad "seen") */
	public final Map<Long, Set<String>> seenScreens = new HashMap<>();
	/** account id -> section -> last click */
	public final Map<Long, Map<String, Date>> sectionClicks = new HashMap<>();
	public final MediaStore media = new MediaStore();
	/** what the operators configure (minimum app version, blocked popup, free storage) */
	public final StandInSettings standIn = new StandInSettings(this);
	/** objects of the further areas (events, tasks, lists...) by family */
	public final ObjectStore objects = new ObjectStore(this);

	public synchronized long nextId() {
		return nextId++;
	}

	Session newSession() {
		Session session = new Session(UUID.randomUUID().toString().replace("-", "").toUpperCase());
		sessions.put(session.id, session);
		return session;
	}

	public Account newAccount() {
		Account account = new Account(nextId());
		account.identifierId = nextId();
		account.color = new String[] { "#3F51B5", "#E91E63", "#009688", "#FF9800", "#9C27B0", "#4CAF50" }[(int) (account.id % 6)]; // each member gets a profile colour
		accounts.put(account.id, account);
		return account;
	}

	public Account findAccount(String identifier) {
		if (identifier == null) {
			return null;
		}
		String key = identifier.trim().toLowerCase();
		for (Account account : accounts.values()) {
			if (key.equals(account.identifier)) {
				return account;
			}
		}
		return null;
	}

	public String newToken(long accountId) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, accountId);
		return token;
	}

	/**
	 * log2out: ends the login of the session (it is dropped: a later request with its cookie gets
	 * a new, not logged session) and invalidates every access token of the account.
	 *
	 * @return the number of access tokens invalidated
	 */
	public int logout(Session session, Long accountId) {
		session.endLogin();
		sessions.remove(session.id);
		if (accountId == null) {
			return 0;
		}
		int before = tokens.size();
		tokens.values().removeIf(accountId::equals);
		return before - tokens.size();
	}

	public Family newFamily(long founderId, String name) {
		Family family = new Family(nextId(), founderId);
		family.name = name;
		families.put(family.id, family);
		return family;
	}

	public boolean isMember(long familyId, long accountId) {
		Family family = families.get(familyId);
		return family != null && family.members.containsKey(accountId);
	}

	/** families of an account, the first family first */
	public List<Family> familiesOf(long accountId) {
		List<Family> result = new ArrayList<>();
		Account account = accounts.get(accountId);
		for (Family family : families.values()) {
			if (family.members.containsKey(accountId)) {
				if (account != null && account.firstFamilyId != null && account.firstFamilyId == family.id) {
					result.add(0, family);
				} else {
					result.add(family);
				}
			}
		}
		return result;
	}

	/** accounts sharing at least one family with the account (itself included) */
	public Set<Long> relatedAccounts(long accountId) {
		Set<Long> ids = new TreeSet<>();
		ids.add(accountId);
		for (Family family : familiesOf(accountId)) {
			ids.addAll(family.members.keySet());
		}
		return ids;
	}

	public List<Invitation> pendingInvitationsOf(long familyId) {
		List<Invitation> result = new ArrayList<>();
		for (Invitation invitation : invitations.values()) {
			if (invitation.familyId == familyId && !invitation.blocked) {
				result.add(invitation);
			}
		}
		return result;
	}

	public SettingsBean settingsOf(long accountId) {
		return settings.computeIfAbsent(accountId, id -> Beans.defaultSettings(id));
	}

	/** queues a push message for every device check of the account */
	public void push(long accountId, PushMessageBean message) {
		pendingPushes.computeIfAbsent(accountId, id -> new ArrayList<>()).add(message);
	}
}
