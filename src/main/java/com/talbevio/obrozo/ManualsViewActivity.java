/*
 * Shows one fragment, created with the activity, in the fragment_neurowaves container of the
 * neurowaves_activity layout, and keeps the screen on while visible. onCreate must set the content
 * view before calling switchContent, since switchContent only commits when that container exists.
 * The back key, the toolbar navigation icon and the close menu item all end the activity.
 */
package com.talbevio.obrozo;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talbevio.R;
import com.talbevio.fragments.ManualWebFragment;

public class ManualsViewActivity extends AppCompatActivity {

    private  static final String TAG = ManualsViewActivity.class.getSimpleName();
    ManualWebFragment defaultFragment = new ManualWebFragment();

    /**
     * Replaces the container's fragment and pushes the change on the back stack under the
     * fragment's simple class name; when the layout lacks the container nothing happens.
     * commitAllowingStateLoss lets it run even after state has been saved, at the cost of the
     * change not surviving a restore.
     */
    public void switchContent(Fragment fragment) {
        Log.d(TAG, "switchContent :  " + fragment.getClass().getSimpleName());
        FragmentManager fm = getSupportFragmentManager();
        if (findViewById(R.id.fragment_neurowaves) != null) {
            fm.beginTransaction().replace(R.id.fragment_neurowaves, fragment).addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes at once, so back stack entries added by switchContent are never popped one at a
        // time.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.neurowaves_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Runs after setContentView so findViewById in switchContent finds the container.
        switchContent(defaultFragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_close, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_close) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
