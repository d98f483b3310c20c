/*
 * Lists the visibility options and reports a tap to the host activity. onCreate reads the starting
 * private flag from the arguments and builds the adapter, and onCreateView attaches that adapter
 * to the list. onListItemClick turns the tapped position into a flag, where position 1 means
 * private, and passes it to the listener captured in onAttach.
 */
package com.draladex.app.event.edit.privacy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.ListFragment;

import com.draladex.R;

public class EventPrivacyFragment extends ListFragment {
    /**
     * Must equal the key the host activity uses when it builds this fragment's arguments.
     */
    private static final String EVENT_IS_PRIVATE = "EVENT_IS_PRIVATE";

    private onPrivacySelectedListener mListener;
    private EventPrivacyAdapter mAdapter;

    private boolean mIsPrivate;

    public EventPrivacyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mIsPrivate = args.getBoolean(EVENT_IS_PRIVATE, false);
        }
        setAdapter();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // Casting here makes a host without the callback crash on attach, not on the first
            // tap.
            mListener = (onPrivacySelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement onPrivacySelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_event_parameters_selector, container, false);
        setListAdapter(mAdapter);
        return layout;
    }

    private void setAdapter() {
        mAdapter = new EventPrivacyAdapter(getActivity(), mIsPrivate);
        // getContext() is non-null here because a fragment's onCreate runs after onAttach.
        mAdapter.addAll(getContext().getResources().getTextArray(R.array.event_edit_visibleBy));
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        mIsPrivate = position == 1;
        mAdapter.notifyDataSetChanged();

        mListener.onPrivacySelected(mIsPrivate);
    }

    public interface onPrivacySelectedListener {
        void onPrivacySelected(boolean isPrivate);
    }
}
