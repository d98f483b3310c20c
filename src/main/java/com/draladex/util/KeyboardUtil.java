/*
 * Shows and hides the soft keyboard and reports when it appears or disappears. Hiding is posted to
 * the main handler twice: once right away and again after 250 ms. Showing requests focus and then
 * finishes on the view's message queue. Visibility is inferred from jumps in the height of the
 * activity's content view, with the current listener stored in that view's tag.
 */
package com.draladex.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;

public class KeyboardUtil {

  /**
   * Hides the keyboard for the given activity.
   *
   * @param pActivity The associated activity, must not be <code>null</code>.
   */
  public static void hideKeyboard(final Activity pActivity) {
    // Posting runs the hide on the main thread whatever thread calls this; the second, delayed
    // attempt hides a keyboard that is still up after the first one.
    HandlerUtil.getMainHandler().post(new Runnable() {
      @Override
      public void run() {
        hideKeyboardNow(pActivity);
      }
    });
    // Hide again after a short delay
    HandlerUtil.getMainHandler().postDelayed(new Runnable() {
      @Override
      public void run() {
        hideKeyboardNow(pActivity);
      }
    }, 250);
  }

  private static void hideKeyboardNow(final Activity pActivity) {
    // Any Throwable is only logged, so a failed hide never crashes the posted runnable.
    try {
      pActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
      InputMethodManager imm = (InputMethodManager) pActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(pActivity.getWindow().getDecorView().getWindowToken(), 0);
    } catch (Throwable e) {
      Log.w(e, "hideKeyboardNow");
    }
  }

  public static void showKeyboard(final View pView) {
    pView.requestFocus();
    // View.post runs this on the UI thread after work already queued; focus is requested again
    // there in case it moved in the meantime.
    pView.post(new Runnable() {
      @Override
      public void run() {
        pView.requestFocus();
        Activity activity = getActivity(pView.getContext());
        // Contexts that wrap no Activity, such as the application context, leave the keyboard
        // unshown.
        if (activity == null) {
          return;
        }
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(pView, InputMethodManager.SHOW_IMPLICIT);
      }
    });
  }

  /** Try to find the activity behind a context, unwrapping ContextWrapper instances. */
  public static Activity getActivity(Context pContext) {
    if (pContext instanceof Activity) {
      return (Activity) pContext;
    } else {
      Context previousContext = pContext;
      // This walks the chain of base contexts and stops at the first non-wrapper, returning null
      // if no Activity was met along the way.
      while (previousContext instanceof ContextWrapper) {
        pContext = ((ContextWrapper) previousContext).getBaseContext();
        if (pContext instanceof Activity) {
          return (Activity) pContext;
        }
        previousContext = pContext;
      }
      return null;
    }
  }

  public static void setKeyboardVisibilityListener(final Activity pActivity, final KeyboardVisibilityListener pKeyboardVisibilityListener) {
    final View contentView = pActivity.findViewById(android.R.id.content);
    // The tag holds the listener from an earlier call; a tag of any other type would make this
    // cast throw.
    OnGlobalLayoutListener previousGlobalLayoutListener = (OnGlobalLayoutListener) contentView.getTag();
    if (previousGlobalLayoutListener != null) {
      // Remove previously to avoid multiple notification.
      contentView.getViewTreeObserver().removeGlobalOnLayoutListener(previousGlobalLayoutListener);
      contentView.setTag(null);
    }
    OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      private int mPreviousHeight;

      @Override
      public void onGlobalLayout() {
        int newHeight = contentView.getHeight();
        // A drop of more than 100 px means the keyboard opened and a rise of more than 100 px
        // means it closed. For example, 1800 to 1100 reports shown, 1100 back to 1800 reports
        // hidden, and changes of 100 px or less report nothing.
        if (mPreviousHeight == 0) {
          // This is the first callback, just remember current size
        } else if (mPreviousHeight - newHeight > KEYBOARD_DETECT_DISTANCE_PX) {
          pKeyboardVisibilityListener.onKeyboardVisibilityChanged(true);
        } else if (newHeight - mPreviousHeight > KEYBOARD_DETECT_DISTANCE_PX) {
          pKeyboardVisibilityListener.onKeyboardVisibilityChanged(false);
        }
        mPreviousHeight = newHeight;
      }
    };
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    contentView.setTag(globalLayoutListener);
  }

  public interface KeyboardVisibilityListener {

    void onKeyboardVisibilityChanged(boolean pIsShown);
  }

  /**
   * The threshold is in raw pixels, independent of screen density.
   */
  private static final int KEYBOARD_DETECT_DISTANCE_PX = 100;
}
