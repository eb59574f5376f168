/*
 * Shows one service provider's profile, taken from the serializable "serviceUserData" intent
 * extra, with an avatar, an online-status label and three tabbed child fragments (detail, comment,
 * map). The tabs are swapped by switchTo, which hides and shows fragments that are found by tag
 * and created lazily, so each tab is built only once. A favourite toggle keeps its state in the
 * isCollect flag: the flag is read from the server at startup, flipped only when an add or cancel
 * request succeeds, and mirrored in the imgCollect icon. Sharing runs through a share board
 * prepared in onCreate, and share results are reported by a static listener that holds the
 * activity weakly.
 */
package com.beltavo.zhyl.user.view.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.model.DialogPhoneData;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.service.ServiceUserData;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.view.base.BaseActivity;
import com.beltavo.zhyl.user.view.base.BaseFragment;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.dialog.RelationPhoneDialog;
import com.beltavo.zhyl.user.widget.statusbar.StatusBarHelper;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;

public class ServiceStaffDetailActivity extends BaseActivity {

    private final String TAG = ServiceStaffDetailActivity.class.getSimpleName();

    /**
     * Index order is shared with createFragment and the radio-button mapping: position 0 is
     * "detail", 1 is "comment" and 2 is "map". The same strings serve as fragment-manager tags.
     */
    private static final String[] TAGS = {"detail", "comment", "map"};
    /**
     * -1 means no tab has been shown yet, and switchTo treats that case specially.
     */
    private int currentPos = -1;
    private FragmentManager fragmentManager;
    private ServiceUserData serviceUserData;
    /**
     * Cached favourite state; the image click handler reads it to decide whether to add or cancel.
     */
    private boolean isCollect = false;
    private String shareUrl;
    LinearLayout mLl1;

