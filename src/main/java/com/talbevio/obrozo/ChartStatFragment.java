/*
 * Builds two line charts, one for attention and one for meditation, and fills them from the
 * samples held in AppState. Once the activity exists, onActivityCreated finds each chart in the
 * activity's views and gives it an empty styled data set. Only then does it call updateCharts,
 * which reads those data sets back through getData and appends one point per sample to each. The
 * first stored session's type decides which chart stays visible. All data comes from static
 * AppState lists, so the charts show whatever samples and sessions are there when updateCharts
 * runs.
 */
package com.talbevio.obrozo;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.state.AppState;
import app.storage.Measurements;
import app.storage.SessionRecord;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.talbevio.R;

import java.util.ArrayList;

public  abstract class ChartStatFragment extends Fragment{

    private static final String TAG = ChartStatFragment.class.getSimpleName();
    /**
     * Set by setupAttentionChart and read by updateCharts; null until onActivityCreated has run,
     * like meditationChart below.
     */
    private LineChart attentionChart;
    private LineChart meditationChart;

    public  ChartStatFragment(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate " + AppState.startTime);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.neurowaves_chart_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.d(TAG, "onActivityCreated" + AppState.startTime);
        // Both setups must come before updateCharts, since it takes each chart's LineData from
        // getData and would have no data set to add points to otherwise.
        setupAttentionChart();
        setupMeditationChart();
        updateCharts();
    }

    private void setupAttentionChart() {
        // Looked up in the activity rather than in the inflated view, which works because
        // onActivityCreated runs after onCreateView has put the layout in place.
        attentionChart = requireActivity().findViewById(R.id.chartstatAttention);
        attentionChart.setDescription(null);

        // Starts empty; updateCharts later adds points to this data set, which sits at index 0 of
        // the chart data.
        ArrayList<Entry> attentionVals = new ArrayList<>();
        LineDataSet dataSet = new LineDataSet(attentionVals, getString(R.string.attention_level));
        dataSet.setColor(getResources().getColor(R.color.light_blue_A200));
        dataSet.setCircleColor(getResources().getColor(R.color.colorTextSecondary));
        dataSet.setValueTextSize(12f);
        // Fill alpha is on a 0 to 255 scale, so 65 gives a fill about a quarter opaque under the
        // line.
        dataSet.setFillAlpha(65);
        dataSet.setDrawValues(false);
        dataSet.setDrawCircles(true);
        dataSet.setDrawFilled(true);
        dataSet.setCircleRadius(3f);
        dataSet.setHighLightColor(getResources().getColor(R.color.light_blue_A200));
        dataSet.setDrawCircleHole(false);
        dataSet.setFillColor(getResources().getColor(R.color.light_blue_A200));

        ArrayList<ILineDataSet> neuroEntries = new ArrayList<>();
        neuroEntries.add(dataSet);

        LineData neurodata = new LineData(neuroEntries);
        attentionChart.setData(neurodata);

        attentionChart.setDrawGridBackground(false);
        attentionChart.getLegend().setEnabled(true);
        attentionChart.getLegend().setTextColor(getResources().getColor(R.color.light_blue_A200));
        // The attention chart labels its values on the right axis only, while the meditation chart
        // uses the left axis only, so the two charts label opposite sides.
        attentionChart.getAxisLeft().setEnabled(false);
        attentionChart.getAxisLeft().setDrawGridLines(false);
        attentionChart.getAxisLeft().setTextColor(getResources().getColor(R.color.light_blue_A200));
        attentionChart.getAxisRight().setEnabled(true);
        attentionChart.getAxisRight().setDrawGridLines(false);
        attentionChart.getAxisRight().setTextColor(getResources().getColor(R.color.light_blue_A200));
        attentionChart.getXAxis().setEnabled(true);
        attentionChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        attentionChart.getXAxis().setTextColor(getResources().getColor(R.color.light_blue_A200));
        attentionChart.invalidate();
    }

    private void setupMeditationChart() {
        meditationChart = requireActivity().findViewById(R.id.chartstatMeditation);
        meditationChart.setDescription(null);

        ArrayList<Entry> meditationVals = new ArrayList<>();
        LineDataSet dataSet = new LineDataSet(meditationVals, getString(R.string.meditation_level));
        dataSet.setColor(getResources().getColor(R.color.deep_orange_A200));
        dataSet.setCircleColor(getResources().getColor(R.color.colorTextSecondary));
        dataSet.setValueTextSize(12f);
        dataSet.setFillAlpha(65);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        dataSet.setCircleRadius(3f);
        dataSet.setHighLightColor(getResources().getColor(R.color.deep_orange_A200));
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircleHole(false);
        dataSet.setFillColor(getResources().getColor(R.color.deep_orange_A200));

        ArrayList<ILineDataSet> neuroEntries = new ArrayList<>();
        neuroEntries.add(dataSet);

        LineData medData = new LineData(neuroEntries);
        meditationChart.setData(medData);

        meditationChart.setDrawGridBackground(false);
        meditationChart.getLegend().setEnabled(true);
        meditationChart.getLegend().setTextColor(getResources().getColor(R.color.deep_orange_A200));
        meditationChart.getAxisLeft().setEnabled(true);
        meditationChart.getAxisLeft().setDrawGridLines(false);
        meditationChart.getAxisLeft().setTextColor(getResources().getColor(R.color.deep_orange_A200));
        meditationChart.getAxisRight().setEnabled(false);
        meditationChart.getAxisRight().setDrawGridLines(false);
        meditationChart.getAxisRight().setTextColor(getResources().getColor(R.color.deep_orange_A200));
        meditationChart.getXAxis().setEnabled(true);
        meditationChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        meditationChart.getXAxis().setTextColor(getResources().getColor(R.color.deep_orange_A200));
        meditationChart.invalidate();
    }

    public void updateCharts() {
        // Only the first session in the list is checked: type "0" hides the meditation chart and
        // type "1" hides the attention chart. Any other type, or an empty list, leaves both shown.
        if (AppState.sessions.size() > 0) {
            SessionRecord session = AppState.sessions.get(0);
            if (session.getTipo().equals("0"))
                meditationChart.setVisibility(View.GONE);
            if (session.getTipo().equals("1"))
                attentionChart.setVisibility(View.GONE);
        }

        LineData meditationData = meditationChart.getData();
        LineData attentionData = attentionChart.getData();

        // Each sample becomes one point per chart with the sample's index as x. With three samples
        // the x values are 0, 1 and 2, and y is that sample's meditation or attention value.
        for (int i = 0; i < AppState.samples.size(); i++) {
            Measurements obrozoValue = AppState.samples.get(i);

            Log.d(TAG, "obrozoValue.getUser " + obrozoValue.getUser());

            // Entries are appended, so a repeated call plots the samples twice.
            meditationData.addEntry(new Entry(i, obrozoValue.getMeditation()), 0);
            attentionData.addEntry(new Entry(i, obrozoValue.getAttention()), 0);
        }

        // notifyDataChanged makes the data recompute its min and max, notifyDataSetChanged makes
        // the chart re-read them for its axes, and invalidate redraws; the same three steps follow
        // for the attention chart.
        meditationData.notifyDataChanged();
        meditationChart.notifyDataSetChanged();
        meditationChart.invalidate();

        attentionData.notifyDataChanged();
        attentionChart.notifyDataSetChanged();
        attentionChart.invalidate();

        Log.d(TAG, "Singleton.frequencies.length: " + AppState.meditationValues.length);
    }
}
