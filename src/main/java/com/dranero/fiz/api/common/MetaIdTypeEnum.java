package com.dranero.fiz.api.common;

import java.security.InvalidParameterException;

/**
 * Constant names are the type prefix that MetaId.parse resolves with valueOf, so renaming one
 * stops stored ids of that type from parsing. Ordinals feed fromOrdinal and the MetaId sort order,
 * so inserting a constant shifts every later one.
 */
public enum MetaIdTypeEnum {
	account,

	wall,
	wallComment,

	thread,

	message,

	profile,
	profileDevice,
	profileAddress,

	family,

	event,
	eventComment,

	place,
	@Deprecated
	placeTip,

	contact,
	contactDevice,
	contactAddress,
	contactComment,

	task,
	taskComment,

	media,
	mediaAlbum,

	// push tracking user préférence
	settings,

	// code d'accès
	@Deprecated
	locationSubscription,

	// code d'activation
	@Deprecated
	locationPublication,

	// acces à la position du users + geofences
	location,

	// emplacement géographique du device
	locationDevice,

	// transactions
	credit,

	@Deprecated
	threadUsers,

	mediaComment,

	invitation,

	// coffre chiffré d'une conversation (clef privée + liste des utilisateurs qui
	// peuvent y avoir accès)
	imThread,

	familymember, // Id est familyId/familyMemberId

	placeGeofencing,

	profileFamily, // infos sur un utilisateur lié à une autre famille (ex. "prof de piano")

	@Deprecated(since = "2025/03/27")
	itemTracker,

	// tout ce qui est lié au profil mais peut concerner toute la famille (type push,
	// preference alm, importance google, ...)
	settingsFamily,

	locationAuthorization, // autorisation de géolocalisé d'un membre de la famille par un autre (partage de position)

	icalEvent, // évènement sur un calendrier
	extCalendar, // calendrier externe

	extCalendarGoogle, // extCalendar de type google
	calendar,
	googleEvent,
	taskList,
	taskListComment,
	googleCredential,

	pushMessage,
	
	calendarTask,
	
	outlookCredential,
	oulookEvent,
	extCalendarOutlook,

	dish,
	recipe,
	meal,
	
	calendarMealPlanner,
	recipeIngredient,
	calendarFolder,
	color,
	category,
	calendarTimetable,
	taskCategory,
	deviceConfig,
	dashboardTile(false),
	calendarFolderOtherFamilies,
	extCalendarByUrl,
	budgetCategory,
	paymentMethod,
	budget,
	budgetTransaction, // recurring budget transaction. Each child is a budget transaction but not in database
	folder,   // folder dans les fichiers
	settingsPerFamily,
	calendarBudget,
	calendarSpecialDays,
	externalImport,
	taskAsEvent(false),
	dishAsEvent(false),
	mealAsEvent(false),
	budgetTransactionAsEvent(false),
	externalRecipeProvider(true),
	externalRecipe(true),
	extCalendarByUrlEvent,
	alexaCredential, // bridge avec alexa (validation par code)
	alexaTaskList(true), // ligne de table alexaTasklistByFamily
	alexaTask(true), // ligne de table alexaTaskFromAlexa
	
	/**
	 * Must stay non-external so that unknown types keep parsing as numbers.
	 */
	SOMETHING_ELSE // à la deserialisation, MetaIdTypeEnum associé à l'identifiant après le "/", avec le nom type réel stocké dans le MetaId (typeWhenSomethingElse)
	;

	/**
	 * True means ids of this type carry a string in place of owner, object and meta numbers. The
	 * no-argument constructor sets it to false, so an explicit (false) changes nothing.
	 */
	public final boolean external;
	MetaIdTypeEnum() {
		this.external = false;
	}
	MetaIdTypeEnum(boolean external) {
		this.external = external;
	}
	
	/**
	 * Throws for out-of-range input, including negative values. values() returns a new array on
	 * each call.
	 */
	public static MetaIdTypeEnum fromOrdinal(int nb) {
		if (nb < 0 || nb >= MetaIdTypeEnum.values().length)
			throw new IndexOutOfBoundsException("Invalid ordinal");
		return MetaIdTypeEnum.values()[nb];
	}
	
	/**
	 * Throws when the types differ, including when the id has a null type. A null id throws
	 * NullPointerException.
	 */
	public static void check(MetaId id2, MetaIdTypeEnum type) {
		if (id2.getType() != type)
			throw new InvalidParameterException("id must be of type " + type + " and not : " + id2.getType());
	}

};
