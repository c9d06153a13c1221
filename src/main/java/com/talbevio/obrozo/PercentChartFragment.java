/*
 * Summarizes the stored samples as a percentage pie chart and an average value. onCreate prepares
 * six slice colors. onActivityCreated finds the chart and text views, sets up an empty pie data
 * set and calls updatePercentChart, which reads that data back through getData. updatePercentChart
 * counts how many samples fall into low, middle and high bands for attention and for meditation
 * and turns each count into a rounded percentage. It then adds slices, a quality title and an
 * average according to the first stored session's type. All inputs come from static AppState
 * lists.
 */
package com.talbevio.obrozo;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.state.AppState;
import app.storage.Measurements;
import app.storage.SessionRecord;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.talbevio.R;

import java.util.ArrayList;

public abstract class PercentChartFragment extends Fragment {

    private static final String TAG = PercentChartFragment.class.getSimpleName();

    /**
     * Set in onCreate, which runs before onActivityCreated, so the data set built there gets all
     * six colors. Slices take colors by position, so the first three slices get the blues and any
     * fourth to sixth slices get the oranges.
     */
    private int[] sliceColors = new int[]{};
    private TextView avgText;
    private TextView qualityText;
    private PieChart percentChart;

    public PercentChartFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        avgText = requireActivity().findViewById(R.id.avgText);
        percentChart = requireActivity().findViewById(R.id.pieChartPercent);
        qualityText = requireActivity().findViewById(R.id.txt_title_quality);
        // With percent values on, the chart treats each slice as its share of the total rather
        // than as a raw value.
        percentChart.setUsePercentValues(true);
        percentChart.setDrawEntryLabels(false);
        percentChart.setHoleRadius(61.8f);
        percentChart.setHoleColor(Color.argb(0, 255, 255, 255));
        percentChart.setTransparentCircleRadius(61.8f);
        percentChart.setDrawCenterText(false);
        percentChart.getLegend().setEnabled(true);
        percentChart.setDescription(null);

        percentChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null)
                    return;
                // The entry's y is the rounded percentage stored by updatePercentChart, so a slice
                // of 33 shows "33.0 % ".
                Toast.makeText(getActivity(), "" + e.getY() + " % ", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {
            }
        });

        // Starts empty; updatePercentChart adds the slices to this data set at index 0.
        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
        PieDataSet dataSet = new PieDataSet(yValues, "");
        dataSet.setColors(sliceColors);
        dataSet.setDrawValues(false);

        PieData data = new PieData(dataSet);

        percentChart.setData(data);
        percentChart.invalidate();
        percentChart.setUsePercentValues(true);
        // Must come after setData, since updatePercentChart reads the chart data through getData.
        updatePercentChart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sliceColors = new int[]{
                getResources().getColor(R.color.light_blue_A100),
                getResources().getColor(R.color.light_blue_A400),
                getResources().getColor(R.color.light_blue_A700),
                getResources().getColor(R.color.deep_orange_A100),
                getResources().getColor(R.color.deep_orange_A400),
                getResources().getColor(R.color.deep_orange_A700)
        };
    }

    // Inflate the layout for this fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.neurowaves_percent_chart, container, false);
    }

    public void updatePercentChart() {
        PieData data = percentChart.getData();
        data.setValueFormatter(new PercentFormatter());

        // Attention and Meditation percents
        int[] per = new int[6];

        for (int i = 0; i < per.length; i++)
            per[i] = 0;

        int totAttention = 0;
        int totMeditation = 0;

        // Each sample counts once for each measure: below 30 is low, 30 to 70 inclusive is middle,
        // and above 70 is high. Slots 0 to 2 hold the attention bands and slots 3 to 5 the
        // meditation bands; attention values 20, 50 and 80 give counts 1, 1 and 1.
        for (int i = 0; i < AppState.samples.size(); i++) {

            Measurements s = AppState.samples.get(i);
            totAttention += s.getAttention();
            totMeditation += s.getMeditation();

            // Attention
            if (s.getAttention() < 30)
                per[0]++;
            if (s.getAttention() >= 30 && s.getAttention() <= 70)
                per[1]++;
            if (s.getAttention() > 70)
                per[2]++;

            // Meditation
            if (s.getMeditation() < 30)
                per[3]++;
            if (s.getMeditation() >= 30 && s.getMeditation() <= 70)
                per[4]++;
            if (s.getMeditation() > 70)
                per[5]++;
        }

        int totPercentAttention = per[0] + per[1] + per[2];
        int totPercentMeditation = per[3] + per[4] + per[5];

        // Each count becomes a rounded percent of its measure's sample count. Counts 1, 1 and 1
        // give 33, 33 and 33, so the three percents need not add up to 100. With no samples both
        // totals are zero, and the counts stay zero instead of being divided.
        for (int i = 0; i < per.length / 2; i++) {
            if (totPercentAttention > 0)
                per[i] = Math.round(per[i] * (100f / totPercentAttention));
            if (totPercentMeditation > 0)
                per[i + 3] = Math.round(per[i+3] * (100f / totPercentMeditation));

            Log.d(TAG, "per[x] " + per[i]);
        }

        data.notifyDataChanged();

        // With no stored session no slice is added, and the title and average keep their current
        // text. Otherwise the first session's type picks the slices: "0" adds attention only, "1"
        // adds meditation only, and any other type adds all six.
        if (AppState.sessions.size() > 0) {
            SessionRecord session = AppState.sessions.get(0);

            // attention percents
            if (session.getTipo().equals("0")) {
                data.addEntry(new PieEntry(per[0], getString(R.string.percent_limitrofe) + " % " + per[0]), 0);
                data.addEntry(new PieEntry(per[1], getString(R.string.percent_medio) + " % " + per[1]), 0);
                data.addEntry(new PieEntry(per[2], getString(R.string.percent_exlent) + " % " + per[2]), 0);
                qualityText.setText(getString(R.string.txt_title_quality, getString(R.string.attention)));
                // Calculate average of attention
                if (AppState.samples.size() > 0) avgText.setText(String.valueOf(Math.round((float) totAttention / AppState.samples.size())));
            } else if (session.getTipo().equals("1")) {
                // meditation percents
                data.addEntry(new PieEntry(per[3], getString(R.string.percent_limitrofe) + " % " + per[3]), 0);
                data.addEntry(new PieEntry(per[4], getString(R.string.percent_medio) + " % " + per[4]), 0);
                data.addEntry(new PieEntry(per[5], getString(R.string.percent_exlent) + " % " + per[5]), 0);
                qualityText.setText(getString(R.string.txt_title_quality, getString(R.string.meditation)));
                // Calculate average of meditation
                if (AppState.samples.size() > 0)
                    avgText.setText(String.valueOf(Math.round((float) totMeditation / AppState.samples.size())));
            } else {
                data.addEntry(new PieEntry(per[0], getString(R.string.percent_limitrofe) + " % " + per[0]), 0);
                data.addEntry(new PieEntry(per[1], getString(R.string.percent_medio) + " % " + per[1]), 0);
                data.addEntry(new PieEntry(per[2], getString(R.string.percent_exlent) + " % " + per[2]), 0);
                data.addEntry(new PieEntry(per[3], getString(R.string.percent_limitrofe) + " % " + per[3]), 0);
                data.addEntry(new PieEntry(per[4], getString(R.string.percent_medio) + " % " + per[4]), 0);
                data.addEntry(new PieEntry(per[5], getString(R.string.percent_exlent) + " % " + per[5]), 0);
                qualityText.setText(getString(R.string.txt_title_quality, getString(R.string.meditation_and_attention)));
                // Calculate average of attention and meditation
                if (AppState.samples.size() > 0)
                    avgText.setText(String.format("A %d M %d", Math.round((float) totAttention / AppState.samples.size()), Math.round((float) totMeditation / AppState.samples.size())));
            }
        }

        // The legend is drawn inside the chart at the top right, one entry per line, showing each
        // slice's label with its percent.
        Legend l = percentChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(true);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setTextColor(Color.WHITE);

        percentChart.setEntryLabelColor(Color.WHITE);
        percentChart.setEntryLabelTextSize(12f);

        percentChart.notifyDataSetChanged();

        percentChart.invalidate();
    }

}
