/*
 * Lets the user submit a service requirement in one of two modes, chosen by whether the intent
 * carries a ServiceUserData extra. With it, provider, project and organization come from that
 * object and submit sends an appointment. Without it, the provider row is hidden, the organization
 * list and an unfiltered catalog are fetched, and the user must pick an organization and then a
 * catalog item before submit sends an assignment. Start and end default to 30 and 60 minutes ahead
 * and are kept both as millisecond timestamps for ordering checks and as offset strings for the
 * request. Voice input appends recognised text to the description field.
 */
package com.beltavo.zhyl.user.view.service;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.LifeCycle;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.my.GroupData;
import com.beltavo.zhyl.user.data.model.service.CatalogData;
import com.beltavo.zhyl.user.data.model.service.ServiceUserData;
import com.beltavo.zhyl.user.data.requestData.RequirementRequestData;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.SpeechTools;
import com.beltavo.zhyl.user.tools.TimeTools;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.utils.GsonUtil;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.dialog.AppellationDialog;
import com.beltavo.zhyl.user.view.dialog.ChooseTimeDialog;
import com.beltavo.zhyl.user.view.dialog.SelectServiceTypeDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 发布需求
 */
public class RequirementActivity extends BaseTitleActivity {

    private final String TAG = RequirementActivity.class.getSimpleName();
    /**
     * The value -1 means no organization has been chosen, and assign refuses to submit while it
     * holds -1.
     */
    private int groupId = -1;
    private String groupName;
    /**
     * An empty string means no catalog item has been chosen; it starts as "" rather than null
     * because the picker calls equals on it and assign tests it with TextUtils.isEmpty.
     */
    private String cataId = "";
    private String cataName;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * True when no ServiceUserData extra arrived; it decides whether the organization and catalog
     * rows respond and whether submit calls assign or appoint.
     */
    private boolean isPhoneReq = false;
    /**
     * getGroup and getCatalog refill these lists in place, and the dialogs index them by the
     * picked position, so list order must match dialog order.
     */
    private List<GroupData> groupData = new ArrayList<>();
    private List<CatalogData> catalogData = new ArrayList<>();
    @BindView(R.id.ll_service_name)
    LinearLayout llServiceName;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_organization_name)
    TextView tvOrganizationName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.edit_introduction)
    EditText editIntroduction;
    private SpeechTools speechTools;
    private ServiceUserData serviceUserData;
    @BindView(R.id.ll_cata)
    LinearLayout llCata;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    /**
     * These initial timestamps also seed every opening of the time pickers, so a picker always
     * opens at the default rather than at the last choice.
     */
    private long initStartTime;
    private long initEndTime;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_requirement;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceUserData = (ServiceUserData) getIntent().getSerializableExtra("serviceUserData");
        if (serviceUserData == null) {
            isPhoneReq = true;
        }
        setTitleText("发布需求");
        // In appointment mode the fixed values are only displayed; in phone mode loading starts,
        // with an empty group id for the first catalog request.
        if (!isPhoneReq) {
            tvServiceName.setText(serviceUserData.provideName);
            tvProjectName.setText(serviceUserData.cataName);
            tvOrganizationName.setText(serviceUserData.groupName);
        } else {
            llServiceName.setVisibility(View.GONE);
            getGroup();
            getCatalog("");
        }
        speechTools = new SpeechTools(mActivity);
        // 1000 * 60 * 30 is 1,800,000 ms, or 30 minutes, and the end adds 3,600,000 ms. Each line
        // reads the clock separately, so the two bases can differ by a few milliseconds.
        initStartTime = selectStartTime = System.currentTimeMillis() + 1000 * 60 * 30;
        initEndTime = selectEndTime = System.currentTimeMillis() + 1000 * 60 * 60;
        MyLog.i(TAG, "initStartTime:" + initStartTime);
        MyLog.i(TAG, "initEndTime:" + initEndTime);
        MyLog.i(TAG, "selectStartTime:" + selectStartTime);
        MyLog.i(TAG, "selectEndTime:" + selectEndTime);
        tvStartTime.setText(TimeTools.toyyyyMMddHHmm(initStartTime));
        tvEndTime.setText(TimeTools.toyyyyMMddHHmm(initEndTime));
        // The request strings are built from the same defaults, so a submit without opening either
        // picker still sends both times.
        getTime(initStartTime, true);
        getTime(initEndTime, false);
    }

    @OnClick({R.id.rl_requirement, R.id.ll_group, R.id.ll_cata, R.id.rl_start_time, R.id.rl_end_time, R.id.btn_voice})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_requirement:
                if (isPhoneReq) {
                    assign();
                } else {
                    appoint();
                }

                break;
            case R.id.ll_group:
                if (isPhoneReq) {
                    // Names are copied in list order so a dialog position indexes both this array
                    // and groupData.
                    final String[] array = new String[groupData.size()];
                    for (int i = 0; i < groupData.size(); i++) {
                        GroupData data = groupData.get(i);
                        array[i] = data.groupName;
                    }
                    AppellationDialog dialog = new AppellationDialog(mActivity, array, false);
                    dialog.setListItem(new AppellationDialog.ListItem() {
                        @Override
                        public void onItem(int position) {
                            groupName = array[position];
                            // Only a different organization clears the chosen project and reloads
                            // the catalog for that group. Picking the same one again leaves the
                            // project and the label unchanged.
                            if (groupId != Integer.valueOf(groupData.get(position).id)) {
                                groupId = Integer.valueOf(groupData.get(position).id);
                                cataId = "";
                                tvProjectName.setText("");
                                getCatalog(groupId + "");
                                tvOrganizationName.setText(groupName);
                            }
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.ll_cata:
                if (isPhoneReq) {
                    // The dialog is built once and reused; later openings hand it the current
                    // catalogData, which may have been reloaded for another organization.
                    if (cataDialog == null) {
                        cataDialog = new SelectServiceTypeDialog(mActivity, 3, null, null, catalogData);
                        cataDialog.setOnSure(new SelectServiceTypeDialog.OnSure() {
                            @Override
                            public void chooseTime(int position, int childPosition) {
                                // A second position of -1 means a top-level item was picked;
                                // otherwise it indexes that item's children.
                                if (childPosition == -1) {
                                    // The receiver of equals is the old id, read before the
                                    // assignment in the argument runs, so the name and label
                                    // change only when the id actually differs.
                                    if (!cataId.equals(cataId = catalogData.get(position).id)) {
                                        cataId = catalogData.get(position).id;
                                        cataName = catalogData.get(position).name;
                                        tvProjectName.setText(cataName);
                                    }

                                } else {
                                    if (!cataId.equals(cataId = catalogData.get(position).children.get(childPosition).id)) {
                                        cataId = catalogData.get(position).children.get(childPosition).id;
                                        cataName = catalogData.get(position).children.get(childPosition).name;
                                        tvProjectName.setText(cataName);
                                    }
                                }
                            }
                        });
                        cataDialog.show();
                    } else {
                        cataDialog.setCatalogData(catalogData);
                        cataDialog.show();
                    }

                }
                break;
            case R.id.rl_start_time:
                ChooseTimeDialog startDialog = new ChooseTimeDialog(mActivity, initStartTime);
                startDialog.setOnSure(new ChooseTimeDialog.OnSure() {
                    @Override
                    public void chooseTime(String timeYear, String timeMonth, String timeDay, String timeHour, String timeMinute) throws ParseException {
                        // The picker fields are joined as "yyyy-MM-dd HH:mm" and parsed to
                        // milliseconds, which is the value the start-before-end checks compare.
                        String startTimeStr = timeYear + "-" + timeMonth + "-" + timeDay + " " + timeHour + ":" + timeMinute;
                        selectStartTime = TimeTools.getTimeMillis("yyyy-MM-dd HH:mm", startTimeStr);
                        MyLog.i(TAG, "选择的时间：" + selectStartTime);
                        // The request string uses a "T" separator and a fixed +08:00 offset,
                        // whatever the device time zone is.
                        String time = timeYear + "-" + timeMonth + "-" + timeDay + "T" + timeHour + ":" + timeMinute + "+08:00";
                        tvStartTime.setText(timeYear + "-" + timeMonth + "-" + timeDay + " " + timeHour + ":" + timeMinute);
                        startTime = time;
                    }
                });
                startDialog.show();
                break;
            case R.id.rl_end_time:
                ChooseTimeDialog endDialog = new ChooseTimeDialog(mActivity, initEndTime);
                endDialog.setOnSure(new ChooseTimeDialog.OnSure() {
                    @Override
                    public void chooseTime(String timeYear, String timeMonth, String timeDay, String timeHour, String timeMinute) throws ParseException {
                        String endTimeStr = timeYear + "-" + timeMonth + "-" + timeDay + " " + timeHour + ":" + timeMinute;
                        // The end picker mirrors the start picker: the millisecond value is used
                        // for the ordering check and the offset string is what gets sent.
                        selectEndTime = TimeTools.getTimeMillis("yyyy-MM-dd HH:mm", endTimeStr);

                        MyLog.i(TAG, "选择的时间：" + selectEndTime);
                        String time = timeYear + "-" + timeMonth + "-" + timeDay + "T" + timeHour + ":" + timeMinute + "+08:00";
                        tvEndTime.setText(timeYear + "-" + timeMonth + "-" + timeDay + " " + timeHour + ":" + timeMinute);
                        endTime = time;
                    }
                });
                endDialog.show();
                break;
            case R.id.btn_voice:
                // Append mode adds the recognised speech to the text already typed instead of
                // replacing it.
                speechTools.setStrAppend(true);
                speechTools.startSpeech(editIntroduction);
                break;
        }
    }

    /*
      开始/结束时间的时间戳
     */
    private long selectStartTime;
    private long selectEndTime;


    /**
     * 预约发布需求
     */
    private void appoint() {
        // Only start after end is rejected, so equal times pass. Every provider, project and
        // organization field is copied from serviceUserData.
        if (selectStartTime > selectEndTime) {
            ToastTool.showToast(mActivity, "开始时间不能大于结束时间");
        } else {
            RequirementRequestData request = new RequirementRequestData();
            request.cataId = serviceUserData.cataId + "";
            request.begintime = startTime;
            request.endtime = endTime;
            request.cataName = serviceUserData.cataName;
            request.content = editIntroduction.getText().toString().trim();
            request.ygId = serviceUserData.provideId;
            request.ygPhone = serviceUserData.providePhone;
            request.ygDesc = serviceUserData.itemDesc;
            request.ygRealName = serviceUserData.provideName;
            request.groupId = serviceUserData.groupId;
            request.groupName = serviceUserData.groupName;
            // The request is bound to the activity's destroy lifecycle and run through the
            // request-dialog transformer; on success a toast appears and the screen closes.
            DataManager.get().appoint(request)
                    .compose(this.<ResultMsg>bindLife(LifeCycle.DESTROY))
                    .compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity))
                    .subscribe(new MyObserver<ResultMsg>(mActivity) {
                        @Override
                        public void onNext(@NonNull ResultMsg data) {
                            super.onNext(data);
                            ToastTool.showToast(mActivity, R.string.successful_operation);
                            finish();
                        }

                        @Override
                        protected boolean handleApiError(ApiException e) {
                            return super.handleApiError(e);
                        }
                    });
        }

    }


    private SelectServiceTypeDialog cataDialog;

    /**
     * 派单
     */
    private void assign() {
        // The checks run in order (organization, then project, then times), and the first failure
        // shows its toast and sends nothing.
        if (groupId == -1) {
            ToastTool.showToast(mActivity, "请选择机构");
        } else if (TextUtils.isEmpty(cataId)) {
            ToastTool.showToast(mActivity, "请选择服务项目");
        } else if (selectStartTime > selectEndTime) {
            ToastTool.showToast(mActivity, "开始时间不能大于结束时间");
        } else {
            RequirementRequestData request = new RequirementRequestData();
            request.cataId = cataId;
            request.cataName = cataName;
            request.begintime = startTime;
            request.endtime = endTime;
            request.content = editIntroduction.getText().toString().trim();
            request.groupId = groupId;
            request.groupName = groupName;
            DataManager.get().assign(request)
                    .compose(this.<ResultMsg>bindLife(LifeCycle.DESTROY))
                    .compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity))
                    .subscribe(new MyObserver<ResultMsg>(mActivity) {
                        @Override
                        public void onNext(@NonNull ResultMsg data) {
                            super.onNext(data);
                            ToastTool.showToast(mActivity, R.string.successful_operation);
                            finish();
                        }

                        @Override
                        protected void handleError(int type, Throwable e) {
                            super.handleError(type, e);
                            ToastTool.showToast(mActivity, R.string.fail_operation);
                        }
                    });
        }
    }

    /**
     * 获取机构
     */
    private void getGroup() {

        // Unlike the submit calls, this request has no lifecycle binding. Its result replaces
        // groupData in place, so a dialog opened later sees the latest names.
        DataManager.get().getGroup()
                .compose(UIFunctions.<List<GroupData>>requestWithDlg(mActivity))
                .subscribe(new MyObserver<List<GroupData>>(mActivity) {
                    @Override
                    public void onNext(List<GroupData> data) {
                        super.onNext(data);
                        groupData.clear();
                        groupData.addAll(data);
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        return super.handleApiError(e);
                    }
                });
    }


    /**
     * 获取栏目
     */
    private void getCatalog(String groupId) {
        // respBody is cast to String and parsed as a JSON array, and each element goes through
        // Gson into a CatalogData. The list is cleared first so entries from a previous group
        // disappear. If parsing fails partway, entries added before the bad element remain.
        DataManager.get().getCatalog(groupId)
                .compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        String body = (String) data.respBody;
                        try {
                            catalogData.clear();
                            JSONArray jsonArray = new JSONArray(body);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CatalogData data1 = GsonUtil.fromJson(jsonArray.getString(i), CatalogData.class);
                                catalogData.add(data1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MyLog.i(TAG, "栏目：" + e.toString());
                        }
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        return super.handleApiError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }


    /**
     * The timestamp goes through a "yyyy-MM-dd HH:mm" string and back, which drops seconds. Each
     * field is then padded to two digits; for example, month 3, day 7, hour 9 and minute 5 become
     * "03", "07", "09" and "05", giving year-03-07T09:05+08:00.
     */
    private void getTime(long time, boolean isStartTime) {
        Calendar calendar = Calendar.getInstance();//获取当前时间
        Date date = TimeTools.stringToDate(TimeTools.toyyyyMMddHHmm(time), "yyyy-MM-dd HH:mm");//把时间转为Date
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at zero, hence the + 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        String strMonth;
        String strday;
        String strhour;
        String strmin;
        strMonth = month + "";
        if (month < 10) {
            strMonth = "0" + month;
        }

        strday = day + "";
        if (day < 10) {
            strday = "0" + day;
        }

        strhour = hour + "";
        if (hour < 10) {
            strhour = "0" + hour;
        }

        strmin = min + "";
        if (min < 10) {
            strmin = "0" + min;
        }

        MyLog.i(TAG, "时间为：" + year + month + day + hour + min);
        // The flag picks which request string to overwrite, so the same formatting serves both
        // defaults.
        if (isStartTime) {
            startTime = year + "-" + strMonth + "-" + strday + "T" + strhour + ":" + strmin + "+08:00";
        } else {
            endTime = year + "-" + strMonth + "-" + strday + "T" + strhour + ":" + strmin + "+08:00";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Speech resources are released when the screen is destroyed; the null check covers an
        // onCreate that stopped before creating the helper.
        if (speechTools != null) {
            speechTools.onDestroy();
        }
    }
}
