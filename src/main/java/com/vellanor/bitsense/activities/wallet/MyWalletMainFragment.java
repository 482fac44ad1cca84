/*
 * Hosts the wallet screen as a two-segment container whose child fragment fills walletLayout.
 * onCreateView inflates and binds the layout, tints the status bar, checks the connection, and
 * sends the user to NewLoginActivity and finishes the host activity when no user token is stored.
 * A segmented control then swaps the child: column 0 shows MyWalletFragment tagged "Wallet", and
 * column 1 shows NFTFragment tagged "NFT", both through ShowFragmentMethod. The first segment is
 * selected at the end of setup.
 */
package com.vellanor.bitsense.activities.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.navigation.NavigationView;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.new_ui.login.NewLoginActivity;
import com.vellanor.bitsense.activities.wallet.nft.NFTFragment;
import com.vellanor.bitsense.tools.manager.InternetManager;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.ShowFragmentMethod;
import com.vellanor.bitsense.tools.util.ActivityUtils;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class MyWalletMainFragment extends Fragment implements
        InternetManager.ConnectionReceiverListener,
        NavigationView.OnNavigationItemSelectedListener,
        ActivityCompat.OnRequestPermissionsResultCallback {

    @BindView(R.id.walletLayout)
    LinearLayout walletLayout;
    @BindView(R.id.segmented_control)
    SegmentedControl segmentedControl;

    // initial butterKnife
    Unbinder unbinder;

    // Preference manager
    private PrefManager prefManager;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_wallet_main, container, false);
        // Binding must happen before segmentedControl is used below; the returned Unbinder is kept
        // so the bound fields can be released later.
        unbinder = ButterKnife.bind(this, view);

        ActivityUtils.setStatusBarColor((AppCompatActivity) getActivity(),
                getResources().getColor(R.color.bg_simplex), false);
        // PrefManager has to exist before the token check that follows.
        prefManager = new PrefManager(getActivity());

        // Check connection when the view is created
        onConnectionChanged(InternetManager.getInstance().isConnected(getActivity()));

        // An empty stored token starts the login screen and finishes the host activity; the rest
        // of this method still runs and returns the view.
        if (prefManager.getUserToken().isEmpty()) {
            startActivity(new Intent(getActivity(), NewLoginActivity.class));
            getActivity().finish();
        }

        // Each request builds a new fragment instance for the chosen column; returning true
        // accepts the selection, including columns other than 0 and 1, which change nothing.
        segmentedControl.setOnSegmentSelectRequestListener(holder -> {
            switch (holder.getColumn()) {
                case 0:
                    ShowFragmentMethod.showFragment(getActivity(), new MyWalletFragment(),
                            R.id.walletLayout, "Wallet");
                    break;
                case 1:
                    ShowFragmentMethod.showFragment(getActivity(), new NFTFragment(),
                            R.id.walletLayout, "NFT");
                    break;
            }
            return true;
        });
        // Marks the wallet segment as selected so the control starts on column 0.
        segmentedControl.setSelectedSegment(0);
        return view;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false reports every navigation item as not handled here.
        return false;
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {

    }
}
