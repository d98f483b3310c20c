package com.draladex.app.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.Objects;

import android.content.Intent;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;

/**
 * A dialog-styled activity built from intent extras: the layout to show (EXTRA_LAYOUT), its title,
 * message and button labels. Each text goes into the view of the matching id when the layout has
 * it. The positive button returns RESULT_FIRST_USER with the texts of the input fields under
 * EXTRA_INPUT1 / EXTRA_INPUT2 (which also prefill them); the negative button and back return
 * RESULT_CANCELED.
 */
public class DialogActivity extends BaseActivity {

    private final static String PREFIX = DialogActivity.class.getName() + ".";

    public final static String EXTRA_LAYOUT = PREFIX + "EXTRA_LAYOUT";
    public final static String EXTRA_TITLE = PREFIX + "EXTRA_TITLE";
    public final static String EXTRA_MESSAGE1 = PREFIX + "EXTRA_MESSAGE1";
    public final static String EXTRA_BUTTON_POSITIVE = PREFIX + "EXTRA_BUTTON_POSITIVE";
    public final static String EXTRA_BUTTON_NEGATIVE = PREFIX + "EXTRA_BUTTON_NEGATIVE";
    public final static String EXTRA_INPUT1 = PREFIX + "EXTRA_INPUT1";
    public final static String EXTRA_INPUT2 = PREFIX + "EXTRA_INPUT2";

    private EditText mEdtInput1;
    private EditText mEdtInput2;

    @Override
    protected void onInitViews(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        setContentView(intent.getIntExtra(EXTRA_LAYOUT, R.layout.dialog_warning));

        setText(R.id.txtTitle, intent.getStringExtra(EXTRA_TITLE));
        setText(R.id.txtMessage1, intent.getStringExtra(EXTRA_MESSAGE1));
        View btnPositive = setText(R.id.btnPositive, intent.getStringExtra(EXTRA_BUTTON_POSITIVE));
        View btnNegative = setText(R.id.btnNegative, intent.getStringExtra(EXTRA_BUTTON_NEGATIVE));
        mEdtInput1 = (EditText) setText(R.id.edtInput1, Objects.toString(intent.getStringExtra(EXTRA_INPUT1), ""));
        mEdtInput2 = (EditText) setText(R.id.edtInput2, Objects.toString(intent.getStringExtra(EXTRA_INPUT2), ""));

        if (btnPositive != null) {
            btnPositive.setOnClickListener(v -> onPositiveClicked());
        }
        if (btnNegative != null) {
            btnNegative.setOnClickListener(v -> {
                setResult(RESULT_CANCELED);
                finish();
            });
        }
    }

    /**
     * Puts the text into the view of that id; a view without text is hidden. Returns the view, or
     * null when the layout has none of that id.
     */
    private TextView setText(int viewId, String text) {
        TextView view = findViewById(viewId);
        if (view != null) {
            if (text == null) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(text);
                view.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    private void onPositiveClicked() {
        Intent data = new Intent();
        if (mEdtInput1 != null) {
            data.putExtra(EXTRA_INPUT1, mEdtInput1.getText().toString());
        }
        if (mEdtInput2 != null) {
            data.putExtra(EXTRA_INPUT2, mEdtInput2.getText().toString());
        }
        setResult(RESULT_FIRST_USER, data);
        finish();
    }
}
