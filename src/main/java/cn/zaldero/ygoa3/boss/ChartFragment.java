/*
 * Builds a pie chart of one breakdown of a DepartInfo.ResultBean: position 0 shows education
 * counts, 1 sex, 2 age and 3 grade. getInstance turns the counts into a PieDataSet stored on the
 * fragment. onCreateView binds the chart view and hands that set to setPie, which styles the chart
 * and draws it. Any other position, or a sex or grade total of zero, leaves the set null, and then
 * no chart data is set.
 */
package cn.zaldero.ygoa3.boss;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zaldero.ygoa3.Entry.DepartInfo;
import cn.zaldero.ygoa3.R;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.vector.update_app.utils.ColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图
 */
public class ChartFragment extends Fragment {
    @BindView(R.id.pc_sex)
    PieChart pc_sex;
    Unbinder unbinder;
    /**
     * Built by getInstance before the view exists, and read once in onCreateView.
     */
    PieDataSet dataSet;
    DepartInfo.ResultBean data;
    /**
     * Chooses the breakdown; only the values 0 to 3 produce a data set.
     */
    private int postion;

    public static ChartFragment getInstance(int p,DepartInfo.ResultBean bean) {
        ChartFragment demo = new ChartFragment();
        demo.postion=p;
        ArrayList<PieEntry> pieEntrys = new ArrayList<>();
        PieDataSet dataSet = null;
        switch (demo.postion){
            case 0:  //学历
                // Here and in the age case, slices are added only for positive counts, so an
                // all-zero bean gives an empty but non-null data set.
                int total=bean.getEducation1()+bean.getEducation2()+bean.getEducation3()+bean.getEducation4()+bean.getEducation5()+bean.getEducation6();
                if (bean.getEducation1() > 0) {
                    // Each value is count*1000/total in integer arithmetic, then divided by 100.
                    // Counts of 1 and 3 in a total of 4 give 250/100 = 2.5 and 750/100 = 7.5,
                    // which is ten times their share. Percent mode rescales these to 25% and 75%,
                    // so only the truncation to 0.01 remains. The int product limits counts to
                    // about two million.
                    pieEntrys.add(new PieEntry(bean.getEducation1()*1000/total/100f, "小学及以下"));
                }
                if (bean.getEducation2() > 0) {
                    pieEntrys.add(new PieEntry(bean.getEducation2()*1000/total/100f, "初中/技校"));
                }
                if (bean.getEducation3() > 0) {
                    pieEntrys.add(new PieEntry(bean.getEducation3()*1000/total/100f, "高中/中专/职高"));
                }
                if (bean.getEducation4() > 0) {
                    pieEntrys.add(new PieEntry(bean.getEducation4()*1000/total/100f, "大专"));
                }
                if (bean.getEducation5() > 0) {
                    pieEntrys.add(new PieEntry(bean.getEducation5()*1000/total/100f, "本科"));
                }
                if (bean.getEducation6() > 0) {
                    pieEntrys.add(new PieEntry(bean.getEducation6()*1000/total/100f, "硕士"));
                }
                dataSet = new PieDataSet(pieEntrys, "");
                break;
            case 1: //性别
                // A zero total would otherwise divide by zero in the next two lines.
                if(bean.getEmpSex1()+bean.getEmpSex2()==0){
                    dataSet=null;
                }else {
                    // With 1 man and 2 women, 1000/3 = 333 gives 3.33 and 2000/3 = 666 gives 6.66,
                    // which the chart shows as about 33.3% and 66.7%.
                    float man=bean.getEmpSex1()*1000/(bean.getEmpSex1()+bean.getEmpSex2())/100f;
                    float woman=bean.getEmpSex2()*1000/(bean.getEmpSex1()+bean.getEmpSex2())/100f;
                    pieEntrys.add(new PieEntry(man, "男"));
                    pieEntrys.add(new PieEntry(woman, "女"));
                    dataSet = new PieDataSet(pieEntrys, "");
                }
                break;
            case 2:  //年龄
                int total2=bean.getEmpAge1()+bean.getEmpAge2()+bean.getEmpAge3()+bean.getEmpAge4();
                if (bean.getEmpAge1() > 0) {
                    pieEntrys.add(new PieEntry(bean.getEmpAge1()*1000/total2/100f, "30岁及以下"));
                }
                if (bean.getEmpAge2() > 0) {
                    pieEntrys.add(new PieEntry(bean.getEmpAge2()*1000/total2/100f, "31-40岁"));
                }
                if (bean.getEmpAge3() > 0) {
                    pieEntrys.add(new PieEntry(bean.getEmpAge3()*1000/total2/100f, "41-50岁"));
                }
                if (bean.getEmpAge4() > 0) {
                    pieEntrys.add(new PieEntry(bean.getEmpAge4()*1000/total2/100f, "51岁及以上"));
                }
                dataSet = new PieDataSet(pieEntrys, "");
                break;
            case 3:  //职级
                // Grade slices are added even at zero count, and a zero total here draws
                // nothing.
                int total3=bean.getStockLevel1()+bean.getStockLevel2()+bean.getStockLevel3()+bean.getStockLevel4()+bean.getStockLevel5()+bean.getStockLevel6()+bean.getStockLevel7();
                if (total3 == 0) {
                    break;
                }
                pieEntrys.add(new PieEntry(bean.getStockLevel1()*1000/total3/100f, "25级及以下"));
                pieEntrys.add(new PieEntry(bean.getStockLevel2()*1000/total3/100f, "26-29级"));
                pieEntrys.add(new PieEntry(bean.getStockLevel3()*1000/total3/100f, "30-33级"));
                pieEntrys.add(new PieEntry(bean.getStockLevel4()*1000/total3/100f, "34-37级"));
                pieEntrys.add(new PieEntry(bean.getStockLevel5()*1000/total3/100f, "38-41级"));
                pieEntrys.add(new PieEntry(bean.getStockLevel6()*1000/total3/100f, "42-48级"));
                pieEntrys.add(new PieEntry(bean.getStockLevel7()*1000/total3/100f, "49级级以上"));
                dataSet = new PieDataSet(pieEntrys, "");
                break;
        }
        // Nine random colors cover the largest set here, which has seven grade slices. The colors
        // are picked anew for every instance, so they vary between charts and may repeat.
        List<Integer> colors = new ArrayList<Integer>();
        colors.add(ColorUtil.getRandomColor());
        colors.add(ColorUtil.getRandomColor());
        colors.add(ColorUtil.getRandomColor());
        colors.add(ColorUtil.getRandomColor());
        colors.add(ColorUtil.getRandomColor());
        colors.add(ColorUtil.getRandomColor());
        colors.add(ColorUtil.getRandomColor());
        colors.add(ColorUtil.getRandomColor());
        colors.add(ColorUtil.getRandomColor());

        // 无数据时不生成饼图，setPie会跳过空数据集
        if (dataSet != null) {
            dataSet.setColors(colors);
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);
        }
        demo.dataSet = dataSet;
        return demo;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears pc_sex; the unbinder is assigned only in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chart, container, false);
        // Binding must come before setPie, which reads pc_sex.
        unbinder = ButterKnife.bind(this, rootView);
        setPie(dataSet);
        return rootView;
    }

    /**
     * Does nothing for a null set; otherwise it configures the chart, sets the data and starts an
     * animation. It reads pc_sex, so it works only between the binding in onCreateView and
     * onDestroyView.
     */
    public void setPie(PieDataSet dataSet) {
        if(dataSet!=null) {
            // Percent mode shows each value as its share of the set's sum, which is why the scaled
            // values from getInstance come out right.
            pc_sex.setUsePercentValues(true);
            pc_sex.getDescription().setEnabled(false);
            pc_sex.setExtraOffsets(5, 10, 5, 5);
            // This second call replaces the offsets set on the line above.
            pc_sex.setExtraOffsets(20, 0, 20, 0);
            pc_sex.setDragDecelerationFrictionCoef(0.95f);
            pc_sex.setDrawHoleEnabled(true);
            pc_sex.setHoleColor(Color.WHITE);
            pc_sex.setHoleRadius(50f);
            pc_sex.setTransparentCircleRadius(61f);
            pc_sex.setDrawEntryLabels(false);
            pc_sex.setRotationAngle(0);
            pc_sex.setRotationEnabled(true);
            pc_sex.setHighlightPerTapEnabled(true);

            dataSet.setValueLinePart1OffsetPercentage(80.f);
            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueLinePart2Length(0.4f);
            // Repeats the slice spacing and selection shift already set in getInstance.
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            PieData pieData = new PieData(dataSet);
            // PercentFormatter adds a percent sign to each percent-mode value.
            pieData.setValueFormatter(new PercentFormatter());
            pieData.setValueTextSize(11f);
            pieData.setValueTextColor(Color.parseColor("#333333"));
            pc_sex.setData(pieData);
            // undo all highlights
            pc_sex.highlightValues(null);
            pc_sex.invalidate();
            // The Y animation runs for 1400 ms with ease-in-out.
            pc_sex.animateY(1400, Easing.EasingOption.EaseInOutQuad);

            // The legend sits below the chart, centered, in a horizontal row outside the drawing
            // area.
            Legend l = pc_sex.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);
        }
    }
}
