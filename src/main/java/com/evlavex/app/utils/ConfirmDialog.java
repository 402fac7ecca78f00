/*
 * Builds and shows a dialog from values stored beforehand by the constructor, configure or
 * setTexts. show() fills a confirm layout with a title, content and up to two buttons.
 * showVerifyDialog() fills an input layout and sends the typed text to a Handler. Each call first
 * cancels the dialog held in the `dialog` field and then replaces it, and dismiss() closes it and
 * clears the field. The left button calls listener.onLeftClick and closes the dialog. The right
 * button calls onRightClick and leaves the dialog open, so the caller must call dismiss().
 * Exceptions thrown while building are logged and swallowed, so a failed build shows nothing.
 */
package com.evlavex.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrafen.wxn.commontools.L;
import com.calrafen.wxn.commontools.S;
import com.evlavex.app.R;

/**
 * 确认提示框
 */

public class ConfirmDialog {
    Context context;
    /**
     * The one dialog this instance owns. It is replaced on every show call and set to null by
     * dismiss(), which keeps a second show from stacking a second dialog.
     */
    private Dialog dialog;
    private TextView titleView;
    private TextView contentView;
    private TextView segmentView;
    TextView leftView;
    TextView rightView;
    private LinearLayout buttonLayout;
    /**
     * Called from the button click handlers without a null check, so it must be set before a
     * button is tapped.
     */
    DialogListener listener;
    /**
     * Set only by the constructor. It controls back-key cancel and outside-touch cancel, and when
     * false it also turns on the HOME/SEARCH key filter.
     */
    private boolean cancelable;
    /**
     * These four default to empty strings. An empty or null value hides the matching view instead
     * of showing blank text.
     */
    private String title = "";
    private String content = "";
    private String leftText = "";
    private String rightText = "";
    //验证码弹框提示
    private String tip;
    /**
     * Read by showVerifyDialog, which hides the phone number view while this is empty.
     */
    private String phoneNum;
    private String hint;
    /**
     * Receives the typed text from showVerifyDialog's right button. It must be non-null by then,
     * which means configure has to be called first.
     */
    Handler handler;
    /**
     * When true, the select_ok icon is drawn to the left of the content text (show) or the title
     * (showVerifyDialog).
     */
    private boolean checked;

    /**
     * Title, content and button texts stay empty until configure or setTexts runs. Calling show()
     * right after the constructor therefore hides every part of the layout.
     */
    public ConfirmDialog(Context context, boolean cancelable, DialogListener listener) {
        this.context = context;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Replaces the context and listener given to the constructor but keeps its cancelable flag. An
     * empty hint hides the input field in showVerifyDialog.
     */
    public void configure(Context context, String title, String content, String hint, String leftText, String rightText, String tipStr, boolean checked, Handler handler, DialogListener listener) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.hint = hint;
        this.leftText = leftText;
        this.rightText = rightText;
        this.tip = tipStr;
        this.checked = checked;
        this.listener = listener;
        this.handler = handler;
    }

