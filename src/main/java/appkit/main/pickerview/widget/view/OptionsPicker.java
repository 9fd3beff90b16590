package appkit.main.pickerview.widget.view;

import android.widget.LinearLayout;

import com.cyveren.douguolite.R;

import java.util.List;

import appkit.main.core.function.picker.BasePickerPopup;
import appkit.main.core.function.picker.PickerConfig;

/**
 * A picker of one to three linked wheels (Android-PickerView's OptionsPickerView) built from a
 * {@link PickerConfig} of type 1. {@link #submit()} hands the picked indexes to the config's
 * optionsSelectListener.
 */
public class OptionsPicker<T> extends BasePickerPopup {

    public WheelOptions<T> wheelOptions;

    public OptionsPicker(PickerConfig config) {
        super(config);
        initView();
    }

    private void initView() {
        initViews();
        LinearLayout optionsPicker = (LinearLayout) findViewById(R.id.optionspicker);
        optionsPicker.setBackgroundColor(config.bgColorWheel);
        wheelOptions = new WheelOptions<>(optionsPicker, config.isRestoreItem);
        wheelOptions.setTextContentSize(config.textSizeContent);
        wheelOptions.setItemsVisible(config.itemsVisibleCount);
        wheelOptions.setAlphaGradient(config.isAlphaGradient);
        wheelOptions.setLabels(config.label1, config.label2, config.label3);
        wheelOptions.setCyclic(config.cyclic1, config.cyclic2, config.cyclic3);
        wheelOptions.setTypeface(config.font);
        wheelOptions.setDividerColor(config.dividerColor);
        wheelOptions.setDividerType(config.dividerType);
        wheelOptions.setLineSpacingMultiplier(config.lineSpacingMultiplier);
        wheelOptions.setTextColorOut(config.textColorOut);
        wheelOptions.setTextColorCenter(config.textColorCenter);
        wheelOptions.isCenterLabel(config.isCenterLabel);
    }

    /** Selects the first wheel's item (the others start at their first item). */
    public void setSelectOptions(int option1) {
        config.option1 = option1;
        reSetCurrentItems();
    }

    public void setSelectOptions(int option1, int option2) {
        config.option1 = option1;
        config.option2 = option2;
        reSetCurrentItems();
    }

    private void reSetCurrentItems() {
        if (wheelOptions != null) {
            wheelOptions.setCurrentItems(config.option1, config.option2, config.option3);
        }
    }

    /**
     * The lists of the wheels: the first wheel's items, for each of them the second wheel's, and
     * for each of those the third wheel's. A null list hides its wheel.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        wheelOptions.setPicker(options1Items, options2Items, options3Items);
        reSetCurrentItems();
    }

    /** The same as {@link #submit()} (the name TimePickerPopup uses). */
    @Override
    public void confirm() {
        submit();
    }

    /** Hands the picked indexes to the options listener. */
    public void submit() {
        if (config.optionsSelectListener != null) {
            int[] current = wheelOptions.getCurrentItems();
            config.optionsSelectListener.onOptionsSelect(current[0], current[1], current[2], clickView);
        }
    }
}
