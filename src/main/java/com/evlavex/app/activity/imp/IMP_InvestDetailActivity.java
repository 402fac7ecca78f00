/*
 * Shows one pending item passed in through the intent and lets the user move on to a confirmation
 * screen. initData reads the extras, looks up views, fills them from detail, then lists the item's
 * allocation entries from isms; tapping an entry opens its detail by code. The confirm button
 * needs the protocol box ticked. If the application state is "1" it goes straight to confirmation;
 * otherwise it asks the server whether a broker is bound, and "S" continues while "F" opens broker
 * binding. goToConfirm forwards the extras together with the display strings built in showDetail.
 */
package com.evlavex.app.activity.imp;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrafen.wxn.commontools.L;
import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.Adatper.BaseListAdapter;
import com.evlavex.app.Adatper.ViewHolder;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.activity.center.WebView_Title_Activity;
import com.evlavex.app.activity.others.BoundBrokeActivity;
import com.evlavex.app.api.imp.IsBrokeragedRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.BoundBroker;
import com.evlavex.app.bean.PendingIMPsBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.FormatUtils;
import com.evlavex.app.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class IMP_InvestDetailActivity extends BaseActivity {

    private ScrollView scrollView;
    private ListView listView;
    private Button confirmButton;
    PendingIMPsBean detail;

    List<PendingIMPsBean.IsmCustomsEntity> isms;
    private ImageView riskView;
    private TextView   gemView;
    private TextView amountView;
    private TextView dayCountView;
    private TextView startDateView;
    private TextView endDateView;
    private TextView yieldView;
    /**
     * These three fields are filled only in showDetail and forwarded by goToConfirm, so
     * confirmation relies on showDetail having run.
     */
    private String startDate; //开始日期
    private String endDate;
    private String yieldRange;
    private CheckBox protocolCheckBox;
    private TextView protocolView ;
    @Override
    public int getLayoutId() {
        return R.layout.activity_inverstment_details;
    }

    @Override
    public void initView() {

        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
    }

    /**
     * These defaults do not survive readExtras, since getStringExtra returns null for a
     * missing extra.
     */
    private String investmentFund = "200000";
    private String day = "30";
    private String entrustTimeUnit;
    private String ventureCapital="1";

    /**
     * The "detail" extra is required; showDetail and goToConfirm dereference it.
     */
    void readExtras() {
        detail = (PendingIMPsBean) getIntent().getSerializableExtra("detail");
        day = getIntent().getStringExtra("day");
        entrustTimeUnit = getIntent().getStringExtra("entrustTimeUnit");
        investmentFund = getIntent().getStringExtra("investmentFund");
        ventureCapital=getIntent().getStringExtra("ventureCapital");
    }

    /**
     * Copies the allocation entries into a new list, which the adapter and the item click handler
     * share by position.
     */
    void showDetail() {
        isms = new ArrayList<>();
        isms.addAll(detail.getIsmCustoms());
        titleText.setText(detail.getImpImpcode());
        startDate= FormatUtils.formatShortDate(detail.getImpRundate());
        endDate=FormatUtils.formatShortDate(detail.getImpStopdate());
        startDateView.setText("开始日期:"+startDate);
        endDateView.setText("结束日期:"+endDate);
        amountView.setText(S.formatNumberWithoutDecimal(investmentFund,2));
        // "1" adds a days suffix and any other value adds a months suffix. The entrustTimeUnit
        // extra must be present, because calling equals on a null value throws.
        if(entrustTimeUnit.equals("1")){
            dayCountView.setText(day+"天");
        }else{
            dayCountView.setText(day+"个月");
        }

        FormatUtils.setRiskIcon(riskView,detail.getImpRisklevel());
        // The label is visible only when the item's venture-capital flag is exactly "1".
        if (detail.getImpVenturecapital().equals("1")){
            gemView.setVisibility(View.VISIBLE);
        }else {
            gemView.setVisibility(View.GONE);
        }
       // Each bound is multiplied by 100 and rounded to two decimals, then the bounds are joined
       // as low%~high%. For example, 0.05 and 0.12 give 5 and 12 percent.
       yieldRange=S.get2Decimal(detail.getImpExpreturndown()*100+"")+"%~"+S.get2Decimal(detail.getImpExpreturnup()*100+"")+"%";
        FormatUtils.highlightPercent(yieldView, yieldRange, this);
    }

    void findViews() {
        scrollView= (ScrollView) findView(R.id.invest_scro);
        listView = (ListView) findView(R.id.investdetails_ls);
        listView.setFocusable(false);
        confirmButton = (Button) findView(R.id.investment_detalis_btn);
        yieldView = (TextView) findViewById(R.id.tv_yield);
        startDateView = (TextView) findViewById(R.id.tv_startdate);
        endDateView = (TextView) findViewById(R.id.tv_endstartdate);
        amountView = (TextView) findViewById(R.id.investdetail_tv_investamount);
        riskView = (ImageView) findView(R.id.invest_risk_iv);
        gemView = (TextView) findView(R.id.invest_tv_isgem);
        dayCountView = (TextView) findView(R.id.investdetail_tv_entrustDays);
        protocolCheckBox= (CheckBox) findView(R.id.checkbox_protocol);
        protocolView = (TextView) findView(R.id.tv_protocol);
    }

    void bindListeners() {

        confirmButton.setOnClickListener(this);

        // The listener does nothing. The checkbox state is read only when the confirm button is
        // clicked.
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        protocolView.setOnClickListener(this);
    }

    /**
     * Order matters: extras first, then view lookups, then showDetail, which fills those views
     * from detail; swapping steps leaves nulls.
     */
    @Override
    public void initData() {
        readExtras();
        findViews();
        showDetail();
        bindListeners();
        // Each row shows an entry's name, its initial fund and its ratio times 100 as a
        // percentage, so 0.25 shows as 25 percent.
        BaseListAdapter adapter=new BaseListAdapter<PendingIMPsBean.IsmCustomsEntity>(getApplicationContext(), isms, R.layout.item_imp_detail) {
            @Override
            public void bindItem(ViewHolder holder, PendingIMPsBean.IsmCustomsEntity data) {
                holder.setText(R.id.tv_assest_name, "配置金额（元）");
                holder.setText(R.id.investdetails_tv_ismName, data.getIsmIsmname());
                holder.setText(R.id.investdetail_tv_allocatedAmount,""+ S.formatNumberWithoutDecimal(data.getIsmInitialfund()+"",2));
                holder.setText(R.id.investdetail_tv_percent, S.get2Decimal(data.getIsmInitialratio()*100+"")+"%");
            }
        };//实例化适配器并设置数据来源
      listView.setAdapter(adapter);
       listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

               Bundle bundle = new Bundle();
               // The position indexes isms, the same list the adapter displays, so the code
               // matches the tapped row.
               bundle.putSerializable("proId", isms.get(position).getIsmIsmcode());
               jumpWithBundle(IMP_ConfirmInvest_To_ISM_DetailActivity.class, bundle);

           }
       });
    }
    @Override
    public void widgetClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.investment_detalis_btn:
                // Without the protocol box ticked, the button only shows a toast; no broker check
                // or navigation happens.
                if(protocolCheckBox.isChecked()) {
                    // An application state of "1" skips the server broker check entirely.
                    if (MyApplication.getInstance().getState().equals("1")) {
                        goToConfirm();
                    } else {
                        requestBroker();
                    }
                } else {
                    T.showShort(this, "同意汇理SIAI投资服务协议");
                }
                break;
            case R.id.tv_protocol:
                // The protocol link opens the web view screen with a fixed title and page address.
                bundle = new Bundle();
                bundle.putString("title","汇理SIAI投资服务协议");
                bundle.putString("url","http://docs.example:9090/store/files/app/website/xy5.html");
                jumpWithBundle(WebView_Title_Activity.class,bundle);
                break;
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Sends the broker check only when UserManager.restoreUser succeeds. A network failure or an
     * API error shows a toast, and the user stays on this screen.
     */
    void requestBroker(){
        if (UserManager.restoreUser(this))
        new RequestExecutor()
                .withParams(new IsBrokeragedRequest(UserManager.getInstance().user.getUserId()))
                .execute(new ResultCallback<BoundBroker>(this, true) {
                    @Override
                    public void onError(Request request, Exception e) {
                        if (e instanceof ApiException)
                            T.showShort(IMP_InvestDetailActivity.this, e.getMessage());
                        else
                            T.showShort(IMP_InvestDetailActivity.this, "网络异常");
                    }

                    @Override
                    public void onSuccess(BoundBroker response, String msg) {
                        // "S" continues to confirmation. "F" opens broker binding, passing "02" as
                        // the origin and the item's loss stop. Any other value does nothing.
                        if (response.getIsSuccess().equals("S")) {
                            goToConfirm();
                        } else if(response.getIsSuccess().equals("F")){
                            L.i("dev","用户"+UserManager.getInstance().user.getUserId()+"绑定券商失败");
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "02");
                            bundle.putString("impLosstop", detail.getImpLossstop()+"");
                            jumpWithBundle(BoundBrokeActivity.class, bundle);
                        }
                    }
                });
    }
    /**
     * Keys here must match what IMP_Invest_ConfirmActivity reads; the dates and yield are the
     * display strings built in showDetail.
     */
    final void goToConfirm(){
        Bundle bundle = new Bundle();
        bundle.putString("day", day);
        bundle.putString("entrustTimeUnit", entrustTimeUnit);
        bundle.putString("investmentFund",investmentFund);
        bundle.putString("startdate",startDate);
        bundle.putString("enddate",endDate);
        bundle.putString("yield", yieldRange);
        bundle.putString("impId", detail.getImpImpid());
        bundle.putString("impCode",detail.getImpImpcode());
        bundle.putString("impLosstop",detail.getImpLossstop()+"");
        jumpWithBundle(IMP_Invest_ConfirmActivity.class,bundle);
    }
}
