package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * A formatter used for formatting values to have a specific amount of digits and including a "k", "m", "b", "t" suffix for 1000, 1.000.000, 1.000.000.000 and 1.000.000.000.000.
 *
 */

public class  CustomLargeValueFormatter implements IValueFormatter, IAxisValueFormatter {
	
	// One Bil = 10^9 , One Tri = 10^12
	/** suffix that will be appended, e.g. "k", "m", "b", ... */
	private static String[] SUFFIX = new String[] { "", "k", "m", "b", "t" };
    /**
     * Longest result allowed once the suffix is in place.
     */
    private static final int MAX_LENGTH = 5;

    /** text appended to the formatted number */
    private String mText = "";

    /** the decimalformat used for formatting */
    private  DecimalFormat mFormat = new DecimalFormat("###E00");

    public CustomLargeValueFormatter() {

	}

    /**
     * Creates a formatter that appends a specified text to the result string
     *
     * @param appendix a text that will be appended
     */
    public CustomLargeValueFormatter(String appendix) {
        this();
        this.mText = appendix;
    }

    /** Set an appendix text to be added at the end of the formatted number. */
    public void setAppendix(String appendix) {
        this.mText = appendix;
    }

    /** Set custom suffix to be appended with the values. */
    public void setSuffix(String[] suf) {
        // SUFFIX is static, so this changes the suffixes of every instance.
        SUFFIX = suf;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return makePretty(value) + mText;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // A label at the axis minimum always reads "0", whatever its value.
        if (value == axis.getAxisMinimum())
            return "0";
        else
            return makePretty(value) + mText;
    }


    /**
     * Formats each number properly.
     */
    private String makePretty(double number) {


        String r = mFormat.format(number);
        // The last two characters are the exponent digits. For example, 1000 formats as "1E03",
        // which gives 3 and index 1, so "1k".
        int numericValue1 = Character.getNumericValue(r.charAt(r.length() - 1));
        int numericValue2 = Character.getNumericValue(r.charAt(r.length() - 2));
        int combined = Integer.valueOf(""+numericValue2 + numericValue1);

        // With the default five suffixes, the exponent must be below 15.
        r = r.replaceAll("E[0-9][0-9]", SUFFIX[combined/3]);

        // Drops the character just before the suffix until the result fits. For example, "12.34k"
        // becomes "12.3k", and "1.k" becomes "1k".
        while(r.length() > MAX_LENGTH || r.matches("[0-9]+\\.[a-z]")){
            r = r.substring(0, r.length()-2) + r.substring(r.length() - 1);
        }

        return r;
    }

    /**
     * Returns the number of decimal digits, always 0.
     */
	public int getDecimalDigits() {
		return 0;
	}

}
