/*
 * Connects ModifyPasswordActivity's layout touch handler: the constructor finds the required
 * layout view and forwards its touches to onModifyPasswordlayoutTouch, keeping the view so unbind
 * can remove the listener.
 */
package com.vellanor.bitsense.activities;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    private ModifyPasswordActivity target;

    private View modifyPasswordLayoutView;

    public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the layout has no view with this id.
        modifyPasswordLayoutView = Utils.findRequiredView(source, R.id.modifypasswordlayout, "method 'onModifyPasswordlayoutTouch'");
        modifyPasswordLayoutView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onModifyPasswordlayoutTouch(p0, p1);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws; target is cleared before the listener is detached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        modifyPasswordLayoutView.setOnTouchListener(null);
        modifyPasswordLayoutView = null;
    }
}
