package com.draladex.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

import com.draladex.R;
import com.draladex.util.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit field that applies a font named in XML, tells SelectionListeners about selection changes,
 * and accepts GIF or WebP content from keyboards when its context is an ImageKeyboardListener.
 */
public class EditText extends AppCompatEditText {

    private static final String MIME_TYPE_GIF = "image/gif";
    private static final String MIME_TYPE_PNG = "image/png";
    private static final String MIME_TYPE_WEBP = "image/webp";

    private final List<SelectionListener> mListeners = new ArrayList<SelectionListener>(1);

    private ImageKeyboardListener mImageKeyboardListener;

    /**
     * This constructor skips init, so no font is applied and keyboard content is always refused.
     */
    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public EditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    /**
     * Read Typeface attributes to see if a ttf / otf is set.
     *
     * @param context      activity
     * @param attributeSet attribute set
     */
    private void init(Context context, AttributeSet attributeSet) {
        // In layout preview, or with no XML attributes, no listener or font is read.
        if (!isInEditMode() && attributeSet != null) {

            try {
                // The listener only comes from the hosting context; without one the commit
                // callback returns false.
                if (context instanceof EditText.ImageKeyboardListener) {
                    mImageKeyboardListener = (EditText.ImageKeyboardListener) context;
                }
            } catch (Exception e) {
                Log.e(e.getMessage(), e);
            }

            // read textview attributes (index 5 is the font name)
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TextView);
            String fontName = typedArray.getString(5);
            typedArray.recycle();

            typedArray = context.obtainStyledAttributes(attributeSet, new int[]{android.R.attr.textStyle});
            int textStyle = typedArray.getInt(0, -1);
            typedArray.recycle();

            // load typeface
            if (fontName != null) {
                Typeface typeface = TypefaceHelper.get()
                        .getTypeface(context, fontName);
                if (typeface != null) {
                    // When the helper finds no typeface, the inherited font is kept.
                    setTypeface(typeface, textStyle);
                }
            }
        }
    }

    /**
     * Interface to send message to listeners about selection changes.
     */
    public interface SelectionListener {
        public void onSelectionChanged(int pStart, int pEnd);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // onSelectionChanged can run from the superclass constructor, before this field is
        // initialised, so the list may still be null here.
        if (mListeners != null) {
            // Listeners run in the order added; a listener added twice is called twice.
            for (SelectionListener selListener : mListeners)
                selListener.onSelectionChanged(selStart, selEnd);
        }
    }

    /**
     * Add listener to be informed when selection changes.
     *
     * @param listener listener to add
     */
    public void addSelectionListener(SelectionListener listener) {
        // No duplicate check and no removal, so listeners stay for the view's lifetime.
        mListeners.add(listener);
    }

    /**
     * Interface intended to permit enabling keyboard image insertion on EditText instance
     */
    public interface ImageKeyboardListener {
        /**
         * This will be triggered when the keyboard notifies that the user asks for an image (or gif) to be inserted in a message
         * @param path link uri of the content
         */
        void onContentClick(String path);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        InputConnection inputConnection = super.onCreateInputConnection(editorInfo);
        // With no connection the field takes no input, so no MIME types are advertised.
        if (inputConnection == null) {
            return null;
        }
        EditorInfoCompat.setContentMimeTypes(editorInfo, new String[]{MIME_TYPE_GIF, MIME_TYPE_WEBP});

        final InputConnectionCompat.OnCommitContentListener callback =
                (inputContentInfo, flags, opts) -> {
                    if (mImageKeyboardListener == null) {
                        // Returning false tells the keyboard the content was not taken.
                        return false;
                    }
                    // From API 25, with the grant flag set, the keyboard's temporary read
                    // permission is taken; otherwise read access is granted to this package
                    // directly.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                        try {
                            inputContentInfo.requestPermission();
                        } catch (Exception e) {
                            return false; // return false if failed
                        }
                    } else {
                        try {
                            // if the permission is not granted, the app won't be able to access the data
                            getContext().grantUriPermission(getContext()
                                    .getPackageName(), inputContentInfo.getContentUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (Exception e) {
                            return false;
                        }
                    }
                    // we can trigger our codepath !
                    if (inputContentInfo.getLinkUri() != null) {
                        // Only the link URI is forwarded; content without one is still accepted
                        // but reaches no listener.
                        mImageKeyboardListener.onContentClick(inputContentInfo.getLinkUri()
                                .toString());
                    }
                    // Permission is dropped as soon as the listener returns, so the listener must
                    // not read the content URI later.
                    inputContentInfo.releasePermission();
                    return true;  // return true if succeeded
                };
        return InputConnectionCompat.createWrapper(inputConnection, editorInfo, callback);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Pre-IME keys, such as Back while the keyboard is shown, go through the normal key
        // dispatch.
        return super.dispatchKeyEvent(event);
    }
}
