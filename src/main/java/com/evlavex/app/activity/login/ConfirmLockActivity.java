/*
 * Gesture-lock gate that compares a drawn pattern with the one saved in LockPrefs and lets the
 * user through only on a match. initData reads the intent extras and the saved pattern, then
 * findViews and setupListeners wire the screen. LockPatternView hands each finished pattern to
 * onPatternDetected, which closes the screen on a match or counts down five attempts, re-enabling
 * input through delayHandler and showing a locked popup at zero. dispatchTouchEvent hit-tests
 * finger-downs against the login links and, in confirm mode, the verify button, with allowClick
 * letting only one of them act until onResume resets it. The back key is swallowed.
 */
package com.evlavex.app.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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

import com.calrafen.wxn.commontools.L;
import com.calrafen.wxn.commontools.MD5Tool;
import com.calrafen.wxn.commontools.SPUtils;
import com.evlavex.app.R;
import com.evlavex.app.activity.others.GestureSettingActivity;
import com.evlavex.app.base.ActivityStack;
import com.evlavex.app.base.BaseActivity;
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

public class ConfirmLockActivity extends BaseActivity implements View.OnClickListener, ChartListener {
    /**
     * Saved pattern decoded in initData; each detected pattern is compared with it through
     * List.equals, element by element and in order.
     */
    private List<PatternCell> pattern;
    LockPatternView lockPattern;
    private ImageView backButton;
    private LayoutInflater inflater;
    TextView hintView;
    /**
     * Wrong tries left; each miss lowers it by one, and reaching exactly zero shows the locked
     * popup instead of scheduling a reset.
     */
    private int remainingAttempts = 5;
    /**
     * Set from the "confirm" extra before findViews runs. It swaps the bottom links for the verify
     * row, changes the title and hint, and on a match turns the "is_On" flag off.
     */
    private boolean confirmMode;
    private String loginFrom;
    private TextView titleView, manageLoginPwdView, loginWithOtherView, usernameView;
    /**
     * Created on the first lockout and reused afterwards, so its settings and dismiss listener are
     * applied only once.
     */
    private PopupWindow popupWindow = null;
    /**
     * Masked phone number shown under the pattern and as the account line of the verify dialog.
     */
    private String phoneNum = null;
    private LinearLayout twoButtonsLayout;
    private LinearLayout verifyLayout;
    private Button pwdVerifyButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_lock_back:
                finish();
                break;
        }
    }

    /**
     * Called after the current pattern has been changed by a user.
     *
     * @param pattern The new pattern detected.
     */
    @Override
    public void onPatternDetected(List<PatternCell> pattern) {
        // A match closes this screen. In confirm mode it also marks the lock off ("is_On" false,
        // "is_On_track" true) and finishes every ConfirmLockActivity held by ActivityStack, not
        // just this one.
        if (pattern.equals(this.pattern)) {
            if (ConfirmLockActivity.this.confirmMode) {
                LockPrefs.setFlag(getApplicationContext(), "is_On", false);
                LockPrefs.setFlag(getApplicationContext(), "is_On_track", true);
                // 当验证手势密码成功后，销毁ConfirmLockActivity这个acticity
                if (ActivityStack.getInstance().getActivity(ConfirmLockActivity.class) != null) {
                    ActivityStack.getInstance().finishActivities(ConfirmLockActivity.class);
                }
            }
            ConfirmLockActivity.this.finish();
        } else {
            // With 5 tries at the start, the first miss shows "4" chances and the fifth brings the
            // count to 0, which opens the locked popup.
            remainingAttempts--;
            lockPattern.setDisplayMode(AnswerState.Wrong);
            hintView.setText("手势错误，您还有" + remainingAttempts + "次机会");
            hintView.setTextColor(Color.parseColor("#EE0000"));
            Toast.makeText(ConfirmLockActivity.this, R.string.lockpattern_error,
                    Toast.LENGTH_LONG).show();
            if (remainingAttempts == 0) {
                showLockedPopup();
            } else {
                // After one second delayHandler clears the wrong pattern, re-enables input and
                // restores the grey hint. At zero this message is not sent, so the board keeps its
                // error state under the popup.
                delayHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }


    /**
     * Full-screen popup that offers login by password once all attempts are used.
     */
    private void showLockedPopup() {
        View mView = LayoutInflater.from(this).inflate(R.layout.pop_activity_lock, null);
        TextView loginTV = (TextView) mView.findViewById(R.id.activity_pop_lock_login);
        loginTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out and clears the lock prefs before opening LoginActivity, so the cleared
                // lock does not show again. The popup is closed first, without the listener that
                // would close every screen.
                popupWindow.setOnDismissListener(null);
                popupWindow.dismiss();
                resetAndGoToLogin();
            }
        });

        // A background drawable together with outside touch lets a touch outside close the popup.
        // The dismiss listener then finishes every activity on ActivityStack, so closing the popup
        // that way leaves all of the app's screens.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(mView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ActivityStack.getInstance().finishAll();
                }
            });
        }
        // hintView only supplies the window token; the popup is centred on the screen with no
        // offset.
        popupWindow.showAtLocation(hintView, Gravity.CENTER, 0, 0);
        popupWindow.update();
    }

    /**
     * Called when a new pattern is started.
     */
    @Override
    public void onPatternStart() {
        Log.d("LockActivity", "onPatternStart");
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
        L.d("LockActivity", "onPatternCellAdded");
    }


    //初始化Layout
    @Override
    public int getLayoutId() {
        return R.layout.activity_lock;
    }

    //初始化view
    @Override
    public void initView() {
        // Hidden because the layout carries its own title view, which setupListeners fills in.
        titleBar.setVisibility(View.GONE);
    }

    /**
     * Gate shared by the three hit-tested targets in dispatchTouchEvent. The first target touched
     * clears it, and only onResume or the verify dialog's cancel sets it back.
     */
    boolean allowClick = true;

    //初始化数据
    @Override
    public void initData() {
        // Order matters here: confirmMode and phoneNum must be set before findViews reads them,
        // and findViews must run before setupListeners writes to hintView and titleView.
        final Intent intent = getIntent();
        loginFrom = intent.getStringExtra("login");
        phoneNum = SPUtils.getString(this, "phoneNum", "138***8888");
        // Keeps the first three and last four characters, so the stored number needs at least
        // four; for example, "138***8888" becomes "138****8888".
        phoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(phoneNum.length() - 4, phoneNum.length());
        confirmMode = intent.getBooleanExtra("confirm", false);
        String savedPattern = LockPrefs.getLockKey(ConfirmLockActivity.this);
        // Without a saved pattern there is nothing to verify, so the screen closes and no views
        // are wired.
        if (savedPattern == null) {
            finish();
        } else {
            pattern = LockPatternView.stringToPattern(savedPattern);
            findViews();
            setupListeners();
            inflater = getLayoutInflater();
        }
    }

    private void setupListeners() {
        hintView.setText("请输入正确的手势密码,方便进入");
        lockPattern.setOnPatternListener(this);//因为实现了ChartListener接口
        backButton.setOnClickListener(this);
        //设置标题文字
        titleView.setText("输入手势密码");
        //set onClickListener
        manageLoginPwdView.setOnClickListener(this);
        loginWithOtherView.setOnClickListener(this);
        //验证手势密码时更换标题和提示
        if (confirmMode) {
            titleView.setText("验证手势密码");
            hintView.setText("请输入原手势密码");
        }
    }

    private void findViews() {

        lockPattern = (LockPatternView) findViewById(R.id.lock_pattern);
        backButton = (ImageView) findViewById(R.id.activity_lock_back);
        twoButtonsLayout = (LinearLayout) findViewById(R.id.ll_two_buttons);
        // 验证密码
        verifyLayout = (LinearLayout) findViewById(R.id.ll_verify);
        pwdVerifyButton = (Button) findViewById(R.id.pwd_verify);
        // In confirm mode the bottom login links are hidden and the password-verify row is shown
        // in their place.
        if (confirmMode) {
            twoButtonsLayout.setVisibility(View.GONE);
            verifyLayout.setVisibility(View.VISIBLE);
            pwdVerifyButton.setOnClickListener(this);
        }
        //判断当从BaseActivity或LockScreenReceiver中调用ConfirmActivity时，不显示后退标志
        String comFrom = getIntent().getStringExtra("ConfirmLock");
        // The intent extra "ConfirmLock" equal to "GestureLock" hides the back icon, and the
        // swallowed back key then leaves the pattern and the login routes as the only ways out.
        if (comFrom != null && comFrom.equals("GestureLock")) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
        hintView = (TextView) findViewById(R.id.activity_lock_hint); //提示信息
        titleView = (TextView) findViewById(R.id.title_title2);
        manageLoginPwdView = (TextView) findView(R.id.manage_login_pwd);
        loginWithOtherView = (TextView) findView(R.id.login_with_other);
        // 在手势密码页面显示账号信息
        usernameView = (TextView) findView(R.id.tv_username);
        if (phoneNum != null) {
            usernameView.setText(phoneNum);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * Delay Handler
     */
    @SuppressWarnings("HandlerLeak")
    private Handler delayHandler = new Handler() {
        // Only what 0 is handled; onPatternDetected posts it one second after a miss.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    lockPattern.clearPattern();
                    lockPattern.enableInput();
                    hintView.setText("请输入正确的手势密码,方便进入");
                    hintView.setTextColor(Color.parseColor("#999999"));
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps the user from dismissing the lock by pressing back.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 注销当前登录状态，跳转至登录页面
     */
    final void resetAndGoToLogin() {
        // Logs the user out, turns the lock flag off and clears all lock prefs, then opens
        // LoginActivity and finishes this screen through jumpAndFinishNoBundle.
        UserManager.logout(this);
        LockPrefs.setFlag(getApplicationContext(), "is_On", false);
        LockPrefs.clearAll(getApplicationContext());
        jumpAndFinishNoBundle(LoginActivity.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        allowClick = true;
        // If the lock flag has been turned off meanwhile, this screen closes, together with the
        // current ActivityStack entry. Otherwise the board is reset for a fresh attempt.
        boolean isOn = LockPrefs.getFlag(app, "is_On", false);
        if (!isOn) {
            ActivityStack.getInstance().finishCurrent();
            finish();
        }
        lockPattern.reset();
    }

    /**
     * 处理登录、管理登录密码和验证密码按钮的点击
     *
     * @param ev
     * @see Activity#dispatchTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        L.i("LockActivity", "ev.x = " + x + ", ev.y = " + y);
        Log.i("LockActivity", "ev.x = " + x + ", ev.y = " + y);
        // Only the finger going down is hit-tested: moves and lifts go on to the views, so a
        // pattern drawn across a link is neither cut off nor taken for a tap on it.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return super.dispatchTouchEvent(ev);
        }
        // The event position is compared with window coordinates from getLocationInWindow using
        // strict bounds, so a touch exactly on a view's edge passes through. The login link is
        // checked first, then the manage-password link, then the verify button.
        int[] locations = new int[2];
        loginWithOtherView.getLocationInWindow(locations);
        if (x > locations[0] && x < locations[0] + loginWithOtherView.getWidth() &&
                y > locations[1] && y < locations[1] + loginWithOtherView.getHeight()) {
            L.i("LockActivity", "toLoginActivity");
            // allowClick means only the first touch opens LoginActivity.
            if (allowClick) {
                allowClick = false;
                //登录密码
                Intent intent = new Intent(ConfirmLockActivity.this, LoginActivity.class);
                intent.putExtra("isLogin", true);
                startActivity(intent);
            }
            Log.e("LockActivity", "ev.x = " + x + ", ev.y = " + y);
            // A touch starting inside the link is consumed, so the view's own OnClickListener
            // never fires.
            return true;
        } else {
            manageLoginPwdView.getLocationInWindow(locations);
            if (x > locations[0] && x < locations[0] + manageLoginPwdView.getWidth() &&
                    y > locations[1] && y < locations[1] + manageLoginPwdView.getHeight()) {
                L.i("LockActivity", "toLoginActivity");
                if (allowClick) {
                    allowClick = false;
                    //管理登录密码
                    Intent intent = new Intent(ConfirmLockActivity.this, GestureSettingActivity.class);
                    startActivity(intent);
                }
                return true;
            } else {
                // The verify button is hit-tested only in confirm mode, where it is visible.
                if (confirmMode) {
                    pwdVerifyButton.getLocationInWindow(locations);
                    if (x > locations[0] && x < locations[0] + pwdVerifyButton.getWidth() &&
                            y > locations[1] && y < locations[1] + pwdVerifyButton.getHeight()) {

                        if (allowClick) {
                            allowClick = false;
                            // The dialog reports the entered password to verifyHandler. Cancelling
                            // restores allowClick so the button can be tapped again, while
                            // confirming only logs here.
                            ConfirmDialog dialog = new ConfirmDialog(ConfirmLockActivity.this, false, null);
                            dialog.configure(ConfirmLockActivity.this, "请输入登录密码",
                                    phoneNum, "请输入登录密码",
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
        }
    }

    /**
     * Receives the password typed in the verify dialog as msg.obj under what 0 and passes it, with
     * the unmasked stored phone number, to checkPassword.
     */
    Handler verifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String pwd = (String) msg.obj;
                    checkPassword(SPUtils.getString(ConfirmLockActivity.this, "phoneNum",
                            "138***8888"), pwd);
                    break;
                default:
                    break;
            }
        }
    };

    private void checkPassword(String phone, String pwd) {
        // The entered password is hashed with MD5Tool.
        pwd = MD5Tool.Md5(pwd);

    }

}
