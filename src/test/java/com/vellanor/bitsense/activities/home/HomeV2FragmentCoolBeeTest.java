package com.vellanor.bitsense.activities.home;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tom.coolbeemodel.main.view.ui.MainCoolBeeActivity;
import com.vellanor.bitsense.AppTestSupport;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.MainBottomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeV2FragmentCoolBeeTest extends AppTestSupport {

    @Test
    public void theActiveTileOpensTheCoolBeeModuleWithTheTokenAndPolling() {
        signInAlice();
        MainBottomActivity main = Robolectric.buildActivity(MainBottomActivity.class).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        main.findViewById(R.id.layoutActive).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainCoolBeeActivity.class.getName(), intent.getComponent().getClassName());

        MainCoolBeeActivity module = Robolectric.buildActivity(MainCoolBeeActivity.class, intent).setup().get();
        TextView shown = (TextView) ((ViewGroup) module.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("CoolBee\nlogin_token: a11ce0a11ce0a11ce0a11ce0a11ce0a11ce0a11c\nopen_polling_key: true\nopen_polling_time_key: 10",
                shown.getText().toString());
    }
}
