/*
 * Wraps a single outcome value, held as a String rather than a boolean.
 */
package com.evlavex.app.bean;

public class BoundBroker {
    private String isSuccess;

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

}
