/*
 * Shows a bottom-anchored picker with one or two wheels, and type decides what they show. Type 3
 * shows catalog names in the first wheel and the chosen entry's children in the second. Type 2
 * shows the group list, and any other value shows timeSort; in both cases the second wheel is
 * hidden. In type 3, moving the first wheel posts a delayed message to mHandler, which rebuilds
 * the second wheel's adapter and records in isChildHas whether it has items. The sure button
 * reports wheel positions through OnSure, using -1 when there is no second column.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.model.service.CatalogData;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.view.base.BaseDialog;
import com.beltavo.zhyl.user.widget.wheelView.AbstractWheelTextAdapter1;
import com.beltavo.zhyl.user.widget.wheelView.OnWheelChangedListener;
import com.beltavo.zhyl.user.widget.wheelView.OnWheelScrollListener;
import com.beltavo.zhyl.user.widget.wheelView.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SelectServiceTypeDialog extends BaseDialog {

    @BindView(R.id.wv_1)
    WheelView wv1;
    @BindView(R.id.wv_2)
    WheelView wv2;

    private final String TAG = SelectServiceTypeDialog.class.getSimpleName();

    private List<String> timeSort;
    private List<String> group;
    private Context context;
    private final int TIME_DAY = 1;//选择术后天数
    /**
     * Only compared with 3 and 2, so every other value means the timeSort list.
     */
    private int type;
    private TextAdapter adapter1;
    private TextAdapter adapter2;
    /**
     * True when the second wheel currently lists at least one child. It decides whether the sure
     * button reports a second index.
     */
    private boolean isChildHas = true;
    /**
     * Read in type 3 only; every entry that gets used must have a non-null children list.
     */
    private List<CatalogData> catalogData;
    private OnSure onSure;

    // 延时刷新第二列为所选分类的子项
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled. Its obj is the first wheel's index, boxed as an Integer by
            // obtainMessage in the wheel listeners.
            switch (msg.what) {
                case 1:
                    int position = (int) msg.obj;
                    // Rebuilds the second column from the chosen entry's children. For example,
                    // index 2 with three children gives a three-item adapter and isChildHas true;
                    // an entry with no children gives an empty wheel and false.
                    List<CatalogData> childData = catalogData.get(position).children;
                    List<String> child = new ArrayList<>();
                    for (int i = 0; i < childData.size(); i++) {
                        child.add(childData.get(i).name);
                    }
                    if (child.size() <= 0) {
                        isChildHas = false;
                    } else {
                        isChildHas = true;
                    }
                    adapter2 = new TextAdapter(context, child, 0, SelectServiceTypeDialog.maxsize, SelectServiceTypeDialog.minsize);
                    wv2.setViewAdapter(adapter2);
                    break;

            }
        }
    };
    /**
     * Passed to every TextAdapter; setTextviewSize also uses minsize as the size for the
     * highlighted item.
     */
    private static final int maxsize = 16;
    private static final int minsize = 14;

    /**
     * The list matching type must be non-null. setData runs last, after the layout is set and the
     * fields are stored, so the wheels must be bound by then.
     */
    public SelectServiceTypeDialog(@NonNull Context context, int type, List<String> timeSort, List<String> group, List<CatalogData> catalogData) {
        super(context);
        setContentView(R.layout.dialog_service_select_type);
        this.context = context;
        this.type = type;
        this.timeSort = timeSort;
        this.group = group;
        this.catalogData = catalogData;
        // Full width, half height, anchored at the bottom through BaseDialog.
        setWidthRatio(1.0f);
        setHeightRatio(0.5f);
        setGravity(Gravity.BOTTOM);
        setData();

    }

    public void setOnSure(OnSure onSure) {
        this.onSure = onSure;
    }

    /**
     * 设置数据
     */
    public void setCatalogData(List<CatalogData> data) {
        // Replaces the catalog and rebuilds the wheels through setData; only type 3 reads this
        // list.
        this.catalogData = data;
        setData();
    }

    private void setData() {
        // 时间 分组 服务项目
        if (type == 3) {

            List<String> cata = new ArrayList<>();
            List<String> child = new ArrayList<>();
            // Collects every top-level name for the first wheel. For index 0 only, it also
            // collects the children for the second wheel, matching the first wheel's starting
            // position. An empty catalog leaves both wheels empty.
            for (int i = 0; i < catalogData.size(); i++) {
                cata.add(catalogData.get(i).name);

                //默认第一行的数据
                if (i == 0) {
                    for (int j = 0; j < catalogData.get(i).children.size(); j++) {
                        child.add(catalogData.get(i).children.get(j).name);
                    }
                }

            }
            adapter1 = new TextAdapter(context, cata, 0, maxsize, minsize);
            wv1.setViewAdapter(adapter1);

            // False when the first entry has no children or the catalog is empty.
            if (child.size() <= 0) {
                isChildHas = false;
            } else {
                isChildHas = true;
            }
            adapter2 = new TextAdapter(context, child, 0, maxsize, minsize);
            wv2.setViewAdapter(adapter2);


        } else if (type == 2) {

            adapter1 = new TextAdapter(context, group, 0, maxsize, minsize);
            wv1.setViewAdapter(adapter1);
            // The single-column modes hide the second wheel.
            wv2.setVisibility(View.GONE);

        } else {

            adapter1 = new TextAdapter(context, timeSort, 0, maxsize, minsize);
            wv1.setViewAdapter(adapter1);
            wv2.setVisibility(View.GONE);

        }

        // Each change restyles the visible texts. In type 3 it also cancels any pending refresh
        // and schedules a new one 100 ms later. So fast scrolling through 0, 1, 2, 3 leaves only
        // the message for 3, which runs once no new change arrives for 100 ms.
        wv1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Skipped for an empty list, where getItemText would have no item to return.
                if (adapter1.getItemsCount() > 0) {
                    setTextviewSize((String) adapter1.getItemText(wheel.getCurrentItem()), adapter1);

                    if (type == 3) {
                        mHandler.removeMessages(1);

                        //加0.1秒延时,防止滚动太快出现
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(1, wheel.getCurrentItem()), 100);
                    }
                }

            }
        });

        wv1.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Repeats the same work when a scroll ends. It uses the same removal, so a change
                // and a scroll end close together schedule one refresh, not two.
                if (adapter1.getItemsCount() > 0) {
                    setTextviewSize((String) adapter1.getItemText(wheel.getCurrentItem()), adapter1);
                    if (type == 3) {
                        mHandler.removeMessages(1);
                        //加0.1秒延时,防止滚动太快出现
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(1, wheel.getCurrentItem()), 100);

                    }
                }


            }
        });
        // Starts the first wheel at its first item, matching the children loaded for index 0.
        wv1.setCurrentItem(0);

        // The second wheel only restyles its texts and drives no other state.
        wv2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (adapter2.getItemsCount() > 0) {
                    setTextviewSize((String) adapter2.getItemText(wheel.getCurrentItem()), adapter2);

                }


            }
        });
        wv2.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (adapter2.getItemsCount() > 0) {
                    setTextviewSize((String) adapter2.getItemText(wheel.getCurrentItem()), adapter2);
                }

            }
        });


    }

    @OnClick(R.id.tv_sure)
    void OnClick() {
        //1 2 3 术后天数 诊疗分组 服务项目
        if (onSure != null) {
            // With children, type 3 reports both indices. With no children but some top-level
            // items, it reports -1 as the second. With an empty catalog, it only shows a toast.
            if (type == 3) {
                if (isChildHas) {
                    onSure.chooseTime(wv1.getCurrentItem(), wv2.getCurrentItem());
                } else {
                    if (adapter1.getItemsCount() > 0) {
                        onSure.chooseTime(wv1.getCurrentItem(), -1);
                    } else {
                        ToastTool.showToast(context, "该机构下没有服务项目，请重新选择");
                    }
                }
            } else {
                // Types other than 3 have one column, so the second index is always -1.
                onSure.chooseTime(wv1.getCurrentItem(), -1);
            }
        }
        // Runs on every path, including after the toast and when no OnSure is set.
        this.cancel();
    }

    @OnClick(R.id.cancel)
    void OnCancel() {
        this.cancel();
    }

    /**
     * Feeds a list of strings to a wheel. Item count and text come straight from list, and row
     * views come from the base adapter using item_time and its tempValue text view.
     */
    private class TextAdapter extends AbstractWheelTextAdapter1 {

        List<String> list;

        protected TextAdapter(Context context, List<String> list, int currentItem, int maxsize, int minsize) {
            super(context, R.layout.item_time, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);

        }


        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);


        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index);
        }
    }

    /**
     * group is the first wheel's index; position is the second wheel's index, or -1.
     */
    public interface OnSure {
        void chooseTime(int group, int position);
    }

    /**
     * 设置TextView  size
     */
    public void setTextviewSize(String currentItemText, TextAdapter adapter) {
        // Matches by text. Each view the adapter reports whose text equals the current item gets
        // minsize (14), and all others get 12, both in sp as TextView.setTextSize(float) uses. Two
        // rows with the same text are both enlarged.
        ArrayList<View> arrayList = adapter.getTextViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            String currentText = textView.getText().toString();
            if (currentItemText.equals(currentText)) {
                textView.setTextSize(minsize);
            } else {
                textView.setTextSize(12);
            }
        }
    }

}
