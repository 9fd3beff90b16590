/*
 * Drives the six wheels of a time picker found in a given layout. setRangDate stores the start and
 * end dates, and setPicker fills each wheel with a NumericWheelAdapter, clamps the given time into
 * the range and wires listeners. A year change rebuilds the month and day wheels and a month
 * change rebuilds the day wheel, each followed by the optional change callback. Values are read
 * back as the adapter's minimum plus the wheel index, and getTime joins them into a string for
 * dateFormat.
 */
package appkit.main.core.function.picker;

import android.view.View;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.function.pickerView.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.wheelview.adapter.NumericWheelAdapter;
import app.wheelview.listener.OnIndexChangedListener;
import app.wheelview.listener.VoidCallback;

/**
 * The six wheels of a time picker (year, month, day, hours, minutes, seconds), kept within the
 * start and end dates: the months and days offered follow the chosen year and month.
 */
public class WheelTime {

    /**
     * Static and shared by every picker; TimePickerPopup parses getTime output with it, and
     * because the fields are separated its two-letter fields also read the unpadded numbers
     * getTime writes.
     */
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    public final View view;
    public final WheelView wvYear;
    public final WheelView wvMonth;
    public final WheelView wvDay;
    public final WheelView wvHours;
    public final WheelView wvMinutes;
    public final WheelView wvSeconds;
    /**
     * Six visibility flags in wheels() order: year, month, day, hours, minutes, seconds.
     */
    public final boolean[] type;
    public final int textSize;

    public int startYear = DEFAULT_START_YEAR;
    public int endYear = DEFAULT_END_YEAR;
    /** 1-based. */
    public int startMonth = 1;
    public int endMonth = 12;
    public int startDay = 1;
    public int endDay = 31;

    public VoidCallback selectChangeCallback;

    /**
     * The view must hold all six wheel ids; each wheel gets the same gravity and text size.
     */
    public WheelTime(View view, boolean[] type, int gravity, int textSize) {
        this.view = view;
        this.type = type;
        this.textSize = textSize;
        wvYear = (WheelView) view.findViewById(R.id.year);
        wvMonth = (WheelView) view.findViewById(R.id.month);
        wvDay = (WheelView) view.findViewById(R.id.day);
        wvHours = (WheelView) view.findViewById(R.id.hour);
        wvMinutes = (WheelView) view.findViewById(R.id.min);
        wvSeconds = (WheelView) view.findViewById(R.id.second);
        for (WheelView wheel : wheels()) {
            wheel.setGravity(gravity);
            wheel.setTextSize(textSize);
        }
    }

    /**
     * This order is the index order of type, which setPicker uses to show or hide each wheel.
     */
    private WheelView[] wheels() {
        return new WheelView[]{wvYear, wvMonth, wvDay, wvHours, wvMinutes, wvSeconds};
    }

    /** The dates the wheels are kept within; null keeps the default. */
    public void setRangDate(Calendar start, Calendar end) {
        if (start != null) {
            startYear = start.get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, so it is stored plus one to match the 1-based startMonth.
            startMonth = start.get(Calendar.MONTH) + 1;
            startDay = start.get(Calendar.DAY_OF_MONTH);
        }
        if (end != null) {
            endYear = end.get(Calendar.YEAR);
            endMonth = end.get(Calendar.MONTH) + 1;
            endDay = end.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * Shows the given time (month 0-based), moved into the range when outside it.
     */
    public void setPicker(int year, int month, int day, int hours, int minutes, int seconds) {
        // E.g. with years 2000 to 2010, 2015 becomes 2010 and lands on index 10.
        year = Math.max(startYear, Math.min(endYear, year));
        wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear));
        wvYear.setCurrentItem(year - startYear);
        setMonths(year, month + 1);
        // Reads the month back after setMonths clamped it, so the days follow the month actually
        // shown.
        setDays(year, currentMonth(), day);

        wvHours.setAdapter(new NumericWheelAdapter(0, 23));
        // These adapters start at 0, so the index equals the value.
        wvHours.setCurrentItem(hours);
        wvMinutes.setAdapter(new NumericWheelAdapter(0, 59));
        wvMinutes.setCurrentItem(minutes);
        wvSeconds.setAdapter(new NumericWheelAdapter(0, 59));
        wvSeconds.setCurrentItem(seconds);

        wvYear.setOnItemSelectedListener(new OnIndexChangedListener() {
            @Override
            public void onIndexChanged(int index) {
                int newYear = startYear + index;
                // Read before setDays swaps the day adapter. E.g. moving from 2020 to 2021 with
                // February 29 shown keeps February and clamps the day to 28.
                int oldDay = currentDay();
                setMonths(newYear, currentMonth());
                setDays(newYear, currentMonth(), oldDay);
                changed();
            }
        });
        wvMonth.setOnItemSelectedListener(new OnIndexChangedListener() {
            @Override
            public void onIndexChanged(int index) {
                // The current day is kept when the new month has it, e.g. 31 in March becomes 30
                // in April.
                setDays(currentYear(), currentMonth(), currentDay());
                changed();
            }
        });
        OnIndexChangedListener plain = new OnIndexChangedListener() {
            @Override
            public void onIndexChanged(int index) {
                changed();
            }
        };
        wvDay.setOnItemSelectedListener(plain);
        wvHours.setOnItemSelectedListener(plain);
        wvMinutes.setOnItemSelectedListener(plain);
        wvSeconds.setOnItemSelectedListener(plain);

        // type must have six entries, one per wheel; otherwise this throws
        // IllegalArgumentException after the wheels are already filled.
        if (type.length != 6) {
            throw new IllegalArgumentException("type[] length is not 6");
        }
        WheelView[] wheels = wheels();
        for (int i = 0; i < 6; i++) {
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
        }
    }

