/*
 * Shows a three-second splash image, then either opens MainActivity directly or, on a first run,
 * reveals a three-page intro pager. onCreate builds the pages and the gray indicator dots, then
 * hooks pager scrolling so a highlighted dot slides across them, and starts the timer. When the
 * timer ends, its onFinish reads the "isFrist" flag from the "Guide" preferences. The next button
 * appears only on the last page; it writes that flag and opens MainActivity, so later launches go
 * from the timer straight to MainActivity.
 */
package com.beltavo.zhyl.user.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.adapter.ViewPagerAdatper;
import com.beltavo.zhyl.user.view.base.BaseActivity;
import com.beltavo.zhyl.user.widget.DepthPageTransformer;
import com.beltavo.zhyl.user.widget.statusbar.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private final String TAG = GuideActivity.class.getSimpleName();
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.index_img)
    ImageView indexImg;
    @BindView(R.id.ll_img)
    LinearLayout llImg;
    @BindView(R.id.iv_light_dots)
    ImageView ivLightDots;
    @BindView(R.id.bt_next)
    Button btnNext;
    @BindView(R.id.rl_dots)
    RelativeLayout rlDots;
    /**
     * Found by id instead of bound, and handed to StatusBarHelper so the title area gets padding
     * under the full-screen status bar.
     */
    LinearLayout mLl1;

    /**
     * The three inflated pages, in order; the three dots and the checks for position 2 in the
     * listeners assume exactly this count.
     */
    private List<View> mViewList;
    private ImageView mOneDot;
    private ImageView mTwoDot;
    private ImageView mThreeDot;
    /**
     * Horizontal step in pixels between two adjacent dots, measured once after layout; until then
     * it is 0, so the highlight dot stays put.
     */
    private int mDistance;
    private SharedPreferences sp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLl1 = ButterKnife.findById(this, R.id.ll_1);
        StatusBarHelper.with(this).setLayoutFullScreen(true).titleBarPadding(mLl1);
        initData();
        viewPager.setAdapter(new ViewPagerAdatper(mViewList));
        // addDots must run before moveDots, because the layout listener reads the first two
        // children of llImg.
        addDots();
        moveDots();
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        // sp is only assigned on the next line, which still works: the first onFinish arrives
        // three seconds later on the main thread, after onCreate has returned.
        countDownTimer.start();
        sp = this.getSharedPreferences("Guide", Context.MODE_PRIVATE);
    }

    @OnClick(R.id.bt_next)
    void onClick() {
        SharedPreferences.Editor edit = sp.edit();
        // The timer's onFinish checks for exactly 1 on later launches; commit writes the value
        // before MainActivity starts.
        edit.putInt("isFrist", 1);
        edit.commit();
        Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
        finish();
    }

    private void initData() {
        mViewList = new ArrayList<>();
        getLayoutInflater();
        LayoutInflater lf = LayoutInflater.from(this);
        // Inflated without a parent, because the adapter attaches each page to the pager.
        View view1 = lf.inflate(R.layout.we_indicator1, null);
        View view2 = lf.inflate(R.layout.we_indicator2, null);
        View view3 = lf.inflate(R.layout.we_indicator3, null);
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);
    }

    private void addDots() {
        mOneDot = new ImageView(this);
        mOneDot.setImageResource(R.drawable.gray_dot);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // One params object serves all three dots, so each has a 40 px right margin; the gap from
        // one dot's left edge to the next is that margin plus a dot's width.
        layoutParams.setMargins(0, 0, 40, 0);
        llImg.addView(mOneDot, layoutParams);

        mTwoDot = new ImageView(this);
        mTwoDot.setImageResource(R.drawable.gray_dot);
        llImg.addView(mTwoDot, layoutParams);

        mThreeDot = new ImageView(this);
        mThreeDot.setImageResource(R.drawable.gray_dot);
        llImg.addView(mThreeDot, layoutParams);
    }

    private void moveDots() {
        ivLightDots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: with 20 px wide dots, the second dot starts 60 px after the first, so
                // mDistance is 60; the listener then removes itself so the measurement runs once.
                mDistance = llImg.getChildAt(1).getLeft() - llImg.getChildAt(0).getLeft();
                // 移除监听
                ivLightDots.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // 观察图片位置的改变
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 两个点之间的移动距离
                float leftMargin = mDistance * (position + positionOffset);

                // 设置高亮小圆点的左边距
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivLightDots.getLayoutParams();
                // Example: with mDistance 60, halfway from page 0 to page 1 (position 0, offset
                // 0.5) gives a 30 px margin, so the highlight follows the finger.
                params.leftMargin = (int) leftMargin;
                ivLightDots.setLayoutParams(params);
                // Index 2 is the last page; when a swipe back from it begins, position drops to 1
                // and the next branch hides the button again.
                if (position == 2) {
                    btnNext.setVisibility(View.VISIBLE);
                }
                if (position != 2 && btnNext.getVisibility() == View.VISIBLE) {
                    btnNext.setVisibility(View.GONE);
                }
            }

            // 放置好小圆点的位置
            @Override
            public void onPageSelected(int position) {
                // Snaps the highlight onto the dot of the settled page, e.g. page 2 with mDistance
                // 60 gives 120 px.
                float leftMargin = mDistance * position;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivLightDots.getLayoutParams();
                params.leftMargin = (int) leftMargin;
                ivLightDots.setLayoutParams(params);
                if (position == 2) {
                    btnNext.setVisibility(View.VISIBLE);
                }
                if (position != 2 && btnNext.getVisibility() == View.VISIBLE) {
                    btnNext.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from starting MainActivity or touching views once the activity
        // is gone.
        countDownTimer.cancel();
    }

    /**
     * Ticks every 1000 ms do nothing; only onFinish, after 3000 ms, acts, by hiding indexImg and
     * showing the dots and pager.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // -1 is returned when the flag was never written, so a first launch falls through to
            // the intro.
            if (sp.getInt("isFrist", -1) == 1) {
                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                indexImg.setVisibility(View.GONE);
                rlDots.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
            }
        }
    };
}
