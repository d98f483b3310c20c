/*
 * ListFragment that finds a callbacks object on attach, inflates its layout with data binding when
 * it can, and manages an optional member-selector container, an empty pane and a required loading
 * pane. It extends ListFragment directly and looks up callbacks in a simpler way than
 * BaseFragment: the parent fragment if there is one, otherwise the context. The view starts with
 * the loading pane visible; setLoading(false) hides it, fading only after it has been up for more
 * than 800 ms. setEmpty shows or hides the empty pane. onDestroyView clears the list, empty pane
 * and loading pane references.
 */
package com.draladex.app.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.ListFragment;

import com.draladex.R;
import com.draladex.util.UiUtil;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;

/**
 * ListFragment that supports empty pane and loading pane
 */
@SuppressWarnings("FieldCanBeLocal")
public class BaseListFragment<C> extends ListFragment {
    //-----------------------------------------
    // ATTRIBUTS
    //-----------------------------------------
    private C mCallbacks;

    /**
     * List view. Can add header or footer
     */
    @Nullable
    private ListView mListView;
    /**
     * View shown when the list is empty
     */
    @Nullable
    private View mEmptyPane;
    /**
     * View used for MemberSelector
     */
    @Nullable
    private View memberContainer;
    /**
     * View shown when the loading pane is fetching data
     */
    @Nullable
    private View mLoadingPane;

    /**
     * Last requested loading state; repeated calls with the same value are ignored.
     */
    private boolean mLoading;

    /**
     * Time in milliseconds when loading was last switched on.
     */
    private long mLastLoading;

    /**
     * Null when the layout has no data binding; onCreateView then inflates it directly.
     */
    private ViewDataBinding mBinding;

    //-----------------------------------------
    // METHODES
    //-----------------------------------------
    //-----------------------------------------
    // Méthodes Super
    //-----------------------------------------
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Filled only when nothing was set before attach, with the parent fragment if any, else
        // the context, both cast unchecked to C; there is no NavHostFragment skip and no provider
        // lookup here.
        if (mCallbacks == null) {
            if (getParentFragment() != null) {
                mCallbacks = (C) getParentFragment();
            } else {
                mCallbacks = (C) context;
            }
        }
    }

    @Override
    public void onDetach() {
        // Cleared on detach so the fragment stops referencing its host; the next attach resolves
        // it again.
        mCallbacks = null;
        super.onDetach();
    }

    //-----------------------------------------
    // Méthodes
    //-----------------------------------------
    public C getCallbacks() {
        return mCallbacks;
    }

    public void setCallbacks(C callback) {
        this.mCallbacks = callback;
    }

    /**
     * Checks the activity for null before asking whether it is finishing, so it returns false once
     * detached.
     */
    public boolean isRelevant() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null result means the layout has no binding class, and the same layout id is then
        // inflated plainly.
        mBinding = DataBindingUtil.inflate(inflater, getViewResId(), container, false);
        View view;
        if (mBinding == null) {
            view = inflater.inflate(getViewResId(), container, false);
        } else {
            view = mBinding.getRoot();
        }
        // Null if the layout has no android.R.id.list, and getListView then returns null.
        mListView = (ListView) view.findViewById(android.R.id.list);

        // The member-selector container is optional; when it is missing only a debug line with the
        // layout id is logged.
        memberContainer = view.findViewById(R.id.conMemberSelectorCoverContainer);
        if (memberContainer == null)
            Log.d("Membercontainer NULL%d", this.getViewResId());

        // 0 keeps the layout's own conEmptyView; any other id is inflated into the stbEmptyView
        // stub, which must then exist.
        int emptyPaneResId = getEmptyPaneResId();
        if (emptyPaneResId == 0) {
            mEmptyPane = view.findViewById(R.id.conEmptyView);
        } else {
            ViewStub stub = (ViewStub) view.findViewById(R.id.stbEmptyView);
            stub.setLayoutResource(emptyPaneResId);
            mEmptyPane = stub.inflate();
        }

        mLoadingPane = view.findViewById(R.id.loadingPane);
        if (mLoadingPane == null) {
            throw new RuntimeException("You must have a view with id=@+id/loadingPane in your layout");
        }

        // The loading pane starts visible until a subclass calls setLoading(false).
        setLoading(true);
        return view;
    }

    protected int getEmptyPaneResId() {
        return 0;
    }

    protected int getViewResId() {
        return R.layout.base_list;
    }

    @Nullable
    public View getEmptyPane() {
        return mEmptyPane;
    }

    /**
     * Throws when no empty pane was found or inflated in onCreateView.
     */
    protected void setEmpty(boolean empty) {
        if (mEmptyPane == null) {
            throw new RuntimeException("You must have a view with id=@+id/conEmptyPane in your layout, or override getEmptyPaneResId()");
        }
        mEmptyPane.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the list found in onCreateView, so it is null before that call and after
     * onDestroyView.
     */
    @Override
    public ListView getListView() {
        return mListView;
    }

    @Nullable
    public View getMemberSelector() {
        return memberContainer;
    }

    @Nullable
    public View getLoadingPane() {
        return mLoadingPane;
    }

    /**
     * Retire le loading de façon smooth
     */
    public void setLoading(final boolean loading) {
        // A call that repeats the current state changes nothing and posts nothing.
        if (mLoading == loading) {
            return;
        }

        mLoading = loading;
        if (loading) {
            mLastLoading = System.currentTimeMillis();
        }

        // State is updated now; the view change is posted and skipped if the loading pane has
        // already been released.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingPane == null) {
                    return;
                }
                if (loading) {
                    mLoadingPane.setVisibility(View.VISIBLE);
                } else {
                    //fade out only if the loading pane was shown for more than 800ms
                    if ((System.currentTimeMillis() - mLastLoading) > 800) {
                        // Example: on at t=0, off at t=300 ms hides instantly; off at t=900 ms
                        // fades out.
                        UiUtil.setVisible(mLoadingPane, View.GONE, android.R.anim.fade_out);
                    } else {
                        mLoadingPane.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Null when the layout was inflated without data binding.
     */
    public ViewDataBinding getBinding() {
        return mBinding;
    }

    @Override
    public void onDestroyView() {
        // The list, empty pane and loading pane are released so none outlive the fragment's view.
        mListView = null;
        mEmptyPane = null;
        mLoadingPane = null;
        super.onDestroyView();
    }
}
