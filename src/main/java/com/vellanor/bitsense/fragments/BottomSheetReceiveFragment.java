/*
 * Shows a receive sheet built from one argument. onCreateView reads the address into a field,
 * encodes it as a QR bitmap and fills the views. The copy and share handlers later read those same
 * fields. With a null address both fields stay null and neither button acts.
 */
package com.vellanor.bitsense.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.qrcode.QRUtils;
import com.vellanor.bitsense.tools.util.Utils;

/**
 * Receive sheet: the wallet address from the "walletAddress" argument with its QR code, a copy
 * button and a share button for the QR image. A null or empty address shows neither.
 */
public class BottomSheetReceiveFragment extends BottomSheetDialogFragment {
    private String walletAddress;
    private Bitmap bitmapQRCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it must be in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_receive_coin, container, false);
        ImageView imgQrcode = view.findViewById(R.id.img_qrcode);
        TextView tvAddress = view.findViewById(R.id.txt_wallet_address);

        if (getArguments() != null) {
            walletAddress = getArguments().getString("walletAddress");
        }
        if (walletAddress != null && !walletAddress.isEmpty()) {
            // The second argument is the size handed to QRUtils.
            bitmapQRCode = QRUtils.encodeAsBitmap(walletAddress, 165);
            imgQrcode.setImageBitmap(bitmapQRCode);
            tvAddress.setText(walletAddress);
        }

        view.findViewById(R.id.button_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_copy).setOnClickListener(v -> {
            if (walletAddress == null) return;
            // The clip is labelled "wallet address" and holds the address exactly as received.
            ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("wallet address", walletAddress));
            // The snackbar is anchored to the tapped button.
            Snackbar.make(v, getString(R.string.copied), Snackbar.LENGTH_SHORT).show();
        });
        view.findViewById(R.id.btn_share).setOnClickListener(v -> {
            if (bitmapQRCode == null) return;
            // The bitmap is first saved through Utils.saveImage, and that result is what gets
            // shared.
            Utils.shareImageUri(requireContext(), Utils.saveImage(requireContext(), bitmapQRCode));
        });
        return view;
    }
}
