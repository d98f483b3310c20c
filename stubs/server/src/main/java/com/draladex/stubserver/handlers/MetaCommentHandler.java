/*
 * Stand-in for the app's backend server (not the real server): comments on, and text of, the circle's objects.
 */
package com.draladex.stubserver.handlers;

import java.util.Date;
import java.util.HashMap;
import java.util.SortedSet;
import java.util.TreeSet;

import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.common.CommentBean;
import com.dranero.fiz.api.common.CommentResultBean;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.ICommentable;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.wall.MoodEnum;

/**
 * The meta calls of {@link MetaHandler}, plus metaaddComment, metacomment (a comment on a commentable object of the circle,
 * kept in the object's comment set and in the object store under its comment type) and metaupdatetext (the author changes
 * the text of an object).
 */
public class MetaCommentHandler extends MetaHandler {

	public MetaCommentHandler(StubState state) {
		super(state);
	}

	public CommentResultBean<? extends IHasMetaId> addComment(MetaId id, String text, MoodEnum moodFlag, String clientSideOperationId)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		IHasMetaId object = get(id);
		if (!(object instanceof ICommentable)) throw new FizApiModelDoesNotExistException("no commentable " + id);
		ICommentable commentable = (ICommentable) object;
		long accountId = account().id;
		Date now = new Date();
		CommentBean comment = new CommentBean();
		comment.setText(text);
		comment.setAccountId(accountId);
		comment.setMood(moodFlag);
		comment.setMoodMap(new HashMap<>());
		comment.setCreationDate(now);
		comment.setUpdatedDate(now);
		comment.setClientOpId(clientSideOperationId);
		comment.setRights(new FizRightBean(true, true));
		MetaIdTypeEnum type;
		try {
			type = MetaIdTypeEnum.valueOf(id.getType().name() + "Comment");
		} catch (IllegalArgumentException e) {
			type = MetaIdTypeEnum.wallComment;
		}
		comment.setCommentId(state.objects.create(id.getOwnerId(), type, comment));
		SortedSet<IComment> comments = new TreeSet<>();
		if (commentable.getComments() != null) comments.addAll(commentable.getComments());
		comments.add(comment);
		commentable.setComments(comments);
		return new CommentResultBean<>(object, comment);
	}

	public IComment comment(MetaId id, String text, MoodEnum moodFlag, String clientOpId)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return addComment(id, text, moodFlag, clientOpId).getComment();
	}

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
}
