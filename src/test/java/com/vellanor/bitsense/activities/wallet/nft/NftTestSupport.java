package com.vellanor.bitsense.activities.wallet.nft;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellanor.bitsense.AppTestSupport;
import com.vellanor.bitsense.tools.models.NFTModel;


/** What the NFT screens' tests share: an owned NFT, finding a tapped view. */
public abstract class NftTestSupport extends AppTestSupport {

    protected static final String ALICE = "a11ce0a11ce0a11ce0a11ce0a11ce0a11ce0a11c";

    /** The first NFT the user owns, as the server gives it. */
    protected static NFTModel firstOwnedNft(String token) throws Exception {
        return api().me_nft_asset("Token " + token).execute().body().getNftModelList().get(0);
    }

    /** The row view at a position, laid out as on screen. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view under root that shows this text (a button with a word). */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
