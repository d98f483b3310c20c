/*
 * Inflates a grid layout, R.layout.base_grid unless getViewResId is overridden, and forwards item
 * clicks and long clicks on its HeaderGridView to hooks that do nothing by default. It also finds
 * or inflates an empty pane and requires a loading pane, and the view starts in the loading state.
 * Subclasses call setLoading(false) once their data is ready and setEmpty to show or hide the
 * empty pane. setLoading records when loading began so that hiding uses a fade only after the pane
 * has been visible for a while. onDestroyView drops every view reference, and a posted visibility
 * change that runs after that does nothing.
 */
package com.draladex.app.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;
import com.draladex.util.UiUtil;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.widget.HeaderGridView;

/**
 * Grid fragment that supports empty pane and loading pane
 */
@SuppressWarnings("FieldCanBeLocal")
public class BaseGridFragment<T> extends BaseFragment<T> {
    //-----------------------------------------
    // ATTRIBUTS
    //-----------------------------------------
    @Nullable
    private HeaderGridView mGridView;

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
     * Last requested loading state; setLoading ignores a call that repeats it.
     */
    private boolean mLoading;

    /**
     * Wall-clock time in milliseconds when loading was last switched on, used to choose between
     * fading and hiding at once.
     */
    private long mLastLoading;

    //-----------------------------------------
    // METHODES
    //-----------------------------------------
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain a HeaderGridView with id android.R.id.list, since both listeners
        // are set on it without a null check.
        View view = inflater.inflate(getViewResId(), container, false);
        mGridView = view.findViewById(android.R.id.list);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onGridItemClick((HeaderGridView) parent, view, position, id);
            }
        });
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onGridItemLongClick((HeaderGridView) parent, view, position, id);
                // The long click is reported as not consumed, whatever the hook does.
                return false;
            }
        });
        // With the default 0 the empty pane is the layout's own conEmptyView, which may be absent;
        // any other id is inflated into the stbEmptyView stub, which must then be in the layout.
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

        // The loading pane starts visible; subclasses switch it off when their content arrives.
        setLoading(true);
        return view;
    }

    /**
     * Override to return a layout id that is inflated as the empty pane in place of conEmptyView.
     */
    protected int getEmptyPaneResId() {
        return 0;
    }

    protected int getViewResId() {
        return R.layout.base_grid;
    }

    public void onGridItemClick(HeaderGridView grid, View view, int position, long id) {

    }

    public void onGridItemLongClick(HeaderGridView grid, View view, int position, long id) {
    }

    @Nullable
    public View getEmptyPane() {
        return mEmptyPane;
    }

    /**
     * Throws when neither conEmptyView nor a stub-inflated pane was found.
     */
    protected void setEmpty(boolean empty) {
        if (mEmptyPane == null) {
            throw new RuntimeException("You must have a view with id=@+id/conEmptyPane in your layout, or override getEmptyPaneResId()");
        }
        mEmptyPane.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public HeaderGridView getGridView() {
        return mGridView;
    }

    @Nullable
    public View getLoadingPane() {
        return mLoadingPane;
    }

    /**
     * Retire le loading de façon smooth
     */
    public void setLoading(final boolean loading) {
        if (mLoading == loading) {
            return;
        }

        mLoading = loading;
        if (loading) {
            mLastLoading = System.currentTimeMillis();
        }

        // The flag and timestamp change at once on the calling thread, while the view change is
        // posted and skipped if the view was destroyed in the meantime.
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
                        // Example: loading switched on at t=0 and off at t=500 ms hides the pane
                        // instantly; switched off at t=1200 ms it fades out.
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
        // Released so the fragment holds no views between onDestroyView and the next onCreateView.
        mGridView = null;
        mEmptyPane = null;
        mLoadingPane = null;
        super.onDestroyView();
    }
}
