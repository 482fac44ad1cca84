package com.vellanor.bitsense.activities;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;

import butterknife.OnTouch;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;

public class ModifyPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // These calls assume the theme supplies an action bar; without one getSupportActionBar
        // returns null and this throws. The custom layout must contain action_back_button.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.basic_custom_action_bar_light_layout);
        getSupportActionBar().setElevation(0);

        /* 뒤로 가기 */
        ImageButton backBtn = getSupportActionBar().getCustomView().findViewById(R.id.action_back_button);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ModifyPasswordActivity.this.finish();
            }
        });
    }

    /**
     * This runs on every touch action, not only on down. Returning false leaves the event
     * unconsumed, so child views still receive it.
     */
    @OnTouch(R.id.modifypasswordlayout) public boolean onModifyPasswordlayoutTouch (View view, MotionEvent event) {
        InputMethodManager inputMethodService = ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE));

        if (getCurrentFocus() != null) {
            inputMethodService.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.RESULT_UNCHANGED_SHOWN
            );
        }

        return false;
    }
}
