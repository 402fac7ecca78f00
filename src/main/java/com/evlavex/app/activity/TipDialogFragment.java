/*
 * Shows a tip dialog over a blurred background. The dialog is built from a custom layout, centred,
 * and sized to 80% of the display width. The blur settings pass through the argument Bundle:
 * newInstance stores them, onAttach reads them into fields, and the BlurDialogFragment getters at
 * the end return those fields. Tapping the underlined confirm text, pausing and stopping each save
 * false under "show_tip". Confirming and stopping also set GlobalFlag to false.
 */
package com.evlavex.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrafen.wxn.commontools.SPUtils;
import com.evlavex.app.R;
import com.evlavex.app.utils.GlobalFlag;

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment;

public class TipDialogFragment extends BlurDialogFragment {
    private Dialog dialog;
	private int blurRadius;
	private float downScaleFactor;
	private boolean dimmingEffect;
	private boolean debugEffect;

	/**
	 * The keys written here must match the ones read in onAttach. A key that doesn't match reads
	 * back as 0 or false.
	 */
	public static TipDialogFragment newInstance(int aBlurRadius,
			float aDownScaleFactor, boolean aDimmingEffect, boolean aDebugEffect) {
		TipDialogFragment tipFragment = new TipDialogFragment();
		Bundle args = new Bundle();
		args.putInt("bundle_key_blur_radius", aBlurRadius);
		args.putFloat("bundle_key_down_scale_factor",
				aDownScaleFactor);
		args.putBoolean("bundle_key_dimming_effect",
				aDimmingEffect);
		args.putBoolean("bundle_key_debug_effect", aDebugEffect);
		tipFragment.setArguments(args);
		return tipFragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This expects the fragment to have been created through newInstance. Without arguments,
		// getArguments returns null and the reads below throw.
		Bundle args = getArguments();
		blurRadius = args.getInt("bundle_key_blur_radius");
		downScaleFactor = args
				.getFloat("bundle_key_down_scale_factor");
		dimmingEffect = args
				.getBoolean("bundle_key_dimming_effect");
		debugEffect = args.getBoolean("bundle_key_debug_effect");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.mydialog, null);
		dialog = new Dialog(getActivity(),
				R.style.dialog_background_dimEnabled);
		dialog.setContentView(dialogView);

		Window dialogWindow = dialog.getWindow();// 获取Window对象
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim); // 设置窗口弹出动画

		dialogWindow.setGravity(Gravity.CENTER);// 设置对话框居中显示
		
		Display display = dialogWindow.getWindowManager().getDefaultDisplay();
		
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// The width is 80% of the display width, truncated to an int. For example, a 1080 px wide
		// display gives 864 px.
		p.width = (int) (display.getWidth() * 0.8);
		dialogWindow.setAttributes(p);
		
		// Touches outside the dialog don't cancel it, so it closes only through the confirm text
		// or the lifecycle methods below.
		dialog.setCanceledOnTouchOutside(false);
		
		TextView ok=(TextView) dialogView.findViewById(R.id.dialog_textView_ok);
		ok.setText(Html.fromHtml("<u>我知道了</u>"));
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GlobalFlag.setFlag(false);
				SPUtils.saveBoolean(getActivity(), "show_tip", false);
				dismiss(); 
			}
		});
			
				
		return dialog;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// dialog is assigned only in onCreateDialog, so this check skips dismissing and saving
		// while no dialog has been built.
		if (dialog!=null) {
			dismiss();
			SPUtils.saveBoolean(getActivity(), "show_tip", false);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (dialog!=null) {
			GlobalFlag.setFlag(false);
			SPUtils.saveBoolean(getActivity(), "show_tip", false);
			dismiss();
		}
	}

	/**
	 * The blur library reads these getters. Each one returns the value that onAttach copied from
	 * the arguments, except isActionBarBlurred, which is always false.
	 */
	@Override
	protected int getBlurRadius() {
		return blurRadius;
	}

	@Override
	protected float getDownScaleFactor() {
		return downScaleFactor;
	}

	@Override
	protected boolean isDimmingEnable() {
		return dimmingEffect;
	}

	@Override
	protected boolean isActionBarBlurred() {
		return false;
	}

	@Override
	protected boolean isDebugEnable() {
		return debugEffect;
	}

}
