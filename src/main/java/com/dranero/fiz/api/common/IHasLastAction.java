package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.util.Date;

/**
 * An object that remembers its last change: what was done, by whom and when.
 */
@EncodableClass
public interface IHasLastAction {

	UserActionEnum getLastAction();

	@Encodable(isNullable = true, serverinput = false)
	void setLastAction(UserActionEnum lastAction);

	Long getLastActionAuthor();

	@Encodable(isNullable = true, serverinput = false)
	void setLastActionAuthor(Long lastActionAuthor);

	Date getLastActionDate();

	@Encodable(isNullable = true, serverinput = false)
	void setLastActionDate(Date lastActionDate);
}