    /**
     * Changes only the four texts. The hint, tip, checked flag, handler and listener keep their
     * earlier values.
     */
    public void setTexts(String title, String content, String leftText, String rightText) {
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    //确认提示框
    public void show() {
        // Cancels a dialog still held from an earlier call, so one instance never shows two
        // dialogs at once. A failure here is printed and the new dialog is built anyway.
        try {
            if (dialog != null) {
                dialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //屏蔽Home键和搜索键
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_HOME:
                    case KeyEvent.KEYCODE_SEARCH:
                        return true;
                    default:
                        return false;
                }

            }
        };
        try {
            View view = View.inflate(context, R.layout.common_dialog, null);

            buttonLayout = (LinearLayout) view.findViewById(R.id.dialog_layout_button);
            titleView = (TextView) view.findViewById(R.id.dialog_textView_title);
            contentView = (TextView) view.findViewById(R.id.dialog_textView_content);
            leftView = (TextView) view.findViewById(R.id.dialog_textView_left);
            rightView = (TextView) view.findViewById(R.id.dialog_textView_right);
            segmentView = (TextView) view.findViewById(R.id.dialog_textView_segment);
            if (!S.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (content != null && !"".equals(content)) {
                contentView.setText(content);
            } else {
                contentView.setVisibility(View.GONE);
            }
            // For one particular string resource, three single characters at offsets 5, 17 and 33
            // are coloured blue. The offsets fit that exact text, so editing the resource means
            // moving them. Each position needs its own span object, because setting the same span
            // again only moves it.
            if (content != null && content.equals(context.getResources().getString(R.string.imp_addinvest_tip))) {
                ForegroundColorSpan mBlue = new ForegroundColorSpan(context.getResources().getColor(R.color.funt_blue));
                ForegroundColorSpan mBlue2 = new ForegroundColorSpan(context.getResources().getColor(R.color.funt_blue));
                ForegroundColorSpan mBlue3 = new ForegroundColorSpan(context.getResources().getColor(R.color.funt_blue));
                SpannableStringBuilder contentBuilder = new SpannableStringBuilder(content);
                contentBuilder.setSpan(mBlue, 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentBuilder.setSpan(mBlue2, 17, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentBuilder.setSpan(mBlue3, 33, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(contentBuilder);
            }
            if (checked) {
                Drawable drawable = null;
                // The two-argument getDrawable with a Theme exists from API 21 on, which is
                // SDK_INT above 20. Older devices use the one-argument form.
                if (Build.VERSION.SDK_INT > 20) {
                    drawable = context.getResources().getDrawable(R.mipmap.select_ok, null);
                } else {
                    drawable = context.getResources().getDrawable(R.mipmap.select_ok);
                }//这一步必须要做,否则不会显示.
                // The bounds come from the drawable's minimum size, so the icon is drawn at its
                // natural dimensions.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                contentView.setCompoundDrawables(drawable, null, null, null);
                contentView.setCompoundDrawablePadding(20);
            }

            // With neither button text set, the whole button row is hidden, not just the two
            // buttons.
            if ((leftText == null || "".equals(leftText)) && (rightText == null || "".equals(rightText))) {
                buttonLayout.setVisibility(View.GONE);
            }
            // The segment divider only separates two buttons, so it is hidden as soon as either
            // button is missing.
            if (leftText == null || "".equals(leftText)) {
                leftView.setVisibility(View.GONE);
                segmentView.setVisibility(View.GONE);
            } else {
                leftView.setText(leftText);
            }
            if (rightText == null || "".equals(rightText)) {
                rightView.setVisibility(View.GONE);
                segmentView.setVisibility(View.GONE);
            } else {
                rightView.setText(rightText);

            }
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Detaching the other button's listener before the callback stops a quick
                    // second tap on the right button from firing after the left one was chosen.
                    rightView.setOnClickListener(null);
                    listener.onLeftClick();
                    dismiss();
                }
            });
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the left button, this does not dismiss. The dialog stays up until the
                    // caller closes it.
                    leftView.setOnClickListener(null);
                    listener.onRightClick();

                }
            });
            dialog = new Dialog(context, R.style.dialog_background_dimEnabled);

            dialog.setContentView(view);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager windowManager = dialogWindow.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //设置窗口宽度为手机屏幕的0.7
            lp.width = (int) (display.getWidth() * 0.7);
            dialogWindow.setAttributes(lp);

