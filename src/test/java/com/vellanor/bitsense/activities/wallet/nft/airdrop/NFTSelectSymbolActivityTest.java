package com.vellanor.bitsense.activities.wallet.nft.airdrop;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.vellanor.bitsense.AppTestSupport;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.MainBottomActivity;
import com.vellanor.bitsense.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class NFTSelectSymbolActivityTest extends AppTestSupport {

    @Test
    public void homeNftTileListsTheAirdropsAndARowOpensItsAirdropInTheUsersTimeZone() throws Exception {
        signInAlice();
        MainBottomActivity main = Robolectric.buildActivity(MainBottomActivity.class).setup().get();
        forgetStarted();
        tap(main.findViewById(R.id.layoutNFT));
        NFTSelectSymbolActivity select = Robolectric.buildActivity(NFTSelectSymbolActivity.class, started(NFTSelectSymbolActivity.class)).setup().get();
        RecyclerView list = select.findViewById(R.id.recycleView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        Intent airdrop = started(NFTAirdropActivity.class);
        assertEquals("Asia/Taipei", airdrop.getStringExtra("time_zone"));
        assertEquals("HGNFT02", airdrop.getStringExtra("symbol"));
        assertEquals(StubServer.HOST + "/images/airdrop_hgnft02.png", airdrop.getStringExtra("banner"));
    }
}
