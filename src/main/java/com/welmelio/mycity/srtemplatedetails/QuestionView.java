/*
 * Base Android RelativeLayout for one form question, holding for its whole life the PropertiesItem
 * it was built from. Subclasses must implement bind, reset, release and isValid, and override only
 * the value getter that fits their input. Every getter they leave alone returns the default given
 * here: null, an empty string or zero.
 */
package com.welmelio.mycity.srtemplatedetails;

import android.content.Context;
import android.widget.RelativeLayout;

import com.welmelio.mycity.srtemplatedetails.model.PropertiesItem;

import java.util.ArrayList;

public abstract class QuestionView extends RelativeLayout {

    private final PropertiesItem properties;

    public QuestionView(Context context, PropertiesItem properties) {
        super(context);
        this.properties = properties;
    }

    public final PropertiesItem getProperties() {
        return properties;
    }

    public abstract void bind(Context context, PropertiesItem properties, int previousValue);

    public abstract void reset();

    public abstract void release();

    public abstract boolean isValid();

    /**
     * Reads the key from the properties given to the constructor, not from those passed to bind,
     * and returns null when the view was built with null properties.
     */
    public final String getQuestionKey() {
        return properties != null ? properties.getKey() : null;
    }

    public ArrayList<String> getSelectedCheckboxValues( ) {
        return null;
    }

    public String getUserEnteredEditTextValue() {
        return "";
    }

    public String getSelectedDate(){
        return "";
    }

    public String getSelectedSpinnerValue() {
        return "";
    }

    public Double getNumberTextViewValue() {
        return 0.0d;
    }

    public String getSelectedRadioButtonValue() {
        return null;
    }

    public Float getSelectedRatingValue(){return 0f;}

    public String getTextView() {
        return "";
    }

    public Integer getSeekBarValue() {
        return 0;
    }

    public String getToggleSwitchValue() {
        return "";
    }

    public String getOtherQuestionKey() {
        return null;
    }

    public String getOtherQuestionValue() {
        return null;
    }
}
