/*
 * Walks the user through creating a lock pattern: draw once, pause, draw again to confirm, then
 * save. An integer step from 1 to 5 drives the screen. onPatternDetected and the button handlers
 * change step and call showStep, which rewrites the hint, the buttons and the input state for that
 * step. StepHandler carries the timed moves into step 3 and the timed close after an automatic
 * save. The first valid drawing is kept in choosePattern and compared with the second, and
 * patternMatched carries the result into showStep.
 */
package com.evlavex.app.activity.login;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrafen.wxn.commontools.L;
import com.evlavex.app.R;
import com.evlavex.app.base.ActivityStack;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.utils.LockPrefs;
import com.evlavex.app.view.AnswerState;
import com.evlavex.app.view.ChartListener;
import com.evlavex.app.view.LockPatternView;
import com.evlavex.app.view.PatternCell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.calrafen.wxn.commontools.T;

public class LockSetupActivity extends BaseActivity implements View.OnClickListener,
        ChartListener {
    private Button leftButton;
    private Button rightButton;
    private LockPatternView patternView;
    private TextView hintView;
    private ImageView backView;
    /**
     * Copy of the first valid drawing, so it stays fixed whatever happens later to the list given
     * to the callback. Null means no first drawing yet, and step 1 sets it back to null.
     */
    private List<PatternCell> choosePattern;
    /**
     * Value of the amendExtra intent extra. The literal "GestureLock" starts the flow at step 5,
     * and the LockActivity class name switches showStep to the automatic-save layout. Any other
     * value uses the default buttons.
     */
    private String sourceClass;
    private String savedValue;
    /**
     * Current screen: 1 is the first drawing, 2 a short pause after it, 3 the confirm drawing, 4
     * the confirm result, and 5 the start screen for the "GestureLock" source.
     */
    int step;
    /**
     * Intent extra key made of this class's name plus ".amend"; callers pass the source value
     * through it.
     */
    public static String amendExtra = LockSetupActivity.class.getName()
            + ".amend";
    PopupWindow popupWindow = null;
    /**
     * Whether the confirm drawing equalled choosePattern; set in onPatternDetected and read by
     * steps 4 and 5 of showStep.
     */
    private boolean patternMatched = false;
    /**
     * Delivers the delayed step changes: message 1 moves to step 3, and message 2 closes the flow
     * after an automatic save.
     */
    private Handler handler = new StepHandler(this);
    /**
     * name:widgetClick
     * parameters:
     * return:
     * description:对控件事件进行处理
     */
    @Override
    public void widgetClick(View v) {

        switch (v.getId()) {
            // The back image closes the screen at any step.
            case R.id.lock_setup_back:
                finish();
                break;
            // The left button goes back to step 1 from step 3, which throws away the first
            // drawing. From any other step it closes the screen.
            case R.id.left_btn:
                if (step == 1) {
                    finish();
                    return;
                }
                if (step == 3) {
                    step = 1;
                    showStep();
                    return;
                }
                if (step == 2) {
                    finish();
                    return;
                }
                if (step == 4) {
                    finish();
                }
                if (step == 5) {
                    finish();
                }

                break;
            // The right button skips the pause from step 2. From step 4 it saves the pattern,
            // finishes any open ConfirmLockActivity, writes "is_On" as true and closes. From step
            // 5 it only closes. In step 1 this branch is not reached, because showStep gives the
            // right button SkipSetupListener.
            case R.id.right_btn:
                if (step == 2) {
                    step = 3;
                    showStep();
                } else if (step == 4) {
                    if (ActivityStack.getInstance()
                            .getActivity(ConfirmLockActivity.class) != null) {
                        ActivityStack.getInstance().finishActivities(ConfirmLockActivity.class);
                    }
                    // The pattern is stored as the string LockPatternView.patternToString makes
                    // from the saved first drawing.
                    LockPrefs.setLockKey(this, LockPatternView.patternToString(choosePattern));
                    LockPrefs.getLockKey(this);
                    LockPrefs.setFlag(getApplicationContext(), "is_On", true);
                    finish();
                } else if (step == 5) {
                    finish();
                }

                break;
            default:
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onPatternStart() {
        L.d("LockSetupActivity", "onPatternStart");
    }

    @Override
    public void onPatternCleared() {
        Log.d("LockSetupActivity", "onPatternCleared");
    }

    @Override
    public void onPatternCellAdded(List<PatternCell> pattern) {
        L.d("LockSetupActivity", "onPatternCellAdded");
    }

    /**设置时的触发*/
    @Override
    public void onPatternDetected(List<PatternCell> pattern) {
        L.d("LockSetupActivity", "onPatternDetected");
        // Drawings of fewer than 4 cells are rejected at any step: the hint turns red and the view
        // shows its wrong state, while step and choosePattern stay unchanged. For example, a
        // 3-cell drawing is refused here and a 4-cell one goes on.
        if (pattern.size() < 4) {
            hintView.setTextColor(Color.parseColor("#EE0000"));
            hintView.setText(R.string.lockpattern_recording_incorrect_too_short);
            patternView.setDisplayMode(AnswerState.Wrong);
        } else if (choosePattern == null) {
            choosePattern = new ArrayList<PatternCell>(pattern);
            L.d("LockSetupActivity", "choosePattern = " + Arrays.toString(choosePattern.toArray()));
            step = 2;
            showStep();
        } else {
            Log.d("LockSetupActivity",
                    "choosePattern = " + Arrays.toString(choosePattern.toArray()));
            Log.d("LockSetupActivity",
                    "pattern = " + Arrays.toString(pattern.toArray()));
            // List.equals compares position by position, so the same cells drawn in another order
            // do not match.
            if (choosePattern.equals(pattern)) {
                L.d("LockSetupActivity", "pattern = " + Arrays.toString(pattern.toArray()));
                patternMatched = true;

                if (sourceClass.equals("GestureLock")) {
                    step = 5;
                    showStep();
                }
                step = 4;
                showStep();

            } else {
                // A mismatch keeps choosePattern. After step 4 shows the error, the handler
                // returns to step 3 and the next drawing is checked against the same first
                // drawing.
                patternMatched = false;
                step = 4;
                showStep();
            }
        }
    }

    /**
     * Shows a full-screen popup centred over the hint view. The window is built on the first call
     * and reused after that, and tapping its content closes it through PopupDismissListener.
     */
    private void showPopup() {
        View popUpView = LayoutInflater.from(this).inflate(
                R.layout.pop_setup_lock, null);
        popUpView.setOnClickListener(new PopupDismissListener(this));
        if (popupWindow == null) {
            popupWindow = new PopupWindow(LockSetupActivity.this);

            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(popUpView);
            popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        }

        popupWindow.showAtLocation(hintView, Gravity.CENTER, 0, 0);
        popupWindow.update();
    }

    /**
     * name:showStep
     * parameters:
     * description:按当前步骤刷新界面
     */
    final void showStep() {
        // Step 1 resets the flow: the right button becomes a skip button ("跳过设置") handled by
        // SkipSetupListener. The first drawing and the match flag are cleared, and the view is
        // emptied and takes input again.
        switch (step) {
            case 1:
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setEnabled(true);
                rightButton.setText("跳过设置");
                rightButton.setOnClickListener(new SkipSetupListener(this));
                if (LockActivity.class.getName().equals(sourceClass)) {
                    hintView.setText(R.string.one_lock_hint);
                } else {
                    hintView.setText(R.string.one_hint);
                }
                choosePattern = null;
                patternMatched = false;
                patternView.enableInput();
                patternView.clearPattern();
                break;
            // Step 2 hides both buttons and blocks input; both branches set the same views. The
            // message posted below moves to step 3 after 1000 ms.
            case 2:
                if (LockActivity.class.getName().equals(sourceClass)) {
                    hintView.setText(R.string.two_hint);
                    leftButton.setVisibility(View.GONE);

                    rightButton.setVisibility(View.GONE);
                    rightButton.setOnClickListener(null);
                    leftButton.setText(R.string.cancel);
                    rightButton.setEnabled(false);
                    patternView.disableInput();
                } else {
                    hintView.setText(R.string.two_hint);
                    leftButton.setVisibility(View.GONE);

                    rightButton.setVisibility(View.GONE);
                    rightButton.setOnClickListener(null);
                    leftButton.setText(R.string.cancel);
                    rightButton.setEnabled(false);
                    patternView.disableInput();
                }
                hintView.setTextColor(Color.parseColor("#999999"));
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessageDelayed(msg, 1000);
                break;
            // Step 3 asks for the confirm drawing. For the LockActivity source no buttons are
            // shown. Otherwise the left button offers a retry, which goes back to step 1, and the
            // right button stays disabled until a match.
            case 3:
                if (LockActivity.class.getName().equals(sourceClass)) {
                    leftButton.setVisibility(View.GONE);
                    rightButton.setVisibility(View.GONE);
                    hintView.setText(R.string.three_lock_hint);
                } else {
                    leftButton.setVisibility(View.VISIBLE);
                    rightButton.setVisibility(View.VISIBLE);
                    leftButton.setText(R.string.try_again);
                    rightButton.setText(R.string.confirm);
                    hintView.setText(R.string.three_hint);
                }
                hintView.setTextColor(Color.parseColor("#999999"));
                rightButton.setEnabled(false);
                patternView.enableInput();
                patternView.clearPattern();
                break;
            // Step 4 shows the confirm result. On a match the right button becomes confirm and
            // gets this activity as its listener. For the LockActivity source the key is saved at
            // once, the popup opens, and message 2 closes everything 1500 ms later. On a mismatch
            // the drawing is cleared and message 1 returns to step 3 after 1500 ms.
            case 4:
                if (LockActivity.class.getName().equals(sourceClass)) {
                    leftButton.setVisibility(View.GONE);
                    rightButton.setVisibility(View.GONE);
                } else {
                    leftButton.setVisibility(View.VISIBLE);
                    rightButton.setVisibility(View.VISIBLE);
                    leftButton.setText(R.string.cancel);
                }
                if (patternMatched) {
                    hintView.setTextColor(Color.parseColor("#999999"));
                    hintView.setText(R.string.four_hint);
                    rightButton.setText(R.string.confirm);
                    rightButton.setEnabled(true);
                    rightButton.setOnClickListener(this);
                    patternView.disableInput();
                    if (LockActivity.class.getName().equals(sourceClass)) {
                        LockPrefs.setLockKey(LockSetupActivity.this, LockPatternView.patternToString(choosePattern));
                        showPopup();
                        Message msg2 = new Message();
                        msg2.what = 2;
                        handler.sendMessageDelayed(msg2, 1500);
                    }
                } else {
                    hintView.setTextColor(Color.parseColor("#EE0000"));
                    hintView.setText(R.string.one_error);
                    rightButton.setText(R.string.confirm);
                    patternView.setDisplayMode(AnswerState.Wrong);
                    patternView.clearPattern();
                    rightButton.setEnabled(false);
                    Message msg1 = Message.obtain();
                    msg1.what = 1;
                    handler.sendMessageDelayed(msg1, 1500);
                }
                break;
            // Step 5 only changes the layout when patternMatched is already true; otherwise
            // nothing on screen changes.
            case 5:
                if (patternMatched) {
                    rightButton.setVisibility(View.VISIBLE);
                    leftButton.setVisibility(View.VISIBLE);
                    rightButton.setText(R.string.confirm);
                    leftButton.setText(R.string.cancel);
                    rightButton.setEnabled(true);
                    patternView.disableInput();
                }
                break;
            default:
                break;
        }
    }

    /**
     * name:setListeners
     * parameters:
     * description:设置监听器
     */
    private void setListeners() {
        // The right button is not wired here; showStep sets its listener for each step.
        backView.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        patternView.setOnPatternListener(this);
    }

    /**
     * name:findViews
     * parameters:
     * description:findViewById
     */
    private void findViews() {
        patternView = (LockPatternView) findView(R.id.lock_pattern);
        leftButton = (Button) findView(R.id.left_btn);
        rightButton = (Button) findView(R.id.right_btn);
        hintView = (TextView) findView(R.id.lock_hint);
        backView = (ImageView) findView(R.id.lock_setup_back);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_setup;
    }

    @Override
    public void initView() {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * Read from the "modify" extra; when true, message 2 also finishes any open LockActivity.
     */
    boolean modifyMode = false;

    @Override
    public void initData() {
        // Views and listeners must exist before showStep runs below.
        findViews();
        setListeners();
        sourceClass = getIntent().getStringExtra(amendExtra);
        modifyMode = getIntent().getBooleanExtra("modify", false);
        L.i("---proiven", sourceClass);
        savedValue = LockPrefs.getLockKey(this);
        // "GestureLock" starts at step 5; any other source starts at step 1 with the back image
        // hidden.
        if (sourceClass.equals("GestureLock")) {
            step = 5;
            showStep();
        } else {
            step = 1;
            showStep();
            backView.setVisibility(View.GONE);
        }
    }


    /**
     * Keeps a direct reference to the activity and handles messages on the thread that created it.
     * Message 1 goes to step 3. Message 2 finishes LockActivity (in modify mode only) and any
     * ConfirmLockActivity, dismisses the popup and closes this screen. Any other code does
     * nothing.
     */
    static class StepHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                activity.step = 3;
                activity.showStep();
            } else if (msg.what == 2) {

                if (activity.modifyMode) {
                    if (ActivityStack.getInstance()
                            .getActivity(LockActivity.class) != null) {
                        ActivityStack.getInstance().finishActivities(LockActivity.class);
                    }
                }

                if (ActivityStack.getInstance()
                        .getActivity(ConfirmLockActivity.class) != null) {
                    ActivityStack.getInstance().finishActivities(ConfirmLockActivity.class);
                }
                // Message 2 is posted only right after showPopup, so popupWindow is already set
                // when it arrives.
                activity.popupWindow.dismiss();
                activity.finish();
            } else if (msg.what == 3) {

            }

        }

        final LockSetupActivity activity;

        StepHandler(LockSetupActivity activity) {
            super();
            this.activity = activity;

        }
    }

    /**
     * Skipping shows a toast saying the gesture password can be turned on later in More settings,
     * clears all lock preferences and closes the screen.
     */
    static class SkipSetupListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            T.showShort(activity.activityContext, "您可在更多设置中开启手势密码设置");
            LockPrefs.clearAll(activity.activityContext);
            activity.finish();
        }

        final LockSetupActivity activity;

        SkipSetupListener(LockSetupActivity activity) {
            super();
            this.activity = activity;

        }
    }

    /**
     * Closes the popup when its content is tapped.
     */
    static class PopupDismissListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            activity.popupWindow.dismiss();

        }

        final LockSetupActivity activity;

        PopupDismissListener(LockSetupActivity activity) {
            super();
            this.activity = activity;

        }
    }
}
