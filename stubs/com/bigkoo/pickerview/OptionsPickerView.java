// Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview.OptionsPickerView, the old API
// before its Builder; not served here): a dialog at the bottom of the screen with up to three
// linked columns (the second lists the entries under the first's choice, the third those under
// the second's), a title, and a confirm button that reports the chosen indexes.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView extends Dialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker[] wheels = new NumberPicker[3];
    private final boolean[] cyclic = new boolean[3];
    private final TextView title;
    private ArrayList<String> items1 = new ArrayList<>();
    private ArrayList<ArrayList<String>> items2;
    private ArrayList<ArrayList<ArrayList<String>>> items3;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(0xFF333333);
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
            }
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setOnValueChangedListener((p, old, value) -> fill(1, 0));
        wheels[1].setOnValueChangedListener((p, old, value) -> fill(2, 0));
        root.addView(row);
        setContentView(root);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The columns' entries; the second and third always follow the choice before them (linkage). */
    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
                          ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
        // The linkage flag is ignored in this stub, so later columns always follow the earlier
        // choices; in the library, a false linkage leaves each column independent of the others.
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        fill(0, 0);
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
        for (int i = 0; i < 3; i++) {
            wheels[i].setWrapSelectorWheel(cyclic[i]);
        }
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fill(0, option1);
        fill(1, option2);
        fill(2, option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        listener = optionsSelectListener;
    }

    /**
     * Fills one column with the entries under the current choices before it, selects an index,
     * and refills the columns after it.
     */
    private void fill(int column, int selected) {
        List<String> items = items1;
        if (column > 0) {
            items = items2 == null || wheels[0].getValue() >= items2.size() ? null : items2.get(wheels[0].getValue());
        }
        if (column > 1 && items != null) {
            List<ArrayList<String>> lists = items3 == null || wheels[0].getValue() >= items3.size()
                    ? null : items3.get(wheels[0].getValue());
            items = lists == null || wheels[1].getValue() >= lists.size() ? null : lists.get(wheels[1].getValue());
        }
        NumberPicker wheel = wheels[column];
        String[] values = items == null || items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.min(Math.max(selected, 0), values.length - 1));
        wheel.setWrapSelectorWheel(cyclic[column]);
        if (column < 2) {
            fill(column + 1, 0);
        }
    }
}
