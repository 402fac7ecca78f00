package com.evlavex.app.bean;

/**
 *  投资管理
 *
 */
public class InvestBeans {
}
