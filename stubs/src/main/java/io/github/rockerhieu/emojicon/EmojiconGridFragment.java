// Stand-in for the rockerhieu emojicon library (io.github.rockerhieu.emojicon), no registry serves it;
// written from the app's calls: a grid of emoji characters; a tap calls the listener.
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * A grid of emoji. A tap on one calls {@link OnEmojiconClickedListener#onEmojiconClicked} of the first
 * listener found: the parent fragments (nearest first), then the activity.
 */
public class EmojiconGridFragment extends Fragment {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    private static final String ARG_EMOJIS = "emojicons";

    private Emojicon[] emojis = new Emojicon[0];

    public static EmojiconGridFragment newInstance(Emojicon[] emojis) {
        EmojiconGridFragment fragment = new EmojiconGridFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_EMOJIS, emojis);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        Object list = args == null ? null : args.getSerializable(ARG_EMOJIS);
        if (list instanceof Emojicon[]) {
            emojis = (Emojicon[]) list;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return buildGrid(this, inflater.getContext(), emojis);
    }

    /** The grid of {@code emojis}; a tap goes to the listener found from {@code owner} (its parents, then its activity). */
    static GridView buildGrid(Fragment owner, Context context, Emojicon[] emojis) {
        GridView grid = new GridView(context);
        int cell = dp(context, 44);
        grid.setColumnWidth(cell);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setAdapter(new EmojiAdapter(emojis, cell));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            OnEmojiconClickedListener listener = findListener(owner, OnEmojiconClickedListener.class);
            if (listener != null) {
                listener.onEmojiconClicked(emojis[position]);
            }
        });
        return grid;
    }

    /** The nearest parent fragment of {@code owner} (itself excluded) implementing {@code type}, else its activity if it does. */
    static <T> T findListener(Fragment owner, Class<T> type) {
        for (Fragment f = owner.getParentFragment(); f != null; f = f.getParentFragment()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return type.isInstance(owner.getActivity()) ? type.cast(owner.getActivity()) : null;
    }

    static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private static class EmojiAdapter extends BaseAdapter {
        private final Emojicon[] emojis;
        private final int cell;

        EmojiAdapter(Emojicon[] emojis, int cell) {
            this.emojis = emojis;
            this.cell = cell;
        }

        @Override
        public int getCount() {
            return emojis.length;
        }

        @Override
        public Emojicon getItem(int position) {
            return emojis[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            text.setMinimumHeight(cell);
            text.setText(emojis[position].getEmoji());
            return text;
        }
    }
}
