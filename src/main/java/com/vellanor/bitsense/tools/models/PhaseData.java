/*
 * Holds one phase entry from JSON and adds display helpers. getColor maps the phase name to a
 * fixed hex colour string. The date helpers pass the server timestamps through
 * DateFormatMethod.serverDateToFullDate with the pattern "yyyy/MM/dd", and this month's date falls
 * back to next month's when it is missing.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;
import com.vellanor.bitsense.tools.method.DateFormatMethod;

import java.io.Serializable;

public class PhaseData implements Serializable {

    @SerializedName("name")
    String name;

    @SerializedName("open")
    boolean open;

    @SerializedName("datetime_unlock_this_month")
    String datetime_unlock_this_month;

    @SerializedName("datetime_unlock_next_month")
    String datetime_unlock_next_month;

    @SerializedName("unlock_amount")
    long unlock_amount;

    @SerializedName("unlock_amount_next_month")
    long unlock_amount_next_month;

    @SerializedName("amount")
    long amount;

    /**
     * Upper-cases name before the switch, so "seed" and "Seed" both give the SEED colour. Any name
     * not listed, such as "TEAM", gets the default colour. name must be set, because toUpperCase
     * is called on it.
     */
    public String getColor(){
        switch (name.toUpperCase()){
            case "SEED":
                return "#DFB47D";
            case "ANGEL":
                return "#9D784B";
            case "PRIVATE1":
                return "#564127";
            case "PRIVATE2":
                return "#302415";
            case "PROMOTE":
                return "#963E61";
            case "FL":
                return "#6B3249";
            case "BONUS":
                return "#601B37";
            case "VIP":
                return "#431B2B";
            case "UNLOCK":
                return "#381926";
            default:
                return "#4E3F2F";
        }
    }

    public boolean isOpen() {
        return open;
    }

    public String getName() {
        return name;
    }

    /**
     * Uses this month's unlock time when it is present. When it is null, it returns
     * get_next_month_date, which in turn returns "" when next month's time is null too, so the
     * result is never null from these two fields.
     */
    public String get_this_month_date() {
        return getDatetime_unlock_this_month() != null ? DateFormatMethod.serverDateToFullDate(getDatetime_unlock_this_month(),"yyyy/MM/dd") : get_next_month_date();
    }

    public String getDatetime_unlock_this_month() {
        return datetime_unlock_this_month;
    }

    /**
     * Returns the empty string instead of null when the server sent no next-month unlock time.
     */
    public String get_next_month_date() {
        return getDatetime_unlock_next_month()!= null ? DateFormatMethod.serverDateToFullDate(getDatetime_unlock_next_month(),"yyyy/MM/dd"):"";
    }

    public String getDatetime_unlock_next_month() {
        return datetime_unlock_next_month;
    }

    /**
     * Returns the same field as getUnlock_amount below; both names read unlock_amount.
     */
    public long get_unlock_amount() {
        return unlock_amount;
    }

    public long getUnlock_amount() {
        return unlock_amount;
    }

    public long get_unlock_next_amount() {
        return unlock_amount_next_month;
    }

    public long getAmount() {
        return amount;
    }
}
