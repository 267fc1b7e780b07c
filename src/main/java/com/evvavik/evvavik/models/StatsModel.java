/*
 * Holds one statistic for display: a title, a value kept as text, a numeric change and a
 * refreshing flag, each with a plain getter and setter.
 */
package com.evvavik.evvavik.models;

public class StatsModel {

    private  String title;
    private  String value;
    /**
     * The setter is named setRefreshing, not setIsRefreshing, and the flag starts false.
     */
    private boolean isRefreshing;
    private double changeValue;


    public double getChangeValue() {
        return changeValue;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }


    public boolean isRefreshing() {
        return isRefreshing;
    }

    public void setChangeValue(double changeValue) {
        this.changeValue = changeValue;
    }

    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