            // One flag drives both the back key and outside touches, so a non-cancelable dialog
            // can only be closed through its buttons or dismiss().
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            if (!cancelable) {
                dialog.setOnKeyListener(keyListener);
            }
            dialog.show();
        } catch (Exception e) {
            L.e("exception", "e==== " + e);
        }

    }

    //验证码弹框
    public void showVerifyDialog() {
        // Follows the same steps as show() but inflates the input layout. It reads the tip, hint
        // and phone number fields as well, and the right button also posts the typed text to the
        // handler.
        try {
            if (dialog != null) {
                dialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //屏蔽Home键和搜索键
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_HOME:
                    case KeyEvent.KEYCODE_SEARCH:
                        return true;
                    default:
                        return false;
                }

            }
        };
        try {
            View view = View.inflate(context, R.layout.dialog_verify, null);
            // These locals shadow the fields of the same names, so this.title and this.phoneNum
            // refer to the stored strings. The leftView and rightView fields are not updated by
            // this method.
            final TextView title = (TextView) view.findViewById(R.id.dialog_textView_title);
            final TextView phoneNum = (TextView) view.findViewById(R.id.tv_phone_num);
            TextView tipTv = (TextView) view.findViewById(R.id.tv_tip);
            final EditText verCode = (EditText) view.findViewById(R.id.et_pwd);
            final TextView leftView = (TextView) view.findViewById(R.id.dialog_textView_left);
            final TextView rightView = (TextView) view.findViewById(R.id.dialog_textView_right);
            final TextView segmentView = (TextView) view.findViewById(R.id.dialog_textView_segment);

            title.setText("请输入登录密码");
            phoneNum.setText("138*****8888");
            leftView.setText("取消");
            rightView.setText("确定");
            if (!S.isEmpty(this.title)) {
                title.setText(this.title);
            } else {
                title.setVisibility(View.GONE);
            }
            if (!S.isEmpty(this.phoneNum)) {
                phoneNum.setText(this.phoneNum);
            } else {
                phoneNum.setVisibility(View.GONE);
            }
            // An empty tip keeps whatever text the layout already holds, rather than hiding the
            // view.
            if (!S.isEmpty(tip)) {
                tipTv.setText(tip);
            }
            // An empty hint hides the input field entirely, so no text can be typed to recolour
            // the right button.
            if (!S.isEmpty(this.hint)) {
                verCode.setHint(hint);
            } else {
                verCode.setVisibility(View.GONE);
            }
            if (checked) {
                Drawable drawable = null;
                if (Build.VERSION.SDK_INT > 20) {
                    drawable = context.getResources().getDrawable(R.mipmap.select_ok, null);
                } else {
                    drawable = context.getResources().getDrawable(R.mipmap.select_ok);
                }//这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                title.setCompoundDrawables(drawable, null, null, null);
                title.setCompoundDrawablePadding(20);
            }
            if (leftText == null || "".equals(leftText)) {
                leftView.setVisibility(View.GONE);
                segmentView.setVisibility(View.GONE);
            } else {
                leftView.setText(leftText);
            }
            if (rightText == null || "".equals(rightText)) {
                rightView.setVisibility(View.GONE);
                segmentView.setVisibility(View.GONE);
            } else {
                rightView.setText(rightText);
            }
            rightView.setClickable(false);

            verCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // The button is only ever enabled here. Clearing the text back to empty leaves
                    // it enabled and recoloured.
                    if (s.length() > 0) {
                        rightView.setTextColor(context.getResources().getColor(R.color.funt_dialog));
                        rightView.setClickable(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightView.setOnClickListener(null);
                    listener.onLeftClick();
                    dismiss();
                }
            });
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftView.setOnClickListener(null);
                    //将验证码传递到主线程
                    Message message = new Message();
                    message.what = 0;
                    message.obj = verCode.getText().toString();
                    handler.sendMessage(message);
                    listener.onRightClick();

                }
            });
            dialog = new Dialog(context, R.style.dialog_background_dimEnabled);

            dialog.setContentView(view);


            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager windowManager = dialogWindow.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //设置窗口宽度为手机屏幕的0.7
            lp.width = (int) (display.getWidth() * 0.7);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The input is 45% of the display width, so 1080 px gives 486. The window itself stays
            // at 70% wide and as tall as its content.
            verCode.setWidth((int) (display.getWidth() * 0.45));
            dialogWindow.setAttributes(lp);

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            if (!cancelable) {
                dialog.setOnKeyListener(keyListener);
            }
            dialog.show();
        } catch (Exception e) {
            Log.e("exception", "e==== " + e);
        }

    }

    /**
     * Clearing the field means the next show call has nothing to cancel. Calling this when no
     * dialog is held does nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
