/*
 * Shows the user's completed items for a chosen month range, with a summed income total above the
 * list. initData builds the adapter over the shared records list, sets a default range of one year
 * back to now, and binds row taps. onResume calls loadData, which requests rows for queryStartDate
 * to queryEndDate, replaces the contents of records and refreshes the total. The date bar opens a
 * chain of two month pickers, start with action "下一项" and then end with "确定"; confirming the
 * second checks the order and reloads. A row tap passes that row's id, name and status to a detail
 * screen.
 */
package com.evlavex.app.activity.imp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.evlavex.app.api.imp.UserImpListRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.IMP_MyListBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.DateParser;
import com.evlavex.app.utils.FormatUtils;
import com.evlavex.app.utils.UserManager;
import com.evlavex.app.utils.timepickerview.MonthPickerView;
import com.evlavex.app.utils.timepickerview.OnPickerCancelListener;
import com.evlavex.app.utils.timepickerview.OnPickerConfirmListener;
import com.evlavex.app.utils.timepickerview.OnTimeSelectListener;
import com.evlavex.app.utils.timepickerview.PickerType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IMP_HistoryActivity extends BaseActivity {
    TextView totalProfitView ;
    TextView startDateView ;
    TextView endDateView;
    private ListView listView;
    BaseListAdapter adapter;
    /**
     * Backing list of the adapter. loadData clears and refills this same object rather than
     * assigning a new list, so notifyDataSetChanged shows the new rows.
     */
    List<IMP_MyListBean.RowsEntity> records =new ArrayList<>();
    private String queryType="2";
    private String userId= MyApplication.getInstance().loginName;
    /**
     * Query bounds sent to the server as yyyy-MM-dd strings. initDateRange sets them, and after
     * that only the picker's final confirm changes them.
     */
    String queryStartDate = "";
    String queryEndDate = "" ;
    /**
     * No shown code assigns these two fields, so every request asks for page "1" of size "10".
     */
    private String pageSize="10";
    private   String pageNo = "1";
    private LinearLayout dateSearchLayout;
    MonthPickerView monthPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_history_imp_list;
    }

    @Override
    public void initView() {
        titleText.setText("已完成的SIAI");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        initList();
        initDateRange();
        bindRowClicks();
    }

    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private int lastYear;

    /**
     * Sets the visible month labels and the query bounds separately. The labels are built from
     * Calendar, while the query bounds come from S helpers.
     */
    void initDateRange() {
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH)+1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        lastYear = currentYear-1;
        // The month is not zero-padded, so month 3 gives a label ending in "-3". formatMonth later
        // writes "-03" for a picked month, so the label format depends on whether the user has
        // picked.
        String  start =  lastYear + "-" + currentMonth ;
        String end =  currentYear + "-" + currentMonth ;

        startDateView.setText(start);
        endDateView.setText(end);

        queryEndDate = S.getNowTime("yyyy-MM-dd");
        queryStartDate=S.getLastYear();

    }
    /**
     * The action string drives the whole flow. It chooses which label seeds the picker, which
     * label receives the selection, and whether confirming opens the next picker or runs the
     * query. The range runs from two years before the current year to the current year.
     */
    void showDatePicker(final String title, final String action){
        monthPicker = new MonthPickerView(this,PickerType.YEAR_MONTH);
        Calendar calendar = Calendar.getInstance();
        monthPicker.setTitle(title);
        monthPicker.setSubmitText(action);
        monthPicker.setRange(calendar.get(Calendar.YEAR) - 2, calendar.get(Calendar.YEAR));
        String text;
        // The end picker ("确定") starts on the current end label. Any other action starts on the
        // start label.
        if( TextUtils.equals(action, "确定") ){
            text = endDateView.getText().toString();

        }else{
            text = startDateView.getText().toString();
        }
        monthPicker.setTime(DateParser.parseMonth(text));
        monthPicker.setTime(DateParser.parseMonth(text));
        monthPicker.setCyclic(false);
        monthPicker.setCancelable(true);
        monthPicker.show();

        // Selecting a month only rewrites a label. The query bounds stay unchanged until onConfirm
        // on the end picker.
        monthPicker.setOnTimeSelectListener(new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if(action.equals("下一项") ){
                    startDateView.setText(formatMonth(date));
                }else {
                    endDateView.setText(formatMonth(date));
                }

            }
        });
        monthPicker.setOnCancelListener(new OnPickerCancelListener() {
            @Override
            public void onCancel() {
                monthPicker.dismiss(1);
            }
        });
        monthPicker.setOnConfirmListener(new OnPickerConfirmListener() {
            @Override
            public void onConfirm(Object data) {
                // Confirming the start picker opens the end picker right away. The new
                // MonthPickerView replaces the one held in monthPicker.
                if(action.equals("下一项") ){
                    String title = "截止年月";
                    showDatePicker(title, "确定");
                }else {
                    String startTime = startDateView.getText().toString();
                    String endTime = endDateView.getText().toString();

                    L.e(startTime,endTime);
                    // S.compareString on the two label strings decides whether the range is
                    // accepted. When it returns false, a toast is shown and the previous query
                    // bounds and list stay as they were.
                    if (S.compareString(startTime,endTime)) {
                        //拼接年月信息  yyyy-MM-dd格式
                        queryStartDate = startDateView.getText().toString()+"-01";
                        // Appending a day to each yyyy-MM label gives the day-level bounds that
                        // loadData sends.
                        queryEndDate = endDateView.getText().toString()+"-31";
                        loadData();
                    } else {
                        T.showShort(IMP_HistoryActivity.this, "起始日期应小于结束日期");
                    }

                }

            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen comes to the foreground, including the first time after
        // initData, so returning from the detail screen refreshes the list with the current range.
        loadData();
    }

    void initList() {
        totalProfitView = (TextView) findViewById(R.id.complete_tv_totalProfit);
        startDateView = (TextView) findViewById(R.id.historyimp_tv_timeleft);
        endDateView = (TextView) findViewById(R.id.historyimp_tv_timeright);
        dateSearchLayout = (LinearLayout)findViewById(R.id.lin_date_search);
        dateSearchLayout.setOnClickListener(this);
        listView= (ListView) findViewById(R.id.my_history_imp_list);
        // Binds each row. The yield is the rate string times 100, shown to two decimals with "%",
        // so "0.0525" shows as 5.25%.
        adapter=new BaseListAdapter<IMP_MyListBean.RowsEntity>(getApplicationContext(),records, R.layout.item_my_history_imp_list) {
            @Override
            public void bindItem(ViewHolder holder, IMP_MyListBean.RowsEntity data) {
                holder.setText(R.id.tv_profitName,"累计收益（元）");
                holder.setText(R.id.item_date, FormatUtils.getDatePart(data.getImpRundate())+"至"+FormatUtils.getDatePart(data.getImpRealstopdate()));
                holder.setFormattedText(R.id.tv_profitLoss, S.get2Decimal(data.getTotalIncome()+""));
                holder.setText(R.id.tv_yield, S.get2Decimal(Double.parseDouble( data.getAnnualEarningsRate())*100+"")+"%");
                holder.setText(R.id.tv_investmoney,S.formatNumberWithoutDecimal(data.getImpInitialfund()+"",2));
                holder.setText(R.id.my_imp_tv_name,data.getImpAlias());
                holder.hide(R.id.tv_enddate);
                // Stores the row bean on the name view. The click handler reads it back from this
                // view's tag instead of looking up records by position.
                holder.setTag2(R.id.my_imp_tv_name,data);
            }
        };//实例化适配器并设置数据来源
        listView.setAdapter(adapter);//绑定适配器
    }

    void bindRowClicks() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv= (TextView) view.findViewById(R.id.my_imp_tv_name);
                    // A tap on a row whose name text is empty opens nothing.
                    if (!tv.getText().toString().isEmpty()) {
                        String name = tv.getText().toString();
                        IMP_MyListBean.RowsEntity impbean= (IMP_MyListBean.RowsEntity) tv.getTag();
                        String impId =impbean.getImpImpid();
                        Bundle bundle = new Bundle();
                        bundle.putString("impId", impId);
                        bundle.putString("impName", name);
                        bundle.putString("impStatus", impbean.getImpStatus());
                        IMP_MyListBean.RowsEntity ImpBean = records.get(position);
                            jumpWithBundle(IMPCompleteDetailActivity.class, bundle);
                    }
            }
        });
    }
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.lin_date_search:
                String titles = "起始年月";
                showDatePicker(titles, "下一项");
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }
    /**
     * Produces zero-padded "yyyy-MM", so picked months label differently from the unpadded
     * defaults set in initDateRange.
     */
    public static  String formatMonth(Date date) {

        return new SimpleDateFormat("yyyy-MM").format(date);
    }

    void loadData(){
    // When UserManager.restoreUser returns false, no request is sent and the list keeps its
    // current rows.
    if (UserManager.restoreUser(this))
        new RequestExecutor()
                .withParams(new UserImpListRequest(UserManager.getInstance().getUserId(), queryType, queryStartDate, queryEndDate, pageSize, pageNo, MyApplication.getInstance().getState()))
                .execute(new ResultCallback<IMP_MyListBean>(IMP_HistoryActivity.this,true) {
                    @Override
                    public void onError(Request request, Exception e) {
                        if (e instanceof ApiException)
                            T.showShort(IMP_HistoryActivity.this, e.getMessage());
                        else
                            T.showShort(IMP_HistoryActivity.this, "网络异常");
                    }

                    @Override
                    public void onSuccess(IMP_MyListBean response, String msg) {
                        // With at least one row, the total is recomputed from those rows and
                        // records is replaced with them.
                        if (response!=null&&response.getRows()!=null&&response.getRows().size() > 0) {
                            if (response.getRows() != null) {
                                updateTotalProfit(response.getRows());
                                    records.clear();
                                       records.addAll(response.getRows());
                                       adapter.notifyDataSetChanged();

                            }else {

                                FormatUtils.setAmountColor(totalProfitView,  S.formatNumberWithoutDecimal("0",2),IMP_HistoryActivity.this );

                            }
                        } else {
                            // With no rows or a null response, any old rows are cleared, the total
                            // shows zero and a toast says the range has no completed items.
                            if (records != null && records.size() > 0) {
                                records.clear();
                                adapter.notifyDataSetChanged();
                            }

                            FormatUtils.setAmountColor(totalProfitView,  S.formatNumberWithoutDecimal("0",2),IMP_HistoryActivity.this );
                            T.showShort(IMP_HistoryActivity.this, "此时间区间内,暂无已经完成的策略");
                        }

                    }
                });


    }

    /**
     * Adds up getTotalIncome over the given rows, counting a null income as 0. For example, 10.5,
     * null and 4.25 sum to 14.75, which is then rounded to two decimals before display. The
     * parameter hides the records field.
     */
    void updateTotalProfit(List<IMP_MyListBean.RowsEntity> records){
        Double totalProfit = 0.0;
        for (int i = 0; i < records.size(); i++) {
            totalProfit =totalProfit+(records.get(i).getTotalIncome() == null ? 0.0 : S.getNumber(records.get(i).getTotalIncome()).doubleValue());
        }
        FormatUtils.setAmountColor(totalProfitView, S.formatNumberWithoutDecimal(S.get2Decimal(totalProfit),2), this);


    }
}
