/*
 * Detail screen for a wall message that fills the commentable base class's hooks from one loaded
 * IWallMessage. retrieveObject fetches it from the cache by meta id, and the other methods read
 * the author line, comments, moods, owner account and editability from that loaded object.
 */
package com.draladex.app.common.detail;

import com.draladex.R;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.html.HtmlUtil;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.MoodEnum;

import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

public abstract class WallMessageDetailActivity extends CommentableDetailActivity<IWallMessage> {

    @Override
    protected CacheResult<IWallMessage> retrieveObject(DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl) {
        return dataAccess.getWallMessage(cacheRequest, cacheControl, getMetaId());
    }

    @Override
    protected void populateDetails() {
        // Needs the poster profile and the loaded object when called; builds a posted-by line from
        // the first name and the creation time formatted relative to now.
        String authorName = getPosterProfile().getFirstName();
        String postedOnDate = DateTimeUtil.formatRelativeDateTime(this, getObject().getCreationDate().getTime());
        getTxtDetails().setText(HtmlUtil.fromHtml(this, R.string.common_detail_postedBy, authorName, postedOnDate));
    }

    @Override
    protected SortedSet<? extends IComment> getComments() {
        return getObject().getComments();
    }

    @Override
    protected Map<Long, Set<MoodEnum>> getMoodMap() {
        return getObject().getMoodMap();
    }

    @Override
    protected Long getObjectAccountId() {
        return getObject().getAccountId();
    }

    @Override
    protected boolean isEditable() {
        return getObject().getEditable();
    }
}
