package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.util.SortedSet;

/**
 * An object members can comment (event, task, task list, wall message).
 */
@EncodableClass
public interface ICommentable extends IHasMetaId {

	SortedSet<? extends IComment> getComments();

	@Encodable(isNullable = true, serverinput = false)
	void setComments(SortedSet<? extends IComment> comments);
}
