/*
 * Turns backend domain objects into picture addresses for display: profiles, IM participants,
 * contacts, invitations, tasks, wall and IM messages, events, places and families. Most lookups
 * follow one pattern: a null owner, a null media list or an empty list gives null, and otherwise
 * the picture URL of the first media is returned. Each Str variant calls the matching URI getter
 * and converts the result with toString, passing null through. The hasNotDefaultPicture checks
 * combine an object's default-picture flag with that same lookup. No state is kept, and every
 * method is static.
 */
package com.draladex.util;

import android.location.Location;
import android.net.Uri;

import com.draladex.backend.cache.IMMessageBean;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.im.IIMParticipant;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.wall.IWallMessage;

import java.net.URI;
import java.util.List;

public class PictureUtil {

	/**
	 * Only the first entry of the profile's media list is used. For a list [a, b] the result is
	 * a's picture URL, which may itself be null.
	 */
	public static URI getPictureUrl(final IProfile _account) {
		if (_account == null) {
			return null;
		}
		final List<? extends IMedia> medias = _account.getMedias();
		if (medias == null) {
			return null;
		}
		if (medias.size() == 0) {
			return null;
		}
		return medias.get(0).getPictureUrl();
	}

	/**
	 * Unlike the other getters, this returns a String directly. It checks the first media's
	 * picture URL for null before calling toString, so a task whose first media has no URL gives
	 * null.
	 */
	public static String getPictureUrl(final TaskBean task) {
		if (task == null) {
			return null;
		}
		final List<? extends IMedia> medias = task.getMedias();
		if (medias == null) {
			return null;
		}

		// The list is copied to an array before reading, so emptiness is tested on the array
		// length; the outcome matches a size check on the list.
		final IMedia[] mediaList = medias.toArray(new IMedia[medias.size()]);

		if (mediaList.length == 0) {
			return null;
		}
		if (mediaList[0].getPictureUrl() == null) {
			return null;
		}
		return mediaList[0].getPictureUrl().toString();
	}

	/**
	 * Reads the participant's account medias rather than a general media list, so the result is
	 * the account picture of that participant.
	 */
	public static URI getPictureUrl(final IIMParticipant _account) {
		if (_account == null) {
			return null;
		}
		final List<? extends IMedia> medias = _account.getAccountMedias();
		if (medias == null) {
			return null;
		}
		if (medias.size() == 0) {
			return null;
		}
		return medias.get(0).getPictureUrl();
	}

	public static String getPictureUrlStr(final IProfile _account) {
		final URI uri = getPictureUrl(_account);
		if (uri == null) {
			return null;
		}
		return uri.toString();
	}

	public static String getPictureUrlStr(final IIMParticipant _account) {
		final URI uri = getPictureUrl(_account);
		if (uri == null) {
			return null;
		}
		return uri.toString();
	}

	/**
	 * Returns true only when the profile is non-null, is not flagged as using the default picture,
	 * and its first media has a non-null picture URL. A profile not flagged as default but with an
	 * empty media list gives false.
	 */
	public static boolean hasNotDefaultPicture(final IProfile _account) {
		if (_account == null) {
			return false;
		}
		if (_account.isPictureDefault()) {
			return false;
		}
		final URI uri = getPictureUrl(_account);
		if (uri == null) {
			return false;
		}
		return true;
	}

	public static boolean hasNotDefaultPicture(final IIMParticipant _account) {
		if (_account == null) {
			return false;
		}
		if (_account.isAccountPictureDefault()) {
			return false;
		}
		final URI uri = getPictureUrl(_account);
		if (uri == null) {
			return false;
		}
		return true;
	}

	/**
	 * The getPictureUrl call here resolves to the private IContact overload, because the
	 * argument's static type is IContact.
	 */
	public static boolean hasNotDefaultPicture(final IContact _contact) {
		if (_contact == null) {
			return false;
		}
		if (_contact.isPictureDefault()) {
			return false;
		}
		final URI uri = getPictureUrl(_contact);
		if (uri == null) {
			return false;
		}
		return true;
	}

