/*
 * Base fragment for a RecyclerView screen that inflates its layout with data binding when it can,
 * gives the list a vertical layout manager, and manages an empty pane and a required loading pane.
 * It inherits callback lookup from BaseFragment and implements OnRecyclerViewItemClickListener
 * with an empty default, so adapters can pass item clicks back here. The view starts in the
 * loading state, and setLoading(false) hides the pane, fading only when it has been shown for more
 * than 800 ms. Unlike the list and grid versions, setEmpty also hides the RecyclerView while the
 * empty pane shows.
 */
package com.draladex.app.common.base;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.util.UiUtil;
import com.draladex.util.handler.HandlerUtil;

@SuppressWarnings("FieldCanBeLocal")
public class BaseRecyclerViewFragment<T, I> extends BaseFragment<T> implements OnRecyclerViewItemClickListener<I> {
    //-----------------------------------------
    // ATTRIBUTS
    //-----------------------------------------
    @Nullable
    private RecyclerView mRecyclerView;

    /**
     * View shown when the list is empty
     */
    @Nullable
    private View mEmptyPane;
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
     * Null when the layout has no data binding; the view was then inflated directly.
     */
    private ViewDataBinding mBinding;

    //-----------------------------------------
    // MÉTHODES
    //-----------------------------------------
    //-----------------------------------------
    // Méthodes Super
    //-----------------------------------------
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null binding means no binding class exists for the layout, so the same id is inflated
        // plainly.
        mBinding = DataBindingUtil.inflate(inflater, getViewResId(), container, false);
        View view;
        if (mBinding == null) {
            view = inflater.inflate(getViewResId(), container, false);
        } else {
            view = mBinding.getRoot();
        }
        mRecyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        // The view with id android.R.id.list must be a RecyclerView, since it is cast and given a
        // vertical, non-reversed WrapContentLinearLayoutManager at once.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // 0 uses the layout's conEmptyView; any other id is inflated into the stbEmptyView stub.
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
        return R.layout.base_recycler;
    }

    /**
     * Empty by default; subclasses override it to react to a clicked item.
     */
    @Override
    public void onListItemClick(I t) {

    }

    public ViewDataBinding getBinding() {
        return mBinding;
    }

    @Nullable
    public View getEmptyPane() {
        return mEmptyPane;
    }

    protected void setEmpty(boolean empty) {
        if (mEmptyPane == null) {
            throw new RuntimeException("You must have a view with id=@+id/conEmptyPane in your layout, or override getEmptyPaneResId()");
        }
        mEmptyPane.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The list is hidden while the empty pane shows and shown otherwise, so this is meant to
        // be called only while the view exists.
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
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

        // The flag and timestamp change now; the visibility change is posted and does nothing once
        // onDestroyView has cleared the pane.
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
                        // Example: on at t=0, off at t=400 ms hides at once; off at t=1500 ms
                        // fades out.
                        UiUtil.setVisible(mLoadingPane, View.GONE, android.R.anim.fade_out);
                    } else {
                        mLoadingPane.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Views are released so none outlive the fragment's view; the binding is kept.
        mRecyclerView = null;
        mEmptyPane = null;
        mLoadingPane = null;
        super.onDestroyView();
    }

    /**
     * Inner, non-static class, so each instance holds a reference to the fragment that created it.
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {

        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        public WrapContentLinearLayoutManager(Context context, @RecyclerView.Orientation int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public WrapContentLinearLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * Only Exception is caught, so Errors thrown during layout still propagate.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Any exception thrown during layout is swallowed
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
            }
        }
    }
}
