package appkit.main.core.function.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.function.pickerView.WheelView;

import java.util.Calendar;

import app.wheelview.listener.OnOptionsSelectListener;
import app.wheelview.listener.CustomListener;
import app.wheelview.listener.VoidCallback;
import app.wheelview.listener.OnTimeSelectListener;

/**
 * Everything a picker is built from (Android-PickerView's PickerOptions): the listeners, the
 * layout, the wheel look and, for a time picker, the columns, the dates and the labels.
 */
public class PickerConfig {

    /** An options picker (one to three linked wheels). */
    public static final int TYPE_PICKER_OPTIONS = 1;
    /** A time picker (year, month, day, hour, minute, second columns). */
    public static final int TYPE_PICKER_TIME = 2;

    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public VoidCallback timeSelectChangeListener;
    public View.OnClickListener cancelListener;
    /** Called with the picker's inflated layout, to set its title and buttons. */
    public CustomListener customListener;

    // options
    public String label1;
    public String label2;
    public String label3;
    public int option1;
    public int option2;
    public int option3;
    public boolean cyclic1 = false;
    public boolean cyclic2 = false;
    public boolean cyclic3 = false;
    public boolean isRestoreItem = false;

    // time
    /** Which columns are shown: year, month, day, hours, minutes, seconds. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int startYear;
    public int endYear;
    public boolean cyclic = false;
    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public String labelHours;
    public String labelMinutes;
    public String labelSeconds;

    // look
    public int layoutRes;
    public Context context;
    public int textGravity = Gravity.CENTER;
    /** Wheel text size in sp. */
    public int textSizeContent = 18;
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    public int bgColorWheel = 0xFFFFFFFF;
    public int outSideColor = -1;
    public float lineSpacingMultiplier = 1.6F;
    public boolean cancelable = true;
    public boolean isCenterLabel = false;
    public Typeface font = Typeface.MONOSPACE;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public int itemsVisibleCount = 9;
    public boolean isAlphaGradient = false;

    public PickerConfig(int buildType) {
        if (buildType == TYPE_PICKER_OPTIONS) {
            layoutRes = R.layout.v_update_user_inf;
        } else {
            layoutRes = R.layout.v_pickerview_time;
        }
    }
}
