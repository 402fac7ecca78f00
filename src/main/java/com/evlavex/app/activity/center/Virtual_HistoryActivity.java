/*
 * Shows the user's history as one list that mixes two kinds of record, each fetched by its own
 * request: ISM orders from EndVtUserOrder and IMP entries from UserImpListRequest. Both onResume
 * and a confirmed date search start the two loads. A worker thread then waits on a shared
 * Semaphore until both callbacks have given back their permits, and posts a merge onto the UI
 * thread. The merge refills mergedList, which the adapter reads, recomputes the profit total and
 * refreshes the list. The date range starts as the last year and is changed through a two-step
 * month picker, and tapping an item opens the detail screen that fits its type.
 */
package com.evlavex.app.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.Adatper.MyPositionListAdapter;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.activity.imp.IMPCompleteDetailActivity;
import com.evlavex.app.activity.imp.ISMDetailCompleteActivity;
import com.evlavex.app.api.imp.UserImpListRequest;
import com.evlavex.app.api.EndVtUserOrder;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.IMP_MyListBean;
import com.evlavex.app.bean.ismbean.QueryOpenAndOperateInvestedIsmBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.BeanDateComparator;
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
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Semaphore;

public class Virtual_HistoryActivity extends BaseActivity {

    /**
     * Holds whichever picker was built last, because each showDatePicker call replaces it. The
     * cancel listener therefore dismisses the most recent picker.
     */
    MonthPickerView datePicker;
    private LinearLayout ll_date_search;
    private TextView tv_totalProfit;// 累计总收益
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_history_imp_list;
    }

    TextView txt_left_dateSearch,txt_right_dateSearch;
    private ListView listView;
    MyPositionListAdapter adapter;
    @Override
    public void initView() {
        titleText.setText("历史投顾");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
    }



    /**
     * Filled by the success callback of loadImpList and read by the merge and the profit total. It
     * is cleared only when a new response arrives, so a failed request leaves the previous rows in
     * place.
     */
    List<IMP_MyListBean.RowsEntity> impList = new ArrayList<>();
    /**
     * queryType, pageSize and pageIndex go unchanged into every UserImpListRequest, and nothing in
     * this class updates them.
     */
    private String queryType = "2";
    private String userId = MyApplication.getInstance().userId;
    /**
     * beginTime and endTime are sent with both requests. initDateRange sets them to a bare
     * year-month, while a confirmed search sets them to full dates with a day appended.
     */
    String beginTime = "";
    String endTime = "";
    private String pageSize = "10";
    private String pageIndex = "1";
    @Override
    public void initData() {
        findViews();
        initDateRange();
        setListeners();
    }
    void findViews() {
        //  总收益
        tv_totalProfit = (TextView) findViewById(R.id.complete_tv_totalProfit);
        txt_left_dateSearch = (TextView) findViewById(R.id.historyimp_tv_timeleft);
        txt_right_dateSearch = (TextView) findViewById(R.id.historyimp_tv_timeright);
        ll_date_search = (LinearLayout) findViewById(R.id.lin_date_search);
        ll_date_search.setOnClickListener(this);
        // 历史列表
        listView = (ListView) findViewById(R.id.my_history_imp_list);
        // mergedList is handed to the adapter here and is afterwards only cleared and refilled,
        // never reassigned, so notifyDataSetChanged is what makes new rows appear.
        adapter = new MyPositionListAdapter(this, mergedList);
        listView.setAdapter(adapter);
    }
    void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                Object o = mergedList.get(position);
                Bundle b = new Bundle();
                Class<? extends BaseActivity> cls = null;
                if (o instanceof QueryOpenAndOperateInvestedIsmBean) {
                    cls = ISMDetailCompleteActivity.class;
                    QueryOpenAndOperateInvestedIsmBean bean = (QueryOpenAndOperateInvestedIsmBean) o;
                    b.putString("ismCode", bean.getIsmCode());
                    // ISMDetailCompleteActivity takes the user's own trial orders as "2" (asked for
                    // by the user's vtUserId); "1" would ask for the fixed account "9999".
                    b.putString("orderType", "2");
                    b.putSerializable("myIsmBeans", (QueryOpenAndOperateInvestedIsmBean) o);
                }
                if (o instanceof IMP_MyListBean.RowsEntity) {
                    cls = IMPCompleteDetailActivity.class;
                    IMP_MyListBean.RowsEntity bean = (IMP_MyListBean.RowsEntity) o;
                    b.putString("impName", bean.getImpAlias());
                    b.putString("impId", bean.getImpImpid());
                    b.putBoolean("isVirtual",true);
                    b.putString("impStatus", bean.getImpStatus());
                    // Both counts come from FormatUtils.daysBetween with the run date as the
                    // second argument. The first is measured up to the current server date and the
                    // second up to the stop date.
                    int operatedDays = FormatUtils.daysBetween(bean.getCurrentSerDate(),bean.getImpRundate());// 已运行时间
                    int totalOperateDays = FormatUtils.daysBetween(bean.getImpStopdate(),bean.getImpRundate());// 总运行时间
                    b.putInt("operatedDays", operatedDays);
                    b.putInt("totalOperateDays", totalOperateDays);
                }
                jumpWithBundle(cls, b);
            }
        });
    }
    /**
     * Sets the default range from the same month one year back up to the current month. Months
     * here are not zero-padded, so in month 3 of year Y the labels read (Y-1)-3 and Y-3, while
     * months picked later come out as yyyy-MM.
     */
    void initDateRange() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int yearOld = year - 1;
        beginTime = yearOld + "-" + month;
        endTime = year+ "-" + month ;
        txt_left_dateSearch.setText(beginTime);
        txt_right_dateSearch.setText(endTime);


    }

    /**
     * Two-step range picker keyed on selectTarget. The first call, with submit text 下一项, writes
     * the start label, and its confirm opens a second picker with 确定 that writes the end label.
     * Confirming the second picker starts the search. Each picker offers the current year and the
     * two years before it, and starts at today.
     */
    void showDatePicker(String title, final String selectTarget) {
        datePicker = new MonthPickerView(this,PickerType.YEAR_MONTH);
        Calendar c=Calendar.getInstance();
        datePicker.setTitle(title);
        datePicker.setSubmitText(selectTarget);
        datePicker.setRange(c.get(Calendar.YEAR)- 2, c.get(Calendar.YEAR));
        datePicker.setTime(new Date());
        datePicker.setCyclic(false);
        datePicker.setCancelable(true);
        datePicker.show();
        datePicker.setOnTimeSelectListener(new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if(selectTarget.equals("下一项")){
                    txt_left_dateSearch.setText(formatYearMonth(date));
                }else{
                    txt_right_dateSearch.setText(formatYearMonth(date));
                }
            }
        });
        datePicker.setOnCancelListener(new OnPickerCancelListener() {
            @Override
            public void onCancel() {
                datePicker.dismiss(1);
            }
        });
        datePicker.setOnConfirmListener(new OnPickerConfirmListener() {
            @Override
            public void onConfirm(Object selectedValue) {
                if(selectTarget.equals("下一项")){
                    showDatePicker("截止年月", "确定");
                }else{
                    // A label of the form yyyy-MM becomes yyyy-MM-1 for the start and yyyy-MM-31
                    // for the end. These full strings are parsed here and then sent with both
                    // requests.
                    beginTime = txt_left_dateSearch.getText().toString()+"-1";
                    endTime = txt_right_dateSearch.getText().toString()+"-31";
                    Date beginDate,endDate;
                    beginDate = S.toDate(beginTime);
                    endDate = S.toDate(endTime);
                    // A start after the end only shows a toast, leaving the lists and the
                    // semaphore untouched.
                    if(beginDate.after(endDate)){
                        T.showShort(Virtual_HistoryActivity.this,"起始时间大于结束时间");
                    }else{
                        // The semaphore is replaced before each search. Each acquire here takes
                        // one of the two permits, and each request callback gives one back. That
                        // lets the worker thread's two acquires go through only after both
                        // requests have answered; the worker keeps this search's semaphore.
                        loadSemaphore = new Semaphore(2);
                        final Semaphore semaphore = loadSemaphore;
                        try {
                            semaphore.acquire();
                            loadIsmList();
                            semaphore.acquire();
                            loadImpList();

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // 等待两个请求都返回后再合并列表
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    semaphore.acquire();
                                    semaphore.acquire();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The list the adapter reads is rebuilt on the UI
                                            // thread, right before the adapter is told.
                                            mergedList.clear();
                                            mergedList.addAll(ismList);
                                            mergedList.addAll(impList);
                                            //排序比较
                                            BeanDateComparator dateComparator = new BeanDateComparator();
                                            // Only this search path sorts with BeanDateComparator.
                                            // The onResume merge keeps ISM rows first and IMP rows
                                            // after them, in response order.
                                            Collections.sort(mergedList, dateComparator);
                                            updateTotalProfit(impList, ismList);
                                            adapter.notifyDataSetChanged();
                                            semaphore.release();
                                            semaphore.release();
                                        }
                                    });
                                } catch (InterruptedException e) {
                                    // An interrupted worker skips the merge, but the finally block
                                    // still releases two permits.
                                    return;
                                }
                                finally {
                                    // This finally block runs as soon as the merge has been posted
                                    // to the UI thread, without waiting for the merge to run.
                                    semaphore.release();
                                    semaphore.release();
                                }
                            }
                        }).start();
                    }

                }
            }
        });

    }

    /**
     * Backing list of the adapter, holding ISM and IMP beans side by side as Object. Only the
     * merge runnables, which run on the UI thread, change it.
     */
    List<Object> mergedList = new ArrayList<>();
    /**
     * Counterpart of impList for ISM orders, replaced as a whole by the success callback of
     * loadIsmList.
     */
    List<QueryOpenAndOperateInvestedIsmBean> ismList = new ArrayList<>();
    /**
     * Replaced by onResume and by each confirmed search. Loaders and workers copy the current
     * instance into a local variable before using it.
     */
    Semaphore loadSemaphore = new Semaphore(2);

    void loadImpList() {
        // The callbacks give their permit back to the semaphore of the load that sent them, even
        // when a later search has replaced it. When restoreUser returns false, no request is sent
        // and the permit is given back at once.
        final Semaphore semaphore = loadSemaphore;
        if (UserManager.restoreUser(this)) {
            // The request carries the account type that onResume sets, the current beginTime and
            // endTime, and the fixed paging fields.
            new RequestExecutor()
                    .withParams(new UserImpListRequest(UserManager.getInstance().getUserId(),queryType,beginTime,endTime,pageSize,pageIndex,MyApplication.getInstance().getAccountType()))
                    .execute(new ResultCallback<IMP_MyListBean>(this, true) {
                        @Override
                        public void onSuccess(IMP_MyListBean list, String msg) {
                            impList.clear();
                            impList.addAll(list.getRows());
                            semaphore.release();
                        }

                        @Override
                        public void onError(Request req, Exception e) {
                            // An ApiException shows its own message, and any other failure shows a
                            // generic network-error toast. Either way the permit is returned, so
                            // the waiting worker is not left blocked on this load.
                            if (e instanceof ApiException) {
                                T.showShort(Virtual_HistoryActivity.this, e.getMessage());
                            } else {
                               T.showShort(Virtual_HistoryActivity.this, "网络异常");
                            }
                            semaphore.release();
                        }
                    });
        } else {
            semaphore.release();
        }

    }

    /**
     * Follows the same pattern as loadImpList for ISM orders, releasing exactly one permit per
     * call from onSuccess, from onError, or directly when restoreUser returns false. The user id
     * here is read from the user object of UserManager.
     */
    final void loadIsmList() {
        final Semaphore semaphore = loadSemaphore;
        if (UserManager.restoreUser(this)) {
            new RequestExecutor()
                    .withParams(new EndVtUserOrder(UserManager.getInstance().user.getUserId(), beginTime, endTime))
                    .execute(new ResultCallback<List<QueryOpenAndOperateInvestedIsmBean>>(this, true) {
                        @Override
                        public void onSuccess(List<QueryOpenAndOperateInvestedIsmBean> list, String msg) {
                            ismList.clear();
                            ismList.addAll(list);
                            semaphore.release();
                        }

                        @Override
                        public void onError(Request req, Exception e) {
                            if (e instanceof ApiException) {
                                T.showShort(Virtual_HistoryActivity.this, e.getMessage());
                            } else {
                                T.showShort(Virtual_HistoryActivity.this, "网络异常");
                            }
                            semaphore.release();
                        }
                    });
        } else {
            semaphore.release();
        }
    }
    @Override
    protected  void onResume(){
        super.onResume();
        MyApplication.getInstance().setAccountType("1");
        loadSemaphore = new Semaphore(2);
        final Semaphore semaphore = loadSemaphore;
        try {
            loadIsmList();
            loadImpList();
            // Takes the two initial permits, so the two acquires in the worker can go through only
            // on permits that the loads give back.
            semaphore.acquire();//先获取两个信号量
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    semaphore.acquire();
                    semaphore.acquire();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mergedList.clear();
                            mergedList.addAll(ismList);
                            mergedList.addAll(impList);
                            updateTotalProfit(impList, ismList);
                            adapter.notifyDataSetChanged();
                            semaphore.release();//释放两个
                            semaphore.release();
                        }
                    });
                } catch (InterruptedException e) {
                    return;
                }finally {
                    semaphore.release();
                    semaphore.release();
                }
            }
        }).start();

    }
    /**
     * The pattern yyyy-MM pads the month to two digits, so the fifth month gives yyyy-05. A new
     * SimpleDateFormat is created on each call.
     */
    public static String formatYearMonth(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return sdf.format(date);
    }
    @Override
    public void widgetClick(View v) {

        // lin_date_search opens the first step of the picker, and title_left closes the screen.
        switch (v.getId()) {
            case R.id.lin_date_search:
                showDatePicker("起始年月", "下一项");
                break;
            case R.id.title_left:
                this.finish();
                break;
        }
    }
    /**
     * Sums both lists from their string fields, counting a null IMP profitLoss or an empty ISM
     * totalProfit as 0.00. For IMP values 12.50 and null and an ISM value -2.5, the total is 10.0,
     * which goes through S.get2Decimal into tv_totalProfit. Any other non-numeric string makes
     * Double.parseDouble throw.
     */
    void updateTotalProfit(List<IMP_MyListBean.RowsEntity> impItems, List<QueryOpenAndOperateInvestedIsmBean> ismItems) {
        Double totalProfit = 0.0d;
        for (int i = 0; i < impItems.size(); i++) {
            totalProfit = totalProfit + Double.parseDouble(impItems.get(i).getProfitLoss() == null ? "0.00" : impItems.get(i).getProfitLoss());
        }
        for (int i = 0; i < ismItems.size(); i++) {
            totalProfit = totalProfit + Double.parseDouble(ismItems.get(i).getTotalProfit().equals("") ? "0.00" : ismItems.get(i).getTotalProfit().toString());
        }
        FormatUtils.setAmountColor(tv_totalProfit, S.get2Decimal(totalProfit), Virtual_HistoryActivity.this);
    }
}
