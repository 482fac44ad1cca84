/*
 * One listed DeFi contract activity as Gson parses it, with display title, name, banner and link.
 * Two booleans are read from is_contract_pre_order and is_contract_start, and each stays false
 * when its key is absent from the JSON.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class DefiContractActivity {

    @SerializedName("title")
    String title;

    @SerializedName("defi_name")
    String defi_name;

    @SerializedName("banner")
    String banner;

    @SerializedName("url")
    String url;

    @SerializedName("is_contract_pre_order")
    boolean is_contract_pre_order;

    @SerializedName("is_contract_start")
    boolean is_contract_start;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDefi_name() {
        return defi_name;
    }

    public String getBanner() {
        return banner;
    }

    public boolean isIs_contract_pre_order() {
        return is_contract_pre_order;
    }

    public boolean isIs_contract_start() {
        return is_contract_start;
    }
}
