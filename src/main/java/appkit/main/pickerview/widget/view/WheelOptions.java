/*
 * Keeps up to three WheelViews in step as linked lists: setPicker stores the three nested lists,
 * gives each wheel its starting list and, when linkage is on, installs two listeners. When the
 * first wheel settles, wheelListenerOption1 swaps the second wheel's adapter to the list of the
 * chosen item and then calls wheelListenerOption2, which swaps the third wheel's list the same
 * way. setCurrentItems rebuilds the child adapters for given indexes, and getCurrentItems reads
 * the three indexes back, clamped to the lists now shown. The remaining setters pass one style
 * value to all three wheels.
 */
package appkit.main.pickerview.widget.view;

import android.view.View;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.function.pickerView.WheelView;

import java.util.List;

import app.wheelview.adapter.ArrayWheelAdapter;
import app.wheelview.listener.OnIndexChangedListener;

/**
 * The up to three linked wheels of an options picker: the second wheel shows the list of the
 * item picked in the first, the third that of the items picked in the first two.
 */
public class WheelOptions<T> {

    public final View view;
    /**
     * The three wheels are looked up by id in the view passed to the constructor, so that view's
     * layout must hold options1, options2 and options3.
     */
    public final WheelView wvOption1;
    public final WheelView wvOption2;
    public final WheelView wvOption3;

    /**
     * Kept in fields because the listeners read them through WheelOptions.this when they run, so
     * they always see the lists of the latest setPicker call.
     */
    public List<T> options1Items;
    public List<List<T>> options2Items;
    public List<List<List<T>>> options3Items;

    /**
     * When false, setPicker installs no listeners and setCurrentItems sets each wheel's index
     * without swapping any lists.
     */
    public boolean linkage = true;
    /**
     * True: a new parent selection moves the child wheel back to its first item. False: the child
     * keeps its index, clamped to the new list's last item.
     */
    public final boolean isRestoreItem;

    public OnIndexChangedListener wheelListenerOption1;
    public OnIndexChangedListener wheelListenerOption2;

    public WheelOptions(View view, boolean isRestoreItem) {
        this.view = view;
        this.isRestoreItem = isRestoreItem;
        wvOption1 = (WheelView) view.findViewById(R.id.options1);
        wvOption2 = (WheelView) view.findViewById(R.id.options2);
        wvOption3 = (WheelView) view.findViewById(R.id.options3);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;

        wvOption1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        // setPicker always selects the first wheel's first item, which is why the second and third
        // wheels start on the lists at index 0 and 0/0.
        wvOption1.setCurrentItem(0);
        if (options2Items != null) {
            // Each first-wheel item needs its own (non-empty) second list.
            wvOption2.setAdapter(new ArrayWheelAdapter<>(options2Items.get(0)));
        }
        // Passing the wheel's own index back keeps that index but resets its scroll offset to
        // zero.
        wvOption2.setCurrentItem(wvOption2.getCurrentItem());
        if (options3Items != null) {
            wvOption3.setAdapter(new ArrayWheelAdapter<>(options3Items.get(0).get(0)));
        }
        wvOption3.setCurrentItem(wvOption3.getCurrentItem());
        wvOption1.setIsOptions(true);
        wvOption2.setIsOptions(true);
        wvOption3.setIsOptions(true);

        wvOption2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wvOption3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);

