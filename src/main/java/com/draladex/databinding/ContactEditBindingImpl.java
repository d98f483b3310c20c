/*
 * Fills the ContactEditBinding fields from the inflated contact_edit tree and clears the root's
 * binding tag. The layout has no variables or bound expressions, so a binding pass only resets the
 * dirty flag.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ContactEditBindingImpl extends ContactEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views with ids take slots 1 to 16. Only slot 0, the root LinearLayout, is found by its
        // binding tag, so it alone gets setTag(null).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.conImgAvatar, 2);
        sViewsWithIds.put(R.id.imgAvatar, 3);
        sViewsWithIds.put(R.id.edtFirstName, 4);
        sViewsWithIds.put(R.id.btnPickNativeContact, 5);
        sViewsWithIds.put(R.id.edtLastName, 6);
        sViewsWithIds.put(R.id.edtFunction, 7);
        sViewsWithIds.put(R.id.conFieldsMobile, 8);
        sViewsWithIds.put(R.id.conFieldsEmail, 9);
        sViewsWithIds.put(R.id.conFieldsAddress, 10);
        sViewsWithIds.put(R.id.iconBirthday, 11);
        sViewsWithIds.put(R.id.txtBirthday, 12);
        sViewsWithIds.put(R.id.btnDelete, 13);
        sViewsWithIds.put(R.id.conNotes, 14);
        sViewsWithIds.put(R.id.edtNote, 15);
        sViewsWithIds.put(R.id.btnAddMoreFields, 16);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ContactEditBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots cover indexes 0 through 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ContactEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order. For example, edtFirstName
        // takes slot 4 and edtFunction takes slot 7, and both are com.draladex EditTexts, so
        // swapping them would compile.
        super(bindingComponent, root, 0
                , (com.draladex.widget.TextView) bindings[16]
                , (com.draladex.widget.IconView) bindings[13]
                , (android.widget.ImageButton) bindings[5]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[14]
                , (com.draladex.widget.EditText) bindings[4]
                , (com.draladex.widget.EditText) bindings[7]
                , (android.widget.EditText) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
                , (com.draladex.widget.IconView) bindings[11]
                , (android.widget.ImageView) bindings[3]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
                , (com.draladex.widget.TextView) bindings[12]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a binding as pending, so hasPendingBindings reports true until the first pass
        // clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true for any id and stores nothing, since the layout declares no variables.
        return variableSet;
    }


    @Override
    protected void executeBindings() {
        // Only resets the flag so that hasPendingBindings becomes false. No view is changed.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the local field count is 0 and no observable is ever registered.
        return false;
    }
}
