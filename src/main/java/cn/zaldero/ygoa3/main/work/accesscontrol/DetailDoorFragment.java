/*
 * Shows one access request's details read-only. onCreate reads the businessId argument, and
 * onCreateView inflates and binds the layout and then starts queryForDoorDetail; the response
 * callback fills the bound views from the returned entrance record. The callback also builds the
 * comma-joined area names, maps the status number to a label, loads the applicant icon with Glide
 * and fills the approver list, whose height setListViewHeightBasedOnChildren then sets.
 * onDestroyView releases the bindings, so the views are valid only between onCreateView and
 * onDestroyView.
 */
package cn.zaldero.ygoa3.main.work.accesscontrol;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zaldero.ygoa3.Entry.DoorHistoryDetail;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpSignUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.nanchen.bankcardutil.ContentWithSpaceEditText;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class DetailDoorFragment extends Fragment {

    @BindView(R.id.tv_phone)
    ContentWithSpaceEditText tvPhone;
    @BindView(R.id.areaText)
    TextView areaText;
    @BindView(R.id.reason_text)
    TextView reasonText;
    @BindView(R.id.personLayout)
    LinearLayout personLayout;
    @BindView(R.id.headLayout)
    LinearLayout headLayout;
    @BindView(R.id.headImage)
    ImageView headImage;
    @BindView(R.id.startTime)
    TextView startTime;
    @BindView(R.id.endTime)
    TextView endTime;
    @BindView(R.id.linkCodeTextView)
    TextView linkCodeText;
    @BindView(R.id.linkNameTextView)
    TextView linkNameText;
    @BindView(R.id.idCardTextView)
    TextView idCardText;
    @BindView(R.id.orderText)
    TextView orderText;
    @BindView(R.id.typeText)
    TextView typeText;
    @BindView(R.id.carTextView)
    TextView carText;
    @BindView(R.id.spListView)
    ListView spList;
    @BindView(R.id.out_button)
    QMUIRoundButton out_button;
    @BindView(R.id.sp_button)
    QMUIRoundButton sp_button;
    /**
     * Read from the arguments in onCreate and sent as the record id in the detail query.
     */
    private String businessId;
    Unbinder unbinder;
    /**
     * Holds the last successfully loaded record; it is set only when the response code is "0000".
     */
    private DoorHistoryDetail.ResultBean.OaApplyEntrance entranceDetail;
    private YGApplication app;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // The fragment needs an arguments bundle carrying "businessId" before onCreate runs.
        businessId = bundle.getString("businessId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_detail_door, container, false);
        // Binding must happen before queryForDoorDetail, because its callback writes into these
        // fields.
        unbinder = ButterKnife.bind(this, mRootView);
        // The application object supplies the current user's rsbm_pk used in the query.
        app=(YGApplication)getActivity().getApplication();
        queryForDoorDetail();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Nulled after unbinding because a second unbind call throws.
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void queryForDoorDetail() {
        // Runs when the request emits a result; any code other than "0000" leaves the views as
        // laid out.
        SubscriberOnNextListener getDetailListlener = new SubscriberOnNextListener<DoorHistoryDetail>() {
            @Override
            public void onNext(DoorHistoryDetail entity) {
                Log.i("news", entity.toString());
                if (entity.getCode().equals("0000")) {
                    entranceDetail=entity.getResult().getOaApplyEntrance();
                    tvPhone.setText(entranceDetail.getApplyerPhone());
                    startTime.setText(TimeUtils.millis2String(entranceDetail.getStartTime(),"yyyy-MM-dd"));
                    endTime.setText(TimeUtils.millis2String(entranceDetail.getEndTime(),"yyyy-MM-dd"));
                    linkCodeText.setText(entranceDetail.getAgentCode());
                    linkNameText.setText(entranceDetail.getApplyer());
                    idCardText.setText(entranceDetail.getApplyerIdNo());
                    reasonText.setText(entranceDetail.getReason());
                    typeText.setText(entranceDetail.getSubName());
                    carText.setText(entranceDetail.getApplyerCarNo());
                    orderText.setText(entranceDetail.getApplyCode());
                    // Each door entry is split on commas, only its second field is kept, and the
                    // kept fields are joined with commas: entries "a,X" and "b,Y" give "X,Y". An
                    // empty list leaves the text empty.
                    String areaList = "";
                    for(String area:entranceDetail.getEntranceDoorId()){
                        String[] strings=area.split(",");
                        if(areaList.length()>0){
                            areaList = areaList + "," + strings[1];
                        }else{
                            areaList = strings[1];
                        }
                    }
                    areaText.setText(areaList);
                    // Only applyType "yg" shows the internal label and the person section; every
                    // other value shows the external label and hides that section.
                    if(entranceDetail.getApplyType().equals("yg")){
                        out_button.setText("  内部  ");
                        personLayout.setVisibility(View.VISIBLE);
                    }else{
                        out_button.setText("  外部  ");
                        personLayout.setVisibility(View.GONE);
                    }
                    // Status numbers map to labels as 0 draft, 1 submitted, 2 to 97 in approval,
                    // 98 ended and 99 rejected, so 5, for example, shows in approval. Any other
                    // number keeps the button's layout text.
                    int sp = Integer.parseInt(entranceDetail.getSpStatus());
                    if (sp==0) {
                        sp_button.setText("  草案  ");
                    }else if (sp==1) {
                        sp_button.setText("  已提交  ");
                    }else if (sp>1 && sp<98) {
                        sp_button.setText("  审批中  ");
                    }else if (sp==99) {
                        sp_button.setText("  已驳回  ");
                    }else if (sp==98) {
                        sp_button.setText("  已结束  ");
                    }
                    // Hidden first so the avatar row appears only when the icon URL is non-null
                    // and non-empty.
                    headLayout.setVisibility(View.GONE);
                    if(entranceDetail.getApplyerIcon()!=null&&entranceDetail.getApplyerIcon().length()>0){
                        headLayout.setVisibility(View.VISIBLE);
                        Glide.with(getActivity())
                                .load(entranceDetail.getApplyerIcon())
                                .centerCrop()
                                .into(headImage);
                    }
                    AccessSprDetailAdapter adapter=new AccessSprDetailAdapter(entranceDetail.getApprovePeopleList(),getActivity());
                    spList.setAdapter(adapter);
                    // Runs after setAdapter because the measuring reads its rows from the adapter.
                    setListViewHeightBasedOnChildren(spList);
                }
            }
        };
        // The user key and businessId go into the request; the subscriber is given the listener
        // above and the loading text.
        String rsbm_pk = app.getUser_2().getRsbm_pk();
        HttpSignUtil.getInstance(getActivity(),false).queryForDoorDetail(new ProgressSubscriber<DoorHistoryDetail>(getDetailListlener,getActivity(),"获取中"),rsbm_pk,businessId);
    }

    /**
     * Sets the ListView's height to the sum of its rows' heights plus dividers, so all approvers
     * are laid out at once. It does nothing if the list or its adapter is null.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // A fresh row view is built for each position with no convert view, so the cost grows
            // with the number of approvers.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, so n rows add n-1 dividers: 3 rows of 100 px with a 2 px
        // divider give 304. An empty list gives 0.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
