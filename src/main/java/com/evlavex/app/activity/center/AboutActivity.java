/*
 * Fills the About screen with a titled bar that has a back arrow, underlined mail and weibo texts,
 * and a version label. Tapping the back arrow finishes the screen.
 */
package com.evlavex.app.activity.center;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

	private TextView versionText,mailText,weiboText;
	@Override
	public int getLayoutId() {
		return R.layout.activity_center_about;
	}
	@Override
	public void initView() {
		setTitleVisible(true);
		titleText.setText("关于我们");

		leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
		leftText.setOnClickListener(this);

		virtualText.setVisibility(View.GONE);
	}
	@Override
	public void initData() {
		versionText= (TextView) findView(R.id.tv_version);
		mailText= (TextView) findView(R.id.tv_mail);
		weiboText= (TextView) findView(R.id.tv_weibo);

		// Html.fromHtml with <u> underlines the text. It doesn't make it clickable, because no
		// listener is set on these views.
		mailText.setText(Html.fromHtml("<u>" + "help@company.example" + "</u>"));
		weiboText.setText(Html.fromHtml("<u>" + "http://weibo.com/exampleapp" + "</u>"));
		// The label is prefixed with "版本号:V". For example, a version name of 1.2.0 is shown as
		// "版本号:V1.2.0".
		versionText.setText("版本号:V"+ MyApplication.getInstance().getVersionName(this));
	}
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;

		default:
			break;
		}
	}
}
