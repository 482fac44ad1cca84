/*
 * Shows a full-screen pager of images, one ImageView per page, with a single button below it. The
 * button moves forward one page. On the last page its label changes to the start text, and
 * pressing it records through PrefManager that the guide was seen, then closes the screen.
 * updateButton runs on every page change and once at creation, because the listener does not fire
 * for the initial page.
 */
package com.vellanor.bitsense.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.manager.PrefManager;

import java.util.ArrayList;

/**
 * First-launch guide: pages through the drawable ids handed in the extra "type". The last page's
 * button clears the first-launch flag, so the guide does not come back.
 */
public class WelcomeActivity extends AppCompatActivity {

    /**
     * Drawable resource ids, one per page. They are read once in onCreate and shared by the button
     * logic and the adapter.
     */
    private ArrayList<Integer> images;
    private ViewPager viewPager;
    private Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getIntegerArrayListExtra("type");
        setContentView(R.layout.activity_welcome);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        viewPager = findViewById(R.id.vpWelcome);
        btnNext = findViewById(R.id.btnWelcomeNext);
        viewPager.setAdapter(new WelcomePageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButton();
            }
        });
        btnNext.setOnClickListener(v -> {
            // Example: with 3 images on page 1, next is 2 and the pager moves forward. On page 2,
            // next is 3, which is not below 3, so done() runs.
            int next = viewPager.getCurrentItem() + 1;
            if (next < images.size()) {
                viewPager.setCurrentItem(next);
            } else {
                done();
            }
        });
        updateButton();
    }

    private void updateButton() {
        btnNext.setText(viewPager.getCurrentItem() == images.size() - 1 ? R.string.welcome_start : R.string.btn_next);
    }

    private void done() {
        new PrefManager(this).setFirstTimeLaunchV2(false);
        finish();
    }

    class WelcomePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own ImageView, exactly as instantiateItem returns it.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(WelcomeActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(images.get(position));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The pager calls instantiateItem again when the user scrolls back, so removed page
            // views are not kept.
            container.removeView((View) object);
        }
    }
}
