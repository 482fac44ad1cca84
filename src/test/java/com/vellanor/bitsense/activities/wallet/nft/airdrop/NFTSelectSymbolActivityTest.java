package com.vellanor.bitsense.activities.wallet.nft.airdrop;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.MainBottomActivity;
import com.vellanor.bitsense.activities.wallet.nft.NftTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NFTSelectSymbolActivityTest extends NftTestSupport {

    @Test
    public void homeNftTileListsTheAirdropsAndARowOpensItsAirdropInTheUsersTimeZone() throws Exception {
        signInAlice();
        MainBottomActivity main = Robolectric.buildActivity(MainBottomActivity.class).setup().get();
        tap(main.findViewById(R.id.layoutNFT));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NFTSelectSymbolActivity.class.getName(), next.getComponent().getClassName());

        NFTSelectSymbolActivity select = Robolectric.buildActivity(NFTSelectSymbolActivity.class, next).setup().get();
        RecyclerView list = select.findViewById(R.id.recycleView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(app).clearNextStartedActivities(); // the home tab's own starts (the welcome pages)
        row(list, 0).performClick();
        waitUntil(() -> shadowOf(select).peekNextStartedActivity() != null);
        Intent airdrop = shadowOf(select).getNextStartedActivity();
        assertEquals(NFTAirdropActivity.class.getName(), airdrop.getComponent().getClassName());
        assertEquals("Asia/Taipei", airdrop.getStringExtra("time_zone"));
        assertEquals("HGNFT02", airdrop.getStringExtra("symbol"));
        assertEquals("", airdrop.getStringExtra("banner"));
    }
}
