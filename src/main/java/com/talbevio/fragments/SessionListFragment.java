/*
 * Main screen fragment that lists past sessions and starts new evaluation, training or game
 * sessions. Each start button first runs a credit check: premium users pass, and others pass while
 * a per-type usage counter in preferences is below 10. The check also sets the no-credits panel's
 * visibility. When the check passes, a chain of dialogs collects a session name and an
 * attention-or-meditation choice, puts them into an Intent and AppState.sessionData, and starts
 * NeurowavesActivity with request code 1222. refreshUI rebinds the list to AppState.history,
 * toggles the Bluetooth panel and re-runs all credit checks. Tapping a row opens
 * SessionDetailsActivity for that session, and a long press offers deletion. onActivityCreated
 * wires the buttons and inflates both stubs, and noCreditsView must exist before any credit check
 * runs.
 */
package com.talbevio.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.talbevio.MainActivity;
import com.talbevio.R;
import com.talbevio.g.BillingManager;
import com.talbevio.obrozo.NeurowavesActivity;
import com.talbevio.sessions.SessionDetailsActivity;

import app.state.AppState;
import app.storage.Measurements;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SessionListFragment extends Fragment implements View.OnClickListener {

    private final static String TAG = SessionListFragment.class.getSimpleName();

    /**
     * Set only in onActivityCreated, which is why refreshUI checks it for null.
     */
    private ListView sessionList;

    /**
     * Root of the layout inflated from the Bluetooth stub. The warning button and the ad views are
     * found through it.
     */
    private View bluetoothPermissionView;
    /**
     * Root of the layout inflated from the no-credits stub. Each credit check shows or hides its
     * own message line inside it.
     */
    private View noCreditsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment, container, false);
    }


    /**
     * The argument is the clicked view's id. An id that matches no case does nothing.
     */
    private void handleButtonClick(int buttonClick) {
        switch (buttonClick) {
            case R.id.btn_evaluation:
                if (canStartEvaluation()) {
                    showEvaluationDialog();
                }
                break;
            case R.id.btn_trainner:
                if (canStartTraining()) {
                    showTrainingDialog();
                }
                break;
            case R.id.btn_game:
                if (canStartGame()) {
                    showGameDialog();
                }
                break;
        }
    }

    /**
     * Premium skips the counter. Otherwise a "pref_user_tank_evaluation" value of 9 allows a
     * start, while 10 or more refuses it and shows the evaluation line inside the panel. The
     * counter is only read here, never increased.
     */
    private boolean canStartEvaluation() {
        if (BillingManager.hasPremium()) {
            setNoCreditsVisible(false);
            return true;
        } else if ((AppState.prefs.getInt("pref_user_tank_evaluation", 0) < 10)) {
            setNoCreditsVisible(false);
            noCreditsView.findViewById(R.id.text_no_evaluation).setVisibility(View.GONE);
            return true;
        } else {
            // Only this check's message line is changed. The game and workout lines keep whatever
            // visibility earlier checks gave them.
            noCreditsView.findViewById(R.id.text_no_evaluation).setVisibility(View.VISIBLE);
            setNoCreditsVisible(true);
            return false;
        }
    }

    /**
     * Same rule as canStartEvaluation, applied to "pref_user_tank_game" and the game message line.
     */
    private boolean canStartGame() {
        if (BillingManager.hasPremium()) {
            setNoCreditsVisible(false);
            return true;
        } else if ((AppState.prefs.getInt("pref_user_tank_game", 0) < 10)) {
            setNoCreditsVisible(false);
            noCreditsView.findViewById(R.id.text_no_game).setVisibility(View.GONE);
            return true;
        } else {
            noCreditsView.findViewById(R.id.text_no_game).setVisibility(View.VISIBLE);
            setNoCreditsVisible(true);
            return false;
        }
    }

    /**
     * Same rule for "pref_user_tank_workout". The message is hidden before the panel here, but the
     * end state is the same as in the other checks.
     */
    private boolean canStartTraining() {
        if (BillingManager.hasPremium()) {
            setNoCreditsVisible(false);
            return true;
        } else if ((AppState.prefs.getInt("pref_user_tank_workout", 0) < 10)) {
            noCreditsView.findViewById(R.id.text_no_workout).setVisibility(View.GONE);
            setNoCreditsVisible(false);
            return true;
        } else {
            noCreditsView.findViewById(R.id.text_no_workout).setVisibility(View.VISIBLE);
            setNoCreditsVisible(true);
            return false;
        }
    }

    /**
     * First dialog: the typed text becomes EXTRA_SESSION_SKU. Second dialog: a single choice with
     * item 0 preselected. The chosen index is stored as a string through setTipo, so the second
     * item gives "1", and then the session starts with id "evaluation".
     */
    private void showEvaluationDialog() {
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.dialog_title_evaluation)
                .content(R.string.dialog_body_evaluation)
                .icon(requireActivity().getResources().getDrawable(R.mipmap.ic_launcher))
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(SessionListFragment.this.getString(R.string.dialog_input_evaluation), "",
                        new MaterialDialog.InputCallback() {
                            @SuppressLint("UseCompatLoadingForDrawables")
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {

                                // The Intent is built before the choice dialog and captured, so
                                // the selection callback can start it without rebuilding it.
                                final Intent intent = new Intent(requireActivity(), NeurowavesActivity.class);
                                intent.putExtra("EXTRA_SESSION_SKU", String.valueOf(input));
                                intent.putExtra("EXTRA_SESSION_ID", "evaluation");

                                new MaterialDialog.Builder(requireActivity())
                                        .title(R.string.choose_att_or_med_title_evaluation)
                                        .items(R.array.trainner_att_or_med)
                                        .icon(requireActivity().getResources().getDrawable(R.mipmap.ic_launcher))
                                        .content(R.string.choose_att_or_med_text_treino)
                                        .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                                            @Override
                                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                Log.e(TAG, "which: " + which + " text: " + text);
                                                AppState.sessionData.setTipo(String.valueOf(which));
                                                // Started through the activity, so the result for
                                                // code 1222 goes to the activity's onActivityResult
                                                // rather than to this fragment.
                                                requireActivity().startActivityForResult(intent, 1222);
                                                return true;
                                            }
                                        })
                                        .positiveText(R.string.button_ok)
                                        .show();
                            }
                        }).show();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void showGameDialog() {
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.dialog_title_evaluation)
                .content(R.string.dialog_body_evaluation)
                .icon(requireActivity().getResources().getDrawable(R.mipmap.ic_launcher))
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(SessionListFragment.this.getString(R.string.dialog_input_evaluation), "",
                        new MaterialDialog.InputCallback() {
                            @SuppressLint("UseCompatLoadingForDrawables")
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {

                                final Intent intent = new Intent(requireActivity(), NeurowavesActivity.class);
                                intent.putExtra("EXTRA_SESSION_SKU", String.valueOf(input));
                                intent.putExtra("EXTRA_SESSION_ID", "game");

                                new MaterialDialog.Builder(requireActivity())
                                        .title(R.string.choose_att_or_med_title_evaluation)
                                        .items(R.array.trainner_att_or_med)
                                        .icon(requireActivity().getResources().getDrawable(R.mipmap.ic_launcher))
                                        .content(R.string.choose_att_or_med_text_treino)
                                        .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                                            @Override
                                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                Log.e(TAG, "which: " + which + " text: " + text);
                                                AppState.sessionData.setTipo(String.valueOf(which));
                                                requireActivity().startActivityForResult(intent, 1222);
                                                return true;
                                            }
                                        })
                                        .positiveText(R.string.button_ok)
                                        .show();
                            }
                        }).show();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void showTrainingDialog() {
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.dialog_title_neurofeed)
                .content(R.string.dialog_body_neurofeed)
                .icon(requireActivity().getResources().getDrawable(R.mipmap.ic_launcher))
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(SessionListFragment.this.getString(R.string.dialog_input_evaluation), "",
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {

                                final Intent intent = new Intent(requireActivity(), NeurowavesActivity.class);
                                intent.putExtra("EXTRA_SESSION_SKU", String.valueOf(input));
                                intent.putExtra("EXTRA_SESSION_ID", "treino");

                                new MaterialDialog.Builder(requireActivity())
                                        .title(R.string.choose_att_or_med_title_treino)
                                        .items(R.array.trainner_att_or_med)
                                        .icon(requireActivity().getResources().getDrawable(R.mipmap.ic_launcher))
                                        .content(R.string.choose_att_or_med_text_treino)
                                        .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                                            @Override
                                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                Log.e(TAG, "which: " + which + " text: " + text);
                                                AppState.sessionData.setTipo(String.valueOf(which));

                                                // This third dialog, not the choice itself, starts
                                                // the activity. The choice callback only records the
                                                // type and opens this dialog.
                                                new MaterialDialog.Builder(requireActivity())
                                                        .title(R.string.choose_stimul_title)
                                                        .content(R.string.content_stimul)
                                                        .icon(SessionListFragment.this.getResources().getDrawable(R.mipmap.ic_launcher))
                                                        .positiveText(SessionListFragment.this.getResources().getString(R.string.btn_yes))
                                                        .negativeText(SessionListFragment.this.getResources().getString(R.string.btn_no))
                                                        .onAny(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                                Log.d(TAG, "which " + which);
                                                                if (which == DialogAction.POSITIVE) {
                                                                    // Yes sets pacerHidden to 0 and No sets it to 1. Any
                                                                    // other dismissal starts nothing.
                                                                    AppState.pacerHidden = 0;
                                                                    requireActivity().startActivityForResult(intent, 1222);
                                                                }

                                                                if (which == DialogAction.NEGATIVE) {
                                                                    AppState.pacerHidden = 1;
                                                                    requireActivity().startActivityForResult(intent, 1222);
                                                                }

                                                            }
                                                        })
                                                        .show();


                                                return true;
                                            }
                                        })
                                        .positiveText(R.string.button_ok)
                                        .show();
                            }
                        }).show();
    }

    /**
     * Looks the panel up by the stub's id on every call. bringToFront raises it above its siblings
     * so it covers the screen content.
     */
    private void setBluetoothPermissionVisible(boolean val) {
        if (val) {
            requireActivity().findViewById(R.id.stub_bluetooth_permission).setVisibility(View.VISIBLE);
            requireActivity().findViewById(R.id.stub_bluetooth_permission).bringToFront();
        } else {
            requireActivity().findViewById(R.id.stub_bluetooth_permission).setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the whole no-credits panel by the stub's id. The individual message lines are
     * set by the credit checks.
     */
    private void setNoCreditsVisible(boolean val) {
        if (val) {
            requireActivity().findViewById(R.id.stub_no_credits).setVisibility(View.VISIBLE);
            requireActivity().findViewById(R.id.stub_no_credits).bringToFront();
        } else {
            requireActivity().findViewById(R.id.stub_no_credits).setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing beyond the superclass, so the list is not refreshed when the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    public void refreshUI() {

        Log.i(TAG, "updateUI START visible " + isVisible() + " isResumided " + isResumed());

        // While the fragment is not visible, the call changes nothing at all, not even the panels.
        if (!isVisible()) return;

        // The adapter pairs keys and view ids by position. For each history row map, the
        // "startTimeStr" value goes to start_time, "file_name_text" to file_name_text, and so on
        // through file_length_text.
        SimpleAdapter history = new SimpleAdapter(requireActivity(), AppState.history, R.layout.itens_timeline,
                new String[]{"startTimeStr", "file_name_text", "file_date_added_text", "txt_mood", "file_length_text"}
                , new int[]{R.id.start_time, R.id.file_name_text, R.id.file_date_added_text, R.id.txt_mood, R.id.file_length_text});
        if (sessionList != null) {
            sessionList.setAdapter(history);
            // Selecting the position equal to the count scrolls the list to its end.
            sessionList.setSelection(sessionList.getCount());
        }
        history.notifyDataSetChanged();

        // The warning shows when no device is held in AppState or no device is saved in
        // preferences. The empty-string default stands for never saved.
        setBluetoothPermissionVisible((AppState.device == null || AppState.prefs.getString("pref_user_bluetooth_device", "").equals("")));

        // Each check rewrites the panel's visibility, so the last one, the game check, decides the
        // final state. For example, with evaluation at 12, workout at 3 and game at 5, the panel
        // ends hidden while the evaluation line inside it stays set to visible.
        canStartEvaluation();
        canStartTraining();
        canStartGame();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fragment is the click listener, and onClick routes these ids.
        requireActivity().findViewById(R.id.btn_evaluation).setOnClickListener(this);
        requireActivity().findViewById(R.id.btn_trainner).setOnClickListener(this);
        requireActivity().findViewById(R.id.btn_game).setOnClickListener(this);


        SwitchMaterial bluetoothSwitch = requireActivity().findViewById(R.id.switchBluetooth);
        bluetoothSwitch.setVisibility(View.VISIBLE);

        // Inflating replaces the stub in the view tree with its layout. That is why the returned
        // root is kept for finding the buttons.
        noCreditsView = ((ViewStub) requireActivity().findViewById(R.id.stub_no_credits)).inflate();
        noCreditsView.findViewById(R.id.btn_not_now).setOnClickListener(this);
        noCreditsView.findViewById(R.id.btn_activate).setOnClickListener(this);


        bluetoothPermissionView = ((ViewStub) requireActivity().findViewById(R.id.stub_bluetooth_permission)).inflate();
        bluetoothPermissionView.findViewById(R.id.btn_warning).setOnClickListener(this);

        sessionList = requireActivity().findViewById(R.id.session_list);
        sessionList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            public void onItemClick(android.widget.AdapterView<?> adapter, View v, int pos, long id) {

                // Each row is a Map from AppState.history. Its "startTime" string is parsed to a
                // long, so "12345" gives 12345L. A missing key throws from requireNonNull, and
                // non-numeric text throws NumberFormatException.
                String itemPosition    = (String) ((Map) ((ListView)adapter).getItemAtPosition(pos)).get("startTime");
                AppState.startTime = Long.parseLong(Objects.requireNonNull(itemPosition));
                // The measurements for this start time and the current profile are only logged
                // here. The chosen session reaches the next screen through AppState.startTime.
                List<Measurements> neuros = AppState.database.neuroTable.queryByStartTime(AppState.startTime, AppState.profile.getId());

                for (int i = 0; i < neuros.size(); i++) {
                    Measurements obrozoValue = neuros.get(i);
                    Log.d(TAG, "obrozoValue.getUser " + obrozoValue.getUser());
                }

                Log.d(TAG, "neuros.size " + neuros.size());

                final Intent intent = new Intent(requireActivity(), SessionDetailsActivity.class);
                // Started through the activity, so the result for code 1945 is delivered to the
                // activity.
                requireActivity().startActivityForResult(intent, 1945);

            }
        });
        // Registering the list makes a long press on a row call onCreateContextMenu.
        registerForContextMenu(sessionList);

        // Premium hides the ad area inside the Bluetooth panel. Otherwise an ad is requested into
        // the AdView found in that panel.
        if (BillingManager.hasPremium()) {
            bluetoothPermissionView.findViewById(R.id.layout_bill_ads_by_google).setVisibility(View.GONE);
        } else {
            AdView adView = bluetoothPermissionView.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        // First fill of the list and the panels. It returns early if the fragment is not yet
        // visible.
        refreshUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_evaluation:
            case R.id.btn_trainner:
            case R.id.btn_game:
                handleButtonClick(v.getId());
                break;

            case R.id.btn_warning:
                // Dismissing the warning re-runs the training and evaluation checks, which may
                // bring the no-credits panel back. The game check is not re-run here.
                setBluetoothPermissionVisible(false);
                canStartTraining();
                canStartEvaluation();
                break;

            case R.id.btn_activate:
                ((MainActivity) requireActivity()).onManualBuyButtonClicked(v);
                break;

            case R.id.btn_not_now:
                setNoCreditsVisible(false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // The menu header shows the "startTimeStr" of the history row that was long-pressed.
        menu.setHeaderTitle(AppState.history.get(info.position).get("startTimeStr"));

        // Item id 1001 is the one onContextItemSelected matches to start the delete confirmation.
        menu.add(0, 1001, 0, R.string.delete);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) {

            case 1001:
                AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                // Both buttons share the listener class, but only the positive button deletes.
                // Each listener keeps the position of the pressed row.
                builder.setPositiveButton(android.R.string.ok, new DeleteConfirmListener(info.position));
                builder.setNegativeButton(android.R.string.cancel, new DeleteConfirmListener(info.position));
                builder.setTitle(R.string.confirm_delete);
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
        }
        // Returns true for every item, including ids other than 1001, so the selection is reported
        // as handled.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the host that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }

    /**
     * Holds the row position captured when the menu opened; it is assumed to still match the history
     * when confirmed.
     */
    private class DeleteConfirmListener implements DialogInterface.OnClickListener {
        private final int position;

        DeleteConfirmListener(int position) {
            this.position = position;
        }

        public void onClick(DialogInterface dlg, int button) {
            if (button == DialogInterface.BUTTON_POSITIVE) {
                // Deletes by list position through the database, then refreshUI rebuilds the
                // adapter from AppState.history.
                AppState.database.deleteSessionAt(position);
                refreshUI();
            }
        }
    }
}
