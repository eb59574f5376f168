/*
 * Shows the user's saved addresses in a pull-to-refresh list, and lets them add, edit or delete an
 * address. Every load, whether from creation, a pull, a delete or a flagged resume, goes through
 * getAddList, which replaces the adapter's whole list with the server result. Edit, row tap and
 * the add button all open AddAddrActivity; only edit and row tap pass the chosen AddressData under
 * the "addressData" extra. Delete asks for confirmation first, then calls the server and reloads
 * the full list on success.
 */
package com.beltavo.zhyl.user.view.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.my.AddressData;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.dialog.ConfirmDialog;
import com.beltavo.zhyl.user.widget.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressManageActivity extends BaseTitleActivity {
    private final String TAG = AddressManageActivity.class.getSimpleName();
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Bound to mRecyclerView in onCreate before any data is set, so the empty image and click
     * listeners attach to a live adapter.
     */
    private AddressAdapter addressAdapter;
    /**
     * Time of the last add-button tap in milliseconds; 0 makes the first tap always pass the 200
     * ms check.
     */
    private long currentTime = 0;
    /**
     * Static flag shared by every instance: when it is true, the next onResume reloads the list
     * once and clears the flag.
     */
    public static boolean IS_RESUME = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("地址管理");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        addressAdapter = new AddressAdapter(mActivity);
        addressAdapter.bindToRecyclerView(mRecyclerView);
        // Goes through the override below, so the adapter starts with an empty list instead of
        // null.
        addressAdapter.setNewData(null);
        addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looked up by adapter position, so the delete confirmation and the edit extra
                // refer to the row that was tapped.
                final AddressData addressData= addressAdapter.getItem(position);
                switch (view.getId()){
                    case R.id.btn_del:
                        ConfirmDialog confirmDialog = new ConfirmDialog(mActivity, "确定要删除吗？");
                        confirmDialog.setOnConfirm(new ConfirmDialog.OnConfirm() {
                            @Override
                            public void confirm() {
                                // Captured when the button is tapped; the id is read only if the
                                // user confirms.
                                delAddress(addressData.id);
                            }
                        });
                        confirmDialog.show();
                        break;
                    case R.id.btn_edit:
                        Intent intent = new Intent(mActivity, AddAddrActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("addressData", addressData);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }
            }
        });
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final AddressData addressData= addressAdapter.getItem(position);
                Intent intent = new Intent(mActivity, AddAddrActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressData", addressData);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Set after bindToRecyclerView, which the empty view needs for the adapter's RecyclerView.
        UiUtil.setEmptyImg(mActivity, addressAdapter);
        getAddList();

        // The refresh listener reuses getAddList, the same path as the first load, so a pull also
        // replaces the whole list.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAddList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (IS_RESUME) {
            // Cleared before reloading, so later resumes don't fetch again unless the flag is set
            // again.
            IS_RESUME = false;
            getAddList();
        }
    }

    @OnClick(R.id.btn_add)
    void OnClick(){
        long clickTime = System.currentTimeMillis();
        // A tap within 200 ms of the previous one is ignored, but it still moves currentTime.
        // Example: taps at 1000, 1150 and 1300 ms open the screen only at 1000, because each later
        // gap is 150.
        if (clickTime - currentTime < 200) {
            currentTime = clickTime;
        } else {
            currentTime = clickTime;
            Intent intent = new Intent(this, AddAddrActivity.class);
            startActivity(intent);
        }
    }

    private void getAddList() {
        DataManager.get().getAddList().compose(UIFunctions.bindRefresh(mRefreshLayout))
                .subscribe(new MyObserver<List<AddressData>>(mActivity) {
                               @Override
                               public void onNext(List<AddressData> data) {
                                   super.onNext(data);
                                   // The whole list is replaced, so server order wins and deleted
                                   // rows disappear without any local removal.
                                   addressAdapter.setNewData(data);
                               }

                               @Override
                               protected boolean handleApiError(ApiException e) {
                                   return super.handleApiError(e);
                               }

                           }
                );
    }

    private void delAddress(String id) {
        DataManager.get().delAddress(id).compose(UIFunctions.requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                               @Override
                               public void onNext(ResultMsg data) {
                                   super.onNext(data);
                                   ToastTool.showToast(mActivity, R.string.successful_operation);
                                   // Reloads from the server instead of removing the row locally,
                                   // so the list always matches the server.
                                   getAddList();
                               }

                               @Override
                               protected void handleError(int type, Throwable e) {
                                   super.handleError(type, e);
                                   // The failure toast is shown after the superclass has handled
                                   // the error.
                                   ToastTool.showToast(mActivity, R.string.fail_operation);
                               }

                           }
                );
    }

    class AddressAdapter extends BaseQuickAdapter<AddressData,BaseViewHolder> {
        private Context context;

        public AddressAdapter(Context context) {
            super(R.layout.item_address, null);
            this.context = context;
        }

        /**
         * Copies into a fresh list, so null becomes empty and the adapter never holds the caller's
         * list object.
         */
        @Override
        public void setNewData(@Nullable List<AddressData> data) {
            List<AddressData> newData = new ArrayList<>();
            if (data != null) {
                newData.addAll(data);
            }
            super.setNewData(newData);
        }

        @Override
        protected void convert(BaseViewHolder helper,  AddressData item) {
            TextView isDefault = helper.getView(R.id.tv_is_default);
            // Both branches set visibility because row views are recycled, and a default badge
            // would otherwise stay on a later row.
            if (item.isdefault) {
                isDefault.setVisibility(View.VISIBLE);
            }else {
                isDefault.setVisibility(View.GONE);
            }
            // Province, city and district are joined with no separator, then a space and the
            // street address: "A","B","C","D" gives "ABC D". The two child-click registrations
            // feed the onItemChildClick listener set in onCreate.
            helper.setText(R.id.tv_name, item.contactPerson)
                    .setText(R.id.tv_phone, item.phone)
                    .setText(R.id.tv_address, item.province + item.city + item.district + " " + item.address)
                    .addOnClickListener(R.id.btn_del)
                    .addOnClickListener(R.id.btn_edit);
        }


    }

}
