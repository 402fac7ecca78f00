package com.evlavex.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text that shows its first three lines with a "展开" link under it; the link opens the rest with
 * an animation (ExpandAnimation) and "收起" folds it again. In a list, setContent passes a shared
 * SparseBooleanArray so each row keeps its state when views are recycled. The text and the link
 * are made here, so the layout holds this view without children.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /**
     * Text of this many lines or fewer gets no link and is never folded.
     */
    private static final int MAX_COLLAPSED_LINES = 3;
    private static final String EXPAND = "展开";
    private static final String COLLAPSE = "收起";

    /** The text; ExpandAnimation caps its height while animating. */
    TextView textView;
    /** Height of this view below the text (the link), kept out of the text's height. */
    int textBottomMargin;
    /** Text alpha at the start of an animation; it fades to 1. */
    float alphaStart = 0.7f;
    int animationDuration = 300;

    private TextView toggleView;
    private boolean relayout;
    private boolean collapsed = true;
    private boolean animating;
    private int collapsedHeight;
    private int fullTextHeight;
    private SparseBooleanArray collapsedStates;
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#666666"));
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        toggleView = new TextView(context);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toggleView.setTextColor(Color.parseColor("#1E6FD9"));
        toggleView.setText(EXPAND);
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(this);
        LayoutParams toggleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        toggleParams.gravity = Gravity.RIGHT;
        addView(toggleView, toggleParams);
    }

    /**
     * Sets alpha on a view.
     */
    static void applyAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    /**
     * Shows text for list row position; states holds each row's folded state (folded when
     * absent) and is updated when the user opens or folds this row.
     */
    public void setContent(String text, SparseBooleanArray states, int position) {
        this.collapsedStates = states;
        this.position = position;
        // Without a states array every bind starts folded; a position missing from it also counts
        // as folded.
        collapsed = states == null || states.get(position, true);
        // A recycled view may still be animating for another row; stopping it and resetting alpha
        // keeps that row's state from showing here.
        clearAnimation();
        animating = false;
        applyAlpha(textView, 1f);
        toggleView.setText(collapsed ? EXPAND : COLLAPSE);
        // Any fixed height left on the params is undone so the new text can measure freely.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Set before requestLayout so the next onMeasure redoes the folding sums for the new text.
        relayout = true;
        textView.setText(text);
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches wait while the height animates.
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first measure after setContent does the two passes; later ones, including those
        // during the animation, keep the current line limit.
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;

        // Measure the whole text first to learn whether it needs folding at all.
        toggleView.setVisibility(GONE);
        // Lifting the limit makes getLineCount and the measured height cover the whole text.
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Short text leaves the link GONE and no fold heights set, so onClick ignores it.
        if (textView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        fullTextHeight = textView.getMeasuredHeight();
        // getLineTop(3) is the top of the fourth line, that is, three lines high: 20px lines with
        // no padding give 60.
        int foldedTextHeight = textView.getLayout().getLineTop(MAX_COLLAPSED_LINES)
                + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();

        // An open row keeps all lines; the second pass still runs to size the link.
        if (collapsed) {
            textView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        toggleView.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With the link visible, whatever is not text is the link's space: 90 - 60 = 30.
        textBottomMargin = getMeasuredHeight() - textView.getMeasuredHeight();
        // Worked out even when the row is open, so a later fold animates to the right height.
        collapsedHeight = foldedTextHeight + textBottomMargin;
    }

    @Override
    public void onClick(View v) {
        // Ignored for text too short to fold and while an animation runs.
        if (toggleView.getVisibility() != VISIBLE || animating) {
            return;
        }
        collapsed = !collapsed;
        toggleView.setText(collapsed ? EXPAND : COLLAPSE);
        // Saved at the click rather than at the end, so a row recycled mid-animation comes back in
        // its new state.
        if (collapsedStates != null) {
            collapsedStates.put(position, collapsed);
        }

        // Starts from the current height, so the animation picks up from wherever the view stands.
        int startHeight = getHeight();
        int endHeight = collapsed ? collapsedHeight
                : fullTextHeight + textBottomMargin;
        Animation animation = new ExpandAnimation(this, this, startHeight, endHeight);
        // fillAfter holds the end height until onAnimationEnd clears the animation.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                applyAlpha(textView, alphaStart);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;
                applyAlpha(textView, 1f);
                // The line limit changes only after the height has finished animating, in both
                // directions.
                if (collapsed) {
                    textView.setMaxLines(MAX_COLLAPSED_LINES);
                } else {
                    textView.setMaxLines(Integer.MAX_VALUE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Set before startAnimation so touches are intercepted from the first frame.
        animating = true;
        clearAnimation();
        startAnimation(animation);
    }
}
