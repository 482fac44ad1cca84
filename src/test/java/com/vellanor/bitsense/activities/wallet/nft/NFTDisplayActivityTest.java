/*
 * Fetches the first NFT alice owns through the server API and opens NFTDisplayActivity with it as
 * the "data" extra. Checks the name, flipping to the details with More, copying the contract
 * address and token ID to the clipboard, and the transfer button's not-supported alert, whose
 * close button finishes the screen.
 */
package com.vellanor.bitsense.activities.wallet.nft;

import android.content.Intent;

import com.vellanor.bitsense.AppTestSupport;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.models.NFTModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NFTDisplayActivityTest extends AppTestSupport {

    @Test
    public void oneNftShowsItsNameMoreFlipsToTheDetailsWhoseValuesCopyAndTransferIsNotSupported() throws Exception {
        signInAlice();
        // the first NFT alice owns, as the server gives it
        NFTModel owned = api().me_nft_asset("Token a11ce0a11ce0a11ce0a11ce0a11ce0a11ce0a11c").execute().body().getNftModelList().get(0);
        Intent intent = new Intent(app, NFTDisplayActivity.class).putExtra("data", owned);
        NFTDisplayActivity nft = Robolectric.buildActivity(NFTDisplayActivity.class, intent).setup().get();
        assertEquals("HGOLD Genesis", nft.barTitle.getText().toString());
        assertEquals("HGOLD Genesis", nft.tvMainName.getText().toString());

        nft.btnMainMore.performClick();
        // Page 1 of the view pager holds the details.
        assertEquals(1, nft.viewPager.getCurrentItem());
        assertEquals("HGOLD NFT\nHGOLD Genesis", nft.tvNFTTitle.getText().toString());
        assertEquals("An HGOLD genesis collectible.", nft.tvDescription.getText().toString());
        String contract = "0x4e46540000000000000000000000000000000001";
        assertEquals("Contract address\n" + contract, nft.tvContractAddress.getText().toString());
        assertEquals("Token ID\n1", nft.tvTokenID.getText().toString());

        nft.btnCopyContractAddress.performClick();
        // The clipboard gets the bare value, without the label shown above it.
        assertEquals(contract, clipboard());
        nft.btnCopyTokenID.performClick();
        assertEquals("1", clipboard());

        withText(nft, nft.getString(R.string.nft_transfer)).performClick();
        // Transfer only raises an alert; nothing is sent.
        assertEquals(nft.getString(R.string.feature_not_support), alertMessage());
        withText(nft, nft.getString(R.string.action_close)).performClick();
        assertTrue(nft.isFinishing());
    }
}
