/*
 * Base fragment that finds a callbacks object of type C when attached and drops it when detached,
 * and adds keyboard hiding on pause and guarded toast helpers. On attach, if no callbacks were set
 * beforehand, the host is the nearest parent fragment (skipping a NavHostFragment to reach its own
 * parent) or else the activity. A host that implements ICallbackProvider is asked for the object
 * through provide(this); any other host is itself cast to C. The cast is unchecked, so a host of
 * the wrong type only fails where the callbacks are used as C.
 */
package com.draladex.app.common.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.draladex.app.common.ToastHelper;
import com.draladex.util.KeyboardUtil;

@SuppressWarnings("FieldCanBeLocal")
public class BaseFragment<C> extends Fragment {

    /**
     * Volatile so a value set or cleared on one thread is seen by reads on another; null until
     * attach or setCallbacks assigns it, and again after onDetach.
     */
    private volatile C mCallbacks;


    // Constructors
    public BaseFragment() {
        super();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context activity) {
        super.onAttach(activity);

        //For NestedFragment
        if (getCallbacks() == null) {
            //set Callbacks with first parentFragment
            @Nullable
            Fragment parentFragment = getParentFragment();

            //if parent is NavHostFragment Manager, use its own parent instead
            if (parentFragment instanceof NavHostFragment) {
                parentFragment = parentFragment.getParentFragment();
            }

            // Example: a fragment inside a NavHostFragment that sits in fragment P gets P as its
            // host; a fragment with no parent gets the activity passed to onAttach.
            Object callbackHost = (parentFragment != null ? parentFragment : activity);
            // if the callback is a provider, we ask the provider the good callback to use
            if (callbackHost instanceof ICallbackProvider) {
                //provide it
                ICallbackProvider provider = (ICallbackProvider) callbackHost;
                setCallbackProvider(provider);
                // Returning here skips the direct cast, so a provider host becomes the callbacks
                // only if provide returns it.
                return;
            }
            setCallbacks((C) callbackHost);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        //hideSoftKeyboard for tablet when another fragment is being opened
        KeyboardUtil.hideKeyboard(getActivity());
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach so a detached fragment keeps no reference to its host; a
        // later attach looks the callbacks up again.
        setCallbacks(null);
        super.onDetach();
    }

    // Methods
    public C getCallbacks() {
        return mCallbacks;
    }

    @SuppressWarnings("unchecked")
    protected void setCallbackProvider(ICallbackProvider provider) {
        setCallbacks((C) provider.provide(this));
    }

    protected void setCallbacks(C callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * True only while the fragment is added and its activity is not finishing.
     */
    public boolean isStillAlive() {
        return isAdded() && !getActivity().isFinishing();
    }

    /**
     * Each toast helper does nothing while the fragment has no activity, for example after it is
     * detached.
     */
    public void shortToast(@NonNull String str) {
        if (getActivity() != null) {
            ToastHelper.get().shortToast(str);
        }
    }

    public void shortToast(int id) {
        if (getActivity() != null) {
            ToastHelper.get().shortToast(id);
        }
    }

    public void longToast(@NonNull String str) {
        if (getActivity() != null) {
            ToastHelper.get().longToast(str);
        }
    }

    public void longToast(int id) {
        if (getActivity() != null) {
            ToastHelper.get().longToast(id);
        }
    }

    //region ICallbackProvider
    public interface ICallbackProvider {
        Object provide(BaseFragment fragment);
    }
    //endregion
}
