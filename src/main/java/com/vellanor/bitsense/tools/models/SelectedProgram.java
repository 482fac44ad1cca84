/*
 * Request body with a single boolean that is sent under the key "selected_a_program".
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class SelectedProgram {

    @SerializedName("selected_a_program")
    boolean selected_a_program;

    public SelectedProgram(boolean selected_a_program) {
        this.selected_a_program = selected_a_program;
    }
}
