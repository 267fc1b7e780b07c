/*
 * Carries an error message plus an optional JSON text that starts out empty. setJsonObject returns
 * the same object, so it can be chained right after the constructor.
 */
package com.evvavik.evvavik.utils;

public class ErrorObj {

    private String message;
    private String json = "";


    public ErrorObj(String errorMessage) {
        this.message = errorMessage;
    }

    public String getJson() {
        return json;
    }

    public ErrorObj setJsonObject(String json) {
        this.json = json;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String errorMessage) {
        this.message = errorMessage;
    }
}
