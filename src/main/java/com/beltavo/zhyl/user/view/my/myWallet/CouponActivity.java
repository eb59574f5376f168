/*
 * Shows consumption coupons in three tabs, each holding a CouponFragment. setData builds three
 * ServiceCataData entries with ids 1 to 3. The pager adapter creates one fragment per entry and
 * gives it the entry's id as a string type, and SlidingTabLayout takes the tab titles from the
 * entry names. The right title text opens ExplainDialog.
 */
package com.beltavo.zhyl.user.view.my.myWallet;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.model.service.ServiceCataData;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.dialog.ExplainDialog;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class CouponActivity extends BaseTitleActivity {

    private final String TAG = CouponActivity.class.getSimpleName();
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private MyAdapter mMyAdapter;
    /**
     * Order of entries sets both tab order and pager position. Each entry's id becomes its
     * fragment's type.
     */
    private List<ServiceCataData> cataChildData = new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("消费券");
        getRightText().setText("使用说明");
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExplainDialog explainDialog = new ExplainDialog(CouponActivity.this.mActivity);
                explainDialog.show();
            }
        });

        setData();

    }

    private void setData(){
        ServiceCataData serviceCataData1 = new ServiceCataData();
        serviceCataData1.id = 1;
        serviceCataData1.name = "未使用";
        serviceCataData1.isSelect = true;

        ServiceCataData serviceCataData2 = new ServiceCataData();
        serviceCataData2.id = 2;
        serviceCataData2.name = "已使用";

        ServiceCataData serviceCataData3 = new ServiceCataData();
        serviceCataData3.id = 3;
        serviceCataData3.name = "已过期";

        cataChildData.add(serviceCataData1);
        cataChildData.add(serviceCataData2);
        cataChildData.add(serviceCataData3);

        // The adapter is stored in mMyAdapter as it is set, so it is ready for the notifyRefresh
        // call below.
        mViewPager.setAdapter(mMyAdapter = new MyAdapter(getSupportFragmentManager(), mActivity, cataChildData));
        mTabLayout.setViewPager(mViewPager);

        // Acts only if getItem has already created the fragment at position 0. Otherwise the slot
        // is null and nothing happens.
        mMyAdapter.notifyRefresh(0);
    }

    private static class MyAdapter extends FragmentPagerAdapter {
        private Context context;
        private CouponFragment[] mFragments;
        /**
         * Static, so every MyAdapter instance shares it. Each constructor call overwrites it with
         * its own list.
         */
        private static List<ServiceCataData> cataChildData;

        public MyAdapter(FragmentManager fm, Context context, List<ServiceCataData> cataChildData) {
            super(fm);
            this.context = context;
            // The fragment array gets one slot per entry and is sized once, here.
            this.mFragments = new CouponFragment[cataChildData.size()];
            MyAdapter.cataChildData = cataChildData;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for
            // that position. Fragments it reattaches are therefore never recorded in mFragments.
            final CouponFragment childFragment = CouponFragment.newInstance();
            // The numeric id becomes the fragment type, for example 2 becomes "2".
            childFragment.setType(cataChildData.get(position).id+"");
            mFragments[position] = childFragment;
            return childFragment;
        }

        public void notifyRefresh(int pos) {
            if (mFragments[pos] != null)
                mFragments[pos].refresh();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return cataChildData.get(position).name;
        }

        @Override
        public int getCount() {
            // The tab count always equals the number of entries in the shared list.
            return cataChildData.size();
        }
    }
}
