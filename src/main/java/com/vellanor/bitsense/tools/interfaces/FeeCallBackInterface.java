package com.vellanor.bitsense.tools.interfaces;

import com.vellanor.bitsense.tools.models.FeeModel;

import java.util.List;

/**
 * Delivers a list of FeeModel with the gas limit, or reports failure.
 */
public interface FeeCallBackInterface {
    void callback(List<FeeModel> feeModels, int gasLimit);
    void failed();
}
