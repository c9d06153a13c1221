/*
 * Shows a swipeable four-slide introduction with dot indicators and Next/Skip buttons, then hands
 * off to MainActivity. onCreate loads the preferences into AppState, builds the slide list, draws
 * the dots and wires the pager adapter and page listener. Page changes redraw the dots and swap
 * the buttons. Next advances one slide, or opens MainActivity when it is already on the last
 * slide, and Skip opens MainActivity directly.
 */
package com.talbevio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.state.AppState;

public class WelcomeActivity extends AppCompatActivity {
    private static final String TAG = WelcomeActivity.class.getSimpleName();
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    /**
     * Layout ids of the slides in order. Its length sets the page count, the number of dots and
     * the last-page test, so it must be assigned before the adapter or updateDots run.
     */
    private int[] layouts;
    private Button skipButton;
    private Button nextButton;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs MultiDex support as soon as the base context is attached, before onCreate runs.
        MultiDex.install(this);
    }

    /**
     * View pager page change listener
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Runs for swipes and also for setCurrentItem in goToNextSlide, so the buttons are
            // reset on every page change.
            updateDots(position);

            // on the last page only the skip button is shown
            if (position == layouts.length - 1) {
                skipButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
            } else {
                // still pages are left
                nextButton.setVisibility(View.VISIBLE);
                skipButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Making notification bar transparent
     */
    private void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * View pager adapter
     */
    public class SlidePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates this position's slide and adds it to the pager itself; the returned view is
            // also the key that isViewFromObject compares.
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    private void updateDots(int currentPage) {
        int size = layouts.length;
        TextView[] dots = new TextView[size];
        // Both color arrays are indexed by the current page, so each needs at least as many
        // entries as there are slides.
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        // Rebuilds every dot from scratch: each gets the inactive color for this page, then the
        // current dot is recolored. For page 2 of 4, dots 0, 1 and 3 take colorsInactive[2] and
        // dot 2 takes colorsActive[2].
        for (int i = 0; i < size; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        if (size > 0) {
            dots[ currentPage ].setTextColor(colorsActive[ currentPage ]);
        }
    }

    private void openMainActivity(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void goToNextSlide(View view) {
        // Skip is shown at once; if the pager then moves to a page that is not the last,
        // onPageSelected hides it again.
        skipButton.setVisibility(View.VISIBLE);
        int current = viewPager.getCurrentItem() + 1;
        // From the last slide, index 3, the next index is 4, which is not below layouts.length, so
        // MainActivity opens instead.
        if (current < layouts.length) {
            // move to next screen
            viewPager.setCurrentItem(current);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Puts the default preferences into shared state, where other code such as purchase
        // handling reads them.
        AppState.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if(AppState.prefs.getString("pref_user_first_time", "0").equals("1")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the layout extend under the status bar, which makeStatusBarTransparent then
            // makes see-through.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.activity_welcome);

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        skipButton = findViewById(R.id.btn_skip);
        nextButton = findViewById(R.id.btn_next);

        // layouts of all welcome sliders
        layouts = new int[] {
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3,
                R.layout.welcome_slide4
        };

        // The page listener fires only on changes, so the first page's dots are drawn here by
        // hand.
        updateDots(0);
        makeStatusBarTransparent();

        SlidePagerAdapter adapter = new SlidePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        skipButton.setVisibility(View.GONE);

        skipButton.setOnClickListener(view -> openMainActivity(view));
        nextButton.setOnClickListener(view -> {
            goToNextSlide(view);
        });
    }
}
