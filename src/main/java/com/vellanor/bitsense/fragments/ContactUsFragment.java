/*
 * Inflates the contact layout, binds it with ButterKnife, and offers two public handlers that each
 * hand off to another app through an intent.
 */
package com.vellanor.bitsense.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.vellanor.bitsense.R;

/**
 * Contact us: opens the service's Line account, or writes an e-mail to its address.
 */
public class ContactUsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onBtnLineClick(View view) {
        // The address comes from a string resource and opens in whichever app handles ACTION_VIEW
        // for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contact_line_url))));
    }

    public void onBtnEMailQRClick(View view) {
        // ACTION_SENDTO with a mailto URI limits the choice to e-mail apps, and the chooser shows
        // the contact_us_email title.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email)));
        startActivity(Intent.createChooser(intent, getString(R.string.contact_us_email)));
    }
}
