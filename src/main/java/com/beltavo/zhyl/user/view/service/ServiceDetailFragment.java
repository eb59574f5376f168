/*
 * Shows the details of one service provider that the hosting activity passes in through its
 * intent. Text views are filled from a ServiceUserData, and a grid of skill tags is built from a
 * JSON array string. initView reads the intent extra once and finishes the activity if the extra
 * is absent. The toggle's tap handler flips isOpen and shows or hides the introduction and skill
 * sections, along with the toggle's label and icon. The bound view fields must be set before
 * initView runs, since every branch writes to them.
 */
package com.beltavo.zhyl.user.view.service;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.model.service.ServiceUserData;
import com.beltavo.zhyl.user.tools.TimeTools;
import com.beltavo.zhyl.user.view.adapter.ServiceTagAdapter;
import com.beltavo.zhyl.user.view.base.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;

public class ServiceDetailFragment extends BaseFragment {
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.gd_skill)
    GridView gdSkill;
    @BindView(R.id.tv_open_close)
    TextView tvOpenClose;
    @BindView(R.id.rl_introduce)
    RelativeLayout rlIntroduce;
    @BindView(R.id.rl_skill)
    RelativeLayout rlSkill;
    private final String TAG = ServiceDetailFragment.class.getSimpleName();

    private ServiceUserData serviceUserData;
    /**
     * Starts false, so the first tap on the toggle takes the expanding branch.
     */
    private boolean isOpen = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_detail;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        serviceUserData = (ServiceUserData) getActivity().getIntent().getSerializableExtra("serviceUserData");
        // When the extra is missing, the activity is finished and no view is filled, so nothing
        // below reads from a null object.
        if(serviceUserData == null){
            getActivity().finish();
        }else{
            tvServiceType.setText(serviceUserData.cataName);
            tvName.setText(serviceUserData.provideName);
            // Only a sex value of 1 gives the first label; any other value, including 0, falls to
            // the second.
            if(serviceUserData.sex == 1) {
                tvSex.setText("男");
            }else{
                tvSex.setText("女");
            }
            tvPhoneNumber.setText(serviceUserData.providePhone);
            tvCount.setText("服务"+serviceUserData.serviceConfirmStat+"次");
            // updateTime is parsed with Long.valueOf, so a null or non-numeric string throws
            // NumberFormatException here and stops the rest of initView.
            tvUpdateTime.setText("更新时间："+TimeTools.toyyyyMMddHHmmss(Long.valueOf(serviceUserData.updateTime)));
            tvIntroduce.setText(serviceUserData.itemDesc);
            // provideSkill holds JSON array text such as ["a","b"], which becomes a two-element
            // string array for the tag adapter; an empty or null value hides the grid instead.
            if(!TextUtils.isEmpty(serviceUserData.provideSkill)){
                try {
                    JSONArray jsonArray = new JSONArray(serviceUserData.provideSkill);
                    String skillList[] = new String[jsonArray.length()];
                    for(int i=0;i<jsonArray.length();i++){
                        skillList[i] = jsonArray.getString(i);
                    }
                    ServiceTagAdapter adapter = new ServiceTagAdapter(skillList, getActivity());
                    gdSkill.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                gdSkill.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.tv_open_close)
    void OnClick(){
        // Each tap flips isOpen and applies the matching label, icon and section visibility, so
        // the flag and the display stay in step.
        if(isOpen){
            isOpen = false;
            tvOpenClose.setText("查看更多");
            Drawable drawable = getResources().getDrawable(R.drawable.icon_detail_open);
            // setCompoundDrawables uses the drawable's own bounds, so they are set here to its
            // minimum size or the icon would not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvOpenClose.setCompoundDrawables(drawable, null, null, null);
            rlIntroduce.setVisibility(View.GONE);
            rlSkill.setVisibility(View.GONE);
        }else{
            isOpen = true;
            tvOpenClose.setText("收起");
            Drawable drawable = getResources().getDrawable(R.drawable.icon_detail_close);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvOpenClose.setCompoundDrawables(drawable, null, null, null);
            rlIntroduce.setVisibility(View.VISIBLE);
            rlSkill.setVisibility(View.VISIBLE);
        }
    }

}