    @BindView(R.id.rb_detail)
    RadioButton rbDetail;
    @BindView(R.id.rb_commment)
    RadioButton rbComment;
    @BindView(R.id.rb_map)
    RadioButton rbMap;
    @BindView(R.id.rg_tag)
    RadioGroup rgTag;

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.img_collect)
    ImageView imgCollect;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_staff_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLl1 = ButterKnife.findById(this, R.id.ll_1);
        StatusBarHelper.with(this)
                .setLayoutFullScreen(true)
                .titleBarPadding(mLl1);

        //initData
        fragmentManager = getSupportFragmentManager();

        // The same key is used when forwarding the data to RequirementActivity, so the two screens
        // must agree on it.
        serviceUserData = (ServiceUserData) getIntent().getSerializableExtra("serviceUserData");

        // Without data the activity finishes and returns before any listener, fragment or share
        // action is set up.
        if (serviceUserData == null) {
            finish();
        } else {

            // Only sex == 1 gets the boy placeholder; every other value, including unknown ones,
            // falls back to the girl placeholder.
            if (serviceUserData.sex == 1) {
                // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving the
                // avatar's memory at the cost of alpha.
                Picasso.with(mActivity).load(serviceUserData.provideAvatarUrl).placeholder(R.drawable.bg_boy).config(Bitmap.Config.RGB_565).into(imgHead);
            } else {
                Picasso.with(mActivity).load(serviceUserData.provideAvatarUrl).placeholder(R.drawable.bg_girl).config(Bitmap.Config.RGB_565).into(imgHead);
            }

            //状态
            switch (serviceUserData.onlineStatus) {
                // Status codes 0 to 3 map to online, busy, away and offline; any other value
                // leaves tvStatus as the layout defined it.
                case 0:
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_on_line);
                    // setCompoundDrawables draws the drawable at its current bounds, so without
                    // this setBounds call the icon would have empty bounds and not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvStatus.setCompoundDrawables(drawable, null, null, null);
                    tvStatus.setText("在线");
                    break;
                case 1:
                    Drawable drawable1 = getResources().getDrawable(R.drawable.icon_busy);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tvStatus.setCompoundDrawables(drawable1, null, null, null);
                    tvStatus.setText("忙碌");
                    break;
                case 2:
                    Drawable drawable2 = getResources().getDrawable(R.drawable.icon_leave);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    tvStatus.setCompoundDrawables(drawable2, null, null, null);
                    tvStatus.setText("离开");
                    break;
                case 3:
                    Drawable drawable3 = getResources().getDrawable(R.drawable.icon_off_line);
                    drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                    tvStatus.setCompoundDrawables(drawable3, null, null, null);
                    tvStatus.setText("离线");
                    break;
            }


            //initView
            rgTag.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // Maps each radio button to its TAGS index; a checked id not listed here is
                    // ignored.
                    switch (checkedId) {

                        case R.id.rb_detail:
                            switchTo(0);
                            break;
                        case R.id.rb_commment:
                            switchTo(1);
                            break;
                        case R.id.rb_map:
                            switchTo(2);
                            break;

                    }
                }
            });
            // Shows the detail tab directly, because the listener fires only on later changes.
            switchTo(0);

            // Asynchronous; the collect icon stays as laid out until the response sets both the
            // flag and the image.
            isCollect(serviceUserData.itemId);


            shareUrl = "https://api.example/h5/share.html?id=" + serviceUserData.id;

            mShareListener = new CustomShareListener(this);


            // Only the listed platforms appear on the board; the board itself shares nothing until
            // a platform is tapped.
            mShareAction = new ShareAction(mActivity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.ALIPAY)
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                            // A new web-page share is built for each tap, so it always uses the
                            // current shareUrl and provider fields.
                            UMWeb web = new UMWeb(shareUrl);
                            web.setTitle(serviceUserData.provideName);//标题
                            // Strips list brackets from the skill text, e.g. "[a,b]" becomes
                            // "a,b".
                            web.setDescription(serviceUserData.provideSkill.replace("[", "").replace("]", ""));//描述
                            web.setThumb(new UMImage(mActivity, R.drawable.ic_launcher));//缩略图

                            // A second ShareAction performs the share to the chosen platform and
                            // reports through mShareListener.
                            new ShareAction(mActivity).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }
                    });


        }
    }

    @OnClick({R.id.img_collect, R.id.btn_reservations, R.id.btn_share, R.id.btn_call, R.id.btn_close})
    void OnClick(View v) {

        switch (v.getId()) {
            case R.id.img_collect:

                // The action follows the cached flag, so before isCollect has answered a tap is
                // treated as "add".
                if (isCollect) {
                    cancelCollect(serviceUserData.itemId);
                } else {
                    addCollect(serviceUserData.itemId);
                }

                break;
            case R.id.btn_reservations:

                // Forwards the same provider object under the same extra key so
                // RequirementActivity can read it.
                Intent intent = new Intent(mActivity, RequirementActivity.class);

                Bundle bundle = new Bundle();

                bundle.putSerializable("serviceUserData", serviceUserData);

                intent.putExtras(bundle);

                startActivity(intent);

                break;
            case R.id.btn_share:
                // Opens the board prepared in onCreate; the chosen platform is handled by its
                // click callback.
                mShareAction.open();
                break;
            case R.id.btn_call:

                DialogPhoneData phoneData = new DialogPhoneData();
                phoneData.name = serviceUserData.provideName;
                phoneData.phone = serviceUserData.providePhone;

                RelationPhoneDialog relationPhoneDialog = new RelationPhoneDialog(mActivity, phoneData);
                relationPhoneDialog.show();

                break;
            case R.id.btn_close:

                finish();

                break;
        }
    }


    /**
     * 通过Tag进行fragment切换
     */
    private void switchTo(int toPos) {

        // Selecting the tab that is already shown does nothing, so no duplicate transaction is
        // committed.
        if (currentPos != toPos) {

            FragmentTransaction ft = fragmentManager.beginTransaction();

            // On the first switch, every tagged fragment the manager already holds, such as those
            // restored after the activity was recreated, is hidden, because currentPos does not
            // yet tell which one is visible.
            if (currentPos == -1) {

                Fragment fragment;

                for (String tag : TAGS) {
                    fragment = fragmentManager.findFragmentByTag(tag);
                    if (fragment != null) {
                        ft.hide(fragment);
                    }
                }
            } else {
                Fragment currentFragment = fragmentManager.findFragmentByTag(TAGS[currentPos]);
                if (currentFragment != null) {
                    ft.hide(currentFragment);
                }
            }

            // Example: switching from 0 to 1 hides "detail", then looks up "comment"; if it was
            // never added, a ServiceCommentFragment is created and added under that tag, otherwise
            // it is only shown.
            Fragment toFragment = fragmentManager.findFragmentByTag(TAGS[toPos]);
            if (toFragment == null) {
                toFragment = createFragment(toPos);
                ft.add(R.id.fragment_container, toFragment, TAGS[toPos]);
            } else {
                ft.show(toFragment);
            }

            // Updated before the commit so the next call hides the right fragment.
            currentPos = toPos;

            // Unlike commit, this does not throw if the activity state has already been saved, but
            // the change may then be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Fragment工厂，根据pos生成不同的Fragment
     */
    private Fragment createFragment(int pos) {

        // Positions outside 0 to 2 return null; switchTo only passes indices of TAGS.
        BaseFragment fragment = null;

        switch (pos) {
            case 0:
                fragment = new ServiceDetailFragment();
                break;
            case 1:
                fragment = new ServiceCommentFragment();
                break;
            case 2:
                fragment = new ServiceMapFragment();
                break;
            default:
                break;
        }
        return fragment;
    }


    private void addCollect(String itemId) {

        // The server call is wrapped with UIFunctions.requestWithDlg and answered on a MyObserver
        // bound to this activity.
        DataManager.get()
                .addCollect(itemId)
                .compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);

                        ToastTool.showToast(mActivity, "收藏成功");

                        // The icon and flag change only in onNext, so a failed request leaves both
                        // as they were.
                        imgCollect.setImageResource(R.drawable.icon_collect);
                        isCollect = true;
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        // Defers entirely to MyObserver's API-error handling; no extra message is
                        // shown here.
                        return super.handleApiError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });


    }

    private void cancelCollect(String itemId) {

        DataManager.get()
                .cancelCollect(itemId)
                .compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);

                        ToastTool.showToast(mActivity, "取消收藏成功");

                        // Mirrors addCollect: on success the uncollect icon is set and the flag
                        // cleared.
                        imgCollect.setImageResource(R.drawable.icon_uncollect);
                        isCollect = false;
                    }

                    @Override
                    protected void handleError(int type, Throwable e) {
                        // Runs the base error handling first, then adds a failure toast specific
                        // to cancelling.
                        super.handleError(type, e);

                        ToastTool.showToast(mActivity, "取消收藏失败");

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    private void isCollect(String itemId) {

        DataManager.get()
                .isCollect(itemId)
                .compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);

                        // respBody is cast to String; Boolean.valueOf returns true only for "true"
                        // ignoring case, so null or any other text counts as not collected.
                        isCollect = Boolean.valueOf((String) data.respBody);

                        // Sets the icon for both outcomes so it always matches the flag read from
                        // the server.
                        if (isCollect) {
                            imgCollect.setImageResource(R.drawable.icon_collect);
                        } else {
                            imgCollect.setImageResource(R.drawable.icon_uncollect);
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


    //分享
    private ShareAction mShareAction;
    private UMShareListener mShareListener;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result back to the share library so it can complete shares that return
        // through another activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share library's hold on this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }

    /**
     * Static and holding the activity through a WeakReference, so the listener kept by the share
     * library does not keep a destroyed activity alive.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<ServiceStaffDetailActivity> mActivity;

        private CustomShareListener(ServiceStaffDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // This platform is matched by its enum name and gets its own toast that includes the
            // platform name.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // For the platforms listed here no success toast is shown; every other platform
                // gets the generic success message.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    ToastTool.showToast(mActivity.get(), R.string.successful_operation);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Uses the same exclusion list as onResult, so those platforms show neither a success
            // nor a failure toast.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                ToastTool.showToast(mActivity.get(), R.string.fail_operation);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    }
}
