/*
 * Reads a StarClubDetailResponse from the intent and writes it into three text views; no request
 * is made here.
 */
package com.vellanor.bitsense.activities.settings;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.models.StarClub;
import com.vellanor.bitsense.tools.models.StarClubDetailResponse;

/**
 * Shows the Star Club detail handed in the Serializable extra "data": the user's level with its
 * amount, and the amount each level needs.
 */
public class StarClubDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_club_detail);
        setTitle(R.string.star_club_title);

        // The cast expects the extra to hold a StarClubDetailResponse.
        StarClubDetailResponse data = (StarClubDetailResponse) getIntent().getSerializableExtra("data");
        StarClub starClub = data.getStar_club();
        // Without a user level, the two top views keep their layout text.
        if (starClub != null) {
            ((TextView) findViewById(R.id.tv_star_club_level)).setText(starClub.getLevel_text());
            ((TextView) findViewById(R.id.tv_star_club_amount)).setText(starClub.getAmount());
        }
        // Each level becomes one "text: amount" line, and trim() drops the final newline, so two
        // levels give "A: 100\nB: 500". No levels give an empty text.
        StringBuilder levels = new StringBuilder();
        if (data.getLevels() != null) {
            for (StarClub level : data.getLevels()) {
                levels.append(level.getLevel_text()).append(": ").append(level.getAmount()).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tv_star_club_levels)).setText(levels.toString().trim());
    }
}
