/*
 * Hosts four tab fragments behind a bottom navigation bar and shows an unread-message badge on the
 * fourth tab. onCreate sets up the bar and selects the first tab, reports the day's login when a
 * token exists, and requests the feature switches for the installed version code. switchTo hides
 * the current fragment, then shows the chosen one or creates it on first visit, using currentPos
 * and the TAGS array by tab index. The third and fourth tabs need a token; without one, the login
 * screen opens instead. onResume refreshes the unread count, or returns to the first tab when
 * logged out.
 */
package com.beltavo.zhyl.user.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.Common;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.my.AppSwitchData;
import com.beltavo.zhyl.user.view.base.BaseActivity;
import com.beltavo.zhyl.user.view.base.BaseFragment;
import com.beltavo.zhyl.user.view.dialog.NetDialog;
import com.beltavo.zhyl.user.view.home.HomeFragment;
import com.beltavo.zhyl.user.view.my.PersonFragment;
import com.beltavo.zhyl.user.view.order.OrderFragment;
import com.beltavo.zhyl.user.view.service.ServiceFragment;
import com.beltavo.zhyl.user.widget.statusbar.StatusBarHelper;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class MainActivity extends BaseActivity {
    private final String TAG = MainActivity.class.getSimpleName();

    /**
     * Fragment tags indexed by tab position 0 to 3; switchTo and createFragment both depend on
     * this order matching the menu order.
     */
    private static final String[] TAGS = {"home", "service", "order", "my"};
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    @BindView(R.id.bottom_navigation)
    BottomNavigationViewEx mBottomNavigation;
    private FragmentManager fragmentManager;
    /**
     * -1 means no tab has been switched to yet; switchTo then hides every tagged fragment already
     * in the manager, for example fragments restored after recreation.
     */
    private int currentPos = -1;
    /**
     * Set only when createFragment builds tab 3, so it stays null until the user first opens that
     * tab; the unread count is pushed to it when present.
     */
    private PersonFragment personFragment;
    LinearLayout mLl1;
    private NetDialog netDialog;
    private TextView tvUnRead;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lays the content out under the status bar and pads the ll_1 view by the bar's height.
        mLl1 = ButterKnife.findById(this, R.id.ll_1);
        StatusBarHelper.with(this).setLayoutFullScreen(true).titleBarPadding(mLl1);

        initView();

        // The daily login report is sent only when a stored token exists.
        if (!TextUtils.isEmpty(UserManager.get().getToken())) { // 当前有token
            todayLogin();
        }

        PackageManager pm = MainActivity.this.getPackageManager();
        try {
            // The version code is sent as a string, together with a fixed app id and the "android"
            // platform name.
            PackageInfo info = pm.getPackageInfo(MainActivity.this.getPackageName(), 0);
            int versionCode = info.versionCode;
            funcSwitch("com.beltavo.zhyl.user", "android", versionCode+"");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing "index" extra selects tab 0; the bar's selection listener then performs
            // the switch, including the login redirect for tabs 2 and 3.
            int index = intent.getIntExtra("index", 0);
            if (mBottomNavigation != null) {
                mBottomNavigation.setCurrentItem(index);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen. With a token the badge is refreshed; without one,
        // for example after logging out elsewhere, it jumps back to home and hides the badge.
        if (!TextUtils.isEmpty(UserManager.get().getToken())) { // 当前有token
            unreadCount();
        } else {
            mBottomNavigation.setCurrentItem(0);
            tvUnRead.setVisibility(View.GONE);
        }
    }

    private void todayLogin() {
        // Only the base observer's handling runs on the result; nothing here reads it.
        DataManager.get().todayLogin().subscribe(new MyObserver<ResultMsg>(mActivity) {
            @Override
            public void onNext(ResultMsg data) {
                super.onNext(data);
            }
        });
    }

    private void funcSwitch(String appId, String os, String versionCode) {
        DataManager.get().funcSwitch(appId, os, versionCode).subscribe(new MyObserver<AppSwitchData>(mActivity) {
            @Override
            public void onNext(AppSwitchData data) {
                super.onNext(data);
                // Stores the switches in UserManager, where other screens can read them later.
                UserManager.get().setAppSwitchData(data);
            }
        });
    }

    private void unreadCount() {
        DataManager.get().unreadCount().subscribe(new MyObserver<ResultMsg>(mActivity) {
            @Override
            public void onNext(ResultMsg data) {
                super.onNext(data);
                // respBody must be a String holding an integer; a null or non-numeric value throws
                // here before the badge updates.
                Common.MESSAGE_COUNT = Integer.valueOf((String) data.respBody);
                // For example, "3" shows a badge reading 3, while "0" or a negative count hides
                // it.
                if (Common.MESSAGE_COUNT > 0) {
                    tvUnRead.setText(String.valueOf(Common.MESSAGE_COUNT));
                    tvUnRead.setVisibility(View.VISIBLE);
                }else{
                    tvUnRead.setVisibility(View.GONE);
                }
                // The personal fragment exists only after tab 3 has been opened, so before that
                // only the badge updates.
                if (personFragment != null) {
                    personFragment.setMsgCount();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    private void initView() {
        // Turning off animation and both shifting modes keeps all four items at a fixed width with
        // their labels shown.
        mBottomNavigation.enableAnimation(false);
        mBottomNavigation.enableShiftingMode(false);
        mBottomNavigation.enableItemShiftingMode(false);
        // Turning off state saving stops the bar from restoring its own selection, so after
        // recreation the selection comes from setCurrentItem(0) below.
        mBottomNavigation.setSaveEnabled(false);
        // Returning true marks the tapped item as selected; returning false leaves the previously
        // shown item selected.
        mBottomNavigation.setOnNavigationItemSelectedListener((MenuItem item) -> {
            switch (item.getItemId()) {
                case R.id.tab_home:
                    switchTo(0);
                    break;
                case R.id.tab_service:
                    switchTo(1);
                    break;
                case R.id.tab_order:
                    if (!TextUtils.isEmpty(UserManager.get().getToken())) { // 当前有token
                        switchTo(2);
                    } else {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        startActivity(intent);
                        return false; // the shown tab stays selected
                    }
                    break;
                case R.id.tab_my:
                    if (!TextUtils.isEmpty(UserManager.get().getToken())) { // 当前有token
                        switchTo(3);
                    } else {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        startActivity(intent);
                        return false; // the shown tab stays selected
                    }
                    break;
            }
            return true;
        });
        // Must be set before setCurrentItem(0), because that selection calls switchTo, which uses
        // fragmentManager.
        fragmentManager = getSupportFragmentManager();
        mBottomNavigation.setCurrentItem(0);
        //设置bottomNavigationbar item显示小红点样式
        BottomNavigationMenuView bottomNavigationMenuView = ((BottomNavigationMenuView) mBottomNavigation.getChildAt(0));
        // Child 3 of the menu view is the fourth tab item; the badge is inflated against the menu
        // view for layout parameters but not attached, then added to that item.
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(3);
        View badge = LayoutInflater.from(this).inflate(R.layout.menu_badge, bottomNavigationMenuView, false);
        itemView.addView(badge);
        // tvUnRead must be assigned here, in onCreate, before onResume and unreadCount read it.
        tvUnRead = badge.findViewById(R.id.tv_msg_count);
    }

    private void switchTo(int toPos) {
        // Selecting the tab already shown does nothing, so no transaction is committed.
        if (this.currentPos != toPos) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (currentPos == -1) {
                // 尚未切换过时，隐藏所有已存在的Fragment
                for (String tag : TAGS) {
                    Fragment fragment = fragmentManager.findFragmentByTag(tag);
                    if (fragment != null) {
                        ft.hide(fragment);
                    }
                }
            } else {
                // After the first switch, only the fragment at currentPos is visible, so only it
                // is hidden.
                Fragment currentFragment = fragmentManager.findFragmentByTag(TAGS[currentPos]);
                if (currentFragment != null) {
                    ft.hide(currentFragment);
                }
            }
            Fragment toFragment = fragmentManager.findFragmentByTag(TAGS[toPos]);
            // A fragment is created and added the first time its tab is shown; later visits show
            // the same instance, so its state is kept.
            if (toFragment == null) {
                toFragment = createFragment(toPos);
                ft.add(R.id.fragment_container, toFragment, TAGS[toPos]);
            } else {
                ft.show(toFragment);
            }
            currentPos = toPos;
            // Allows the commit after state has been saved, for example when onNewIntent switches
            // tabs; the change may then be lost if the activity is restored.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Maps a tab position to a new fragment; any position outside 0 to 3 returns null.
     */
    private Fragment createFragment(int pos) {
        BaseFragment fragment = null;
        switch (pos) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new ServiceFragment();
                break;
            case 2:
                fragment = new OrderFragment();
                break;
            case 3:
                personFragment = PersonFragment.newInstance();
                fragment = personFragment;
                break;
        }
        return fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms exit. For example, a press at t shows the toast; a
        // second press at t+1500 finishes and kills the process, while one at t+2500 shows the
        // toast again and restarts the window.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
     * toast.
     */
    private long exitTime = 0;
}
