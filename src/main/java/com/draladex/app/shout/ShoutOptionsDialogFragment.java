/*
 * Shows an options list for a wall message. Copying the text is always offered; edit and delete
 * entries appear only when the dialog comes from the wall and the message's rights allow them.
 * newInstance stores the message and two flags in the arguments, onCreateDialog reads them back
 * and builds the list, and the click handler maps the tapped position to an action. Delete runs
 * through DataAccess and RequestWithDialog, whose callback shows a delayed snackbar and then
 * either broadcasts a reload or finishes the hosting activity.
 */
package com.draladex.app.shout;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.shout.edit.ShoutEditActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.ShoutOptionsFragmentBinding;
import com.draladex.util.RequestWithDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.List;

public class ShoutOptionsDialogFragment extends DialogFragment {

    ShoutOptionsFragmentBinding binding;
    IWallMessage message;
    /**
     * Used for snackbars, the reload broadcast and finishing. newInstance sets it, but it is not
     * kept in the arguments, so onCreateDialog falls back to getActivity() when it is null, for
     * example after the fragment is re-created.
     */
    BaseActivity context;
    /**
     * Holds the fromWall argument read in onCreateDialog.
     */
    Boolean comingFromWall;

    public void setContext(BaseActivity context) {
        this.context = context;
    }

    /**
     * finishOnDelete chooses between finishing the context and broadcasting a reload after a
     * successful delete. fromWall decides whether edit and delete entries can be offered at all.
     */
    public static ShoutOptionsDialogFragment newInstance(IWallMessage message, Boolean finishOnDelete, BaseActivity context, Boolean fromWall) {

        ShoutOptionsDialogFragment frag = new ShoutOptionsDialogFragment();

        frag.setContext(context);
        Bundle args = new Bundle();
        args.putSerializable("message", message);
        args.putBoolean("finishDelete", finishOnDelete);
        args.putBoolean("fromWall", fromWall);
        frag.setArguments(args);
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setTitle(getString(R.string.shout_option_dialog_title));

        // The order of entries fixes the positions handled in onClick: copy is always 0, edit
        // comes next only with update rights, and delete comes last.
        List<CharSequence> options = new ArrayList<>();
        options.add(getString(R.string.shout_option_dialog_copy));

        message = (IWallMessage) getArguments().getSerializable("message");
        if (context == null)
            context = (BaseActivity) getActivity();

        // The assignment stores the flag and tests it in one step. When it is false only copy is
        // listed, so positions 1 and 2 can never be tapped.
        if (comingFromWall = getArguments().getBoolean("fromWall")) {

            // getCanUpdate returns a Boolean that may be null, and null counts as no right, the
            // same as false.
            if (message.getRights().getCanUpdate() != null && message.getRights().getCanUpdate())
                options.add(getString(R.string.shout_option_dialog_edit));

            if (message.getRights().getCanDelete() != null && message.getRights().getCanDelete())
                options.add(getString(R.string.shout_option_dialog_delete_note));
        }

        builder.setItems(options.toArray(new CharSequence[options.size()]), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                // item is a position in the built list, not a fixed action. With delete rights but
                // no update rights the list is [copy, delete], so tapping delete gives 1, fails
                // the rights check below and falls through into case 2.
                switch (item) {
                    case 0:
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip label is left empty; only the message text is copied.
                        ClipData clip = ClipData.newPlainText("", message.getText());
                        clipboard.setPrimaryClip(clip);
                        dismiss();
                        BaseActivity.broadCastSnackBarText(context.getString(R.string.shout_text_copied), context,
                                R.color.draladex_green);
                        break;
                    case 1:
                        // This repeats the rights check used when building the list, so position 1
                        // means edit exactly when the edit entry was added.
                        if (message.getRights().getCanUpdate() != null && message.getRights().getCanUpdate()) {
                            Intent i = new Intent(getActivity(), ShoutEditActivity.class);
                            i.putExtra("message", message);
                            startActivity(i);
                            // The break sits inside the if; only without update rights does
                            // control fall through to delete.
                            break;
                        }
                        // without edit rights, the second entry is the delete option
                    case 2:
                        // This single cache request carries the delete and is passed to doIt below
                        // together with the dialog configuration.
                        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
                        DataAccess dataAccess = DataAccessFactory.getDataAccess();
                        // The MetaId is read again from the arguments, which hold the same message
                        // as the field.
                        MetaId shoutMetaId = ((IWallMessage) getArguments().getSerializable("message")).getMetaId();
                        dataAccess.wallMessageDelete(cacheRequest, shoutMetaId);
                        // create the requestwithdialog
                        RequestWithDialog.getBuilder().messageOngoing(R.string.shout_detail_deleting).messageFail(R.string.shout_detail_delete_fail)

                                .callback(new IFutureCallback<Boolean>() {

                                    @Override
                                    public void onResult(Boolean isOnCache) {
                                        // The success snackbar is posted 1000 ms later on the
                                        // looper of the thread running this callback, after the
                                        // dismiss below.
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                BaseActivity.broadCastSnackBarText(context.getString(R.string.shout_detail_delete_success),
                                                        context, R.color.draladex_green);
                                            }
                                        }, 1000);
                                        dismiss();

                                        // finishDelete defaults to false. When false, a reload
                                        // broadcast with CACHE_AND_NETWORK_FORCE is sent. When
                                        // true, as passed from the detail screen, the activity
                                        // held in context is finished.
                                        if (!getArguments().getBoolean("finishDelete", false))
                                            DataActivity.sendReloadBroadcast(context, CacheControl.CACHE_AND_NETWORK_FORCE);
                                        else
                                            context.finish();
                                    }

                                    @Override
                                    public void onException(@NonNull Exception exception) {
                                        // On failure only this options dialog is closed; the
                                        // failure text is the messageFail set on the builder.
                                        dismiss();
                                    }
                                }).finishOnSuccess(false).build().doIt((BaseActivity) getActivity(), cacheRequest);
                        break;
                }
            }
        });

        // Create the AlertDialog object and return it
        return builder.show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
