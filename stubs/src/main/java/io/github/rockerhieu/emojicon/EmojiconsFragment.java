// Stand-in for the rockerhieu emojicon library (io.github.rockerhieu.emojicon), no registry serves it;
// written from the app's calls: newInstance(useSystemDefault) and the backspace listener.
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * The emoji keyboard: a backspace key on top and a grid (as {@link EmojiconGridFragment} shows) of common emoji
 * (drawn with the system font). The backspace key calls
 * {@link OnEmojiconBackspaceClickedListener#onEmojiconBackspaceClicked} of the parent fragment or the activity.
 */
public class EmojiconsFragment extends Fragment {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    private static final String USE_SYSTEM_DEFAULT_KEY = "useSystemDefaults";

    /** Ranges of code points shown, in order: smileys, people, animals, food, travel, objects, symbols. */
    private static final int[][] RANGES = {
            {0x1F600, 0x1F64F}, {0x1F440, 0x1F4FC}, {0x1F300, 0x1F3FA}, {0x1F680, 0x1F6C5},
            {0x2600, 0x2605}, {0x2614, 0x2615}, {0x26BD, 0x26BE}, {0x2764, 0x2764},
    };

    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        Bundle args = new Bundle();
        args.putBoolean(USE_SYSTEM_DEFAULT_KEY, useSystemDefault);
        fragment.setArguments(args);
        return fragment;
    }

    static Emojicon[] allEmojis() {
        List<Emojicon> list = new ArrayList<>();
        for (int[] range : RANGES) {
            for (int cp = range[0]; cp <= range[1]; cp++) {
                list.add(Emojicon.fromCodePoint(cp));
            }
        }
        return list.toArray(new Emojicon[0]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView backspace = new TextView(context);
        backspace.setText("\u232B");
        backspace.setTextSize(24);
        backspace.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        int pad = EmojiconGridFragment.dp(context, 8);
        backspace.setPadding(pad, pad, pad * 2, pad);
        backspace.setOnClickListener(v -> {
            OnEmojiconBackspaceClickedListener listener =
                    EmojiconGridFragment.findListener(this, OnEmojiconBackspaceClickedListener.class);
            if (listener != null) {
                listener.onEmojiconBackspaceClicked(v);
            }
        });
        root.addView(backspace, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The grid is built in place (not as a child fragment), so its taps go to this fragment's parent or activity.
        root.addView(EmojiconGridFragment.buildGrid(this, context, allEmojis()),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }
}
