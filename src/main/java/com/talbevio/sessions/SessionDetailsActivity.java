/*
 * Shows the saved results of one training session, identified by AppState.startTime and the
 * current profile. onCreate reloads the session records and samples into shared AppState fields,
 * adds two chart fragments when samples exist and fills the subject labels from the first session.
 * onCreateOptionsMenu depends on those loaded sessions: it snapshots the drawn screen into a PNG
 * and prepares a send intent, which the share menu item opens through a chooser.
 */
package com.talbevio.sessions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.content.FileProvider;
import androidx.core.view.MenuItemCompat;

import app.state.AppState;
import app.storage.DateFormats;
import app.storage.SessionRecord;

import com.talbevio.R;
import com.talbevio.obrozo.ChartStatFragment;
import com.talbevio.obrozo.PercentChartFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SessionDetailsActivity extends AppCompatActivity {
    public static final String TAG = SessionDetailsActivity.class.getSimpleName();

    /**
     * Both fields are set only in onCreateOptionsMenu, and only when at least one session was
     * loaded; they are read when the share item is tapped.
     */
    ShareActionProvider shareActionProvider;
    Intent shareIntent;


    private void setupActionBar(String msg) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(msg);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the report is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_sessions_details);
        setupActionBar(DateFormats.headerDateFormat.format(AppState.startTime));

        // These loads replace AppState.sessions and AppState.samples, which other classes share,
        // with the rows for this start time and profile.
        AppState.sessions = AppState.database.sessionTable.loadSessions(AppState.startTime, AppState.profile.getId());
        AppState.samples = AppState.database.neuroTable.queryByStartTime(AppState.startTime, AppState.profile.getId());

        // With no samples, both report containers stay empty; commitAllowingStateLoss lets the
        // transactions go through even if the activity's state has already been saved.
        if (AppState.samples.size() > 0) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container_report_1,
                    new SessionReportFirstFragment()).commitAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().replace(R.id.container_report_2,
                    new SessionReportSecondFragment()).commitAllowingStateLoss();
        }

        // Only the first session record supplies the subject labels, and any later records are not
        // used here.
        if (AppState.sessions.size() > 0) {
            SessionRecord session = AppState.sessions.get(0);
            Log.d(TAG, "TrainnerValue.getTipo " + session.getTipo());
            ((TextView) findViewById(R.id.txt_subject_id)).setText(session.getSku());
            ((TextView) findViewById(R.id.txt_subject_mood)).setText(session.getHmi());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().
                inflate(R.menu.menu_session_detail, menu);
        MenuItem shareItem = menu.findItem(R.id.action_share);

        if (AppState.sessions.size() > 0) {
            // The drawing cache is turned on just for this capture, so the bitmap holds the whole
            // window as it is currently drawn.
            View rootView = findViewById(android.R.id.content).getRootView();
            rootView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);

            // Save bitmap
            AppState.sessionFileName = DateFormats.fileTimestampFormat.format(AppState.startTime);

            // The PNG file name is the start time formatted with fileTimestampFormat plus ".png",
            // and the file goes in the directory the storage helper creates; the base name is also
            // kept in AppState.sessionFileName.
            File file = new File(AppState.storage.createDirectory("BrainZen"), AppState.sessionFileName + ".png");

            try (FileOutputStream ostream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                ostream.flush();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
            }

            Uri uri;
            // If the write succeeded, the file is exposed through the FileProvider authority; if
            // the file is missing, for example after the IOException above, a plain file URI is
            // used instead.
            if (file.exists()) {
                uri = FileProvider.getUriForFile(this,
                        DateFormats.fileProviderAuthority, file);
            } else {
                uri = Uri.fromFile(file);
            }

            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // addFlags must come after setFlags, because setFlags replaces every flag already set;
            // these grants let the receiving app read the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Fetch the share action toolbar item and get its action provider
            shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
            // Set the file used to store the share history.
            shareActionProvider.setShareHistoryFileName("share_history.xml");
            // Set an intent containing the content you want to share.
            shareActionProvider.setShareIntent(shareIntent);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected " + item.getItemId());
        // The share item wraps the prepared intent in a chooser, and other items, such as home-up,
        // fall through to the default handling.
        switch (item.getItemId()) {
            case R.id.action_share:
                Intent intent = Intent.createChooser(shareIntent, getString(R.string.title_share));
                startActivity(intent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * These classes are static with empty bodies, so all chart behaviour is inherited; being
     * static also lets the framework recreate the fragments through their no-argument
     * constructors.
     */
    public static class SessionReportFirstFragment
            extends ChartStatFragment {
    }

    public static class SessionReportSecondFragment
            extends PercentChartFragment {
    }
}
