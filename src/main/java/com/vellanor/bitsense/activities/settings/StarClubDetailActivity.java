package com.vellanor.bitsense.activities.settings;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.models.StarClubDetailResponse;

/**
 * Shows the user's Star Club detail handed in the Serializable extra "data": the level and the
 * amount it rests on.
 */
public class StarClubDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_club_detail);
        setTitle(R.string.star_club_title);

        StarClubDetailResponse data = (StarClubDetailResponse) getIntent().getSerializableExtra("data");
        if (data != null) {
            ((TextView) findViewById(R.id.tv_star_club_level)).setText(data.getLevel_text());
            ((TextView) findViewById(R.id.tv_star_club_amount)).setText(data.getAmount());
        }
    }
}
