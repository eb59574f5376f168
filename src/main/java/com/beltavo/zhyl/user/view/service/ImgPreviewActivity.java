/*
 * Shows a swipeable, zoomable gallery of images. The launching intent supplies a serializable list
 * of MediaContentData under "mediaContent" and a start index under "position". onCreate builds a
 * ViewPager whose adapter makes one PhotoView per entry and loads that entry's url with Picasso. A
 * counter shows the one-based page number out of the list size, and the page-change listener
 * updates it on each selection.
 */
package com.beltavo.zhyl.user.view.service;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.model.my.MediaContentData;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.view.base.BaseActivity;
import com.beltavo.zhyl.user.widget.statusbar.StatusBarHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImgPreviewActivity extends BaseActivity {
    private final String TAG = ImgPreviewActivity.class.getSimpleName();
    LinearLayout mLl1;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    private List<MediaContentData> mediaContent;
    private int index;

    @Override
    public int getLayoutId() {
        return R.layout.activity_img_preview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container found here is passed to the status bar helper so the title area gets
        // padding under the full-screen layout.
        mLl1 = ButterKnife.findById(this, R.id.ll_1);
        StatusBarHelper.with(this).setLayoutFullScreen(true).titleBarPadding(mLl1);
        // The list must be present: getCount and both counter updates call size() on it.
        mediaContent = (List<MediaContentData>) getIntent().getSerializableExtra("mediaContent");
        index = getIntent().getIntExtra("position", 0);
        // The gap between pages is 15 dp in pixels; for example, a density of 2.0 gives 30 px.
        mPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mediaContent.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is built for every page and returned as the page key, so
                // isViewFromObject can compare by identity and destroyItem can cast the key back
                // to a View and remove it.
                PhotoView view = new PhotoView(ImgPreviewActivity.this);
                view.enable();
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                MyLog.i(TAG, "图片地址：" + mediaContent.get(position).url);
                // RGB_565 stores two bytes per pixel instead of four, which halves bitmap memory
                // but drops alpha.
                Picasso.with(ImgPreviewActivity.this).load(mediaContent.get(position).url).config(Bitmap.Config.RGB_565).into(view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.setCurrentItem(index);
        // The counter is set by hand here because the listener is attached only after
        // setCurrentItem, so the first selection is never reported; index 0 of 5 shows "1/5".
        tvIndex.setText((index + 1) + "/" + mediaContent.size());
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tvIndex.setText((position + 1) + "/" + mediaContent.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
