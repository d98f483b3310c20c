/*
 * Shows the messages of one IM thread as a list stacked from the bottom, and loads older pages on
 * demand. onLoadData resolves the thread id, marks the thread read, and asks for the
 * threads-and-messages and profile results on one cache request. The callback of that request
 * sorts the messages, builds the participant map and calls notifyDataLoaded; onDataLoaded then
 * refills the adapter from mIMMessages, mThread and mParticipantMap. growTop fetches up to
 * PAGE_SIZE earlier messages, replaces mIMMessages and sets mGrowingTop so the refill keeps the
 * visible rows in place. URL previews are worked out per message on background threads that share
 * mUrlPreviewerCache and hand it to the adapter on the UI thread.
 */
package com.draladex.app.message.message.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.draladex.R;
import com.draladex.app.common.data.DataListFragment;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.IIMMessageComparator;
import com.draladex.backend.cache.IMMessageBean;
import com.draladex.backend.cache.IMThreadBean;
import com.draladex.backend.cache.IMThreadsAndMessages;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.log.Log;
import com.draladex.widget.UrlPreviewer;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.im.IIMMessage;
import com.dranero.fiz.api.im.IIMParticipant;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.web.OpenGraphDataBean;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListFragment extends DataListFragment<MessageListCallbacks> implements MessageListGrowTopCallback {

   /**
    * Number of older messages growTop asks for; a page that adds exactly this many entries is
    * taken to mean more remain.
    */
   private static final long                             PAGE_SIZE                = 40L;

   /**
    * Orders cache entries by their wrapped messages with IIMMessageComparator; a null entry or
    * null value compares equal to anything.
    */
   public static final Comparator<ICacheEntry<IMMessageBean>> CacheEntryMessageComparator = new Comparator<ICacheEntry<IMMessageBean>>() {

      final IIMMessageComparator o = new IIMMessageComparator();

      @Override
      public int compare(ICacheEntry<IMMessageBean> cacheEntry1, ICacheEntry<IMMessageBean> cacheEntry2) {
         if (cacheEntry1 == null || cacheEntry2 == null || cacheEntry1.getVal() == null || cacheEntry2.getVal() == null)
            return 0;
         return o.compare(cacheEntry1.getVal(), cacheEntry2.getVal());
      }
   };

   /**
    * The threadMetaId
    */
   private MetaId                                        mThreadMetaId;

   private IMThreadBean                                  mThread;

   /**
    * Sorted messages of the shown thread; each load or growTop replaces the whole collection
    * rather than editing it.
    */
   private Collection<ICacheEntry<IMMessageBean>>        mIMMessages;

   /**
    * Set by growTop right before notifyDataLoaded, and cleared by onDataLoaded once the scroll
    * position has been restored.
    */
   protected boolean                                     mGrowingTop;

   private MessageListAdapter                            mAdapter;

   /**
    * Replaced by an unmodifiable map, keyed by account id, on each successful load.
    */
   private Map<Long, IIMParticipant>                     mParticipantMap          = new HashMap<Long, IIMParticipant>();

   public Map<MetaId, ? extends IProfile>                mProfileMap;

   /**
    * Filled by the threads started in analyseUrls, keyed by message meta id, and handed to the
    * adapter after each analysis.
    */
   private final Map<MetaId, OpenGraphDataBean>          mUrlPreviewerCache       = new HashMap<MetaId, OpenGraphDataBean>();

   /**
    * @param threadMetaId the thread whose messages are listed
    */
   public static MessageListFragment newInstance(MetaId threadMetaId) {
      MessageListFragment messageImThreadsFragment = new MessageListFragment();
      messageImThreadsFragment.mThreadMetaId = threadMetaId;
      Bundle args = new Bundle();
      // The id is also stored in the arguments because a fragment rebuilt through the empty
      // constructor gets it back only in onCreate.
      args.putSerializable("threadMetaId", threadMetaId);
      messageImThreadsFragment.setArguments(args);
      return messageImThreadsFragment;
   }

   /**
    * Constructor invoked via reflection android : required
    */
   public MessageListFragment() {
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Restores the id for fragments recreated by the system, where newInstance did not set the
      // field.
      mThreadMetaId = (MetaId)getArguments().getSerializable("threadMetaId");
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void onStart() {
      super.onStart();
      // With bottom stacking, normal transcript mode scrolls to new items only while the last row
      // is already visible.
      getListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
      getListView().setStackFromBottom(true);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      return view;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void onListItemClick(ListView l, View v, int position, long id) {
      if (mAdapter == null)
         return;
      // Adapter items are cache entries, so the callback gets the unwrapped message bean.
      ICacheEntry<IMMessageBean> cacheEntry = (ICacheEntry<IMMessageBean>)mAdapter.getItem(position);
      getCallbacks().onMessageClicked(cacheEntry.getVal());
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public CacheControl getInitialCacheControl() {
      return CacheControl.CACHE_AND_NETWORK_IF_STALE;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void onLoadData(CacheControl cacheControl) {
      // A plain NETWORK request is turned into CACHE_AND_NETWORK_FORCE, so this fragment never
      // issues the NETWORK mode itself.
      if (cacheControl == CacheControl.NETWORK) {
         cacheControl = CacheControl.CACHE_AND_NETWORK_FORCE;
      }

      CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
      final DataAccess dataAccess = DataAccessFactory.getDataAccess();

      CacheResult<IMThreadsAndMessages> cacheResultMessages;

      // If the id maps to a server key, that thread's meta id replaces it before marking read and
      // fetching; a null id is passed on as null.
      CacheResult<IMThreadBean> cacheResultThread = dataAccess.getServerKeyFromClientModifId(mThreadMetaId == null ? null : mThreadMetaId.toString());
      if(cacheResultThread != null){
         mThreadMetaId = cacheResultThread.getCurrent().getMetaId();
      }

      // markAsRead and both fetches join the same request, which runs only at doIt, after the
      // observer and callback are attached.
      dataAccess.markAsRead(cacheRequest, mThreadMetaId);
      cacheResultMessages = dataAccess.getIMThreadsAndMessages(cacheRequest, cacheControl);
      final CacheResult<IMThreadsAndMessages> finalCacheResultMessages = cacheResultMessages;
      final CacheResult<Map<MetaId, IProfile>> cacheResultProfile = (CacheResult) dataAccess.getProfileMap(cacheRequest, cacheControl);
      cacheRequest.addObserver(this);
      cacheRequest.addCallback(new IFutureCallback<Boolean>() {

         @Override
         public void onResult(Boolean isNetwork) {
            // A null flag leaves all state untouched; otherwise the flag only decides whether a
            // missing thread is reported.
            if (isNetwork != null) {
               // Repeats the lookup from onLoadData now that the request has run, so messages and
               // thread below are read under the latest id.
               CacheResult<IMThreadBean> cacheResultThread = dataAccess.getServerKeyFromClientModifId(mThreadMetaId == null ? null : mThreadMetaId.toString());
               if(cacheResultThread != null){
                  mThreadMetaId = cacheResultThread.getCurrent().getMetaId();
               }

               IMThreadsAndMessages imMessages = finalCacheResultMessages.getCurrent();
               // Copied into a list so it can be sorted with CacheEntryMessageComparator.
               List<ICacheEntry<IMMessageBean>> list = new ArrayList<ICacheEntry<IMMessageBean>>(imMessages.getWrappedMessageList(mThreadMetaId));
               Collections.sort(list, CacheEntryMessageComparator);
               mIMMessages = new ArrayList<ICacheEntry<IMMessageBean>>(list);
               mProfileMap = cacheResultProfile.getCurrent();

               // get thread to calculate if we are still growing
               mThread = imMessages.getThread(mThreadMetaId);
               // A missing thread raises an error only for a network result; a cache result just
               // returns and leaves the network result to decide.
               if(mIMMessages == null || mThread == null){
                  if (isNetwork){
                     onLoadDataException(new Exception("Thread id " + mThreadMetaId + " was not found"));
                  }
                  return;
               }
                  
               // fill in participant map of thread for the adapter to use
               computeParticipantMap(mThread);
               notifyDataLoaded();
            }
         }

         @Override
         public void onException(Exception e) {
            onLoadDataException(e);
         }
      });

      cacheRequest.doIt();
   }

   /**
    * Participant map is used to fetch any imParticipant by its account id
    * 
    * @param thread
    */
   protected void computeParticipantMap(IMThreadBean thread) {
      // For duplicate account ids the last participant wins; a null participant list gives an
      // empty map.
      Map<Long, IIMParticipant> map = new HashMap<Long, IIMParticipant>();
      List<? extends IIMParticipant> participants = thread.getParticipants();
      if (participants != null) {
         for (IIMParticipant participant : participants) {
            map.put(participant.getAccountId(), participant);
         }
      }

      // make map read-only
      mParticipantMap = Collections.unmodifiableMap(map);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void onDataLoaded() {
      // Relies on mIMMessages and mThread having been set by a successful load or growTop.
      setEmpty(mIMMessages.isEmpty());

      if (mAdapter == null) {
         // Create adapter only once
         setListAdapter(mAdapter = new MessageListAdapter(getActivity(), getCallbacks(), this));
      }

      // Before refilling, records item count, first visible position and its pixel offset so
      // growTop can keep the same rows on screen.
      int oldCount, oldOffset, oldTop;
      oldCount = oldOffset = oldTop = 0;
      if (mGrowingTop) {
         oldCount = getListView().getCount();
         oldOffset = getListView().getFirstVisiblePosition();
         View firstItem = getListView().getChildAt(0);
         if (firstItem == null)
            oldTop = 0;
         else
            oldTop = firstItem.getTop();
      }

      // Notifications are off while clearing and adding, so the list redraws once at
      // notifyDataSetChanged instead of on every add.
      mAdapter.setNotifyOnChange(false);
      mAdapter.clear();
      // Starts the preview threads before the refill; their results arrive later through
      // runOnUiThread.
      analyseUrls();
      mAdapter.setParticipantMap(mParticipantMap);
      for (ICacheEntry<IMMessageBean> cacheEntry : mIMMessages) {
         mAdapter.add(cacheEntry);
      }
      mAdapter.setLastSelfMessagePosition(findLastSelfMessagePosition());
      mAdapter.setGrowingTop(false);
      // More is offered while fewer entries are loaded than the thread counts, e.g. 40 loaded of
      // 120 gives true.
      mAdapter.setHasMore(mAdapter.getCount() < mThread.getMessageCount());
      mAdapter.notifyDataSetChanged();

      if (mGrowingTop) {
         // Don't jump to bottom if growing top
         int newPos = getListView().getCount() - oldCount + oldOffset;
         getListView().setSelectionFromTop(newPos, oldTop);
         mGrowingTop = false;
      } else if(findLastSelfMessagePosition() == mIMMessages.size() - 1){
        // Otherwise scrolls to the end only when the newest message comes from the logged account;
        // other new messages rely on transcript mode.
        getListView().smoothScrollToPosition(mIMMessages.size());
      }
    }

   private void analyseUrls() {
      // Starts one thread per message, each passing a one-entry map of meta id to text with the
      // shared cache, then pushing the cache to the adapter unless the activity is gone or
      // finishing.
      for (final ICacheEntry<IMMessageBean> cacheEntry : mIMMessages) {
         new Thread(() -> {
              Map<MetaId, String> map = new HashMap<>();
              IIMMessage bean = cacheEntry.getVal();
              map.put(bean.getMetaId(), bean.getText());
              UrlPreviewer.analyseUrls(map, mUrlPreviewerCache);

              if(getActivity() == null || getActivity().isFinishing())
                 return;

            getActivity().runOnUiThread(() -> {
               mAdapter.setUrlPreviewerCache(mUrlPreviewerCache);
               mAdapter.notifyDataSetChanged();
            });

         }).start();
      }
   }

   /**
    * Returns the highest index whose sender equals the logged account id, or -1 if there is none;
    * own messages at 2 and 5 of 8 give 5.
    */
   private int findLastSelfMessagePosition() {
      int pos = -1;
      int listPos = 0;
      for (ICacheEntry<IMMessageBean> imMessage : mIMMessages) {
         if (imMessage.getVal().getFromId().equals(AppPrefsHelper.get(getActivity()).getLoggedAccountId())) {
            if (listPos > pos) {
               pos = listPos;
            }
         }
         listPos++;
      }
      return pos;
   }

   @Override
   protected int getEmptyPaneResId() {
      return R.layout.base_empty;
   }

   @Override
   public void onDestroy() {
      if (mAdapter != null) {
         mAdapter.release();
      }
      super.onDestroy();
   }

   @Override
   public void growTop() {
      CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
      // Asks for PAGE_SIZE older messages of the current thread with a forced network refresh.
      final CacheResultList<IMMessageBean, List<IMMessageBean>> messageList = DataAccessFactory.getDataAccess().getIMMoreMessages(cacheRequest, CacheControl.CACHE_AND_NETWORK_FORCE, mThreadMetaId, PAGE_SIZE);
      cacheRequest.addCallback(new IFutureCallback<Boolean>() {

         @Override
         public void onResult(Boolean isNetwork) {
            // Only a network result reaching a still relevant fragment that has an adapter is
            // applied; cache results are ignored here.
            if(isRelevant() && mAdapter != null && isNetwork){
               int oldCount = mIMMessages.size();
               // refresh of the data, not new
               mIMMessages = messageList.getCacheResultWrappedList();
               for (ICacheEntry<IMMessageBean> m : mIMMessages) {
                  // Binds each bean to the currently loaded thread.
                  m.getVal().initParentThread(mThread);
               }
               mAdapter.setHasMore(mIMMessages.size() - oldCount == PAGE_SIZE);
               mGrowingTop = true;
               notifyDataLoaded();
            }
         }

         @Override
         public void onException(Exception e) {
            Log.w(e, "onException called while growing top");
            if(isRelevant() && mAdapter != null){
               // On UI thread
               getActivity().runOnUiThread(new Runnable() {

                  @Override
                  public void run() {
                     if(isRelevant() && mAdapter != null){
                        mAdapter.setNetworkProblem(true);
                        mAdapter.setGrowingTop(false);
                     }
                  }
               });
            }
         }
      });
      cacheRequest.doIt();
   }

   @Override
   protected int getViewResId() {
      return R.layout.message_message_list_fragment;
   }
}
