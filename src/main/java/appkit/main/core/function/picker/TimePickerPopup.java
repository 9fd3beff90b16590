/*
 * Builds a date and time picker popup from a PickerConfig. It inflates the base popup, wraps the
 * layout's wheels in a WheelTime, applies the year and date range, the shown date and the wheel
 * look. On confirm it parses the wheels' time into a Date for the listener.
 */
package appkit.main.core.function.picker;

import android.widget.LinearLayout;

import com.cyveren.douguolite.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import e.g.a.util.Logger;

/**
 * A date/time picker (Android-PickerView's TimePickerView) built from a {@link PickerConfig} of
 * type 2. {@link #confirm()} hands the shown date to the config's timeSelectListener.
 */
public class TimePickerPopup extends BasePickerPopup {

    public WheelTime wheelTime;

    public TimePickerPopup(PickerConfig config) {
        super(config);
        initView();
    }

    private void initView() {
        initViews();
        LinearLayout timePickerView = (LinearLayout) findViewById(R.id.timepicker);
        timePickerView.setBackgroundColor(config.bgColorWheel);
        wheelTime = new WheelTime(timePickerView, config.type, config.textGravity, config.textSizeContent);
        wheelTime.selectChangeCallback = config.timeSelectChangeListener;
        // The config's years replace the 1900 to 2100 defaults only when both are set and in
        // order. A startDate or endDate set below overrides them again, e.g. years 2000 to 2010
        // with a startDate in 2005 start at 2005.
        if (config.startYear != 0 && config.endYear != 0 && config.startYear <= config.endYear) {
            wheelTime.startYear = config.startYear;
            wheelTime.endYear = config.endYear;
        }
        if (config.startDate != null && config.endDate != null) {
            if (config.startDate.getTimeInMillis() > config.endDate.getTimeInMillis()) {
                throw new IllegalArgumentException("startDate can't be later than endDate");
            }
        }
        // Must run before setTime, since setPicker clamps the year, month and day into this range.
        wheelTime.setRangDate(config.startDate, config.endDate);
        setTime();
        wheelTime.setLabels(config.labelYear, config.labelMonth, config.labelDay,
                config.labelHours, config.labelMinutes, config.labelSeconds);
        wheelTime.setItemsVisible(config.itemsVisibleCount);
        wheelTime.setAlphaGradient(config.isAlphaGradient);
        wheelTime.setCyclic(config.cyclic);
        wheelTime.setDividerColor(config.dividerColor);
        wheelTime.setDividerType(config.dividerType);
        wheelTime.setLineSpacingMultiplier(config.lineSpacingMultiplier);
        wheelTime.setTextColorOut(config.textColorOut);
        wheelTime.setTextColorCenter(config.textColorCenter);
        wheelTime.isCenterLabel(config.isCenterLabel);
    }

    /** Shows {@code date}, or now when it is null. */
    public void setDate(Calendar date) {
        config.date = date;
        setTime();
    }

    private void setTime() {
        Calendar calendar = config.date != null ? config.date : Calendar.getInstance();
        // Calendar.MONTH is 0-based, which is what setPicker expects.
        wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    /** Hands the shown date to the time listener. */
    @Override
    public void confirm() {
        if (config.timeSelectListener != null) {
            try {
                // Parsing the wheels' text back gives a Date in the default time zone. On a
                // ParseException the listener is not called and the error is only logged.
                Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
                config.timeSelectListener.onTimeSelect(date, clickView);
            } catch (ParseException e) {
                Logger.printError(e);
            }
        }
    }
}
