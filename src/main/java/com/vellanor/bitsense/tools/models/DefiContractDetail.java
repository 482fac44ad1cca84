/*
 * Request body that names a DeFi contract and a language; Gson writes both fields under their
 * snake_case keys, and the class has no getters.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class DefiContractDetail {

    @SerializedName("defi_name")
    String defi_name;

    @SerializedName("lang")
    String lang;

    public DefiContractDetail(String defi_name, String lang) {
        this.defi_name = defi_name;
        this.lang = lang;
    }
}
