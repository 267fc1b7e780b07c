// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the members the app calls.
package com.github.mikephil.charting.components;

/** A text written in a corner of the chart (the stand-in does not draw it). */
public class Description extends ComponentBase {

    /**
     * Empty and never drawn here; the library's default text is "Description Label".
     */
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
