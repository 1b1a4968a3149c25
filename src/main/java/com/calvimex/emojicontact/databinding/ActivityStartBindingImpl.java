/*
 * Concrete binding for activity_start. A static table gives each of the six ids a slot from 1 to
 * 6. mapBindings walks the inflated tree into a seven-slot array whose slot 0 is the root
 * RelativeLayout, and the private constructor unpacks those slots into the parent's fields. The
 * layout has no variables or observed fields, so the whole binding state is one dirty flag:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is non-zero.
 */
package com.calvimex.emojicontact.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.calvimex.emojicontact.R;

import info.hoang8f.widget.FButton;

public class ActivityStartBindingImpl extends ActivityStartBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the bindings[...] indexes cast in the private constructor,
        // or views land in the wrong fields or fail the cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lind, 1);
        sViewsWithIds.put(R.id.llbuttonholder, 2);
        sViewsWithIds.put(R.id.btnstart, 3);
        sViewsWithIds.put(R.id.btndhare, 4);
        sViewsWithIds.put(R.id.btnrate, 5);
        sViewsWithIds.put(R.id.native_ad_container, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    public ActivityStartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: slot 0 for the root plus slots 1 to 6 for the ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityStartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are picked in the parent constructor's parameter order, btndhare (4), btnrate
        // (5), btnstart (3), lind (1), llbuttonholder (2), nativeAdContainer (6), not in slot
        // order.
        super(bindingComponent, root, 0
            , (FButton) bindings[4]
            , (FButton) bindings[5]
            , (FButton) bindings[3]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[6]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag the binding layout put on the root view once it has been mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind call on that view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses; any non-zero value means a rebind is
                // due.
                mDirtyFlags = 0x1L;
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
            // No variable is stored, and any id reports true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the flag.
            mDirtyFlags = 0;
        }
    }
}