    private void changed() {
        if (selectChangeCallback != null) {
            selectChangeCallback.invoke();
        }
    }

    /** Months of {@code year} within the range; {@code month} (1-based) is kept or clamped. */
    private void setMonths(int year, int month) {
        // Only the start and end years are cut short. E.g. with a start of May 2000, the year 2000
        // offers months 5 to 12, and month 3 becomes 5 at index 0.
        int min = year == startYear ? startMonth : 1;
        int max = year == endYear ? endMonth : 12;
        month = Math.max(min, Math.min(max, month));
        wvMonth.setAdapter(new NumericWheelAdapter(min, max));
        wvMonth.setCurrentItem(month - min);
    }

    /** Days of {@code year}/{@code month} within the range; {@code day} is kept or clamped. */
    private void setDays(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear drops the current time fields so the date is exactly the first of the month, and
        // getActualMaximum gives that month's length, e.g. 29 for February 2024.
        c.clear();
        c.set(year, month - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int min = 1;
        if (year == startYear && month == startMonth) {
            // Capped at the month length so the day range never starts past the last day.
            min = Math.min(startDay, max);
        }
        if (year == endYear && month == endMonth) {
            max = Math.min(endDay, max);
        }
        day = Math.max(min, Math.min(max, day));
        wvDay.setAdapter(new NumericWheelAdapter(min, max));
        wvDay.setCurrentItem(day - min);
    }

    private static int valueOf(WheelView wheel) {
        // Only valid once setPicker has installed a NumericWheelAdapter on the wheel; the value is
        // the adapter's minimum plus the index.
        NumericWheelAdapter adapter = (NumericWheelAdapter) wheel.getAdapter();
        return adapter.minValue + wheel.getCurrentItem();
    }

    public int currentYear() {
        return valueOf(wvYear);
    }

    public int currentMonth() {
        return valueOf(wvMonth);
    }

    public int currentDay() {
        return valueOf(wvDay);
    }

    public void setLabels(String year, String month, String day, String hours, String minutes, String seconds) {
        wvYear.setLabel(year);
        wvMonth.setLabel(month);
        wvDay.setLabel(day);
        wvHours.setLabel(hours);
        wvMinutes.setLabel(minutes);
        wvSeconds.setLabel(seconds);
    }

    /**
     * Like the other setters below, this applies to all six wheels, hidden ones included.
     */
    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : wheels()) {
            wheel.setCyclic(cyclic);
        }
    }

    public void isCenterLabel(boolean isCenterLabel) {
        for (WheelView wheel : wheels()) {
            wheel.isCenterLabel(isCenterLabel);
        }
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        for (WheelView wheel : wheels()) {
            wheel.setDividerType(dividerType);
        }
    }

    public void setDividerColor(int dividerColor) {
        for (WheelView wheel : wheels()) {
            wheel.setDividerColor(dividerColor);
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        for (WheelView wheel : wheels()) {
            wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        }
    }

    public void setTextColorOut(int textColorOut) {
        for (WheelView wheel : wheels()) {
            wheel.setTextColorOut(textColorOut);
        }
    }

    public void setTextColorCenter(int textColorCenter) {
        for (WheelView wheel : wheels()) {
            wheel.setTextColorCenter(textColorCenter);
        }
    }

    public void setItemsVisible(int itemsVisibleCount) {
        for (WheelView wheel : wheels()) {
            wheel.setItemsVisibleCount(itemsVisibleCount);
        }
    }

    public void setAlphaGradient(boolean isAlphaGradient) {
        for (WheelView wheel : wheels()) {
            wheel.setAlphaGradient(isAlphaGradient);
        }
    }

    /** The shown time as "yyyy-M-d H:m:s" (parsed by {@link #dateFormat}). */
    public String getTime() {
        // There is no zero padding, e.g. 2024-3-5 7:8:9.
        return currentYear() + "-" + currentMonth() + "-" + currentDay() + " "
                + valueOf(wvHours) + ":" + valueOf(wvMinutes) + ":" + valueOf(wvSeconds);
    }
}
