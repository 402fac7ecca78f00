/*
 * Wraps one network reply: the caller sets the status code, method name and raw JSON text, then
 * calls the parsers, each of which parses resultData afresh. The validation methods read the
 * "response" object's "flag" and "tip", count flag "0" as success, and leave tip, code and tips
 * set for the caller to read; some also show a toast or dialog on failure. Malformed JSON is
 * caught and yields false or null.
 */
package com.evlavex.app.bean;

import android.content.Context;

import com.calrafen.wxn.commontools.L;
import com.calrafen.wxn.commontools.MD5Tool;
import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.utils.ConfirmDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求返回数据
 */
public class NetData {
	
	private static final Object TAG = "NetData";
	
	private int statusCode;//状态码
	
	public static final int STAUS_CODE_NETWORK_ERROR = 0; //网络异常
	public static final int STAUS_CODE_OK = 200;          //正常
	public static final int STAUS_CODE_NOT_FOUND = 404;   //未找到页面
	
	private ConfirmDialog dialog;
	
	/**
	 * 方法名称
	 */
	private String methorName;
	/**
	 * 返回数据json格式
	 */
	private String resultData;
	
	/**
	 * Holds the last "tip" read by the validation methods or showDialog; getTip4Security leaves it
	 * alone.
	 */
	public String tip = "";
	/**
	 * Set to 0 on a success flag in validSecurityRst and validResult(Context), to entry 0 of the
	 * split tip on failure, or to the flag value (-1 if empty) by validResult(Context, boolean);
	 * otherwise it keeps its previous value.
	 */
	public int code; // 错误码
	public int type = -1;
	public String tips; // 用于获取为"-"之后的内容
	
	public int getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	public String getMethorName() {
		return methorName;
	}
	public void setMethorName(String methorName) {
		this.methorName = methorName;
	}
	public String getResultData() {
		return resultData;
	}
	public void setResultData(String resultData) {
		this.resultData = resultData;
	}
	
