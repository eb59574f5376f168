/*
 * Hosts four order tabs in a ViewPager with a SlidingTabLayout: all, 待受理, 已接单 and 已完成. Each tab is
 * an OrderChildFragment filtered by its tab's id. setTagData builds the tab list during initView,
 * then binds the adapter and the tab strip. MyAdapter creates the child fragments on demand and
 * keeps references to them so that refreshes can reach them.
 */
package com.beltavo.zhyl.user.view.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.model.service.ServiceCataData;
import com.beltavo.zhyl.user.view.base.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *服务订单fragment 查看订单
 */

public class OrderFragment extends BaseFragment {
    private final String TAG  = OrderFragment.class.getSimpleName();
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private List<ServiceCataData> cataChildData = new ArrayList<>();
    private MyAdapter mMyAdapter;
    private String status = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        setTagData();
    }

    /**
     * The order of the add calls sets the tab order. The id -1 becomes an empty status in
     * setStatus, while 1, 2 and 4 are passed on as strings.
     */
    private void setTagData(){
        ServiceCataData serviceCataData1 = new ServiceCataData();
        serviceCataData1.id = -1;
        serviceCataData1.name = "全部";
        serviceCataData1.isSelect = true;

        ServiceCataData serviceCataData2 = new ServiceCataData();
        serviceCataData2.id = 1;
        serviceCataData2.name = "待受理";

        ServiceCataData serviceCataData3 = new ServiceCataData();
        serviceCataData3.id = 2;
        serviceCataData3.name = "已接单";

        ServiceCataData serviceCataData4 = new ServiceCataData();
        serviceCataData4.id = 4;
        serviceCataData4.name = "已完成";

        cataChildData.add(serviceCataData1);
        cataChildData.add(serviceCataData2);
        cataChildData.add(serviceCataData3);
        cataChildData.add(serviceCataData4);

        mViewPager.setAdapter(mMyAdapter = new MyAdapter(getChildFragmentManager(), getActivity(), cataChildData));
        mTabLayout.setViewPager(mViewPager);
        // Acts only if the first tab's fragment has already been created; otherwise its slot is
        // still null and the call does nothing.
        mMyAdapter.notifyRefresh(0);
    }

    private static class MyAdapter extends FragmentPagerAdapter {
        /**
         * Static, so each new adapter replaces the list that every instance reads.
         */
        private static List<ServiceCataData> cataChildData;
        private Context context;
        /**
         * One slot per tab, filled when getItem creates that tab's fragment.
         */
        private OrderChildFragment[] mFragments;

        public MyAdapter(FragmentManager fm, Context context, List<ServiceCataData> cataChildData) {
            super(fm);
            this.context = context;
            mFragments = new OrderChildFragment[cataChildData.size()];
            MyAdapter.cataChildData = cataChildData;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for
            // the position, so a slot stays null for a fragment it reattaches.
            OrderChildFragment childFragment = OrderChildFragment.newInstance();//使用LazyFragment加载
            // The id becomes a string, e.g. -1 becomes "-1", which setStatus turns into an empty
            // status.
            childFragment.setStatus(""+ cataChildData.get(position).id);//设置view pager对应tab的状态id
            mFragments[position] = childFragment;
            return childFragment;
        }

        public void notifyRefresh(int pos) {
            // A tab whose fragment has not been created yet is skipped.
            if (mFragments[pos] != null) {
                mFragments[pos].refresh();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return cataChildData.get(position).name;
        }

        @Override
        public int getCount() {
            return cataChildData.size();
        }
    }
}
