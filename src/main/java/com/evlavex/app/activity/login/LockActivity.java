/*
 * Pattern check that guards changes to the gesture password. On a correct pattern it opens
 * LockSetupActivity, passing this class's name as LockSetupActivity.amendExtra, and finishes every
 * LockActivity on ActivityStack. onCreate loads the saved pattern and wires the views, and
 * LockPatternView calls onPatternDetected with each drawn pattern. Five misses bring up a login
 * popup that logs out and opens LoginActivity. In "modify" mode dispatchTouchEvent hit-tests the
 * verify button to open a login-password dialog, whose result comes back through verifyHandler.
 * The back key is swallowed, so the back icon is the normal exit.
 */
package com.evlavex.app.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.calrafen.wxn.commontools.L;
import com.calrafen.wxn.commontools.SPUtils;
import com.evlavex.app.R;
import com.evlavex.app.base.ActivityStack;
import com.evlavex.app.utils.ConfirmDialog;
import com.evlavex.app.utils.DialogListener;
import com.evlavex.app.utils.LockPrefs;
import com.evlavex.app.utils.UserManager;
import com.evlavex.app.view.AnswerState;
import com.evlavex.app.view.ChartListener;
import com.evlavex.app.view.LockPatternView;
import com.evlavex.app.view.PatternCell;

import java.util.List;

/**
 * Description : 手势密码的验证界面
 */

