/*
 * Package-private payload read only through SimplexDataRequest, which reads its payment_id, url
 * and url_params.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

class SimplexData {
    @SerializedName("payment_id")
    String payment_id;

    @SerializedName("is_kyc_update_required")
    boolean is_kyc_update_required;

    @SerializedName("url")
    String url;

    @SerializedName("url_params")
    SimplexUrlParams url_params;
}
