/*
 * Shows one avatar per participant given through setParticipants and tracks which one is selected.
 * onDataLoaded rebuilds the container from that list, outlining the avatar at
 * mSelectedParticipantIndex as selected and the rest as selectable. A click moves the outline
 * through setSelectedIndex and passes the participant held in the clicked view's tag to the
 * callbacks. onLoadData fetches nothing, so the list has to be set before onDataLoaded runs.
 */
package com.draladex.app.message.message.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draladex.R;
import com.draladex.app.common.data.DataFragment;
import com.draladex.backend.cache.CacheControl;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.im.IIMParticipant;

import java.util.List;

public class MessageParticipantSelectorFragment extends DataFragment<ParticipantSelectorCallbacks> {

   public static MessageParticipantSelectorFragment newInstance() {
      return new MessageParticipantSelectorFragment();
   }

   private ViewGroup                            mConParticipantSelector;
   /**
    * Starts at 0, so the first participant is selected by default; -1 means no selection.
    */
   protected int                                mSelectedParticipantIndex;

   private List<? extends IIMParticipant> participants;

   /**
    * {@inheritDoc}
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.common_participant_selector_list, container, false);

      mConParticipantSelector = (ViewGroup)view.findViewById(R.id.conParticipantSelector);
      return view;
   }

   public void setParticipants(List<? extends IIMParticipant> participants){
      this.participants = participants;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void onDataLoaded() {
      // Rebuilds every row; the selected index is kept, so it marks the same position even if the
      // list changed.
      mConParticipantSelector.removeAllViews();

      if(participants != null){
         int pos = 0;
         for (IIMParticipant participant : participants) {
            View participantView = getActivity().getLayoutInflater().inflate(R.layout.common_participant_selector_list_item_small, mConParticipantSelector, false);
            AvatarView vieAvatar = (AvatarView)participantView.findViewById(R.id.vieAvatar);

            vieAvatar.fill(participant);

            if (mSelectedParticipantIndex == pos) {
               vieAvatar.setOutline(AvatarView.Outline.SELECTED);
            } else {
               vieAvatar.setOutline(AvatarView.Outline.SELECTABLE);
            }

            // The tag carries the participant, so the click listener needs no lookup into the
            // list.
            participantView.setTag(participant);
            participantView.setOnClickListener(mParticipantOnClickListener);
            mConParticipantSelector.addView(participantView);

            pos++;
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void onLoadData(CacheControl cacheControl) {
   }

   private final View.OnClickListener mParticipantOnClickListener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
         // Child position matches the participant index because onDataLoaded adds one child per
         // participant in list order.
         int indexOfChild = mConParticipantSelector.indexOfChild(v);
         setSelectedIndex(indexOfChild);

         getCallbacks().onParticipantSelected((IIMParticipant)v.getTag());
      }
   };

   private void setSelectedIndex(int index) {
      // Only the old and new avatars are re-outlined, without a rebuild; clicking the selected
      // avatar changes nothing, though the callback still fires.
      if (mSelectedParticipantIndex != index) {

         // Remove Previous Selection
         if (mSelectedParticipantIndex != -1) {
            View oldSelectedView = mConParticipantSelector.getChildAt(mSelectedParticipantIndex);
            if (oldSelectedView != null) {
               AvatarView avatarView = (AvatarView)oldSelectedView.findViewById(R.id.vieAvatar);
               avatarView.setOutline(AvatarView.Outline.SELECTABLE);
            }
         }

         mSelectedParticipantIndex = index;

         // Add new Selection
         if (mSelectedParticipantIndex != -1) {
            View newSelectedView = mConParticipantSelector.getChildAt(mSelectedParticipantIndex);
            if (newSelectedView != null) {
               AvatarView avatarView = (AvatarView)newSelectedView.findViewById(R.id.vieAvatar);
               avatarView.setOutline(AvatarView.Outline.SELECTED);
            }
         }
      }
   }

}
