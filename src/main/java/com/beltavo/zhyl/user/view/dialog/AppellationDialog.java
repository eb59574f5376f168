package com.beltavo.zhyl.user.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseDialog;

/**
 * Bottom sheet listing the given strings. Tapping one reports its position in the array to
 * ListItem and closes the sheet; cancel only closes it. isAppellation picks the title: true when
 * the strings are forms of address (称谓), false for any other list (the care organisations).
 */
public class AppellationDialog extends BaseDialog {
    private ListItem listItem;

    public AppellationDialog(@NonNull Context context, String[] items, boolean isAppellation) {
        super(context);
        setContentView(R.layout.dialog_appellation);
        setWidthRatio(1);
        setGravity(Gravity.BOTTOM);
        ((TextView) findViewById(R.id.tv_title)).setText(isAppellation ? "选择称谓" : "请选择");
        ListView lvItems = findViewById(R.id.lv_items);
        lvItems.setAdapter(new ArrayAdapter<>(context, R.layout.item_appellation, items));
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItem != null) {
                    listItem.onItem(position);
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    public void setListItem(ListItem listItem) {
        this.listItem = listItem;
    }

    public interface ListItem {
        void onItem(int position);
    }
}
