/*
 * Builds one pager page per risk-questionnaire question, each with a question text and up to five
 * radio answers whose tags carry a numeric score. Picking an answer records the score by page
 * position in selections and the answer text by question text in answerByQuestion, then notifies
 * the IndexListener with the count of answered questions. When a page is rebuilt after the pager
 * discarded it, answerByQuestion is used to re-check the answer chosen before.
 */
package com.evlavex.app.Adatper;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavex.app.R;
import com.evlavex.app.bean.TestBean;
import com.evlavex.app.callback.IndexListener;

import java.util.HashMap;
import java.util.List;

public class MyRiskTestAdatper extends PagerAdapter {
    List<TestBean> questions;
    LayoutInflater inflater;
    /**
     * Maps page position to the score of the chosen answer; its size is the number of questions
     * answered.
     */
    HashMap<Integer, Integer> selections;
    /**
     * Maps question text to chosen answer text; questions with the same text share one entry.
     */
    HashMap<String, String> answerByQuestion;
    /**
     * Overwritten on every instantiateItem, so it refers to the group of the page built last.
     */
    RadioGroup radioGroup;
    private HashMap<Integer, Boolean> checkedState;
    IndexListener listener;
    private WindowManager windowManager;

    public MyRiskTestAdatper(Context context, List<TestBean> questions, IndexListener listener) {
        inflater = LayoutInflater.from(context);
        this.questions = questions;
        selections = new HashMap<Integer, Integer>();
        answerByQuestion = new HashMap<String, String>();
        checkedState = new HashMap<Integer, Boolean>();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {

        return Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns the live map, not a copy, so later answers show up in it.
     */
    public HashMap<Integer, Integer> getSelections() {
        return selections;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view = inflater.inflate(R.layout.item_pageadatper_risktest, null);
        RadioButton risk_radiobtn1 = (RadioButton) view.findViewById(R.id.risk_radiobtn1);
        RadioButton risk_radiobtn2 = (RadioButton) view.findViewById(R.id.risk_radiobtn2);
        RadioButton risk_radiobtn3 = (RadioButton) view.findViewById(R.id.risk_radiobtn3);
        RadioButton risk_radiobtn4 = (RadioButton) view.findViewById(R.id.risk_radiobtn4);
        RadioButton risk_radiobtn5 = (RadioButton) view.findViewById(R.id.risk_radiobtn5);
        TextView risk_tv_question = (TextView) view.findViewById(R.id.risk_tv_question);
        radioGroup = (RadioGroup) view.findViewById(R.id.risk_radiogroup);

        // The first question has only three answers, scored 1, 3 and 5; buttons 4 and 5 are hidden
        // and tagged 0.
        if (position == 0) {
            risk_tv_question.setText(questions.get(position).getQuestion());
            risk_radiobtn1.setText(questions.get(position).getAnswers().title_1);
            risk_radiobtn2.setText(questions.get(position).getAnswers().title_2);
            risk_radiobtn3.setText(questions.get(position).getAnswers().title_3);
            risk_radiobtn4.setText("空");
            risk_radiobtn5.setText("空");

            risk_radiobtn4.setVisibility(View.GONE);
            risk_radiobtn5.setVisibility(View.GONE);

            risk_radiobtn1.setTag("1");
            risk_radiobtn2.setTag("3");
            risk_radiobtn3.setTag("5");
            risk_radiobtn4.setTag("0");
            risk_radiobtn5.setTag("0");

        } else {

            risk_tv_question.setText(questions.get(position).getQuestion());
            risk_radiobtn1.setText(questions.get(position).getAnswers().title_1);
            risk_radiobtn2.setText(questions.get(position).getAnswers().title_2);
            risk_radiobtn3.setText(questions.get(position).getAnswers().title_3);
            risk_radiobtn4.setText(questions.get(position).getAnswers().title_4);
            risk_radiobtn5.setText(questions.get(position).getAnswers().title_5);

            // Every other question scores its five answers 1 to 5 in button order.
            risk_radiobtn1.setTag("1");
            risk_radiobtn2.setTag("2");
            risk_radiobtn3.setTag("3");
            risk_radiobtn4.setTag("4");
            risk_radiobtn5.setTag("5");
        }

        // Restores a past choice by matching the stored answer text against each button's label
        // for this page's question.
        if(answerByQuestion.size()>0) {
            if(answerByQuestion.values().size()>0) {
                for (String key : answerByQuestion.keySet()) {
                    if (key.equals(questions.get(position).getQuestion())) {
                        if (answerByQuestion.get(key).equals(risk_radiobtn1.getText())) {
                            risk_radiobtn1.setChecked(true);
                        } else if (answerByQuestion.get(key).equals(risk_radiobtn2.getText())) {
                            risk_radiobtn2.setChecked(true);
                        } else if (answerByQuestion.get(key).equals(risk_radiobtn3.getText())) {
                            risk_radiobtn3.setChecked(true);
                        } else if (answerByQuestion.get(key).equals(risk_radiobtn4.getText())) {
                            risk_radiobtn4.setChecked(true);
                        } else if (answerByQuestion.get(key).equals(risk_radiobtn5.getText())) {
                            risk_radiobtn5.setChecked(true);
                        }
                    }
                }
            }
        }
        
        // Registered after the restore above, so re-checking a saved answer neither calls the
        // listener nor records it again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View view = group.findViewById(checkedId);
                RadioButton radioButton = (RadioButton) view;
                // The tag string becomes the score: picking button 2 on the first question stores
                // 3 for position 0.
                selections.put(position, Integer.parseInt((String) radioButton.getTag()));
                answerByQuestion.put(questions.get(position).getQuestion(), radioButton.getText().toString());
                // onIndex gets the number of distinct pages answered, so changing an answer leaves
                // the count unchanged.
                listener.onIndex(selections.size());
                listener.onIndexChecked(position, true);
            }
        });

        container.addView(view);
        return view;
    }

}
