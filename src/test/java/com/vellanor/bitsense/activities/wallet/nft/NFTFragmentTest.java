/*
 * Signs in as bob, who starts with no NFTs, opens the wallet tab's NFT segment and checks that
 * both of its lists show their empty views. An airdrop is then redeemed straight through the API
 * and both lists are pulled. After that the log and the owned list hold one entry each, and
 * tapping the owned row opens NFTDisplayActivity with that NFT.
 */
package com.vellanor.bitsense.activities.wallet.nft;

import android.view.View;
import android.widget.GridView;

import com.vellanor.bitsense.AppTestSupport;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.MainBottomActivity;
import com.vellanor.bitsense.tools.models.AirdropResponse;
import com.vellanor.bitsense.tools.models.NFTModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

import static org.junit.Assert.assertEquals;

public class NFTFragmentTest extends AppTestSupport {

    @Test
    public void nftSegmentShowsEmptyListsThenAfterAPullTheLogAndTheNftWhoseRowOpensIt() throws Exception {
        // Bob's user token, used both to sign in and for the API call below.
        String bob = "b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0";
        signIn("bob", bob, "bob@example.com");
        MainBottomActivity main = Robolectric.buildActivity(MainBottomActivity.class).setup().get();
        main.navigation.setSelectedItemId(R.id.nav_wallet);
        // the wallet page has its coins before the user turns to the NFT segment
        waitUntil(() -> main.findViewById(R.id.gridView) != null
                && ((GridView) main.findViewById(R.id.gridView)).getAdapter().getCount() > 0);
        ((SegmentedControl) main.findViewById(R.id.segmented_control)).getChildAt(1).performClick();
        // The NFT fragment is added only after the segment click, hence the wait.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("NFT") != null);
        NFTFragment nft = (NFTFragment) main.getSupportFragmentManager().findFragmentByTag("NFT");
        waitUntil(() -> nft.layout_no_history.getVisibility() == View.VISIBLE
                && nft.transfer_layout_no_history.getVisibility() == View.VISIBLE);

        // Redeems HGNFT02 through the API, changing the server's state without opening the airdrop
        // screen.
        api().nft_airdrop("Token " + bob, new AirdropResponse("AIRDROP-0001", "Bob", "1990-01-01", "Asia/Taipei", "HGNFT02")).execute();
        pull(nft.transfer_swipeRefreshLayout);
        pull(nft.swipeRefreshLayout);
        // Each list reloads on its own pull, so the wait covers both.
        waitUntil(() -> nft.log_list.size() == 1 && nft.list.size() == 1);
        assertEquals(View.GONE, nft.layout_no_history.getVisibility());
        assertEquals(View.GONE, nft.transfer_layout_no_history.getVisibility());
        assertEquals("Airdrop - HGOLD Airdrop", ((android.widget.TextView) row(nft.transfer_recycleView, 0).findViewById(R.id.tvStatus)).getText().toString());

        // The rbMyNFT tab turns the pager to page 1, the owned NFTs.
        tap(nft.rbMyNFT);
        assertEquals(1, nft.viewPager.getCurrentItem());
        // Forgets earlier starts, so started() finds the display activity the row opens.
        forgetStarted();
        row(nft.recycleView, 0).performClick();
        assertEquals("HGNFT02", ((NFTModel) started(NFTDisplayActivity.class).getSerializableExtra("data")).getNftAsset().getSymbol());
    }
}
