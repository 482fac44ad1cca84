/*
 * Holds phase information from JSON: a flag for whether amounts are divided by phase, and the list
 * of PhaseData entries under the "data" key.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Phase implements Serializable {

    @SerializedName("is_divided_by_phase")
    boolean is_divided_by_phase;

    @SerializedName("data")
    List<PhaseData> phaseDataList;

    public boolean is_divided_by_phase() {
        return is_divided_by_phase;
    }

    public List<PhaseData> getPhaseDataList() {
        return phaseDataList;
    }
}
