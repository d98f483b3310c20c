/*
 * Fills the num-weeks fields from a nine-slot view array and turns nbWeek into button texts and
 * selection. Two dirty bits drive it: setNbWeek sets 0x1, and invalidateAll (called by the
 * constructor) sets 0x2. executeBindings takes and clears these bits, then derives one selection
 * flag per button from nbWeek. It adds the local bits 0x8 and 0x20 for formatted btn5weeks texts,
 * or 0x4 and 0x10 for the fallbacks. The fixed texts of the first four buttons and the
 * setHaptickClick call run only under 0x2; selection and the btn5weeks texts update under either
 * bit.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class TimetableWizardNumWeeksBindingImpl extends TimetableWizardNumWeeksBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textView15, 7);
        sViewsWithIds.put(R.id.textView16, 8);
    }

    public TimetableWizardNumWeeksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 covers slot indices 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TimetableWizardNumWeeksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order; each button slot must
        // hold a RoundedButtonWithIcon.
        super(bindingComponent, root, 0
            , (com.draladex.widget.RoundedButtonWithIcon) bindings[1]
            , (com.draladex.widget.RoundedButtonWithIcon) bindings[2]
            , (com.draladex.widget.RoundedButtonWithIcon) bindings[3]
            , (com.draladex.widget.RoundedButtonWithIcon) bindings[4]
            , (com.draladex.widget.RoundedButtonWithIcon) bindings[5]
            , (TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        // The five buttons, btnNext and the root layout all have their tags cleared; textView15
        // and textView16 are not.
        this.btn1week.setTag(null);
        this.btn2weeks.setTag(null);
        this.btn3weeks.setTag(null);
        this.btn4weeks.setTag(null);
        this.btn5weeks.setTag(null);
        this.btnNext.setTag(null);
        this.relativeLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full rebind; the 0x3 checks in executeBindings include it, so nbWeek is
            // re-read as well.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the nbWeek id is accepted and any other id returns false; a value that is not an
        // Integer fails at the cast.
        if (com.draladex.BR.nbWeek == variableId) {
            setNbWeek((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets only 0x1, so the next pass refreshes the selection and btn5weeks but leaves the fixed
     * texts of the other buttons as they are.
     */
    public void setNbWeek(@Nullable java.lang.Integer NbWeek) {
        this.mNbWeek = NbWeek;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.nbWeek);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringFormatTimetableWizardNumWeeksBtn5week = null;
        boolean nbWeekBoxingUnboxNbWeek5 = false;
        boolean nbWeekBoxingUnboxNbWeek3 = false;
        boolean nbWeekBoxingUnboxNbWeek2 = false;
        // The value is read once, after the flags are taken, and the whole pass uses that one
        // read.
        java.lang.Integer nbWeek = mNbWeek;
        boolean nbWeekBoxingUnboxNbWeek4 = false;
        java.lang.String javaLangStringFormatTimetableWizardNumWeeksBtn5weeks = null;
        boolean nbWeekBoxingUnboxNbWeek1 = false;
        java.lang.String javaLangStringFormatNbWeek = null;
        java.lang.String nbWeekEmojiOrText = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null nbWeek leaves all five flags false: no button is selected, and btn5weeks
                // shows "5+" with timetable_every_5_weeks. For nbWeek 3, only the == 3 flag is
                // true.
                if (nbWeek != null) {
                    // read NbWeek
                    int nbWeekUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(nbWeek);

                    // read NbWeek >= 5
                    nbWeekBoxingUnboxNbWeek5 = (nbWeekUnboxed) >= (5);
                    // read NbWeek == 1
                    nbWeekBoxingUnboxNbWeek1 = (nbWeekUnboxed) == (1);
                    // read NbWeek == 3
                    nbWeekBoxingUnboxNbWeek3 = (nbWeekUnboxed) == (3);
                    // read NbWeek == 2
                    nbWeekBoxingUnboxNbWeek2 = (nbWeekUnboxed) == (2);
                    // read NbWeek == 4
                    nbWeekBoxingUnboxNbWeek4 = (nbWeekUnboxed) == (4);
                }
            // 0x8 and 0x20 request the formatted texts, 0x4 and 0x10 the fallback texts
            if((dirtyFlags & 0x3L) != 0) {
                // For nbWeek 7, the >= 5 flag is true, so 0x8 and 0x20 are added and btn5weeks
                // later shows "7" and timetable_every_x_weeks formatted with 7.
                if(nbWeekBoxingUnboxNbWeek5) {
                        dirtyFlags |= 0x8L | 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L | 0x10L;
                }
            }
        }
        // When 0x20 is not set, this text stays null, but the choice below then takes the fallback
        // string instead.
        if ((dirtyFlags & 0x20L) != 0) {

                // read String.format(@string/timetable_every_x_weeks, NbWeek)
                javaLangStringFormatTimetableWizardNumWeeksBtn5weeks = java.lang.String.format(btn5weeks.getResources().getString(R.string.timetable_every_x_weeks), nbWeek);
        }
        if ((dirtyFlags & 0x8L) != 0) {

                // read String.format("%d", NbWeek)
                javaLangStringFormatNbWeek = java.lang.String.format("%d", nbWeek);
        }
        // The same >= 5 flag chooses both btn5weeks texts, so the emoji text and the label always
        // come from the same case.
        if ((dirtyFlags & 0x3L) != 0) {

                // read NbWeek >= 5 ? String.format("%d", NbWeek) : "5+"
                nbWeekEmojiOrText = nbWeekBoxingUnboxNbWeek5 ? javaLangStringFormatNbWeek : "5+";
                // read NbWeek >= 5 ? String.format(@string/timetable_every_x_weeks, NbWeek) : @string/timetable_every_5_weeks
                javaLangStringFormatTimetableWizardNumWeeksBtn5week = nbWeekBoxingUnboxNbWeek5 ? javaLangStringFormatTimetableWizardNumWeeksBtn5weeks : btn5weeks.getResources().getString(R.string.timetable_every_5_weeks);
        }
        // btn3weeks and btn4weeks reuse the timetable_every_x_weeks pattern with the constants 3
        // and 4; btn1week and btn2weeks format their strings with no arguments.
        if ((dirtyFlags & 0x2L) != 0) {

                this.btn2weeks.setText(java.lang.String.format(btn2weeks.getResources().getString(R.string.timetable_biweekly)));
                this.btn3weeks.setText(java.lang.String.format(btn3weeks.getResources().getString(R.string.timetable_every_x_weeks), 3));
                this.btn4weeks.setText(java.lang.String.format(btn4weeks.getResources().getString(R.string.timetable_every_x_weeks), 4));
                com.draladex.view.extensions.ViewKt.setHaptickClick(this.btnNext, true);
                this.btn1week.setText(java.lang.String.format(btn1week.getResources().getString(R.string.timetable_weekly)));
        }
        // The flags are mutually exclusive: the equality tests cover 1 to 4 and the other covers 5
        // and above. A value of 0 or below selects nothing and shows "5+".
        if ((dirtyFlags & 0x3L) != 0) {

                this.btn1week.setIsButtonSelected(nbWeekBoxingUnboxNbWeek1);
                this.btn2weeks.setIsButtonSelected(nbWeekBoxingUnboxNbWeek2);
                this.btn3weeks.setIsButtonSelected(nbWeekBoxingUnboxNbWeek3);
                this.btn4weeks.setIsButtonSelected(nbWeekBoxingUnboxNbWeek4);
                this.btn5weeks.setText(javaLangStringFormatTimetableWizardNumWeeksBtn5week);
                this.btn5weeks.setEmojiOrText(nbWeekEmojiOrText);
                this.btn5weeks.setIsButtonSelected(nbWeekBoxingUnboxNbWeek5);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
