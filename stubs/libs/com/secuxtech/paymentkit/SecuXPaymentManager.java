/*
 * Stand-in for the SecuX payment kit's payment manager (com.secuxtech.paymentkit, served by no
 * registry): device and store information for a scanned payment QR code, and the payment itself,
 * each one request to the SecuX server (see SecuXServerRequestHandler). Written from the app's
 * calls. Every call blocks: the app makes them on worker threads. A payment is billing: the
 * server keeps it unpaid until it is marked paid on its side.
 */
package com.secuxtech.paymentkit;

import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.secuxtech.paymentkit.SecuXServerRequestHandler.SecuXRequestOK;
import static com.secuxtech.paymentkit.SecuXServerRequestHandler.json;
import static com.secuxtech.paymentkit.SecuXServerRequestHandler.post;

public class SecuXPaymentManager {

    /**
     * paymentInfo is the JSON object of the QR code. The reply (second) is the device's JSON:
     * deviceIDhash, deviceID ("" for an unknown device), amount, coinType, token.
     */
    public Pair<Integer, String> getDeviceInfo(String paymentInfo) {
        return post("deviceinfo", json("paymentInfo", paymentInfo), true);
    }

    /**
     * first is the (status, message) pair, second the store or null.
     */
    public Pair<Pair<Integer, String>, SecuXStoreInfo> getStoreInfo(String devIDHash) {
        SecuXStoreInfo store = new SecuXStoreInfo();
        Pair<Integer, String> res = post("storeinfo", json("deviceIDhash", devIDHash), true, reply -> {
            store.mName = reply.getString("storeName");
            JSONArray arr = reply.getJSONArray("coinTokens");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.getJSONObject(i);
                store.mCoinTokenArr.add(new Pair<>(item.getString("coinType"), item.getString("token")));
            }
        });
        return new Pair<>(res, res.first == SecuXRequestOK ? store : null);
    }

    /**
     * Pays amount of coinType/token to the device's store. The reply (second) is the payment's
     * JSON: paymentId, status ("paid" or "unpaid").
     */
    public Pair<Integer, String> doPayment(String devIDHash, String coinType, String token, String amount, String nonce) {
        return post("pay", json("deviceIDhash", devIDHash, "coinType", coinType, "token", token,
                "amount", amount, "nonce", nonce), true);
    }

    /**
     * The reply (second) is the payment's JSON as for doPayment.
     */
    public Pair<Integer, String> getPaymentStatus(String paymentId) {
        return post("paymentstatus", json("paymentId", paymentId), true);
    }
}