	/**
	 * 校验返回接口
	 */
	public boolean validSecurityRst(Context context, int type) {
		// Returns true only when flag is "0" and the non-empty top-level "code" equals the
		// MD5Tool.Md5 digest of the string built from params; every other path returns false.
		try {
			JSONObject jsonObject = new JSONObject(resultData);
			if (jsonObject != null) {
				JSONObject jsonObject2 = jsonObject.optJSONObject("response");
				String code = jsonObject.optString("code");
				if (jsonObject2 != null) {
					if ("0".equals(jsonObject2.optString("flag"))) {
						this.code = 0;
						tip = jsonObject2.optString("tip");
						if (!S.isEmpty(code)) {
							List<String> params = new ArrayList<String>();
							Collections.sort(params);
							String s = S.integrate2Str(params, "+");
							String result = MD5Tool.Md5(s);
							if (result.equals(code)) {
								return true;
							} else {
								L.e(TAG, "Code校验出错!!!!!!!!!!!!!!!!!");
							}
						}
					} else {
						tip = jsonObject2.optString("tip");
						// If S.split2List gives ["1002", "Busy"] for tip and "-", code becomes
						// 1002, tips becomes "Busy", and "Busy" is toasted; a non-numeric entry 0
						// throws before either field changes, yet the toast still shows.
						List<String> list = S.split2List(tip, "-");
						if (list != null && list.size() >= 2) {
							if (!S.isEmpty(list.get(1))) {
								try {
									this.code = Integer.valueOf(list.get(0));
									tips = list.get(1);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
								T.showShort(context, list.get(1));
							}
						}

					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean validResult(final Context context) {
		try {
			JSONObject jsonObject = new JSONObject(resultData);
			if (jsonObject != null) {
				JSONObject jsonObject2 = jsonObject.optJSONObject("response");
				if (jsonObject2 != null) {
					if ("0".equals(jsonObject2.optString("flag"))) {
						this.code = 0;
						tip = jsonObject2.optString("tip");
						return true;
					} else {
						tip = jsonObject2.optString("tip");
						// When the split has fewer than two entries or an empty second one, the
						// whole tip is toasted instead, including "" when the response lacks a
						// tip, since optString returns "" for a missing key; either toast is
						// skipped when its text contains "该策略已售完".
						List<String> list = S.split2List(tip, "-");
						if (list != null && list.size() >= 2 && !S.isEmpty(list.get(1))) {
							try {
								code = Integer.valueOf(list.get(0));
								tips = list.get(1);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							if (!list.get(1).contains("该策略已售完")) {
								T.showShort(context, list.get(1));
							}
						} else if (!tip.contains("该策略已售完")) {
							T.showShort(context, tip);
						}

					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 金融安全用
	 */
	public String getTip4Security(final Context context) {
		// Gives "" for a missing tip key, null without a response object or on bad JSON, and
		// changes no field.
		try {
			JSONObject jsonObject = new JSONObject(resultData);
			if (jsonObject != null) {
				JSONObject jsonObject2 = jsonObject.optJSONObject("response");
				if (jsonObject2 != null) {
					return jsonObject2.optString("tip");
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 是否显示对话框
	 */
	public boolean showDialog(final Context context) {
		// True only for a failed flag whose tip is exactly "您选购的产品参与人数已满" or contains "已售完"; it
		// shows nothing itself.
		try {
			JSONObject jsonObject = new JSONObject(resultData);
			if (jsonObject != null) {
				JSONObject jsonObject2 = jsonObject.optJSONObject("response");
				if (jsonObject2 != null && !"0".equals(jsonObject2.optString("flag"))) {
					tip = jsonObject2.optString("tip");
					if (tip.equals("您选购的产品参与人数已满") || tip.contains("已售完")) {
						return true;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * 校验返回结果，失败且 withDialog 为 true 时弹出提示对话框
	 */
	public boolean validResult(final Context context, boolean withDialog) {
		try {
			JSONObject jsonObject = new JSONObject(resultData);
			if (jsonObject != null) {
				JSONObject jsonObject2 = jsonObject.optJSONObject("response");
				if (jsonObject2 != null) {
					// Unlike the other overload, code comes from the flag via S.getInteger, or -1
					// when S.isEmpty reports it empty, and tip is set even on success.
					String response = jsonObject2.optString("flag");
					tip = jsonObject2.optString("tip");
					code = -1;
					if (!S.isEmpty(response)) {
						code = S.getInteger(response);
					}
					
					if ("0".equals(jsonObject2.optString("flag"))) {
						return true;
					} else if (withDialog && context instanceof BaseActivity){
						BaseActivity activity = (BaseActivity) context;
						ConfirmDialog dialog = new ConfirmDialog(activity, true, null);
						dialog.setTexts("温馨提示", tip, null, null);
						dialog.show();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public String getFinalObjectData() {
		try {
			JSONObject jsonObject = new JSONObject(resultData);
			if (jsonObject != null) {
				String bizData = jsonObject.optString("bizData");
				// Keeps the text between the first "[" and the last "]": bizData [{"a":1},{"b":2}]
				// gives {"a":1},{"b":2}. With "]" but no "[", indexOf is -1 and the text before
				// the last "]" comes back; with neither, null.
				if (!S.isEmpty(bizData) && bizData.indexOf("[") < bizData.lastIndexOf("]")) {
					return bizData.substring(bizData.indexOf("[") + 1,
							bizData.lastIndexOf("]"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String getFinalObjectData4Recommend() {
		try {
			JSONObject jsonObject = new JSONObject(resultData);
			if (jsonObject != null) {
				String bizData = jsonObject.optString("bizData");
				// Returns bizData whole, or null when S.isEmpty rejects it or parsing fails.
				if (!S.isEmpty(bizData)) {
					return bizData;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getFinalObjectData4Judge() {
		try {
			JSONObject jsonObject = new JSONObject(resultData);
			if (jsonObject != null) {
				String bizData = jsonObject.optString("bizData");
				// Same trimming as getFinalObjectData but with braces: {"x":1} gives "x":1.
				if (!S.isEmpty(bizData) && bizData.indexOf("{") < bizData.lastIndexOf("}")) {
					return bizData.substring(bizData.indexOf("{") + 1,
							bizData.lastIndexOf("}"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String getFinalData() {
		try {
			JSONObject jsonObject = new JSONObject(resultData);
			if (jsonObject != null) {
				// No emptiness check here: a missing bizData yields "", and null comes back only
				// when parsing fails.
				return jsonObject.optString("bizData");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
