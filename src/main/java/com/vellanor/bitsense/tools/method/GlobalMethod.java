/*
 * Adds a show/hide password toggle to the right-hand drawable of a DrawableEditText. Each tap
 * reads the current transformation, switches to the opposite state and swaps the eye icon to
 * match.
 */
package com.vellanor.bitsense.tools.method;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.views.DrawableEditText;

/**
 * 特殊UI方法，可复用的方法
 * */
public class GlobalMethod {

    public static void setPasswordSwitch(Context mContext, DrawableEditText editText) {
            editText.setOnDrawableRightListener(() -> {
                Drawable pwdDrawable = null;
                // A reference comparison is enough because getInstance() returns one shared
                // instance; any other transformation, such as a password mask, counts as hidden.
                if (editText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    pwdDrawable = mContext.getResources().getDrawable(R.drawable.ic_eye_close);
                    // This masks the text again, so the next tap takes the else branch.
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    pwdDrawable = mContext.getResources().getDrawable(R.drawable.ic_eye_open);
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // setCompoundDrawables uses the drawable's own bounds, so without this line the
                // icon would have empty bounds and not appear.
                pwdDrawable.setBounds(0, 0, pwdDrawable.getMinimumWidth(), pwdDrawable.getMinimumHeight());
                editText.setCompoundDrawables(null, null, pwdDrawable, null);
            });
    }

}
