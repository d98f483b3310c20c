/*
 * Shows a five-column grid of colour swatches taken from a resource array and reports the tapped
 * colour as a "#RRGGBB" string. newInstance stores the current colour in the arguments, and
 * onCreate copies it into mSelectedColor. When a swatch is bound, its check mark is shown if its
 * colour matches that selection. The swatch click handler calls the listener set through
 * setDialogSelectorListener and then dismisses, so the listener has to be set before a swatch can
 * be tapped.
 */
package com.draladex.app.task.category;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.databinding.CategoryColorChooserBinding;
import com.draladex.util.KeyboardUtil;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class CategoryColorPickerDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = "CategoryColorPickerDialog";
    /**
     * Current selection as a hex string; it is null when no colour was passed in, which leaves
     * every check mark hidden.
     */
    String          mSelectedColor;
    OnDialogSelectorListener mDialogSelectorCallback;


    /**
     * The colour travels in the arguments bundle, so it is restored with the fragment; the
     * listener is not stored there.
     */
    public static CategoryColorPickerDialog newInstance(String currentSelectedColor) {
        CategoryColorPickerDialog frag = new CategoryColorPickerDialog();
        Bundle args = new Bundle();
        args.putString("selectedPeriodColor", currentSelectedColor);
        frag.setArguments(args);
        return frag;
    }

    public void setDialogSelectorListener(OnDialogSelectorListener listener) {
        mDialogSelectorCallback = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments().getString("selectedPeriodColor") != null) {
            mSelectedColor = getArguments().getString("selectedPeriodColor", "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // An AlertDialog's buttons exist only once it is shown, so the cancel button is recoloured
        // here rather than in onCreateDialog.
        AlertDialog dialog = (AlertDialog) getDialog();
        dialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.common_primary, null));

    }

    @Override
    public void onCancel(@NonNull final DialogInterface dialog) {
        super.onCancel(dialog);
        KeyboardUtil.hideKeyboard(getActivity());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        // Cancel is the only button and is handled by onClick below; a selection is made only by
        // tapping a swatch.
        builder.setNegativeButton(R.string.common_cancel, this);
        builder.setCancelable(true);

        CategoryColorChooserBinding binding
                = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.category_color_chooser, null, false);
        // Swatch colours come from the color_list integer array, laid out five per row.
        binding.recycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        binding.recycler.setAdapter(new ColorAdapter(getResources().getIntArray(R.array.color_list)));
        builder.setView(binding.getRoot());

        return builder.create();
    }

    /**
     * Cancel hides the soft keyboard and closes the dialog, leaving the selection unchanged and
     * making no callback.
     */
    @Override
    public void onClick(DialogInterface d, int which) {

        KeyboardUtil.hideKeyboard(getActivity());
        d.dismiss();
    }

    private class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {
        int COLORS[];

        ColorAdapter(int[] colors) {
            this.COLORS = colors;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView color;
            ImageView check;

            ViewHolder(View view) {
                super(view);
                color = view.findViewById(R.id.imgCalendarColor);
                check = view.findViewById(R.id.checkbox);
            }
        }

        @NonNull
        @Override
        public ColorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ColorAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_choose, parent, false));
        }

        public int getItem(int pos) {
            return COLORS[pos];
        }

        @Override
        public void onBindViewHolder(@NonNull final ColorAdapter.ViewHolder holder, int position) {
            final int color = getItem(position);

            // mutate gives this swatch its own drawable state, so tinting it does not recolour
            // other uses of the shared circle drawable.
            Drawable d = DrawableCompat.wrap(getResources().getDrawable(R.drawable.shape_circle_filled_white)).mutate();
            DrawableCompat.setTint(d, color);

            holder.color.setImageDrawable(d);
            // Color.parseColor turns "#3366CC" into 0xFF3366CC, so only opaque array entries can
            // match the selection.
            if (mSelectedColor != null && Color.parseColor(mSelectedColor) == color) {
                holder.check.setVisibility(View.VISIBLE);
            } else {
                holder.check.setVisibility(View.GONE);
            }
            holder.color.setOnClickListener(view -> {
                // The alpha byte is masked off before formatting, so 0xFF3366CC becomes "#3366CC".
                // getAdapterPosition reads the holder's current position rather than the one
                // captured at bind time.
                mSelectedColor = String.format("#%06X", (0xFFFFFF & getItem(holder.getAdapterPosition())));
                notifyDataSetChanged();
                mDialogSelectorCallback.onSelectedColor(mSelectedColor);
                CategoryColorPickerDialog.this.dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return COLORS.length;
        }
    }

    public interface OnDialogSelectorListener {
        public void onSelectedColor(String selectedColor);
    }
}