	public static boolean hasNotDefaultPicture(final IInvitation _invitation) {
		if (_invitation == null) {
			return false;
		}
		if (_invitation.isPictureDefault()) {
			return false;
		}
		final URI uri = getPictureUrl(_invitation);
		if (uri == null) {
			return false;
		}
		return true;
	}

	/**
	 * The URL check goes through getAvatarUrl, which reads the received invitation's own media
	 * list with the same first-entry rule.
	 */
	public static boolean hasNotDefaultPicture(final InvitationReceivedBean _invitation) {
		if (_invitation == null) {
			return false;
		}
		if (_invitation.isPictureDefault()) {
			return false;
		}
		final URI uri = getAvatarUrl(_invitation);
		if (uri == null) {
			return false;
		}
		return true;
	}

	public static URI getPictureUrl(final IInvitation _invitation) {
		if (_invitation == null) {
			return null;
		}
		final List<? extends IMedia> medias = _invitation.getMedias();
		if (medias == null) {
			return null;
		}
		if (medias.size() == 0) {
			return null;
		}
		return medias.get(0).getPictureUrl();
	}

	public static String getPictureUrlStr(final IInvitation _invitation) {
		final URI uri = getPictureUrl(_invitation);
		if (uri == null) {
			return null;
		}
		return uri.toString();
	}

	public static URI getPictureUrl(final IWallMessage wallMessage) {
		if (wallMessage == null) {
			return null;
		}
		final List<? extends IMedia> medias = wallMessage.getMedias();
		if (medias == null) {
			return null;
		}
		if (medias.size() == 0) {
			return null;
		}
		return medias.get(0).getPictureUrl();
	}

	public static String getPictureUrlStr(final IWallMessage wallMessage) {
		final URI uri = getPictureUrl(wallMessage);
		if (uri == null) {
			return null;
		}
		return uri.toString();
	}

	/**
	 * Applies the same first-entry rule as the URL getters but returns the media id, so callers
	 * can identify the picture itself. A null or empty list gives null.
	 */
	public static MetaId getPictureMetaId(final List<? extends IMedia> medias) {
		if (medias == null) {
			return null;
		}
		if (medias.size() == 0) {
			return null;
		}
		return medias.get(0).getMediaId();
	}

	public static URI getPictureUrl(final IMMessageBean imMessage) {
		if (imMessage == null) {
			return null;
		}
		final List<? extends IMedia> medias = imMessage.getMedias();
		if (medias == null) {
			return null;
		}
		if (medias.size() == 0) {
			return null;
		}
		return medias.get(0).getPictureUrl();
	}

	public static URI getPictureUrl(final IEvent event) {
		if (event == null) {
			return null;
		}
		final List<? extends IMedia> medias = event.getMedias();
		if (medias == null) {
			return null;
		}
		if (medias.size() == 0) {
			return null;
		}
		return medias.get(0).getPictureUrl();
	}

	public static String getPictureUrlStr(final IEvent event) {
		final URI uri = getPictureUrl(event);
		if (uri == null) {
			return null;
		}
		return uri.toString();
	}

	public static String getPictureUrlStr(final IContact contact) {
		final URI uri = getPictureUrl(contact);
		if (uri == null) {
			return null;
		}
		return uri.toString();
	}

	/**
	 * Private, so outside callers reach a contact's picture only as a String through
	 * getPictureUrlStr, or as a boolean through hasNotDefaultPicture.
	 */
	private static URI getPictureUrl(final IContact contact) {
		if (contact == null) {
			return null;
		}
		final List<? extends IMedia> medias = contact.getMedias();
		if (medias == null) {
			return null;
		}
		if (medias.size() == 0) {
			return null;
		}
		return medias.get(0).getPictureUrl();
	}

