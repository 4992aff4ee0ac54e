/*
 * Shows a zoomable line chart and a spinner filled with device names that the application already
 * holds. onCreate fills the spinner, sets up the chart and its axes, then calls initData to attach
 * eight line series of random values. The spinner callbacks, the chart selection callbacks and the
 * x-axis labels do not depend on the data, so picking a furnace or tapping a point changes
 * nothing. The back button closes the screen.
 */
package cn.zaldero.ygoa3.main.work.iron;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.FacDevInfo;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;

public class FurnaceTrendActivity extends AppCompatActivity implements OnChartValueSelectedListener {

    /**
     * Set from getApplication() in onCreate; its device info supplies the spinner items.
     */
    private YGApplication app ;
    @BindView(R.id.chart1)
    LineChart chart;
    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    /**
     * Spinner item source, one device name per entry, in the same order as the device list.
     */
    ArrayList<String> daylist = new ArrayList<>();

    /**
     * Series labels by index; initData reads only indexes 0 to 7, so the ninth label never reaches
     * the chart.
     */
    ArrayList<String> titleList = new ArrayList<>();
    /**
     * Series i takes colors[i], so this array needs at least as many entries as initData creates
     * series (eight).
     */
    private final int[] colors = new int[] {
            ColorTemplate.VORDIPLOM_COLORS[0],
            ColorTemplate.VORDIPLOM_COLORS[1],
            ColorTemplate.VORDIPLOM_COLORS[2],
            ColorTemplate.VORDIPLOM_COLORS[3],
            ColorTemplate.VORDIPLOM_COLORS[4],
            ColorTemplate.LIBERTY_COLORS[0],
            ColorTemplate.LIBERTY_COLORS[1],
            ColorTemplate.LIBERTY_COLORS[2],
            ColorTemplate.LIBERTY_COLORS[3]
    };
    /**
     * Loaded from the assets folder in onCreate; createFromAsset throws if the font file is not
     * packaged.
     */
    protected Typeface tfRegular;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_furnace_trend);
        // Must follow setContentView so chart and spinner can be found in the inflated layout;
        // before this call both are null.
        ButterKnife.bind(this);
        app = (YGApplication) getApplication() ;


        //设置高炉下拉选择列表
        for(int i=0;i<app.getDevInfo().getLuList().size();i++){
            // Each list element is cast to DevBean, so an element of another type throws
            // ClassCastException. The device info is stored on the application by
            // IronPageActivity.getPage after a successful response.
            daylist.add(((FacDevInfo.DevBean) app.getDevInfo().getLuList().get(i)).getDevName());
        }
        spinner.setItems(daylist);
        // Empty handler: choosing a furnace neither reloads nor redraws the chart.
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {


            }
        });

        spinner.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {
            @Override public void onNothingSelected(MaterialSpinner spinner) {

            }
        });

        // Insertion order matters because series i is labelled titleList.get(i).
        titleList.add("冷风流量");
        titleList.add("富氧流量");
        titleList.add("热风压力");
        titleList.add("热风温度");
        titleList.add("炉顶压力");
        titleList.add("透气性");
        titleList.add("料线1");
        titleList.add("料线2");
        titleList.add("雷达探尺");



        tfRegular = Typeface.createFromAsset(getAssets(),"OpenSans-Regular.ttf");


        chart.setBackgroundColor(Color.WHITE);

        chart.getDescription().setEnabled(false);

        // enable touch gestures
        chart.setTouchEnabled(true);

        // Routes chart taps to onValueSelected and onNothingSelected below, both empty.
        chart.setOnChartValueSelectedListener(this);
        chart.setDrawGridBackground(false);

        // The marker appears on a highlighted point; giving it the chart lets it keep itself
        // inside the chart bounds.
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // force pinch zoom along both axis
        chart.setPinchZoom(true);

        YAxis leftAxis = chart.getAxisLeft();

        YAxis rightAxis = chart.getAxisRight();

        // Only the left axis is drawn, and the fill formatter reads its minimum.
        rightAxis.setEnabled(false);


        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // Fixed range of -50 to 200; generated values fall between 3 and 53, so they stay in view.
        leftAxis.setAxisMaximum(200f);
        leftAxis.setAxisMinimum(-50f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.enableGridDashedLine(10f, 10f, 0f);
        // Wrapping keeps the eight legend entries from running off the chart width.
        chart.getLegend().setWordWrapEnabled(true);

        // Runs last so the data is drawn with the axis and gesture settings above.
        initData();
    }



    /**
     * Builds eight data sets of ten points each, styles them alike except for color and label, and
     * hands them to the chart as one LineData.
     */
    private void initData() {
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

        for(int i=0;i<8;i++){

            ArrayList<Entry> values1 = new ArrayList<Entry>();

            int size = 10 ;

            for (int j = 0; j < size; j++) {
                // Math.random() lies in [0, 1), so val lies in [3, 53); for example 0.5 gives 0.5
                // * 50 + 3 = 28.
                double val = (Math.random() * 50) + 3;
                // The x value is the point index 0 to 9, so every series shares the same x
                // positions.
                values1.add(new Entry(j, (float) val));
            }


            // titleList must hold at least eight entries, or get(i) throws
            // IndexOutOfBoundsException.
            LineDataSet set1 = new LineDataSet(values1,titleList.get(i));
            set1.setDrawValues(false);
            set1.setDrawCircles(false);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawIcons(false);
            set1.setLineWidth(2f);
            // Has no visible effect while setDrawCircles(false) is set above.
            set1.setCircleRadius(2f);


            set1.setDrawCircleHole(false);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            set1.setValueTextSize(9f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setDrawFilled(false);
            // Sets the fill baseline to the left-axis minimum (-50). It applies only if
            // setDrawFilled is turned on.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            int color = colors[i];
            set1.setColor(color);
            set1.setCircleColor(color);
            dataSets.add(set1);
        }

        // Returns one fixed string for every x value, so all x-axis labels read the same.
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                return "15:11";

            }
        });

        // create a data object with the data sets

        LineData data = new LineData(dataSets);

        // set data
        chart.setData(data);
        // Forces a redraw so the new data appears at once.
        chart.invalidate();
    }


    /**
     * Left empty; the marker view alone reacts to a highlighted value.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Reached through the Butter Knife binding for btn_back only; finish closes this screen.
     */
    @OnClick(R.id.btn_back)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                return;
        }
    }
}
