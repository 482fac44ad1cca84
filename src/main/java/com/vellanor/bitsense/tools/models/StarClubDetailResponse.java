package com.vellanor.bitsense.tools.models;

import java.io.Serializable;

/**
 * Reply of star_club_detail, handed to the Star Club screen in a bundle.
 */
public class StarClubDetailResponse implements Serializable {
}
