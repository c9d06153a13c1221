/*
 * Main screen activity. onCreate sets up a full-screen window with drawer navigation, loads the
 * saved profile from shared preferences into AppState, starts ads, billing and Google sign-in, and
 * shows the session timeline. Navigation swaps fragments into R.id.fragment_container, and each
 * one is pushed on the back stack under its class's simple name, which onBackPressed reads to
 * choose between an exit prompt and returning to the timeline. Bluetooth device choice runs
 * through a dialog fed by discovery broadcasts and bonded devices, and the chosen address is saved
 * for connectSavedBluetoothDevice. Child activities and system requests come back through
 * onActivityResult, keyed by request code.
 */
package com.talbevio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.multidex.MultiDex;

import app.state.AppState;
import app.shared.state.images.ImageRepository;
import app.notify.NotificationPlayer;
import app.storage.Profile;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.auth.FirebaseAuth;
import com.talbevio.g.BillFragment;
import com.talbevio.g.BillingManager;
import com.talbevio.fragments.ManualsFragment;
import com.talbevio.fragments.PacerConfigFragment;
import com.talbevio.fragments.ProfileFragment;
import com.talbevio.fragments.SessionListFragment;
import com.talbevio.fragments.TalismaFragment;
import com.talbevio.obrozo.DeviceListAdapter;
import com.talbevio.obrozo.NeurowavesTestActivity;
import com.talbevio.preference.SettingsSessionActivity;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * One instance of each fragment lives as long as the activity and is reused on every
     * switchContent; updateUI and connect code call refreshUI and updateProfileView on these same
     * objects whether or not they are shown.
     */
    private final SessionListFragment timelineFragment = new SessionListFragment();
    private final ManualsFragment manualFragment = new ManualsFragment();
    private final PacerConfigFragment pacerConfigFragment = new PacerConfigFragment();
    private final TalismaFragment imageFragment = new TalismaFragment();
    private final ProfileFragment profileFragment = new ProfileFragment();
    private final BillFragment storeFragment = new BillFragment();

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Set in onCreate to the most recently created activity, so other code can reach it through
     * getInstance.
     */
    private static MainActivity instance = null;

    /**
     * Assigned only in startBluetoothDiscovery and startBluetoothSilent;
     * connectSavedBluetoothDevice and connectBluetoothDevice use it and so need one of those to
     * have run first.
     */
    private BluetoothAdapter bluetoothAdapter;
    private FirebaseAuth firebaseAuth;
    private GoogleSignInClient googleSignInClient;
    private GoogleSignInAccount googleAccount;
    /**
     * Non-null only between a successful load and the ad being shown, dismissed or failing to
     * show; showInterstitialAd checks it before use.
     */
    private InterstitialAd interstitialAd;
    private Dialog bluetoothDialog;
    private SwitchMaterial bluetoothSwitch;
    /**
     * Replaced by a fresh adapter on each discovery; deviceFoundReceiver and the item click
     * listener both read whichever adapter is current.
     */
    private DeviceListAdapter deviceListAdapter = null;

    // ****************************************************** // ONCREATE

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Static setting made before super.onCreate, which may already restore saved fragments.
        FragmentManager.enableNewStateManager(false);
        super.onCreate(savedInstanceState);
        instance = MainActivity.this;

        // TELA CHEIA
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Transparent status bar from Lollipop on; the layout flags below let content draw
            // beneath it.
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lays content out behind the status bar without
        // hiding the bar.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        AppBarLayout appbar = findViewById(R.id.appbar);
        // Starts with the app bar collapsed, without animation; onBackPressed collapses it the
        // same way.
        appbar.setExpanded(false, false);

        bluetoothSwitch = findViewById(R.id.switchBluetooth);

        // Any tap starts a new discovery whatever the switch's new state; the connect methods set
        // the checked state afterwards.
        bluetoothSwitch.setOnClickListener(this::onBluetoothSwitchClicked);

        // AppState.prefs must be set here before anything below or in later callbacks reads
        // preferences through it.
        AppState.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        AppState.database.initTables(this);
        AppState.notifier = new NotificationPlayer(getBaseContext());

        SharedPreferences.Editor ep = AppState.prefs.edit();
        // Written on every launch, not only the first.
        ep.putString("pref_user_first_time", "1");
        ep.apply();

        // The timestamp is stored as a decimal string, matching what saveUserData writes; when
        // absent the current time is used, and a non-numeric stored value would make
        // Long.parseLong throw.
        AppState.profile.setTimestamp(Long.parseLong(AppState.prefs.getString("pref_user_timestamp", String.valueOf(System.currentTimeMillis()))));
        // saveUserData writes the same keys, so change both together.
        AppState.profile.setName(AppState.prefs.getString("pref_user_name", AppState.profile.getName()));
        AppState.profile.setEmail(AppState.prefs.getString("pref_user_email", AppState.profile.getEmail()));
        AppState.profile.setId(AppState.prefs.getString("pref_user_verified_id", AppState.profile.getId()));
        AppState.profile.setToken(AppState.prefs.getString("pref_user_token", AppState.profile.getToken()));

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle draws the drawer indicator on the toolbar; syncState sets its initial icon.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Ads load only for users without premium, as checked inside initAds.
        initAds();
        BillingManager.connect();
        // Either launches the sign-in screen or, with a cached account, saves the profile and
        // refreshes the header, which needs the views and preferences prepared above.
        initGoogleApi();
        returnToTimeline();
    }

    public static MainActivity getInstance() {
        return instance;
    }

    private void handleSignInTask(Task<GoogleSignInAccount> completedTask) {
        // getResult throws the task's ApiException on failure; in that case the profile is left as
        // it was and only the timeline is shown.
        try {
            googleAccount = completedTask.getResult(ApiException.class);
            handleSignInAccount(googleAccount);
        } catch (ApiException e) {
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            returnToTimeline();
        }
    }

    private void handleSignInAccount(GoogleSignInAccount account) {
        Log.d(TAG, "handleSignInResult: " + account.toString());
        // Every field is overwritten from the account under a new timestamp, then saveUserData
        // persists it and refreshes the UI before the photo arrives.
        AppState.profile.setTimestamp(System.currentTimeMillis());
        AppState.profile.setName(account.getDisplayName());
        AppState.profile.setEmail(account.getEmail());
        AppState.profile.setId(account.getId());
        AppState.profile.setToken(account.getIdToken());
        saveUserData();
        // The photo is fetched asynchronously; with no photo URL, String.valueOf turns the null
        // into the text "null".
        new UserPhotoTask(this).execute(String.valueOf(account.getPhotoUrl()));
    }

    private void initAds() {
        List<String> testDeviceIds = Collections.singletonList("YOUR_TEST_DEVICE_ID");
        // The request configuration is global and set before the load so it applies to it.
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        if (!BillingManager.hasPremium()) {
            InterstitialAd.load(this, "YOUR_AD_UNIT_ID",
                    new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            Log.i(TAG, adError.getMessage());
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                            Log.i(TAG, "onAdLoaded");
                            // All three callbacks below clear the field, so each loaded ad is
                            // shown at most once; this class loads only once, in onCreate.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("TAG", "The ad was dismissed.");
                                    interstitialAd = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d("TAG", "The ad failed to show.");
                                    interstitialAd = null;
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    interstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        }
                    });
        }
    }

    private void initGoogleApi() {
        Log.d(TAG, "googleApiInit");

        firebaseAuth = FirebaseAuth.getInstance();
        // requestIdToken is what makes account.getIdToken() return a token for the profile;
        // requestEmail does the same for getEmail().
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID")
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        googleAccount = GoogleSignIn.getLastSignedInAccount(this);
        if (googleAccount == null) {
            // With no cached account the sign-in screen opens and its result returns as request
            // 10013 in onActivityResult.
            signIn();
        } else {
            handleSignInAccount(googleAccount);
        }
    }

    public void signIn() {
        Log.d(TAG, "signInFragment");
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // 10013 must stay equal to the code onActivityResult checks for sign-in.
        startActivityForResult(signInIntent, 10013);
    }

    public void signOut() {
        Log.d(TAG, "signOut");
        SharedPreferences.Editor ep = AppState.prefs.edit();
        // clear removes every preference, including the saved Bluetooth address and image ids, not
        // just the user keys.
        ep.clear();
        ep.apply();
        if (firebaseAuth != null) {
            firebaseAuth.signOut();
        }
        googleSignInClient.signOut();
        AppState.profile = new Profile();
        AppState.database.userTable.clear();
        finish();
        // The activity finishes and the package's launch activity starts again with CLEAR_TASK;
        // requireNonNull throws if the package has no launch intent.
        startActivity(Objects.requireNonNull(getPackageManager().getLaunchIntentForPackage(getPackageName())).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public void switchContent(Fragment fragment) {
        Log.d(TAG, "switchContent :  " + fragment.getClass().getSimpleName() + " é visivel " + fragment.isVisible());
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // Nothing happens when the layout has no fragment container.
        if (findViewById(R.id.fragment_container) != null) {
            // Every call pushes a new back-stack entry, even for the fragment already shown, named
            // by the class's simple name that onBackPressed compares.
            fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }

    public void connectSavedBluetoothDevice() {
        boolean haveConnectedDevice = false;

        // An empty default means no device has been saved; signOut's clear removes the address
        // too.
        if (!AppState.prefs.getString("pref_user_bluetooth_device", "").equals("")) {
            AppState.device = bluetoothAdapter.getRemoteDevice(AppState.prefs.getString("pref_user_bluetooth_device", ""));
            if (AppState.device != null) {
                haveConnectedDevice = true;
                bluetoothSwitch.setChecked(true);
                timelineFragment.refreshUI();
            }
        }
        if (!haveConnectedDevice) {
            // Without a usable saved device, falls back to a full scan with the picker dialog.
            startBluetoothDiscovery();
        }
    }

    private final BroadcastReceiver deviceFoundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each found device goes into the adapter from the latest startBluetoothDiscovery;
            // getName may be null and then logs as "null".
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                deviceListAdapter.addDevice(device);
                deviceListAdapter.notifyDataSetChanged();
                Log.d(TAG, "mReceiver addDevice device: " + device.getName());
            }
        }
    };

    private void onBluetoothSwitchClicked(View v) {
        startBluetoothDiscovery();
    }

    /**
     * Tracks registration because unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    private boolean deviceReceiverRegistered = false;

    /**
     * Unregisters deviceFoundReceiver once per scan, whichever of a tap, a cancel or onDestroy
     * comes first.
     */
    private void unregisterDeviceReceiver() {
        if (deviceReceiverRegistered) {
            deviceReceiverRegistered = false;
            unregisterReceiver(deviceFoundReceiver);
        }
    }

    /**
     * i is the position clicked in the picker list, so it indexes the current deviceListAdapter.
     */
    private void connectBluetoothDevice(int i) {

        if (bluetoothAdapter.isDiscovering()) {
            // Discovery is stopped before connecting because an ongoing scan slows Bluetooth
            // connections.
            bluetoothAdapter.cancelDiscovery();
        }
        unregisterDeviceReceiver();
        BluetoothDevice device = deviceListAdapter.getDevice(i);
        // Looks the device up again by address and stores it in AppState.device and remoteDevice
        // in one assignment.
        BluetoothDevice remoteDevice = AppState.device = bluetoothAdapter.getRemoteDevice(device.getAddress());

        String message;
        // A device without a name counts as a failure: the switch is unchecked, nothing is saved
        // and the dialog stays open for another pick.
        if (remoteDevice != null && remoteDevice.getName() != null) {
            bluetoothSwitch.setChecked(true);
            SharedPreferences.Editor ep = AppState.prefs.edit();
            // This address is what connectSavedBluetoothDevice reads on later launches.
            ep.putString("pref_user_bluetooth_device", device.getAddress());
            ep.apply();
            if (bluetoothDialog != null) {
                bluetoothDialog.dismiss();
                bluetoothDialog = null;
            }
            // The switch to the timeline is posted 100 ms later on the main thread, so it runs
            // after this click handler and the dismissal have returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    returnToTimeline();
                }
            }, 100L);
            message = getString(R.string.txt_connect_bl_response_true) + AppState.device.getName();
        } else {
            bluetoothSwitch.setChecked(false);
            message = getString(R.string.txt_connect_bl_response_false);
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the interstitial ad if one is loaded and the user has no premium.
     */
    private void showInterstitialAd() {
        if (BillingManager.hasPremium()) {
            Log.d("TAG", "Singleton.userValue.isPremium() || Singleton.userValue.isSubscribedToInfiniteGas() = true");
        } else if (interstitialAd != null) {
            // Once shown, the full-screen callbacks null the field, so a second call only logs.
            interstitialAd.show(MainActivity.this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    // ****************** BLUETOOTH (DIRECT)

    public void startBluetoothDiscovery() {
        // Fetched afresh on each call; it is null on hardware without Bluetooth, which goes to the
        // else branch.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {

            // A running scan is cancelled so startDiscovery below begins a new one.
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }

            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            // Broadcasts reach a receiver registered this way on the main thread, so onReceive
            // cannot run before this method finishes and deviceListAdapter is assigned below.
            registerReceiver(deviceFoundReceiver, filter);
            deviceReceiverRegistered = true;
            bluetoothAdapter.startDiscovery();

            LayoutInflater inflater = LayoutInflater.from(MainActivity.this);

            View view = inflater.inflate(R.layout.bluetooth_dialog_listitem, null);

            bluetoothDialog = new Dialog(this);
            bluetoothDialog.setContentView(view);

            bluetoothDialog.setTitle(getString(R.string.title_bluetooth_device));
            getWindow()
                    .getDecorView()
                    .setBackgroundResource(android.R.color.transparent);

            // A new adapter per scan means devices from earlier scans are not carried over.
            deviceListAdapter = new DeviceListAdapter(MainActivity.this);
            ((ListView) view.findViewById(R.id.list_select)).setAdapter(deviceListAdapter);
            ((ListView) view.findViewById(R.id.list_select)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    connectBluetoothDevice(i);
                }
            });

            // Back or an outside tap cancels the dialog and unregisters here; dismiss() in
            // connectBluetoothDevice does not fire this listener, so that path unregisters by
            // itself.
            bluetoothDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Log.e(TAG, "onCancel called! unregisterReceiver");
                    unregisterDeviceReceiver();
                }
            });

            bluetoothDialog.show();

            // use BT adapter to use list of paired devices
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                deviceListAdapter.addDevice(device);
            }

            deviceListAdapter.notifyDataSetChanged();
        } else {
            // No Bluetooth adapter, or it is off: a dialog offers the enable request 2152, and
            // onActivityResult calls this method again for it.
            new MaterialDialog.Builder(this)
                    .title(R.string.txt_welcome)
                    .content(R.string.txt_bluetooth_alert)
                    .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                    .positiveText(R.string.btn_yes)
                    .negativeText(R.string.btn_cancel).onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            Log.d(TAG, "which " + which);
                            if (which == DialogAction.POSITIVE) {
                                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                // onActivityResult calls startBluetoothDiscovery for 2152 whatever
                                // the result code, so a refused request brings this dialog back.
                                startActivityForResult(enableBtIntent, 2152);
                            }
                            if (which == DialogAction.NEGATIVE) {
                            }
                        }
                    }).show();
        }
    }

    /**
     * Image ids come from preferences, 0 when unset. The header's name line shows pref_user_name,
     * which saveUserData fills from getName().
     */
    public void updateUI() {
        Log.d(TAG, "updateUI");
        // Both images are reloaded from their stored ids on every call.
        AppState.pacerImage = ImageRepository.load(AppState.database.talismaTable.fetchPath(AppState.prefs.getLong("pref_pacer_image_pacer", 0)));
        AppState.backImage = ImageRepository.load(AppState.database.talismaTable.fetchPath(AppState.prefs.getLong("pref_pacer_image_back", 0)));
        NavigationView view = findViewById(R.id.nav_view);
        View headerView = view.getHeaderView(0);
        if (headerView != null) {
            TextView email = headerView.findViewById(R.id.nav_useremail);
            email.setText(AppState.prefs.getString("pref_user_email", "Perfil"));

            TextView name = headerView.findViewById(R.id.nav_username);
            name.setText(AppState.prefs.getString("pref_user_name", "Email"));

            ImageView pictureView = headerView.findViewById(R.id.nav_userpicture);
            Bitmap profile = AppState.database.userTable.fetchLastPhoto();

            // The stored photo is tried first, then the default drawable is decoded; the picture
            // is set only if one of them yields a bitmap, otherwise the previous image stays.
            if (profile != null || (profile = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_account_circle_black_24dp)) != null) {
                pictureView.setImageBitmap(profile);
            }
            headerView.invalidate();
        }
        // Called on the field instances directly, so they run even when another fragment is on
        // screen.
        profileFragment.updateProfileView();
        timelineFragment.refreshUI();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, before onCreate runs, so classes in secondary dex files
        // can load by then.
        MultiDex.install(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // These first two checks stand apart from the else-if chain below; as the ids differ, only
        // one branch runs per item.
        if (id == R.id.nav_pacer) {
            switchContent(pacerConfigFragment);
        }
        if (id == R.id.nav_manual) {
            switchContent(manualFragment);
        }
        if (id == R.id.nav_game) {
            Intent intent = new Intent(this, GameActivity.class);
            // 112 has no branch in onActivityResult, so returning from the game only resets
            // AppState.startTime.
            startActivityForResult(intent, 112);
        } else if (id == R.id.nav_image) {
            switchContent(imageFragment);
        } else if (id == R.id.nav_sensor) {
            Intent intent = new Intent(this, NeurowavesTestActivity.class);
            // 1222 is shared with the sessions entry; both return to the timeline and may show an
            // interstitial.
            startActivityForResult(intent, 1222);
        } else if (id == R.id.nav_profile) {
            showProfileFragment();
        } else if (id == R.id.nav_sessions) {
            Intent intent = new Intent(this, SettingsSessionActivity.class);
            startActivityForResult(intent, 1222);
        } else if (id == R.id.nav_store) {
            switchContent(storeFragment);
        } else if (id == R.id.nav_timeline) {
            switchContent(timelineFragment);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        // Returning true for every item marks it as selected and the drawer is always closed
        // first.
        return true;
    }

    public void returnToTimeline() {
        // Data is reloaded before the timeline is pushed, and updateUI then refreshes the header
        // and the timeline fragment.
        AppState.database.loadObrozoData();
        switchContent(timelineFragment);
        updateUI();
    }

    public void showProfileFragment() {
        switchContent(profileFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK = -1 ; RESULT_CANCELED = 0; RESULT_FIRST_USER = 1
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult " + requestCode + " RESULT_OK " + resultCode);
        // Every result, whatever its code, resets AppState.startTime first.
        AppState.startTime = 0;

        if (requestCode == 10013) {
            // A cancelled or failed sign-in ends in handleSignInTask's catch branch and just shows
            // the timeline.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInTask(task);
        }

        // 1222 and 1945 are handled the same way, whatever resultCode says.
        if (requestCode == 1222 || requestCode == 1945) {
            returnToTimeline();
            showInterstitialAd();
        }

        if (requestCode == 2152) {
            startBluetoothDiscovery();
        }

        // 1022 reopens the pacer settings instead of the timeline before the ad.
        if (requestCode == 1022) {
            switchContent(pacerConfigFragment);
            showInterstitialAd();
        }
    }

    /**
     * Asks for exit confirmation when the timeline is on top of the back stack,
     * otherwise returns to the timeline.
     */

    @Override
    public void onBackPressed() {
        // The app bar collapses and the drawer closes on every press; super is never called, so
        // back never closes the activity directly and does nothing when the back stack is empty.
        AppBarLayout appbar = findViewById(R.id.appbar);
        appbar.setExpanded(false, false);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }

        FragmentManager fm;

        fm = this.getSupportFragmentManager();

        if (fm.getBackStackEntryCount() > 0) {
            // Entries pushed by switchContent always carry a name, so requireNonNull only throws
            // for entries added some other way.
            if (Objects.requireNonNull(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName()).equals(SessionListFragment.class.getSimpleName())) {
                AlertDialog.Builder exit = new AlertDialog.Builder(this);
                exit.setTitle(R.string.txt_welcome);
                exit.setMessage(R.string.txt_sair);
                exit.setIcon(getResources().getDrawable(R.mipmap.ic_launcher));
                // The positive slot carries the cancel label and returns to the timeline; the
                // negative slot carries exit and finishes.
                exit.setPositiveButton(R.string.btn_cancel, (dialog, which) -> onCancelExitDialog(dialog, which));
                exit.setNegativeButton(R.string.btn_exit, (dialog, which) -> onExitConfirmed(dialog, which));
                AlertDialog exitConfirmationDialog = exit.create();
                // Outside taps cannot dismiss the prompt, but the back key still cancels it.
                exitConfirmationDialog.setCanceledOnTouchOutside(false);
                exitConfirmationDialog.show();
            } else {
                returnToTimeline();
            }
        }
    }

    // onBackPressed - callback from the Cancel button in exit confirmation dialog
    private void onCancelExitDialog(DialogInterface dialog, int which) {
        returnToTimeline();
    }

    // onBackPressed - callback from the Exit button in exit confirmation dialog
    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Unregisters before super; the flag makes this a no-op when the dialog path has already
        // done it.
        unregisterDeviceReceiver();
        super.onDestroy();
    }

    public void onManualBuyButtonClicked(View view) {
        Log.d(TAG, "Upgrade button clicked; launching purchase flow for upgrade.");
        switchContent(storeFragment);
    }

    public void onManualGameButtonClicked(View view) {
        Intent gameIntent = new Intent(this, GameActivity.class);
        // Uses 112, the same code as the drawer's game entry, so the result only resets
        // AppState.startTime.
        startActivityForResult(gameIntent, 112);
    }

    public void startBluetoothSilent(View v) {

        try {
            this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Unlike startBluetoothDiscovery, with Bluetooth on this first tries the saved device
            // and scans only if there is none.
            if (this.bluetoothAdapter == null || !this.bluetoothAdapter.isEnabled()) {
                new MaterialDialog.Builder(MainActivity.this)
                        .title(R.string.txt_welcome)
                        .content(R.string.txt_bluetooth_alert)
                        .icon(this.getResources().getDrawable(R.mipmap.ic_launcher))
                        .positiveText(R.string.btn_yes)
                        .negativeText(R.string.btn_cancel).onAny((dialog, which) -> {
                    Log.d(TAG, "which " + which);
                    if (which == DialogAction.POSITIVE) {
                        Intent enableBtIntent1 = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // After enabling, request 2152 leads to startBluetoothDiscovery, not to a
                        // retry of the saved device.
                        MainActivity.this.startActivityForResult(enableBtIntent1, 2152);
                    }
                    if (which == DialogAction.NEGATIVE) {
                    }
                }).show();
            } else {
                connectSavedBluetoothDevice();
            }
        } catch (Exception e) {
            // Any exception, such as getRemoteDevice rejecting a malformed saved address, is only
            // logged.
            Log.i(TAG, "error:" + e.getMessage());
        }
    }

    /**
     * Called by UserPhotoTask once the photo has arrived: stores the profile with its photo as a
     * new user row, under a fresh timestamp.
     */
    public void refreshUserProfile() {
        // A fresh timestamp makes saveUserData store this as a new user row rather than reuse the
        // sign-in time.
        AppState.profile.setTimestamp(System.currentTimeMillis());
        saveUserData();
    }

    /**
     * Writes with the same key pairing onCreate reads back; changing one side alone mixes up name
     * and token after restart.
     */
    public void saveUserData() {
        // The database is written first, then preferences, then updateUI reads the new values
        // back.
        AppState.database.writeUser(AppState.profile);

        // save to shared preferences
        SharedPreferences.Editor ep = AppState.prefs.edit();
        // Stored as a string because onCreate reads it with getString and parses it with
        // Long.parseLong.
        ep.putString("pref_user_timestamp", String.valueOf(AppState.profile.getTimestamp()));
        ep.putString("pref_user_name", AppState.profile.getName());
        ep.putString("pref_user_email", AppState.profile.getEmail());
        ep.putString("pref_user_verified_id", AppState.profile.getId());
        ep.putString("pref_user_token", AppState.profile.getToken());
        // apply updates the in-memory preferences at once, so updateUI below already sees the new
        // name and email.
        ep.apply();

        updateUI();
    }
}
