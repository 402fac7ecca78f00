/*
 * Screen that turns the gesture lock on or off and leads to setting or changing the gesture
 * pattern. onResume derives the switch and the link text from the stored lock key and the "is_On"
 * flag in LockPrefs. widgetClick starts the set-up, verify or lock screens, and those screens
 * change the prefs themselves. Because the state is read again on every return, this screen never
 * writes the flag off, and it writes it on only when a key already exists.
 */
package com.evlavex.app.activity.others;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlavex.app.R;
import com.evlavex.app.activity.login.ConfirmLockActivity;
import com.evlavex.app.activity.login.LockActivity;
import com.evlavex.app.activity.login.LockSetupActivity;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.utils.LockPrefs;

/**
 * 手势密码设置：开关手势密码（LockPrefs 的 "is_On"），首次设置或修改手势密码
 */
public class GestureSettingActivity extends BaseActivity {
    private CheckBox lockSwitch;
    private TextView modifyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_setting;
    }

    @Override
    public void initView() {
        titleText.setText("手势密码");
        leftText.setOnClickListener(this);
        virtualText.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        lockSwitch = (CheckBox) findViewById(R.id.cb_gesture_lock);
        modifyView = (TextView) findViewById(R.id.tv_gesture_modify);
        // A click listener, not a checked-change one, so refreshing the box in onResume starts
        // nothing.
        lockSwitch.setOnClickListener(this);
        modifyView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The set-up and verify screens change the prefs, so the state is read again on return.
        boolean hasKey = LockPrefs.getLockKey(this) != null;
        // The switch shows on only with both a stored key and the flag. A flag left true with no
        // key shows off, and a set-up left without saving a key unchecks the box again here.
        lockSwitch.setChecked(hasKey && LockPrefs.getFlag(getApplicationContext(), "is_On", false));
        modifyView.setText(hasKey ? "修改手势密码" : "设置手势密码");
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.cb_gesture_lock:
                // A CheckBox flips its checked state before the click listener runs, so
                // isChecked() here is the state the user just chose.
                if (lockSwitch.isChecked()) {
                    // 开启：没有手势密码时先设置，设置成功后由 LockSetupActivity 打开开关
                    if (LockPrefs.getLockKey(this) == null) {
                        startSetup();
                    } else {
                        LockPrefs.setFlag(getApplicationContext(), "is_On", true);
                    }
                } else {
                    // 关闭：先验证原手势密码，验证通过后 ConfirmLockActivity 关闭开关
                    lockSwitch.setChecked(true);
                    // The box was put back to checked, so it stays on until verification; onResume
                    // then shows whatever ConfirmLockActivity left in the prefs.
                    Intent intent = new Intent(this, ConfirmLockActivity.class);
                    intent.putExtra("confirm", true);
                    startActivity(intent);
                }
                break;
            case R.id.tv_gesture_modify:
                // Without a key there is nothing to verify, so the link goes straight to first
                // set-up.
                if (LockPrefs.getLockKey(this) == null) {
                    startSetup();
                } else {
                    // 修改：LockActivity 验证原手势密码后打开 LockSetupActivity
                    startActivity(new Intent(this, LockActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 首次设置手势密码
     */
    private void startSetup() {
        Intent intent = new Intent(this, LockSetupActivity.class);
        intent.putExtra(LockSetupActivity.amendExtra, GestureSettingActivity.class.getName());
        startActivity(intent);
    }
}