	/**
	 * The marker picture comes from the place's media list, whereas getMapPictureUrl uses the map
	 * URI the place supplies itself.
	 */
	public static URI getMarkerPictureUrl(final IPlace place) {
		if (place == null) {
			return null;
		}
		final List<? extends IMedia> medias = place.getMedias();
		if (medias == null) {
			return null;
		}
		if (medias.size() == 0) {
			return null;
		}
		// On prend la photo d'indice 0 du tableau.
		return medias.get(0).getPictureUrl();
	}

	public static String getMarkerPictureUrlStr(final IPlace place) {
		final URI uri = getMarkerPictureUrl(place);
		if (uri == null) {
			return null;
		}
		return uri.toString();
	}

	/**
	 * No media lookup is done here; the place provides its map image address directly, and a null
	 * place gives null.
	 */
	public static URI getMapPictureUrl(final IPlace place) {
		if (place == null) {
			return null;
		}
		return place.getMapURI();
	}

	public static String getMapPictureUrlStr(final IPlace place) {
		final URI uri = getMapPictureUrl(place);
		if (uri == null) {
			return null;
		}
		return uri.toString();
	}

	/**
	 * Two sources are tried in order. When the family is flagged as having the default cover and
	 * exposes a cover URI, that URI is returned; otherwise the first cover media's picture URL is
	 * used. A default-flagged family with a null cover URI falls through to the media list.
	 */
	public static String getCoverUrlStr(final IFamily family) {
		if (family == null) {
			return null;
		}
		if (family.isCoverDefault() && family.getCoverUri() != null) {
			return family.getCoverUri().toString();
		}
		final List<? extends IMedia> medias = family.getCoverMedias();
		if (medias == null) {
			return null;
		}
		if (medias.size() == 0) {
			return null;
		}
		if (medias.get(0).getPictureUrl() == null) {
			return null;
		}
		return medias.get(0).getPictureUrl().toString();
	}

	/**
	 * Reads the cover URI carried directly on the received invitation; unlike the family version,
	 * there is no media fallback.
	 */
	public static String getCoverUrlStr(final InvitationReceivedBean ir) {
		if (ir == null) {
			return null;
		}
		if (ir.getCoverURI() == null) {
			return null;
		}
		return ir.getCoverURI().toString();
	}

	public static URI getAvatarUrl(final InvitationReceivedBean ir) {
		if (ir == null) {
			return null;
		}
		final List<? extends IMedia> medias = ir.getMedias();
		// isEmpty is equivalent to the size() == 0 checks in the other getters, so null and empty
		// lists both give null.
		if (medias == null || medias.isEmpty()) {
			return null;
		}
		return medias.get(0).getPictureUrl();
	}

	public static String getAvatarUrlStr(final InvitationReceivedBean ir) {
		final URI uri = getAvatarUrl(ir);
		if (uri == null) {
			return null;
		}
		return uri.toString();
	}

	public static URI getMapPictureUrl(final ILocation location) {
		if (location == null) {
			return null;
		}
		return location.getMapURI();
	}

	public static String getMapPictureUrlStr(final ILocation location) {
		final URI uri = getMapPictureUrl(location);
		if (uri == null) {
			return null;
		}
		return uri.toString();
	}

	/**
	 * The location must be non-null, since its coordinates are read without a check. The method
	 * appends one center parameter formatted as latitude,longitude: latitude 48.85 and longitude
	 * 2.35 give the raw value 48.85,2.35, which Uri.Builder percent-encodes when it builds the
	 * query.
	 */
	public static String getMapPictureUriStr(final Location location) {
		Uri.Builder builder = Uri.parse("https://api.app-backend.example/map?").buildUpon();
		builder.appendQueryParameter("center", location.getLatitude() + "," + location.getLongitude());
		Uri uri = builder.build();
		return uri.toString();
	}
}
