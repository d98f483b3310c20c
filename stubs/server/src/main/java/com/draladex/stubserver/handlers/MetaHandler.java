/*
 * Stand-in for the app's backend server (not the real server): generic "meta" calls over the object store.
 */
package com.draladex.stubserver.handlers;

import java.util.ArrayList;
import java.util.List;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.IMetaApi;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.sync.ISyncBean;
import java.util.Date;
import java.util.HashMap;
import java.util.SortedSet;
import java.util.TreeSet;
import com.dranero.fiz.api.common.CommentBean;
import com.dranero.fiz.api.common.CommentResultBean;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.ICommentable;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.wall.MoodEnum;

/**
 * {@link IMetaApi}: metaget, metadelete, metalist, metasync over the objects the other handlers keep
 * in the object store (per family of the call and type). A sync always answers the whole list
 * (isSync=false), which replaces the client's cached list. Also metaaddComment, metacomment and metaupdatetext.
 */
public class MetaHandler extends ApiHandler {

	/** packages holding the per-type sync beans ({@code <Type>SyncBean}) */
	private static final String[] SYNC_PACKAGES = { "budget", "mealplanner", "task", "place", "addressbook", "im", "filer", "itemtracker",
			"externalimport", "event", "media", "account", "common" };

	public MetaHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IMetaApi.class;
	}

	private long familyId() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return family().id;
	}

	public IHasMetaId get(MetaId id) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		check(id);
		Object object = state.objects.get(id);
		return (IHasMetaId) (object instanceof com.dranero.fiz.api.task.TaskListBean ? new TaskHandler(state).counted((com.dranero.fiz.api.task.TaskListBean) object) : object); // a list with its items counted now
	}

	public boolean delete(MetaId... ids) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		if (ids == null) {
			return false;
		}
		for (MetaId id : ids) {
			if (id != null && id.getType() == MetaIdTypeEnum.imThread) {
				continue; // a conversation: left below
			}
			check(id);
			state.objects.get(id);
		}
		for (MetaId id : ids) {
			if (id.getType() == MetaIdTypeEnum.imThread) {
				IMHandler.leave(state, id, account().id);
				continue;
			}
			state.objects.delete(id);
			BudgetHandler.dropTransactionsOf(state, id); // a budget's transactions go with it
		}
		return true;
	}

	/** the object must belong to a family of the logged account */
	private void check(MetaId id) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		if (id == null || id.getOwnerId() == null || !state.isMember(id.getOwnerId(), account.id)) {
			throw new FizApiModelDoesNotExistException("no " + id);
		}
	}

	@SuppressWarnings("unchecked")
	public List<? extends IHasMetaId> list(MetaIdTypeEnum type) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		List<IHasMetaId> out = new ArrayList<>();
		BudgetHandler.seed(state, familyId(), account().id, type); // first budget categories and payment methods
		MealPlannerHandler.seed(state, familyId(), account().id, type); // first recipe categories
		for (Object object : state.objects.list(familyId(), type)) {
			out.add((IHasMetaId) object);
		}
		return out;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ISyncBean<? extends IHasMetaId> listforsync(MetaIdTypeEnum type, MetaId sinceId, String syncToken, java.util.Date sinceDate)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		if (type == MetaIdTypeEnum.folder) FilerHandler.ensureRoot(state, family()); // each circle has its root folder
		ISyncBean bean = newSyncBean(type);
		bean.setIsSync(false);
		bean.setUpdatedCreated(new ArrayList<>(list(type)));
		bean.setDeletedIds(new ArrayList<>());
		bean.setSyncToken(Long.toHexString(System.nanoTime()));
		return bean;
	}

	private static ISyncBean<?> newSyncBean(MetaIdTypeEnum type) {
		String name = type.name();
		String[] simpleNames = { Character.toUpperCase(name.charAt(0)) + name.substring(1) + "SyncBean",
				"externalRecipe".equals(name) ? "RecipeExternalSyncBean" : "calendarTimetable".equals(name) ? "TimetableSyncBean" : null };
		for (String simpleName : simpleNames) {
			for (String pkg : SYNC_PACKAGES) {
				if (simpleName == null) {
					continue;
				}
				try {
					return (ISyncBean<?>) Class.forName("com.dranero.fiz.api." + pkg + "." + simpleName).getDeclaredConstructor().newInstance();
				} catch (ReflectiveOperationException e) {
					// not in this package
				}
			}
		}
		throw new IllegalArgumentException("no sync bean for " + type);
	}

	/** a comment on a commentable object of the circle, kept in the object's comment set and in the object store under its comment type */
	public CommentResultBean<? extends IHasMetaId> addComment(MetaId id, String text, MoodEnum moodFlag, String clientSideOperationId)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		IHasMetaId object = get(id);
		if (!(object instanceof ICommentable)) throw new FizApiModelDoesNotExistException("no commentable " + id);
		com.dranero.fiz.api.event.EventBean occurrence = object instanceof com.dranero.fiz.api.event.EventBean
				? EventHandler.occurrenceCopy(state, (com.dranero.fiz.api.event.EventBean) object, id, clientSideOperationId) : null;
		if (occurrence != null) object = occurrence; // a special day's occurrence: its copy takes the comment
		ICommentable commentable = (ICommentable) object;
		MetaIdTypeEnum type;
		try {
			type = MetaIdTypeEnum.valueOf(id.getType().name() + "Comment");
		} catch (IllegalArgumentException e) {
			type = MetaIdTypeEnum.wallComment;
		}
		CommentBean comment = newComment(state, id.getOwnerId(), type, account().id, text, moodFlag, clientSideOperationId);
		SortedSet<IComment> comments = new TreeSet<>();
		if (commentable.getComments() != null) comments.addAll(commentable.getComments());
		comments.add(comment);
		commentable.setComments(comments);
		if (object instanceof com.dranero.fiz.api.wall.WallMessageBean) ((com.dranero.fiz.api.wall.WallMessageBean) object).setRefObjectAction(com.dranero.fiz.api.wall.RefObjectActionEnum.COMMENTED); // a comment is the post's last action
		return new CommentResultBean<>(object, comment);
	}

	/** a new comment of the account, kept in the object store of the circle under its comment type */
	static CommentBean newComment(StubState state, long ownerId, MetaIdTypeEnum type, long accountId, String text, MoodEnum mood, String clientOpId) {
		Date now = new Date();
		CommentBean comment = new CommentBean();
		comment.setText(text);
		comment.setAccountId(accountId);
		comment.setMood(mood);
		comment.setMoodMap(new HashMap<>());
		comment.setCreationDate(now);
		comment.setUpdatedDate(now);
		comment.setClientOpId(clientOpId);
		comment.setRights(new FizRightBean(true, true));
		comment.setCommentId(state.objects.create(ownerId, type, comment));
		return comment;
	}

	public IComment comment(MetaId id, String text, MoodEnum moodFlag, String clientOpId)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return addComment(id, text, moodFlag, clientOpId).getComment();
	}

	/** the author changes the text of an object */
	public IHasMetaId updatetext(MetaId metaId, String newText, String clientOpId)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		IHasMetaId object = get(metaId);
		try {
			Object author = object.getClass().getMethod("getAccountId").invoke(object);
			if (author != null && !author.equals(account().id)) throw new FizApiModelDoesNotExistException("not yours: " + metaId);
			object.getClass().getMethod("setText", String.class).invoke(object, newText);
		} catch (ReflectiveOperationException e) {
			throw new FizApiModelDoesNotExistException("no text on " + metaId);
		}
		return object;
	}

	/** moods (a best-moment star) of the logged account on an object: the wall's messages and the events (a special day's like) keep them */
	public IHasMetaId setMood(MetaId id, java.util.Set<MoodEnum> toAdd, java.util.Set<MoodEnum> toRemove, String xClientOpId)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		if (id != null && id.getType() == MetaIdTypeEnum.event) {
			com.dranero.fiz.api.event.EventBean event = (com.dranero.fiz.api.event.EventBean) get(id);
			com.dranero.fiz.api.event.EventBean occurrence = EventHandler.occurrenceCopy(state, event, id, xClientOpId);
			if (occurrence != null) event = occurrence; // a special day's occurrence: its copy takes the like, as it takes a comment
			WallHandler.setMood(state, event, id.getOwnerId(), MetaIdTypeEnum.eventComment, account().id, toAdd, toRemove, xClientOpId);
			return event;
		}
		if (id == null || id.getType() != MetaIdTypeEnum.wall) throw new FizApiModelDoesNotExistException("no mood on " + id);
		return new WallHandler(state).setMood(id, toAdd, toRemove, xClientOpId);
	}
}
