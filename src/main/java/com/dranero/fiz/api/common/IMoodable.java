package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.wall.MoodEnum;
import java.util.Map;
import java.util.Set;

/**
 * An object members can star as a best moment. moodMap gives, per account id, the moods it set.
 */
@EncodableClass
public interface IMoodable {

	Map<Long, Set<MoodEnum>> getMoodMap();

	@Encodable(isNullable = true, serverinput = false)
	void setMoodMap(Map<Long, Set<MoodEnum>> moodMap);

	Boolean getBestMoment();

	@Encodable(isNullable = true, serverinput = false)
	void setBestMoment(Boolean bestMoment);

	Boolean isMoodStarShortcut();

	@Encodable(isNullable = true)
	void setMoodStarShortcut(Boolean moodStarShortcut);

	/**
	 * Id the client gave to the operation that created the object, to match its answer.
	 */
	String getClientOpId();

	@Encodable(isNullable = true)
	void setClientOpId(String clientOpId);

	/**
	 * Author of the object.
	 */
	Long getAccountId();
}
