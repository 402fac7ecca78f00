/*
 * Declares an empty class with no fields or methods at all.
 */
package com.evlavex.app.bean;

public class BrokeBlanceBean {

}
