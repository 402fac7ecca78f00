package com.evlavex.app.bean;

/**
 * One risk test question and its answers (up to five titles; scores where the question has
 * them).
 */
public class TestBean {

    private String question;
    private Answer answers;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public Answer getAnswers() {
        return answers;
    }

    public void setAnswers(Answer answers) {
        this.answers = answers;
    }

    /**
     * Answer texts title_1 to title_5 and scores score_1 to score_3.
     */
    public class Answer {
        /**
         * Numbered fields, not a list, so each key in the reply must match its field name exactly.
         */
        public String title_1;
        public String title_2;
        public String title_3;
        public String title_4;
        public String title_5;
        /**
         * Scores stay text, and there are only three against five titles.
         */
        public String score_1;
        public String score_2;
        public String score_3;
    }
}
