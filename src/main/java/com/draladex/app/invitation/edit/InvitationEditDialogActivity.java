package com.draladex.app.invitation.edit;

import android.os.Bundle;

/**
 * display the form to edit or add an invitation but not a fullscreen as it is a dialog theme
 */
public class InvitationEditDialogActivity extends InvitationEditActivity {

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        mDisplayAsDialog = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, because the window and views built there
        // take their style from the theme in force at that moment.
        setTheme(com.draladex.R.style.Theme_DralaDex2_Dialog_Invitation);
        super.onCreate(savedInstanceState);
    }
}
