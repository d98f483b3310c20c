/*
 * Fills the meal planner item views from a Meal. setObj and invalidateAll set bits in mDirtyFlags
 * and ask for a rebind, and executeBindings later copies and clears those bits, reads name,
 * dishes, color and mealBean from the meal, and pushes the results to the views. The colour string
 * is parsed once per pass and used as text colour and tint on several views. The serves count, the
 * note and the row that holds them are shown or hidden based on null checks and values in
 * mealBean, with extra flag bits used as branch markers inside one pass. The constructor calls
 * invalidateAll, so the first pass writes every view.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ItemMealplannerBindingImpl extends ItemMealplannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 10 to 13 of the 14-entry
        // bindings array; slots 0 to 9 hold the views the constructor binds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view3, 10);
        sViewsWithIds.put(R.id.simple_separator, 11);
        sViewsWithIds.put(R.id.simple_separatorelevated, 12);
        sViewsWithIds.put(R.id.group2, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Receives only the meal colour, as its text colour.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Icon shown together with the serves count and tinted in the meal colour.
     */
    @NonNull
    private final android.widget.ImageView mboundView6;
    /**
     * Icon shown when the meal has a non-empty note, tinted in the meal colour.
     */
    @NonNull
    private final android.widget.ImageView mboundView8;

    /**
     * Resolves the layout's 14 views into an array, then hands them to the private constructor.
     */
    public ItemMealplannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemMealplannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the base constructor's parameter order; for example
        // bindings[0] becomes constraintLayout and bindings[3] becomes textView9.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (com.draladex.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[10]
            );
        // Clears the tags mapBindings used to locate each bound view, once the fields hold the
        // views.
        this.cardView3.setTag(null);
        this.constraintLayout.setTag(null);
        this.dropHelper.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.textView10.setTag(null);
        this.textView14.setTag(null);
        this.textView9.setTag(null);
        // Links the root view to this binding so the binding can be found again from that view.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings writes every view, including the
        // one-time click setup on cardView3.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full rebind. It replaces any pending bits instead of adding to
                // them, and 0x2 alone passes every 0x3 check in executeBindings.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings to run later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit that setObj or invalidateAll set and that executeBindings has not yet
            // consumed counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.obj is handled; any other id leaves the binding unchanged and returns false. A
        // value that is not a Meal throws ClassCastException.
        if (com.draladex.BR.obj == variableId) {
            setObj((com.draladex.app.mealplanner.model.Meal) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable com.draladex.app.mealplanner.model.Meal Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x1 records that obj changed. It is ORed in, so a pending full rebind (0x2) is
            // kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners of this binding that obj changed, then schedules the view
        // update.
        notifyPropertyChanged(com.draladex.BR.obj);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setObj during this pass sets fresh
        // bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // obj
        com.draladex.app.mealplanner.model.Meal obj = mObj;
        // obj.dishes
        java.lang.String objDishes = null;
        // obj.mealBean != null
        boolean objMealBeanJavaLangObjectNull = false;
        // obj.mealBean.note
        java.lang.String objMealBeanNote = null;
        // obj.color
        java.lang.String objColor = null;
        // obj.mealBean
        com.dranero.fiz.api.mealplanner.MealInputBean objMealBean = null;
        // obj.name
        java.lang.String objName = null;
        // obj.mealBean.note != null
        boolean objMealBeanNoteJavaLangObjectNull = false;
        // obj.mealBean.serves
        java.lang.Integer objMealBeanServes = null;
        // obj.mealBean.serves != null
        boolean objMealBeanServesJavaLangObjectNull = false;
        // "" + obj.mealBean.serves
        java.lang.String textView14Text = null;
        int objColorInt = 0;
        // serves are shown
        boolean servesVisible = false;
        // note is shown
        boolean noteVisible = false;
        // serves or note are shown
        boolean infoVisible = false;

        // 0x3 means obj changed or a full rebind was requested. In that case the meal is read and
        // branch bits are added to the local copy: 0x4/0x8 for mealBean null/present, 0x40/0x80
        // for note null/present, and 0x100/0x200 for serves null/present.
        if ((dirtyFlags & 0x3L) != 0) {

                if (obj != null) {
                    // read obj.dishes
                    objDishes = obj.getDishes();
                    // read obj.mealBean
                    objMealBean = obj.getMealBean();
                    // read obj.color
                    objColor = obj.getColor();
                    // read obj.name
                    objName = obj.getName();
                }

                // With no meal or no mealBean, note and serves stay null, and that later hides the
                // serves icon, the note icon and the row that holds them.
                if (objMealBean != null) {
                    // read obj.mealBean.note
                    objMealBeanNote = objMealBean.getNote();
                    // read obj.mealBean.serves
                    objMealBeanServes = objMealBean.getServes();
                }

                // read obj.mealBean != null
                objMealBeanJavaLangObjectNull = (objMealBean) != (null);

                // parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
                // on text it cannot parse. A null colour gives 0, which is fully transparent.
                objColorInt = objColor != null ? android.graphics.Color.parseColor(objColor) : 0;
            if((dirtyFlags & 0x3L) != 0) {
                if(objMealBeanJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read obj.mealBean.note != null
                objMealBeanNoteJavaLangObjectNull = (objMealBeanNote) != (null);
                // read "" + obj.mealBean.serves
                textView14Text = ("") + (objMealBeanServes);
                // read obj.mealBean.serves != null
                objMealBeanServesJavaLangObjectNull = (objMealBeanServes) != (null);
            // Both this check and the next one always pass inside this block, because 0x1 or 0x2
            // is already in the copy. textView14Text above becomes "null" when serves is null, but
            // servesVisible then hides that view.
            if((dirtyFlags & 0x13L) != 0) {
                if(objMealBeanNoteJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xbL) != 0) {
                if(objMealBeanServesJavaLangObjectNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }

        // When serves is present, it is visible only if the count is above 0: serves 4 gives true,
        // serves 0 gives false. mealBean is read from obj again first.
        if ((dirtyFlags & 0x200L) != 0) {
            if (obj != null) {
                objMealBean = obj.getMealBean();
            }
            servesVisible = ViewDataBinding.safeUnbox(objMealBean != null ? objMealBean.getServes() : objMealBeanServes) > 0;
        }
        // A null serves value forces servesVisible to false. When mealBean is present (0x8), bits
        // 0x20 and 0x10 record whether serves is shown.
        if ((dirtyFlags & 0xbL) != 0) {
            if (!objMealBeanServesJavaLangObjectNull) {
                servesVisible = false;
            }
            if((dirtyFlags & 0x8L) != 0) {
                if(servesVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        else {
            // Reached only when neither 0x1 nor 0x2 is set, which is a pass that writes no views.
            servesVisible = false;
        }
        // When serves is hidden (0x10), the note is read again from obj and its null bits
        // 0x40/0x80 are set again.
        if ((dirtyFlags & 0x10L) != 0) {
            if (obj != null) {
                objMealBean = obj.getMealBean();
            }
            if (objMealBean != null) {
                objMealBeanNote = objMealBean.getNote();
            }
            objMealBeanNoteJavaLangObjectNull = (objMealBeanNote) != (null);
            if((dirtyFlags & 0x13L) != 0) {
                if(objMealBeanNoteJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // The note is shown only when it is present and non-empty: note "" gives false, note "x"
        // gives true.
        noteVisible = (dirtyFlags & 0x80L) != 0 && (objMealBeanNote != null ? objMealBeanNote.length() : 0) > 0;
        if ((dirtyFlags & 0x13L) == 0 || !objMealBeanNoteJavaLangObjectNull) {
            noteVisible = false;
        }
        // The row is shown when mealBean exists and either serves or note is shown. For example,
        // serves 0 with note "" hides it, and serves 2 with no note shows it.
        infoVisible = (dirtyFlags & 0x8L) != 0 ? (servesVisible || noteVisible) : false;
        if ((dirtyFlags & 0x3L) == 0 || !objMealBeanJavaLangObjectNull) {
            infoVisible = false;
        }

        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only on a full rebind (0x2), so the click setup on cardView3 happens on the
            // first pass and after invalidateAll, but not after each setObj.
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.cardView3, true);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // setBackgroundTintList exists only from API 21, so on older builds dropHelper gets no
            // colour tint.
            if (getBuildSdkInt() >= 21) {
                this.dropHelper.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(objColorInt));
            }
                com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView4, infoVisible);
                this.mboundView5.setTextColor(objColorInt);
                com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView6, servesVisible);
                com.draladex.databinding.DatabindingAdapter.setTint(this.mboundView6, androidx.databinding.adapters.Converters.convertColorToColorStateList(objColorInt));
                com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView8, noteVisible);
                com.draladex.databinding.DatabindingAdapter.setTint(this.mboundView8, androidx.databinding.adapters.Converters.convertColorToColorStateList(objColorInt));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView10, objDishes);
                com.draladex.databinding.DatabindingAdapter.setVisible(this.textView14, servesVisible);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView14, textView14Text);
                this.textView14.setTextColor(objColorInt);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView9, objName);
                this.textView9.setTextColor(objColorInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
