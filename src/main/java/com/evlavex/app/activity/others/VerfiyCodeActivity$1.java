package com.evlavex.app.activity.others;

import android.text.Editable;
import android.text.TextWatcher;

import com.evlavex.app.R;

class VerfiyCodeActivity$1 implements TextWatcher {
    final VerfiyCodeActivity activity;
    
    VerfiyCodeActivity$1(VerfiyCodeActivity codeActivity) {
        activity = codeActivity;
    }

    public void beforeTextChanged(CharSequence s, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence s, int i, int j, int k)
    {
    }

    public void afterTextChanged(Editable editable)
    {
        if(activity.codeEdit.getText().toString() == null || activity.codeEdit.getText().toString().equals(""))
        {
            activity.nextButton.setEnabled(false);
            activity.nextButton.setTextColor(activity.getResources().getColor(R.color.text_color_unfoucs));
        } else
        {
            activity.nextButton.setEnabled(true);
            activity.nextButton.setTextColor(activity.getResources().getColor(R.color.text_color_foucs));
        }
    }
}
