/*
 * Runs a five-question risk questionnaire in a ViewPager and submits the resulting tolerance
 * level. initData builds the questions and a false-filled answer map, then hands the question list
 * and this activity to MyRiskTestAdatper. It also draws a row of five fixed indicator dots plus
 * one moving dot that follows the swipe. onIndexChecked records an answered state and repaints the
 * dots, and onIndex enables the next button only for index 5. Pressing next scores the adapter's
 * selections and posts the derived type code; on either success or error it opens
 * RiskTestRsultActivity with the raw selections.
 */
package com.evlavex.app.activity.others;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrafen.wxn.commontools.L;
import com.calrafen.wxn.commontools.ScreenUtils;
import com.squareup.okhttp.Request;
import com.evlavex.app.Adatper.MyRiskTestAdatper;
import com.evlavex.app.R;
import com.evlavex.app.activity.IndexActivity;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.TestBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.callback.IndexListener;
import com.evlavex.app.model.RiskAssessmentBody;
import com.evlavex.app.utils.GlobalFlag;
import com.evlavex.app.utils.UserManager;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 *  风险测评activity
 */

public class RiskTestActivity extends BaseActivity implements IndexListener {
    private FrameLayout mFrameLayout;
    private ViewPager viewPager;
    private Button next;
    private TextView mTextViewSkip;
    /**
     * Entry mode from the intent extra "from": "2" shows the back button and hides skip, and "4"
     * makes the system back key do nothing.
     */
    String fromType;
    MyRiskTestAdatper myRiskTestAdatper;
    private List<TestBean> lists = new ArrayList<>();
    List<ImageView> pointImageViews = new ArrayList<>();
    LinearLayout linLayoutPoint;
    /**
     * Right padding in pixels after each fixed dot except the last, set in initPoints from the
     * screen width.
     */
    private int pointSpacing;
    /**
     * Pixels the moving dot travels per page. It stays 0 until the first global layout of
     * linLayoutPoint, so a scroll before that leaves the dot at margin 0.
     */
    int pointStep;
    /**
     * Track view under the dots; its width is set to the dot row span once layout is known.
     */
    View view;
    /**
     * Moving dot held in mFrameLayout; it is created by initPoints and shown blue or gray by
     * updatePoints, following the answered state of the current page.
     */
    ImageView imgCurrentPoint;
    /**
     * Answered state per question index 0..4, filled with false by initAnswerMap. updatePoints
     * unboxes map.get(i), so every index in 0..4 must be present before any indicator update.
     */
    HashMap<Integer, Boolean> map = new HashMap<>();
    // 风险承受能力类型，1表示平衡型，2表示稳健型，3表示积极型
    private String riskType = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_risk_test;
    }

    /**
     * 构建测评题目列表
     */
    void initQuestions() {
        TestBean testBean = new TestBean();
        testBean.setQuestion("1.\t您用于证券投资的大部分资金不会用作其它用途的时间段为:");
        TestBean.Answer answer = testBean.new Answer();
        answer.title_1 = "短期——0到1年";
        answer.title_2 = "中期——1到5年";
        answer.title_3 = "长期——5年以上";
        // Only the first question sets per-option scores here (1, 3, 5); the other four set titles
        // only.
        answer.score_1 = "1";
        answer.score_2 = "3";
        answer.score_3 = "5";
        testBean.setAnswers(answer);

        TestBean testBean2 = new TestBean();
        testBean2.setQuestion("2.\t您家庭预计进行证券投资的资金占家庭现有总资产（不含自助、自用房产及汽车等固定资产。扣除债务）的比例是：");
        TestBean.Answer answer2 = testBean2.new Answer();
        answer2.title_1 = "10%以下 ";
        answer2.title_2 = "10%—30%";
        answer2.title_3 = "30%—50%";
        answer2.title_4 = "50%—70%";
        answer2.title_5 = "70%以上";
        testBean2.setAnswers(answer2);

        TestBean testBean3 = new TestBean();
        testBean3.setQuestion("3.\t以下投资，您会选择哪一项：\n");
        TestBean.Answer answer3 = testBean3.new Answer();
        answer3.title_1 = "确定赢取100元 ";
        answer3.title_2 = "80%的机会赢取1,000元";
        answer3.title_3 = "50%的机会赢取5,000元";
        answer3.title_4 = "25%的机会赢取10,000元";
        answer3.title_5 = "5%的机会赢取100,000元";
        testBean3.setAnswers(answer3);

        TestBean testBean4 = new TestBean();
        testBean4.setQuestion("4.\t您认为自己能承受的最大投资损失是多少？\n");
        TestBean.Answer answer4 = testBean4.new Answer();
        answer4.title_1 = "不能承受本金亏损";
        answer4.title_2 = "10%以内";
        answer4.title_3 = "10%—30%";
        answer4.title_4 = "30%—50%";
        answer4.title_5 = "超过50%";
        testBean4.setAnswers(answer4);

        TestBean testBean5 = new TestBean();
        testBean5.setQuestion("5.\t您是否设置并执行止损？\n");
        TestBean.Answer answer5 = testBean5.new Answer();
        answer5.title_1 = "买前选定止损且执行过 ";
        answer5.title_2 = "买前未想，但实际有操作";
        answer5.title_3 = "仅能对部分股份进行止损";
        answer5.title_4 = "不止损，牢底坐穿型";
        answer5.title_5 = "在资金充裕的情况下，不断补充摊低成本";
        testBean5.setAnswers(answer5);

        // Insertion order fixes each question's index in lists, the list handed to the adapter.
        lists.add(testBean);
        lists.add(testBean2);
        lists.add(testBean3);
        lists.add(testBean4);
        lists.add(testBean5);
    }

    /**
     * initData calls this right after initQuestions, so every key 0..4 exists before the page
     * listener or onIndexChecked can reach updatePoints.
     */
    void initAnswerMap() {
        map.put(0, false);
        map.put(1, false);
        map.put(2, false);
        map.put(3, false);
        map.put(4, false);

    }

    @Override
    public void initView() {
        readFromType();
        // fromType is set only by readFromType just above, and initData reads it too. An intent
        // without a "from" extra makes equals throw NullPointerException here.
        if (fromType.equals("2")) {
            leftText.setVisibility(View.VISIBLE);
        } else {
            leftText.setVisibility(View.GONE);
        }
        titleText.setText("在线测评");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
        // Page counter in the form "current-total"; the page listener rewrites it on every scroll
        // and selection.
        rightText.setText("1-5");
        virtualText.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // In mode "4" the back key is swallowed, so the user leaves only through skip or the
        // next/submit path.
        if (!fromType.equals("4")) {
            super.onBackPressed();
        }
    }

    void readFromType() {
        fromType = getIntent().getStringExtra("from");
    }

    @Override
    public void initData() {
        initQuestions();
        initAnswerMap();
        mTextViewSkip = (TextView) findViewById(R.id.tv_skip);
        viewPager = (ViewPager) findViewById(R.id.activity_risk_viewpager);
        next = (Button) findViewById(R.id.risk_bt_next);
        mFrameLayout = (FrameLayout) findViewById(R.id.risk_fl);
        linLayoutPoint = (LinearLayout) findViewById(R.id.risk_lin_point);
        view = findViewById(R.id.risk_view);

        next.setOnClickListener(this);
        mTextViewSkip.setOnClickListener(this);

        // This activity is passed as the listener argument, which is the route by which onIndex
        // and onIndexChecked are called.
        myRiskTestAdatper = new MyRiskTestAdatper(activityContext, lists, this);
        viewPager.setAdapter(myRiskTestAdatper);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the floating dot in proportion to the swipe. For example, with pointStep
                // 200, position 1 and offset 0.5, leftMargin becomes (int)(200 * 1.5) = 300.
                int len = (int) (pointStep * (position + positionOffset));
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imgCurrentPoint.getLayoutParams();

                params.leftMargin = len;
                imgCurrentPoint.setLayoutParams(params);
                imgCurrentPoint.requestLayout();
                Log.i("onPageScrolled", "第几个" + position);
                rightText.setText((position + 1) + "-5");
            }

            @Override
            public void onPageSelected(int position) {
                // 选中某个页面时的回调
                L.i("onPageSelected", "第几个" + position);
                rightText.setText((position + 1) + "-5");
                // The floating dot still shows the previous page's state, so updatePoints recolors
                // it for the newly selected page.
                updatePoints(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        initPoints();
        // The skip link is hidden only in mode "2", where the back button is offered instead.
        if (fromType.equals("2")) {
            mTextViewSkip.setVisibility(View.GONE);
        } else {
            mTextViewSkip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化指示点
     */
    private void initPoints() {
        // Both the layout and the list are cleared so that pointImageViews indices stay aligned
        // with map keys 0..4.
        linLayoutPoint.removeAllViews();
        pointImageViews.clear();
        int width = ScreenUtils.getInstance(activityContext).getScreenWidth();
        for (int i = 0; i < 5; i++) {
            ImageView pointImageView = new ImageView(activityContext);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            pointImageView.setLayoutParams(layoutParams);
            // The moving dot lives in mFrameLayout rather than in the row, so it can be shifted by
            // leftMargin over the fixed dots.
            if (i == 0) {
                imgCurrentPoint = new ImageView(activityContext);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                imgCurrentPoint.setLayoutParams(params);
                imgCurrentPoint.setImageResource(R.mipmap.gray_point);
                mFrameLayout.addView(imgCurrentPoint);
            }
            if (i == 4) {
                pointImageView.setPadding(0, 0, 0, 0);
            } else {
                // Integer division comes first: on a 1080 px screen, 1080 / 12 = 90, and times 2
                // gives 180 px. The last dot gets no padding, so the row ends at its edge.
                pointSpacing = width / 12 * 2;
                pointImageView.setPadding(0, 0, pointSpacing, 0);
            }
            pointImageView.setImageResource(R.mipmap.radio_select_off);
            pointImageViews.add(pointImageView);
            linLayoutPoint.addView(pointImageView);
        }
        linLayoutPoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the measurement runs once, on the first layout
                // pass, when widths are known.
                linLayoutPoint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Span of the row less half the moving dot. A 820 px row and a 20 px dot give len
                // 810, and with five dots pointStep = 810 / 4 = 202 by integer division.
                int len = linLayoutPoint.getWidth() - imgCurrentPoint.getWidth() / 2;
                pointStep = len / (pointImageViews.size() - 1);
                // The cast requires the track view to sit in a FrameLayout; it is then sized to
                // that same span.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.width = len;
                view.requestLayout();
            }
        });
    }

    /**
     * Repaints every fixed dot from map: answered ones show blue_point_small and the others
     * radio_select_off. The floating dot turns blue or gray from the state at position, and
     * positions outside 0..4 are ignored.
     */
    final void updatePoints(int position) {
        if (position < 0 || position >= 5) {
            return;
        }
        for (int i = 0; i < pointImageViews.size(); i++) {
            if (i == position) {
                if (map.get(position)) {
                    imgCurrentPoint.setImageResource(R.mipmap.blue_point);
                } else {
                    imgCurrentPoint.setImageResource(R.mipmap.gray_point);
                }
            }
            if (map.get(i)) {
                pointImageViews.get(i).setImageResource(R.mipmap.blue_point_small);
            } else {
                pointImageViews.get(i).setImageResource(R.mipmap.radio_select_off);
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                // Skip sets the global flag, then leaves for IndexActivity and closes this screen
                // without submitting anything.
                GlobalFlag.setFlag(true);
                jumpAndFinishNoBundle(IndexActivity.class);
                break;
            case R.id.title_left:// 左按钮
                finish();
                break;
            case R.id.risk_bt_next:// 下一步
                submitAnswers();
                break;
        }
    }

    @Override
    public void onIndex(int index) {
        // Any index other than exactly 5 disables next and dims its text color.
        if (index == 5) {
            next.setEnabled(true);
            next.setTextColor(getResources().getColor(R.color.text_color_foucs));
        } else {
            next.setEnabled(false);
            next.setTextColor(getResources().getColor(R.color.text_color_unfoucs));
        }
    }

    @Override
    public void onIndexChecked(int indexNode, Boolean state) {
        // state is a boxed Boolean; a null stored here would make updatePoints throw when it
        // unboxes map.get.
        map.put(indexNode, state);
        updatePoints(indexNode);
    }

    /**
     * Turns the scored label into riskType "1", "2" or "3", where any label other than the first
     * two gives "3", then posts it with the stored user's id. If UserManager.restoreUser returns
     * false, nothing is sent and no screen opens. Both callbacks open the result screen with the
     * same extras, so the result is shown even when the request fails, and that screen rescores
     * from the raw selections.
     */
    void submitAnswers() {
        String riskType_r = calculateRiskType();
        if (riskType_r == "平衡型") {
            riskType = "1";
        } else if (riskType_r == "稳健型") {
            riskType = "2";
        } else {
            riskType = "3";
        }
        if (UserManager.restoreUser(this)) {
            RequestExecutor executor = new RequestExecutor();
            executor.withParams(new RiskAssessmentBody(UserManager.getInstance().user.getUserId(), riskType))
                    .execute(new ResultCallback<String>(this, true) {
                        @Override
                        public void onError(Request request, Exception e) {
                            Bundle bundle = new Bundle();
                            bundle.putString("from", fromType);
                            bundle.putSerializable("score", myRiskTestAdatper.getSelections());
                            jumpWithBundle(RiskTestRsultActivity.class, bundle);
                        }

                        @Override
                        public void onSuccess(String response, String message) {
                            Bundle bundle = new Bundle();
                            bundle.putString("from", fromType);
                            bundle.putSerializable("score", myRiskTestAdatper.getSelections());
                            jumpWithBundle(RiskTestRsultActivity.class, bundle);
                        }

                    });
        }
    }


    /**
     * Weights the value at key 0 at one third and the sum of keys 1..4 at two thirds, each with
     * integer division. The total is then bucketed: below 7 gives 平衡型, 7 to 11 gives 稳健型, above 11
     * gives 积极型.
     */
    String calculateRiskType() {
        HashMap<Integer, Integer> mMarksChallenge = myRiskTestAdatper.getSelections();
        int score = 0;
        Set keys = mMarksChallenge.keySet();
        Iterator iterator = keys.iterator();
        // For every key below 4 the value at key+1 is added, so keys 0..3 contribute the values at
        // 1..4. A missing key+1 makes unboxing throw.
        while (iterator.hasNext()) {
            int num = (int) iterator.next();
            if (num < 4) {
                score += mMarksChallenge.get(num + 1);
                L.i("结果", "这是您第" + (num + 1) + "道题选择的分数" + mMarksChallenge.get(num + 1) + "分");
            }
        }
        // Key 0 must be present. Example: values {0:3, 1:2, 2:2, 3:3, 4:1} give score 8, then
        // 8*2/3 = 5 and 3/3 = 1, for a total of 6, which yields 平衡型.
        int mRistScore = score * 2 / 3 + mMarksChallenge.get(0) / 3;
        L.i("总分数", "" + mRistScore);
        String testResult = "平衡型";
        if (7 > mRistScore) {
            testResult = "平衡型";
        } else if (mRistScore >= 7 && mRistScore <= 11) {
            testResult = "稳健型";
        } else if (mRistScore > 11) {
            testResult = "积极型";
        }
        return testResult;
    }
}
