/*
 * Pairs an object that has a meta id with an IComment, the result type of addComment in the meta
 * API.
 */
package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.util.StringJoiner;

@EncodableClass(id = 77)
public class CommentResultBean<T extends IHasMetaId> {

	private T object;
	private IComment comment;
	
	/**
	 * Leaves both object and comment null until their setters are called.
	 */
	public CommentResultBean() {}
	
	
	
	public CommentResultBean(T object, IComment comment) {
		super();
		this.object = object;
		this.comment = comment;
	}



	/**
	 * @return the object
	 */
	public T getObject() {
		return object;
	}



	/**
	 * Unlike setComment, this setter is marked dynamic. T may be any IHasMetaId type, so the
	 * declaration does not fix the concrete class.
	 */
	@Encodable(isDynamic = true)
	public void setObject(T object) {
		this.object = object;
	}



	/**
	 * @return the comment
	 */
	public IComment getComment() {
		return comment;
	}



	@Encodable
	public void setComment(IComment comment) {
		this.comment = comment;
	}



	@Override
	public String toString() {
		// StringJoiner comes from java.util. The output looks like
		// CommentResultBean[object=..., comment=...].
		return new StringJoiner(", ", CommentResultBean.class.getSimpleName() + "[", "]")
				.add("object=" + object)
				.add("comment=" + comment)
				.toString();
	}
	
	
}
