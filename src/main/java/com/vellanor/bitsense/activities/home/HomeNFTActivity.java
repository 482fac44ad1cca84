/*
 * Shows a screen with two entries and a close control. The first entry opens the NFT airdrop
 * screen, the second only shows a not-supported message, and close finishes the activity.
 */
package com.vellanor.bitsense.activities.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.wallet.nft.airdrop.NFTAirdropActivity;
import com.vellanor.bitsense.tools.method.DialogMethod;

public class HomeNFTActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_nftactivity);
    }


    /**
     * Starts the airdrop activity on top of this one, so this screen stays on the back stack.
     */
    public void nft1Click(View view) {

        Intent intent = new Intent(HomeNFTActivity.this, NFTAirdropActivity.class);
        startActivity(intent);

    }

    public void nft2Click(View view) {
        DialogMethod.showMessageOK(this, getResources().getString(R.string.feature_not_support), null);
    }

    public void closeClick(View view) {
        finish();
    }
}
