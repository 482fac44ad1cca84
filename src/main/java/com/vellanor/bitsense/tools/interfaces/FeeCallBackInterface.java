package com.vellanor.bitsense.tools.interfaces;

import com.vellanor.bitsense.tools.models.FeeModel;

import java.util.List;

/**
 * Delivers a list of FeeModel with index pos, or reports failure.
 */
public interface FeeCallBackInterface {
    void callback(List<FeeModel> feeModels, int pos);
    void failed();
}
