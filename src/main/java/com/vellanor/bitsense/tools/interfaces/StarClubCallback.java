/*
 * Delivers a StarClubDetailResponse on success, or signals failure through failed.
 */
package com.vellanor.bitsense.tools.interfaces;

import com.vellanor.bitsense.tools.models.StarClubDetailResponse;

public interface StarClubCallback {
    void callback(StarClubDetailResponse response);
    void failed();
}
