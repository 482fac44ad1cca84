/*
 * Holds two strings set once in the constructor and read through getters only; being Serializable,
 * it can be put in a bundle or intent.
 */
package com.vellanor.bitsense.tools.models;

import java.io.Serializable;

/**
 * One fee option of the send sheet: name (a string resource name) and the price as text.
 */
public class FeeModel implements Serializable {

    String name;

    String value;

    public FeeModel(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
