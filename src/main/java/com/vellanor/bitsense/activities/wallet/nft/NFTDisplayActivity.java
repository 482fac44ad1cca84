/*
 * Shows one NFT, passed in the launching intent, as a two-page card that flips between pages. Page
 * 0 holds the image, the name and a button that flips to page 1. Page 1 shows the title, an HTML
 * description, the contract address and the token ID over a blurred, masked copy of the image.
 * onCreate hides the action bar, binds barTitle and viewPager, and builds both pages in
 * initViewPager. Only after that does it fill the pages from the NFTModel stored under the extra
 * key "data", because initViewPager assigns the page views that the filling code writes to. Both
 * copy buttons share one listener that puts the matching value on the clipboard and confirms with
 * a snackbar.
 */
package com.vellanor.bitsense.activities.wallet.nft;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.adapter.MyPageAdapter;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.models.NFTModel;
import com.vellanor.bitsense.tools.util.ActivityUtils;
import com.vellanor.bitsense.tools.views.MaskImageView;
import com.wajahatkarim3.easyflipviewpager.CardFlipPageTransformer;

import java.util.ArrayList;
import java.util.Objects;

public class NFTDisplayActivity extends AppCompatActivity {

    /**
     * Page views in pager order: index 0 is the main page, index 1 the detail page.
     */
    private ArrayList<View> pageview;

    private View viewMain;
    private View viewDetail;

    @BindView(R.id.barTitle)
    TextView barTitle;

    /**
     * These page widgets are not bound by ButterKnife; initViewPager assigns them from the
     * inflated page layouts.
     */
    ImageView imgMain;
    TextView tvMainName;
    ImageButton btnMainMore;

    TextView tvNFTTitle;
    TextView tvDescription;
    TextView tvContractAddress;
    TextView tvTokenID;
    ImageView imgNFT;
    ImageButton btnCopyContractAddress;
    ImageButton btnCopyTokenID;
    MaskImageView imgBG;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Assigned only when the intent carries extras; the copy listener reads it when a copy button
     * is clicked.
     */
    NFTModel data;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nftdisplay);

        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).hide();
        }

        ActivityUtils.setStatusBarColor(this,
                getResources().getColor(R.color.bg_simplex), false);

        // Binding follows setContentView because the views are looked up in the window's decor
        // view.
        ButterKnife.bind(this);

        prefManager = new PrefManager(this);

        // Must run before the data block below, which writes into the page widgets this creates.
        initViewPager();

        // Without extras, both pages keep their layout defaults and data stays null.
        if (getIntent().getExtras() != null) {
            data = (NFTModel) getIntent().getExtras().getSerializable("data");

            barTitle.setText(data.getNftAsset().getName());
            tvMainName.setText(data.getNftAsset().getName());
            Glide.with(this).load(data.getNftAsset().getImage_url()).into(imgMain);

            // The title is the contract name and the asset name on two lines.
            tvNFTTitle.setText(data.getNftAsset().getAssetContract().getName() + "\n" + data.getNftAsset().getName());
            // The description string is parsed as HTML, so markup in it is rendered rather than
            // shown as text.
            tvDescription.setText(Html.fromHtml(data.getNftAsset().getDescription()));
            Glide.with(this).load(data.getNftAsset().getImage_url()).into(imgNFT);
            // The same image is loaded a third time for the background, with the blur option that
            // imgBG supplies applied by Glide.
            Glide.with(this).load(data.getNftAsset().getImage_url()).apply(imgBG.setGaussBlur()).into(imgBG);
            imgBG.setMaskColor(R.color.nft_mask);
            imgBG.showMask();

            tvContractAddress.setText(getString(R.string.txt_nft_contract_address) + "\n" + data.getNftAsset().getAssetContract().getAddress());
            tvTokenID.setText("Token ID" + "\n" + data.getNftAsset().getToken_id());
        }
    }

    private void initViewPager() {
        viewMain = getLayoutInflater().inflate(R.layout.viewpage_nft_display_main, null);
        imgMain = viewMain.findViewById(R.id.imgNFT);
        tvMainName = viewMain.findViewById(R.id.tvNFTName);
        btnMainMore = viewMain.findViewById(R.id.btnMore);
        // Switches the pager to index 1, the detail page.
        btnMainMore.setOnClickListener(v -> viewPager.setCurrentItem(1));

        viewDetail = getLayoutInflater().inflate(R.layout.viewpage_nft_display_detail, null);

        imgBG = viewDetail.findViewById(R.id.imgBG);

        tvNFTTitle = viewDetail.findViewById(R.id.tvNFTTitle);
        tvDescription = viewDetail.findViewById(R.id.tvDescription);
        tvContractAddress = viewDetail.findViewById(R.id.tvContractAddress);
        tvTokenID = viewDetail.findViewById(R.id.tvTokenID);

        imgNFT = viewDetail.findViewById(R.id.imgNFT);

        btnCopyContractAddress = viewDetail.findViewById(R.id.btnCopyContractAddress);
        btnCopyTokenID = viewDetail.findViewById(R.id.btnCopyTokenID);

        // One listener serves both buttons and tells them apart by view id.
        btnCopyContractAddress.setOnClickListener(copyClickListener);
        btnCopyTokenID.setOnClickListener(copyClickListener);

        pageview = new ArrayList<>();
        pageview.add(viewMain);
        pageview.add(viewDetail);

        viewPager.setAdapter(new MyPageAdapter(pageview));

        CardFlipPageTransformer cardFlipPageTransformer = new CardFlipPageTransformer();
        cardFlipPageTransformer.setScalable(false);
        // The first argument draws pages in reverse order; scaling is turned off so the card flips
        // at full size.
        viewPager.setPageTransformer(true, cardFlipPageTransformer);
    }

    public void closeClick(View v) {
        finish();
    }

    public void transferClick(View v){
        // Transfer is not offered here; the click only shows a message dialog with no follow-up
        // action.
        DialogMethod.showMessageOK(this, getResources().getString(R.string.feature_not_support), null);
    }

    private final View.OnClickListener copyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Stays empty if the clicked view matches neither copy button id.
            String text = "";
            switch (view.getId()) {
                case R.id.btnCopyContractAddress:
                    text = data.getNftAsset().getAssetContract().getAddress();
                    break;
                case R.id.btnCopyTokenID:
                    // Appending an empty string turns the token ID into text whatever its declared
                    // type.
                    text = data.getNftAsset().getToken_id() + "";
                    break;
            }
            ClipData clip = ClipData.newPlainText("", text);
            clipboard.setPrimaryClip(clip);

            // The snackbar is anchored to mainLayout, found through the window's decor view.
            Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(R.id.mainLayout),
                    getString(R.string.copied),
                    Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    };
}
