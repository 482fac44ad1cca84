/*
 * Receives the result of a fee request for one pending send. On success it stores the fees,
 * refreshes the send page and shows a confirmation dialog that hands off to device authentication
 * on Android P and later, or to the password dialog on older versions. On failure it retries
 * through showDialogCheck while fragment.fail_count allows.
 */
package com.vellanor.bitsense.activities.wallet;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.interfaces.FeeCallBackInterface;
import com.vellanor.bitsense.tools.method.AuthenticationMethod;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.models.FeeModel;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import java.math.BigDecimal;
import java.util.List;

class SendFeeCallback implements FeeCallBackInterface {
    final MyWalletDetailFragment fragment;
    final Context context;
    final long amount;
    final String to_address;

    SendFeeCallback(MyWalletDetailFragment fragment, Context context, long amount, String to_address) {
        this.fragment = fragment;
        this.context = context;
        this.amount = amount;
        this.to_address = to_address;
    }

    @Override
    public void callback(List<FeeModel> arr_fee, int gasLimit) {
        KProgressHUDInstance.hide();
        // Fees arrived, so the retry counter for the next send starts again from zero.
        fragment.fail_count = 0;
        fragment.arr_fee = arr_fee;
        // The send page is refreshed first, so the fee text read from tvFeeAmount below is the new
        // fee.
        fragment.updateSendPageView();

        final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_send_check, null);
        final AlertDialog.Builder alertDialog_builder = new AlertDialog.Builder(context);
        TextView tv_info = dialogView.findViewById(R.id.txt_info);
        Button btn_submit = dialogView.findViewById(R.id.btn_submit);
        Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);


        alertDialog_builder.setView(dialogView);
        AlertDialog alertDialog = alertDialog_builder.create();
        // The transparent background lets the dialog_send_check layout draw its own shape.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Turns the smallest-unit amount back into display form for the dialog: 150000000 /
        // 100000000 gives "1.5".
        String send_amount = new BigDecimal(amount).divide(new BigDecimal("" + fragment.MONEYRATE)).stripTrailingZeros().toPlainString();
        tv_info.setText(fragment.getResources().getString(R.string.txt_hint_address)
                + "：" + to_address
                + "\n\n" + fragment.getResources().getString(R.string.txt_amount)
                + "：" + send_amount + " " + fragment.mCoinType
                + "\n\n" + fragment.getResources().getString(R.string.txt_fee)
                + " : " + fragment.tvFeeAmount.getText().toString() + " " + (fragment.balance.fee_balance == null ? "" : fragment.balance.fee_balance.getCoin()));

        btn_cancel.setOnClickListener(v -> alertDialog.dismiss());


        btn_submit.setOnClickListener(v -> {
            alertDialog.dismiss();

            // On Android P and later, AuthenticationMethod decides through SendAuthCallback; older
            // versions go straight to the password dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                AuthenticationMethod.authentication(context, true, new SendAuthCallback(this, context, to_address, amount, send_amount));
            } else {
                fragment.verify_bitsense_password_dialog(context, to_address, amount, send_amount);

            }

        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }

    @Override
    public void failed() {
        // fail_count starts at 0, so two retries follow the first failure; on the third failure
        // the counter resets and a message is shown. Fees that arrive reset it too.
        fragment.fail_count++;
        if (fragment.fail_count < 3) {
            fragment.showDialogCheck(context, to_address, amount);
        } else {
            KProgressHUDInstance.hide();
            fragment.fail_count = 0;
            DialogMethod.showMessageOK(fragment.getActivity(), "please try again later.", null);
        }
    }

}
