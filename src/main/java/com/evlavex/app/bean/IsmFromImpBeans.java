package com.evlavex.app.bean;

/**
 *  逆袭imp列表-- 策略列表
 */

public class IsmFromImpBeans {
}
