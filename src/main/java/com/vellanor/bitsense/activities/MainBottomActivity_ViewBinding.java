/*
 * Binds MainBottomActivity's navigation bar and content layout, by default from the window's decor
 * view; unbind clears both fields again and throws IllegalStateException when called a second
 * time.
 */
package com.vellanor.bitsense.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vellanor.bitsense.R;

public class MainBottomActivity_ViewBinding implements Unbinder {
    private MainBottomActivity target;

    public MainBottomActivity_ViewBinding(MainBottomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainBottomActivity_ViewBinding(MainBottomActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view is not
        // of the given class, so a layout change shows up here at bind time.
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MainBottomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigation = null;
        target.mainLayout = null;
    }
}