public class LockActivity extends Activity implements View.OnClickListener,
        ChartListener {

    /**
     * Saved pattern decoded from LockPrefs and compared, in order, with each detected pattern.
     */
    private List<PatternCell> pattern;

    private LockPatternView lockPattern;
    private ImageView backButton;
    private TextView hintView;
    /**
     * Tries left. There is no delayed reset here, and every miss at zero or below shows the login
     * popup again.
     */
    private int remainingAttempts = 5;
    private boolean modifyMode;
    private TextView usernameView;
    private LinearLayout twoButtonsLayout;
    private LinearLayout verifyLayout;
    private Button pwdVerifyButton;
    /**
     * Built on the first lockout and reused afterwards.
     */
    PopupWindow popupWindow = null;
    /**
     * Always this class's full name; it is sent as the amendExtra value when LockSetupActivity is
     * opened.
     */
    private String activityName = LockActivity.class.getName();//用于记录这个acticity传递过来的Acticity的名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String savedPattern = LockPrefs.getLockKey(LockActivity.this);
        // Without a saved pattern the activity finishes before setContentView, so none of the view
        // fields below are set.
        if (savedPattern == null) {
            finish();
        } else {
            pattern = LockPatternView.stringToPattern(savedPattern);
            setContentView(R.layout.activity_lock);
            lockPattern = (LockPatternView) findViewById(R.id.lock_pattern);
            backButton = (ImageView) findViewById(R.id.activity_lock_back);
            hintView = (TextView) findViewById(R.id.activity_lock_hint);
            lockPattern.setOnPatternListener(this);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);

            //获取当前登录用户名
            usernameView = (TextView) findViewById(R.id.tv_username);
            String phone = SPUtils.getString(this, "phoneNum", "138***8888");
            if (phone != null) {
                // Masks all but the first three and last four characters, so the number needs at
                // least four; for example, "138***8888" becomes "138****8888".
                phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
                usernameView.setText(phone);
            }
            // The two-button row is hidden in every mode; modify mode also shows the verify row.
            findViewById(R.id.ll_two_buttons).setVisibility(View.GONE);
            //login界面判断底下俩按钮的标志
            modifyMode = getIntent().getBooleanExtra("modify", false);
            twoButtonsLayout = (LinearLayout) findViewById(R.id.ll_two_buttons);
            verifyLayout = (LinearLayout) findViewById(R.id.ll_verify);
            pwdVerifyButton = (Button) findViewById(R.id.pwd_verify);
            if (modifyMode) {
                twoButtonsLayout.setVisibility(View.GONE);
                verifyLayout.setVisibility(View.VISIBLE);
                pwdVerifyButton.setOnClickListener(this);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_lock_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is swallowed, so the lock cannot be dismissed with it.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    /**
     * Called when a new pattern is started.
     */
    @Override
    public void onPatternStart() {
        L.d("LockActivity", "onPatternStart");
    }

    /**
     * Called when the pattern was cleared.
     */
    @Override
    public void onPatternCleared() {
        Log.d("LockActivity", "onPatternCleared");
    }

    /**
     * Called when a pattern cell was added.
     *
     * @param pattern The current pattern.
     */
    @Override
    public void onPatternCellAdded(List<PatternCell> pattern) {
        Log.d("LockActivity", "onPatternCellAdded");
    }

    /**
     * Called after the current pattern has been changed by a user.
     *
     * @param pattern The new pattern detected.
     */
    @Override
    public void onPatternDetected(List<PatternCell> pattern) {
        Log.d("LockActivity", "onPatternDetected");
        Log.d("----provenance--", activityName);
        // finish() only marks this activity to close, so the rest of the branch still runs. When
        // the "confirm" extra is set it finishes any ConfirmLockActivity, then it starts
        // LockSetupActivity and finishes every LockActivity on the stack.
        if (pattern.equals(this.pattern)) {
            finish();
            if (getIntent().getBooleanExtra("confirm", false)) {//获取从LoginActivity的验证手势密码，来完成需要的操作
                // 当验证手势密码成功后，销毁ConfirmLockActivity这个acticity
                if (ActivityStack.getInstance().getActivity(ConfirmLockActivity.class) != null) {
                    ActivityStack.getInstance().finishActivities(ConfirmLockActivity.class);
                }
            }

            Intent intent = new Intent(this, LockSetupActivity.class);
            intent.putExtra(LockSetupActivity.amendExtra, activityName);
            startActivity(intent);//用于管理手势密码
            if(ActivityStack.getInstance().getActivity(LockActivity.class)!=null){
                ActivityStack.getInstance().finishActivities(LockActivity.class);
            }

        } else {
            // The wrong pattern stays on the board in its error state. With 5 tries at the start,
            // the first miss reads "4" chances.
            remainingAttempts--;
            lockPattern.setDisplayMode(AnswerState.Wrong);
            hintView.setText("手势错误，您还有" + remainingAttempts + "次机会");
            hintView.setTextColor(Color.parseColor("#EE0000"));
            Toast.makeText(LockActivity.this, R.string.lockpattern_error,
                    Toast.LENGTH_LONG).show();
            if (remainingAttempts <= 0) {
                //如果连续5次输入均失败，弹出登录提示
                showLoginPopup();
            }
        }
    }

    /**
     * Cleared when the verify dialog opens so that a second dialog is not stacked on it; onResume
     * and the dialog's cancel set it back.
     */
    boolean allowClick = true;

    @Override
    protected void onResume() {
        super.onResume();
        allowClick = true;
    }

    /**
     * Counts every touch event that lands inside the verify button.
     */
    private int clickCount = 0;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        L.i("LockActivity", "ev.x = " + x + ", ev.y = " + y);
        int[] locations = new int[2];
        // There is no action filter here, so down, move and up events inside the button all raise
        // clickCount. A plain tap adds two, so the dialog opens on the down at an odd count and
        // the following up is ignored. All such events are consumed.
        if (modifyMode) {
            pwdVerifyButton.getLocationInWindow(locations);
            if (x > locations[0] && x < locations[0] + pwdVerifyButton.getWidth() &&
                    y > locations[1] && y < locations[1] + pwdVerifyButton.getHeight()) {
                clickCount++;
                if (clickCount % 2 == 1 && allowClick) {
                    allowClick = false;
                    ConfirmDialog dialog = new ConfirmDialog(LockActivity.this, false, null);
                    String phone = SPUtils.getString(this, "phoneNum", "138***8888");
                    phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
                    dialog.configure(LockActivity.this, "请输入登录密码",
                            phone, "请输入登录密码",
                            "取消", "确定", null, false, verifyHandler, new DialogListener() {
                                @Override
                                public void onRightClick() {
                                    Log.e("ConfirmLockActivity", "login");
                                }

                                @Override
                                public void onLeftClick() {
                                    allowClick = true;
                                    dialog.dismiss();
                                }
                            });
                    dialog.showVerifyDialog();
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Gets the password typed in the verify dialog as msg.obj under what 0.
     */
    Handler verifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String pwd = (String) msg.obj;
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 显示登录密码登录界面
     */
    private void showLoginPopup() {
        // No dismiss listener is set here, so closing the popup by a touch outside returns to the
        // board with no tries left.
        View mView = LayoutInflater.from(this).inflate(R.layout.pop_activity_lock, null);
        TextView loginTV = (TextView) mView.findViewById(R.id.activity_pop_lock_login);
        loginTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out, resets the lock prefs and turns the lock flag off. It then reads the
                // JPush registration ID, opens LoginActivity with "isLogin" set and finishes this
                // screen.
                popupWindow.dismiss();
                UserManager.getInstance();
                UserManager.logout(LockActivity.this);
                LockPrefs.reset(LockActivity.this.getApplicationContext());
                LockPrefs.setFlag(LockActivity.this, "is_On", false);
                JPushInterface.getRegistrationID(LockActivity.this);
                Intent intent = new Intent(LockActivity.this, LoginActivity.class);
                intent.putExtra("isLogin", true);
                startActivity(intent);
                finish();
            }
        });

        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(mView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupWindow.showAtLocation(hintView, Gravity.CENTER, 0, 0);
        popupWindow.update();
    }
}
