/*
 * Holds the parameters that urlParameter turns into a query string.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

class SimplexUrlParams {
    @SerializedName("version")
    int version;

    @SerializedName("partner")
    String partner;

    @SerializedName("payment_flow_type")
    String payment_flow_type;

    @SerializedName("return_url_success")
    String return_url_success;

    @SerializedName("return_url_fail")
    String return_url_fail;

    @SerializedName("payment_id")
    String payment_id;

    /**
     * Joins the fields in a fixed order as name=value pairs separated by "&", with no URL
     * encoding. For example, version 1 and partner p give "version=1&partner=p&...". A null string
     * field appears as the text "null".
     */
    public String urlParameter() {
        return "version=" + version +
                "&partner=" + partner +
                "&payment_flow_type=" + payment_flow_type +
                "&return_url_success=" + return_url_success +
                "&return_url_fail=" + return_url_fail +
                "&payment_id=" + payment_id;
    }
}
