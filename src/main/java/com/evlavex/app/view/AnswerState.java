package com.evlavex.app.view;

/**
 * State of an answer: correct, animating, or wrong.
 */
public enum AnswerState {

	/**
	 * 做对了
	 */
	Correct,
	/**
	 * 执行动画
	 */
	Animate,
	/**
	 * 做错了
	 */
	Wrong

}
