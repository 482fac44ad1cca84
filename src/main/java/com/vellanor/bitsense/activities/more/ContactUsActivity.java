/*
 * Inflates a layout that holds ContactUsFragment and forwards its two button handlers to that
 * fragment. The fragment is looked up by id on each click rather than kept in a field.
 */
package com.vellanor.bitsense.activities.more;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.fragments.ContactUsFragment;

/**
 * Shows ContactUsFragment, which holds the Line and e-mail actions; the buttons of its layout reach
 * them through this screen's binding.
 */
public class ContactUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        setTitle(R.string.contact_us_title);
        // The layout's <fragment> has put the fragment's buttons in place by now.
        ButterKnife.bind(this);
    }

    /**
     * Looking the fragment up each time means the current instance is used, even after the
     * activity is recreated.
     */
    private ContactUsFragment contactUsFragment() {
        return (ContactUsFragment) getSupportFragmentManager().findFragmentById(R.id.contactUsFragment);
    }

    /**
     * Public with a View parameter so the layout's click binding can call it; the clicked view is
     * passed on unchanged.
     */
    public void onBtnLineClick(View view) {
        contactUsFragment().onBtnLineClick(view);
    }

    public void onBtnEMailQRClick(View view) {
        contactUsFragment().onBtnEMailQRClick(view);
    }
}