        wheelListenerOption1 = new OnIndexChangedListener() {
            @Override
            public void onIndexChanged(int index) {
                if (WheelOptions.this.options2Items == null) {
                    return;
                }
                int opt2Select = 0;
                List<T> second = WheelOptions.this.options2Items.get(index);
                if (!isRestoreItem) {
                    opt2Select = wvOption2.getCurrentItem();
                    // Example: the second wheel sits on index 4 and the new list has 3 items, so
                    // it moves to index 2.
                    opt2Select = opt2Select >= second.size() - 1 ? second.size() - 1 : opt2Select;
                }
                wvOption2.setAdapter(new ArrayWheelAdapter<>(second));
                wvOption2.setCurrentItem(Math.max(0, opt2Select));
                if (WheelOptions.this.options3Items != null) {
                    // Chains on so the third wheel is rebuilt for the second wheel's new
                    // selection, using the same index that was just set.
                    wheelListenerOption2.onIndexChanged(Math.max(0, opt2Select));
                }
            }
        };
        wheelListenerOption2 = new OnIndexChangedListener() {
            @Override
            public void onIndexChanged(int index) {
                if (WheelOptions.this.options3Items == null) {
                    return;
                }
                // Both indexes are clamped to the last valid list, so a wheel index beyond the
                // nested lists picks the last list instead of reading past it.
                int opt1Select = Math.min(wvOption1.getCurrentItem(), WheelOptions.this.options3Items.size() - 1);
                List<List<T>> thirdLists = WheelOptions.this.options3Items.get(opt1Select);
                index = Math.min(index, WheelOptions.this.options2Items.get(opt1Select).size() - 1);
                List<T> third = thirdLists.get(Math.max(0, index));
                int opt3 = 0;
                if (!isRestoreItem) {
                    opt3 = wvOption3.getCurrentItem() >= third.size() - 1 ? third.size() - 1 : wvOption3.getCurrentItem();
                }
                wvOption3.setAdapter(new ArrayWheelAdapter<>(third));
                wvOption3.setCurrentItem(Math.max(0, opt3));
            }
        };
        // Each listener is attached only when its wheel has a list, and only with linkage on.
        if (options1Items != null && linkage) {
            wvOption1.setOnItemSelectedListener(wheelListenerOption1);
        }
        if (options2Items != null && linkage) {
            wvOption2.setOnItemSelectedListener(wheelListenerOption2);
        }
    }

    /** Selects the given items, updating the linked lists. */
    public void setCurrentItems(int option1, int option2, int option3) {
        if (linkage) {
            if (options1Items != null) {
                wvOption1.setCurrentItem(option1);
            }
            if (options2Items != null) {
                // option1 and option2 must be valid indexes into the nested lists, since they pick
                // the child lists directly.
                wvOption2.setAdapter(new ArrayWheelAdapter<>(options2Items.get(option1)));
                wvOption2.setCurrentItem(option2);
            }
            if (options3Items != null) {
                wvOption3.setAdapter(new ArrayWheelAdapter<>(options3Items.get(option1).get(option2)));
                wvOption3.setCurrentItem(option3);
            }
        } else {
            wvOption1.setCurrentItem(option1);
            wvOption2.setCurrentItem(option2);
            wvOption3.setCurrentItem(option3);
        }
    }

    /** The picked index of each wheel (0 for a wheel with no lists). */
    public int[] getCurrentItems() {
        int[] currentItems = new int[3];
        currentItems[0] = wvOption1.getCurrentItem();
        if (options2Items != null && options2Items.size() > 0) {
            // The second wheel may still show the list of an earlier first item; an index past the
            // end of the current item's list is reported as 0. Example: the list has 3 items and
            // the wheel is on 5, so 0 is returned.
            currentItems[1] = wvOption2.getCurrentItem() > (options2Items.get(currentItems[0]).size() - 1)
                    ? 0 : wvOption2.getCurrentItem();
        } else {
            currentItems[1] = wvOption2.getCurrentItem();
        }
        if (options3Items != null && options3Items.size() > 0) {
            currentItems[2] = wvOption3.getCurrentItem() > (options3Items.get(currentItems[0]).get(currentItems[1]).size() - 1)
                    ? 0 : wvOption3.getCurrentItem();
        } else {
            currentItems[2] = wvOption3.getCurrentItem();
        }
        return currentItems;
    }

    private WheelView[] wheels() {
        // A new array is built on each call; the style setters below loop over it to give all
        // three wheels the same value.
        return new WheelView[]{wvOption1, wvOption2, wvOption3};
    }

    public void setTextContentSize(int textSize) {
        for (WheelView wheel : wheels()) {
            // WheelView scales this value by the screen density.
            wheel.setTextSize(textSize);
        }
    }

    public void setLabels(String label1, String label2, String label3) {
        // A null label leaves that wheel's current label as it is.
        if (label1 != null) {
            wvOption1.setLabel(label1);
        }
        if (label2 != null) {
            wvOption2.setLabel(label2);
        }
        if (label3 != null) {
            wvOption3.setLabel(label3);
        }
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wvOption1.setCyclic(cyclic1);
        wvOption2.setCyclic(cyclic2);
        wvOption3.setCyclic(cyclic3);
    }

    public void setTypeface(android.graphics.Typeface font) {
        for (WheelView wheel : wheels()) {
            wheel.setTypeface(font);
        }
    }

    public void setDividerColor(int dividerColor) {
        for (WheelView wheel : wheels()) {
            wheel.setDividerColor(dividerColor);
        }
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        for (WheelView wheel : wheels()) {
            wheel.setDividerType(dividerType);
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

    public void isCenterLabel(boolean isCenterLabel) {
        for (WheelView wheel : wheels()) {
            wheel.isCenterLabel(isCenterLabel);
        }
    }

    public void setItemsVisible(int itemsVisible) {
        for (WheelView wheel : wheels()) {
            wheel.setItemsVisibleCount(itemsVisible);
        }
    }

    public void setAlphaGradient(boolean alphaGradient) {
        for (WheelView wheel : wheels()) {
            wheel.setAlphaGradient(alphaGradient);
        }
    }
}
