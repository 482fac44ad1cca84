package com.vellanor.bitsense.activities.home;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.vellanor.bitsense.AppTestSupport;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.new_ui.login.NewLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeV2ActivityTest extends AppTestSupport {

    @Test
    public void withoutTokenTheSplashOpensLoginOnThePhonePageAndEmailPageCanBeChosen() {
        WelcomeV2Activity splash = Robolectric.buildActivity(WelcomeV2Activity.class).setup().get();
        advance(500);
        assertNull(shadowOf(app).getNextStartedActivity());

        advance(600);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, next).setup().get();
        ViewPager pager = login.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        login.findViewById(R.id.rb_email).performClick();
        assertEquals(1, pager.getCurrentItem());
    }
}
