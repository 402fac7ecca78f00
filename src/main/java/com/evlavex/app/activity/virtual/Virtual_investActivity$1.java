package com.evlavex.app.activity.virtual;

import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;

/**
 * Switches the three amount fields between visible and masked text input types.
 */
class Virtual_investActivity$1 implements CompoundButton.OnCheckedChangeListener {
    final Virtual_investActivity activity;

    Virtual_investActivity$1(Virtual_investActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Checked shows the amounts as plain text.
            activity.totalAssetText.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            activity.floatingProfitText.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            activity.profitTotalText.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            // Unchecked masks the amounts as password text.
            activity.totalAssetText.setInputType(EditorInfo.TYPE_CLASS_TEXT |
                    EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
            activity.floatingProfitText.setInputType(EditorInfo.TYPE_CLASS_TEXT |
                    EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
            activity.profitTotalText.setInputType(EditorInfo.TYPE_CLASS_TEXT |
                    EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
