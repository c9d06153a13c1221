/*
 * Shows a ring of mood choices, records the mood the user taps into the shared session data, then
 * moves the host on to the evaluation screen. onCreate stamps the screen's start time into three
 * session fields. onActivityCreated builds one equal slice per entry of the moods string array and
 * attaches a tap listener. A tap writes the selection time and the chosen mood name into session
 * fields and swaps in an EvaluationFragment through the host, which must be a NeurowavesActivity
 * for the cast to hold.
 */
package com.talbevio.obrozo;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.state.AppState;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.talbevio.R;

import java.util.ArrayList;

public class MoodFragment extends Fragment {

    static final String TAG = MoodFragment.class.getSimpleName();

    //Pie chart
    PieChart pieChart;

    //Variables
    String moodNames[] = new String[]{};
    /**
     * Replaced in onActivityCreated with eight colors. The data set picks colors by slice index
     * and wraps around, so a ninth mood would reuse the first color.
     */
    int[] moodColors = new int[]{};

    //Constructor
    public MoodFragment() {
    }

    // Inflate the layout for this fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.mood_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Pie chart colors
        moodColors = new int[]{
                getResources().getColor(R.color.yellow_300),
                getResources().getColor(R.color.green_300),
                getResources().getColor(R.color.cyan_300),
                getResources().getColor(R.color.blue_300),
                getResources().getColor(R.color.indigo_300),
                getResources().getColor(R.color.purple_300),
                getResources().getColor(R.color.red_300),
                getResources().getColor(R.color.orange_300)
        };

        pieChart = requireActivity().findViewById(R.id.pieChartMood);

        pieChart.getLegend().setEnabled(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawEntryLabels(true);
        pieChart.setHoleRadius(41.8f);
        // Alpha 0 makes the hole fully transparent, so the background shows through the middle of
        // the ring.
        pieChart.setHoleColor(Color.argb(0, 255, 255, 255));
        pieChart.setTransparentCircleRadius(41.8f);
        pieChart.setTouchEnabled(true);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setDrawCenterText(false);
        pieChart.setRotationAngle(-90f);
        pieChart.setRotationEnabled(true);
        pieChart.setEntryLabelColor(getResources().getColor(R.color.colorTextPrimary));
        pieChart.setEntryLabelTextSize(11f);
        pieChart.setEntryLabelTypeface(Typeface.DEFAULT_BOLD);

        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
        // Every mood gets the same value 1.0, so with eight moods each slice takes an eighth of
        // the ring, and the slices follow the array order.
        moodNames = getResources().getStringArray(R.array.moods);
        for (int i = 0; i < moodNames.length; i++) {
            yValues.add(new PieEntry(1.0f, moodNames[i]));
            Log.d(TAG, "PieDataSet " + i + " " + moodNames[i]);
        }

        PieDataSet dataSet = new PieDataSet(yValues, "Mood");
        dataSet.setSliceSpace(4f);
        dataSet.setColors(moodColors);

        dataSet.notifyDataSetChanged();

        PieData data = new PieData(dataSet);
        data.setDrawValues(false);
        pieChart.setDrawCenterText(false);
        pieChart.setData(data);

        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null)
                    return;

                AppState.sessionData.setHmftf(System.currentTimeMillis());
                AppState.sessionData.setHmitf(System.currentTimeMillis());

                // The highlight's x is the index of the tapped slice, which equals the position in
                // moodNames because the slices were added in array order. Tapping the third slice
                // gives x 2 and the third mood name. Both fields get the same name, just as both
                // time fields above get the same time.
                AppState.sessionData.setHmf(moodNames[(int) h.getX()]);
                AppState.sessionData.setHmi(moodNames[(int) h.getX()]);

                Log.d(TAG, e.getY() + " " + e.getY() + " " + h.getX() + " " + h.getY());
                Toast.makeText(getActivity(), "" + moodNames[(int) h.getX()], Toast.LENGTH_SHORT).show();
                ((NeurowavesActivity) getActivity()).switchContent(new EvaluationFragment());
            }

            @Override
            public void onNothingSelected() {
            }
        });


        pieChart.notifyDataSetChanged();
        pieChart.invalidate();

    }

    @Override
    public  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One timestamp is taken once, so all three session fields get exactly the same value.
        long now = System.currentTimeMillis();
        AppState.sessionData.setBtf(now);
        AppState.sessionData.setHmfti(now);
        AppState.sessionData.setHmiti(now);
    }

}
