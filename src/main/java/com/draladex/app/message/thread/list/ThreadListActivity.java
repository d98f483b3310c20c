package com.draladex.app.message.thread.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draladex.R;
import com.draladex.app.common.data.LoadDataControl;
import com.draladex.app.common.list.DataListActivity;
import com.draladex.app.message.message.list.MessageListActivity;
import com.draladex.app.message.thread.create.ThreadCreateActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.IMMessageBean;
import com.draladex.backend.cache.IMThreadBean;
import com.draladex.backend.cache.IMThreadsAndMessages;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.IntentUtil;
import com.draladex.util.ViewHolder;
import com.dranero.fiz.api.im.IIMParticipant;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The conversations of the logged account, newest activity first. A tap opens the conversation, the
 * add action starts a new one (also at launch with the special "add" action).
 */
public class ThreadListActivity extends DataListActivity {

	private ListView mListView;
	private TextView mTxtEmpty;
	private ThreadAdapter mAdapter;
	private IMThreadsAndMessages mThreadsAndMessages;
	private Long mLoggedAccountId;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		mLoggedAccountId = AppPrefsHelper.get(this).getLoggedAccountId();
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.message_thread_list);
		setSupportActionBar(findViewById(R.id.toolbar));
		setTitle(R.string.message_message_list_title);

		mListView = findViewById(android.R.id.list);
		mTxtEmpty = findViewById(R.id.txtEmpty);
		mAdapter = new ThreadAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final IMThreadBean thread = mAdapter.getItem(position);
				final Intent intent = new Intent(ThreadListActivity.this, MessageListActivity.class);
				IntentUtil.setId(intent, thread.getMetaId());
				startActivity(intent);
			}
		});
		setAddVisible(true);
	}

	@Override
	public LoadDataControl getLoadDataControl() {
		// the list changes while a conversation is open
		return LoadDataControl.ON_START;
	}

	@Override
	public void onLoadData(final CacheControl cacheControl) {
		final CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		final CacheResult<IMThreadsAndMessages> threads = DataAccessFactory.getDataAccess().getIMThreadsAndMessages(request, cacheControl);
		request.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean isNetwork) {
				if (isNetwork == null) return;
				mThreadsAndMessages = threads.getCurrent();
				notifyDataLoaded();
			}

			@Override
			public void onException(Exception e) {
				onLoadDataException(e);
			}
		});
		request.doIt();
	}

	@Override
	public void onDataLoaded() {
		final List<IMThreadBean> threadList = new ArrayList<>();
		if (mThreadsAndMessages != null && mThreadsAndMessages.getThreadList() != null) {
			threadList.addAll(mThreadsAndMessages.getThreadList());
		}
		Collections.sort(threadList, new Comparator<IMThreadBean>() {
			@Override
			public int compare(IMThreadBean t1, IMThreadBean t2) {
				final Date d1 = t1.getSortingDate() != null ? t1.getSortingDate() : t1.getCreationDate();
				final Date d2 = t2.getSortingDate() != null ? t2.getSortingDate() : t2.getCreationDate();
				if (d1 == null || d2 == null) {
					return d1 == null ? (d2 == null ? 0 : 1) : -1;
				}
				return d2.compareTo(d1);
			}
		});
		mAdapter.clear();
		mAdapter.addAll(threadList);
		mTxtEmpty.setVisibility(threadList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onAdd() {
		startActivity(new Intent(this, ThreadCreateActivity.class));
	}

	@Override
	public void onAddAtActivityLaunch() {
		onAdd();
	}

	/**
	 * @return the last cached message of the thread, or null
	 */
	private IMMessageBean getLastMessage(IMThreadBean thread) {
		IMMessageBean last = null;
		for (IMMessageBean message : mThreadsAndMessages.getMessageList(thread.getMetaId())) {
			if (last == null || (message.getCreationDate() != null && last.getCreationDate() != null && message.getCreationDate().after(last.getCreationDate()))) {
				last = message;
			}
		}
		return last;
	}

	private class ThreadAdapter extends ArrayAdapter<IMThreadBean> {

		ThreadAdapter(Context context) {
			super(context, 0);
		}

		@NonNull
		@Override
		public View getView(int position, View convertView, @NonNull ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.message_thread_list_item, parent, false);
			}
			final TextView txtName = ViewHolder.get(convertView, R.id.txtName);
			final TextView txtMessage = ViewHolder.get(convertView, R.id.txtMessage);
			final TextView txtDate = ViewHolder.get(convertView, R.id.txtDate);

			final IMThreadBean thread = getItem(position);

			// the other participants, by first name
			final StringBuilder names = new StringBuilder();
			if (thread.getParticipants() != null) {
				for (IIMParticipant participant : thread.getParticipants()) {
					if (participant.getAccountId() != null && participant.getAccountId().equals(mLoggedAccountId)) {
						continue;
					}
					if (names.length() > 0) {
						names.append(", ");
					}
					names.append(participant.getAccountFirstname());
				}
			}
			txtName.setText(names.toString());

			final IMMessageBean lastMessage = getLastMessage(thread);
			txtMessage.setText(lastMessage != null ? lastMessage.getText() : null);
			final boolean unread = lastMessage != null && !lastMessage.isRead(mLoggedAccountId);
			txtName.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);

			final Date date = thread.getSortingDate();
			txtDate.setText(date != null ? DateUtils.getRelativeTimeSpanString(date.getTime()) : null);
			return convertView;
		}
	}
}
