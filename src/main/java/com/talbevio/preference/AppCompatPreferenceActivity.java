package com.talbevio.preference;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.a_2;
import androidx.appcompat.app.g;

/**
 * Every lifecycle and content call below is forwarded to one shared delegate.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {

    private g delegate;

    /**
     * Created lazily on first use and then reused, so every override talks to the same delegate
     * instance.
     */
    private g getDelegate() {
        if (delegate == null) {
            delegate = g.g(this, null);
        }
        return delegate;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams param) {
        // Never calls super, so added views go only through the delegate.
        getDelegate().d(view, param);
    }

    public a_2 getSupportActionBar() {
        return getDelegate().n();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().m();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().p();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().q(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both delegate calls run before super.onCreate; keep this order when adding setup here.
        getDelegate().o();
        getDelegate().r(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Teardown calls reach the delegate only after the platform callback has run.
        super.onDestroy();
        getDelegate().s();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().t(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().u();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().x();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().G(title);
    }

    @Override
    public void setContentView(int layoutResID) {
        // None of the setContentView overloads call super, so layouts go only through the
        // delegate.
        getDelegate().B(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().C(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().D(view, params);
    }

}
