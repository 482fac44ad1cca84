/*
 * Shows a biometric prompt on the main thread and reports the result through the caller's
 * AuthenticationCallBack. Success calls success() and any error calls fail(). A single rejected
 * attempt calls neither, so the prompt stays open.
 */
package com.vellanor.bitsense.tools.method;

import android.content.Context;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.interfaces.AuthenticationCallBack;

import java.util.concurrent.Executor;

public class AuthenticationMethod {

    private static String TAG = "AuthenticationMethod";//生物识别

    /**
     * mContext must really be a FragmentActivity, because the cast below throws ClassCastException
     * for any other Context.
     */
    public static void authentication(final Context mContext, final boolean isSendPage, final AuthenticationCallBack callBack) {

        //0.获取主线程Executor
        Executor executor = ContextCompat.getMainExecutor(mContext);

        //1.创建BiometricPrompt
        BiometricPrompt prompt = new BiometricPrompt((FragmentActivity) mContext, executor, new BiometricPrompt.AuthenticationCallback() {

            // Error codes are not told apart: pressing the cancel button, a lockout or having no
            // biometrics all reach fail() in the same way.
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                callBack.fail();
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                callBack.success();
            }

            // An unrecognised finger does not end the prompt and fires no callback, so the caller
            // hears back only once the prompt succeeds or errors.
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });

        //2.创建BiometricPrompt.PromptInfo
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(mContext.getResources().getString(R.string.verify_finger))
                .setNegativeButtonText(mContext.getResources().getString(R.string.txt_cancel))
                .build();

        //3.开始验证
        prompt.authenticate(promptInfo);
    }
}
