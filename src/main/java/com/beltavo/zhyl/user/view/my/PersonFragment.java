/*
 * Shows the signed-in user's profile page: avatar, online status, points, coupon count, wallet
 * balance, and the membership card's tier, number, accumulated amount and balance. On resume with
 * a non-empty token, it resets these fields to placeholders and starts two independent loads.
 * getCardList may chain into memberInfo for the first card of type 1. loadAccountInfo zips the
 * wallet and profile replies into updateUI. Pull-to-refresh runs the same two loads and also posts
 * an AccountEstateChangeEvent, and scrolling turns the refresh gesture on or off. Clicks open
 * other screens, log out, or open a status popup whose choice goes through changeStatus.
 */
package com.beltavo.zhyl.user.view.my;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.Common;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.RxBus;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.my.CardInfoData;
import com.beltavo.zhyl.user.data.model.my.CardListData;
import com.beltavo.zhyl.user.data.model.my.PersonInfoData;
import com.beltavo.zhyl.user.data.model.my.WalletAmountData;
import com.beltavo.zhyl.user.event.AccountEstateChangeEvent;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.tools.ViewTools;
import com.beltavo.zhyl.user.view.LoginActivity;
import com.beltavo.zhyl.user.view.base.BaseFragment;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.my.integral.MyIntegralActivity;
import com.beltavo.zhyl.user.view.my.member.MemberActivity;
import com.beltavo.zhyl.user.view.my.myWallet.CouponActivity;
import com.beltavo.zhyl.user.view.my.myWallet.MyWalletActivity;
import com.beltavo.zhyl.user.widget.ChangeStatusWindow;
import com.beltavo.zhyl.user.widget.CircleImageView;
import com.beltavo.zhyl.user.widget.MyScrollView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views are bound by ButterKnife from fragment_person, so they exist only after the base class has
 * inflated and bound the layout, which initView and the click handler rely on.
 */
public class PersonFragment extends BaseFragment {
    private final String TAG = PersonFragment.class.getSimpleName();

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_consumption)
    TextView tvConsumption;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_accumulated_amount)
    TextView tvAccumulatedAmount;
    @BindView(R.id.tv_card_balance)
    TextView tvCardBalance;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;
    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    @BindView(R.id.rl_invitation)
    RelativeLayout rlInvitation;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    @BindView(R.id.img_status)
    ImageView imgStatus;
    @BindView(R.id.ll_has_member)
    LinearLayout llHasMember;
    @BindView(R.id.ll_add_member)
    LinearLayout llAddMember;

    //可用金额
    private double availableAmount = 0;
    private Disposable mIntervalDisposable;
    /**
     * Subscription of the latest account request, kept so the next subscribe can dispose it before
     * replacing it.
     */
    private Disposable mRequestDisposable;
    private Disposable chartDataRequest;
    private long mLastLoadTime = 0;
    /**
     * Answer given to SwipeRefreshLayout when it asks whether the content can still scroll up;
     * false lets a downward pull start a refresh.
     */
    private boolean mRefreshCanChildScrollUp = false;
    /**
     * Profile from the most recent successful account load, set only by updateUI.
     */
    private PersonInfoData personInfoData;
    private Resources mResources;


    public static PersonFragment newInstance() {
        return new PersonFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // The invite row is changed only when switch data exists; with null switch data it keeps
        // whatever visibility the layout declares.
        if (UserManager.get().getAppSwitchData() != null) {
            if (UserManager.get().getAppSwitchData().invite_friends) {
                rlInvitation.setVisibility(View.VISIBLE);
            } else {
                rlInvitation.setVisibility(View.GONE);
            }
        }
        //设置背景高度
        mResources = getResources();
        DisplayMetrics dm = mResources.getDisplayMetrics();
        // The header takes 23% of the screen height, rounded; for example, 1920 px tall gives
        // 441.6, stored as 442, at full screen width.
        int h = Math.round((float) (dm.heightPixels * 0.23));
        ViewTools.changeViewFrameSize(rlHead, dm.widthPixels, h);
        // The card frame takes 18% of the height, and its width is the screen width minus 25 px;
        // for example, 1080 by 1920 gives 1055 by 346.
        h = Math.round((float) (dm.heightPixels * 0.18));
        int w = dm.widthPixels - 25;
        ViewTools.changeViewFrameSize(rlCard, w, h);

        //下拉刷新
        mRefreshLayout.setOnRefreshListener(() -> {
            // Both loads are bound to the refresh layout through bindRefresh, so either can end
            // the spinner; the event lets other subscribers reload account-related data.
            getCardList();
            loadAccountInfo();
            RxBus.postEvent(new AccountEstateChangeEvent());
        });
        // This override replaces the layout's own check of the child, so the scroll listener below
        // alone decides when a pull may refresh.
        mRefreshLayout.setOnChildScrollUpCallback((parent, child) -> {
            return mRefreshCanChildScrollUp;
        });
        scrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int l, int t, int oldl, int oldt) {
                // Refresh is enabled only at scroll offset 0 or less, so dragging down in the
                // middle of the content scrolls it back instead of refreshing.
                if (t <= 0) {
                    mRefreshLayout.setEnabled(true);
                } else {
                    mRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Reads the shared Common.MESSAGE_COUNT; zero or a negative count hides the badge with
     * INVISIBLE, which keeps its layout space, and any positive count is shown as a plain number.
     */
    public void setMsgCount() {
        if (Common.MESSAGE_COUNT <= 0) {
            tvMsgCount.setVisibility(View.INVISIBLE);
        } else {
            tvMsgCount.setVisibility(View.VISIBLE);
            tvMsgCount.setText(String.valueOf(Common.MESSAGE_COUNT));
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        //界面更新
        if (!TextUtils.isEmpty(UserManager.get().getToken())) {
            tvAccumulatedAmount.setText("0.00");
            tvCardBalance.setText("0.00");
            tvPhone.setText("");
            tvIntegral.setText("0");
            tvConsumption.setText("0.0");
            tvBalance.setText("0.0");
            tvMember.setText("加入会员");
            // The card list and account info run as separate requests, so either part of the page
            // can update without the other.
            getCardList();
            loadAccountInfo();
        }
        // Same badge logic as setMsgCount, run on every resume so a count changed elsewhere is
        // picked up.
        if (Common.MESSAGE_COUNT <= 0) {
            tvMsgCount.setVisibility(View.INVISIBLE);
        } else {
            tvMsgCount.setVisibility(View.VISIBLE);
            tvMsgCount.setText(String.valueOf(Common.MESSAGE_COUNT));
        }
    }

    /**
     * 获取账户信息
     */
    private void loadAccountInfo() {
        // The wallet amount and the personal info are combined with zip, so updateUI runs only once
        // both calls have emitted; if either fails, neither part of the UI is updated.
        Observable.zip(DataManager.get().myWalletAmount(), DataManager.get().getCenterInfo(), Pair::new)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(addDisposable())
                .compose(UIFunctions.bindRefresh(mRefreshLayout))
                .doOnSubscribe((Disposable disposable) -> {
                    //保证只发起最后一次请求
                    if (mRequestDisposable != null) {
                        mRequestDisposable.dispose();
                    }
                    if (chartDataRequest != null) {
                        chartDataRequest.dispose();
                    }
                    // Any earlier account request and the chart request are disposed before this
                    // one is kept, so only the most recent zip result ever reaches updateUI and a
                    // slow older reply cannot overwrite newer data.
                    mLastLoadTime = SystemClock.currentThreadTimeMillis();
                    mRequestDisposable = disposable;
                })
                .subscribe(new MyObserver<Pair<WalletAmountData, PersonInfoData>>(getActivity()) {
                    @Override
                    public void onNext(Pair<WalletAmountData, PersonInfoData> data) {
                        super.onNext(data);
                        // Delivered on the main thread because of the observeOn earlier in the
                        // chain, so updateUI can write to the views directly.
                        updateUI(data);
                    }
                });
    }

    /**
     * Loads the cards for the user's group id; this chain has no observeOn of its own, so any
     * switch to the main thread must come from the composed transformers or the data layer.
     */
    private void getCardList() {
        DataManager.get().cardList(UserManager.get().getGroupId())
                .compose(addDisposable())
                .compose(UIFunctions.bindRefresh(mRefreshLayout))
                .subscribe(new MyObserver<List<CardListData>>(getActivity()) {
                    @Override
                    public void onNext(List<CardListData> data) {
                        super.onNext(data);
                        // A non-empty list switches to the member layout even when no card has
                        // type 1; in that case memberInfo is not called, and the tier label keeps
                        // its placeholder.
                        if (data != null && data.size() > 0) {
                            for (CardListData listData : data) {
                                if (listData.cardType == 1) {
                                    memberInfo(listData.cardNo, "1");
                                    // Only the first card of type 1 is queried; later cards of
                                    // that type are ignored.
                                    break;
                                }
                            }
                            llAddMember.setVisibility(View.GONE);
                            llHasMember.setVisibility(View.VISIBLE);

                            tvMember.setVisibility(View.VISIBLE);
                            tvCardNumber.setVisibility(View.VISIBLE);
                        } else {
                            tvCardNumber.setVisibility(View.GONE);
                            tvAccumulatedAmount.setText("0.00");
                            tvCardBalance.setText("0.00");
                            tvMember.setVisibility(View.GONE);
                            llAddMember.setVisibility(View.VISIBLE);
                            llHasMember.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void handleError(int type, Throwable e) {
                        super.handleError(type, e);
                    }
                });
    }

    /**
     * Fetches one card's details and fills in the tier label, accumulated amount, balance and card
     * number.
     */
    private void memberInfo(String cardNo, String cardType) {
        DataManager.get().memberInfo(cardNo, cardType)
                .compose(addDisposable())
                .subscribe(new MyObserver<CardInfoData>(getActivity()) {
                    @Override
                    public void onNext(CardInfoData data) {
                        super.onNext(data);
                        // Grades 1 to 5 map to the ordinary, bronze, silver, gold and diamond tier
                        // labels; any other grade leaves the label as it was, which after a resume
                        // is the join-member placeholder.
                        switch (data.grade) {
                            case 1:
                                tvMember.setText("普通会员");
                                break;
                            case 2:
                                tvMember.setText("铜牌会员");
                                break;
                            case 3:
                                tvMember.setText("银牌会员");
                                break;
                            case 4:
                                tvMember.setText("金牌会员");
                                break;
                            case 5:
                                tvMember.setText("钻石会员");
                                break;
                            default:
                                break;
                        }
                        // Concatenation with an empty string shows the default text form of each
                        // value, not the fixed two decimals used by the placeholders.
                        tvAccumulatedAmount.setText("" + data.accumulative);
                        tvCardBalance.setText("" + data.balance);
                        tvCardNumber.setText("会员卡ID:" + data.cardNo);
                    }
                });
    }

    /**
     * 更新ui
     */
    private void updateUI(Pair<WalletAmountData, PersonInfoData> data) {
        personInfoData = data.second;
        // Only sex value 1 gets the grandpa placeholder; every other value, including 0, gets the
        // grandma one. RGB_565 stores two bytes per pixel and no alpha, half of ARGB_8888.
        if (personInfoData.sex == 1) {
            Picasso.with(getActivity()).load(personInfoData.avatar_url).placeholder(R.drawable.icon_grandpa).config(Bitmap.Config.RGB_565).into(imgHead);
        } else {
            Picasso.with(getActivity()).load(personInfoData.avatar_url).placeholder(R.drawable.icon_grandma).config(Bitmap.Config.RGB_565).into(imgHead);
        }
        // Status codes 0 to 3 map to online, busy, away and offline icons, the same mapping
        // changeStatus applies after a change; an unknown code leaves the current icon in place.
        switch (personInfoData.onlineStatus) {
            case 0:
                imgStatus.setImageResource(R.drawable.icon_on_line);
                break;
            case 1:
                imgStatus.setImageResource(R.drawable.icon_busy);
                break;
            case 2:
                imgStatus.setImageResource(R.drawable.icon_leave);
                break;
            case 3:
                imgStatus.setImageResource(R.drawable.icon_off_line);
                break;
            default:
                break;
        }
        String group_name = personInfoData.group_name;
        // The name field shows the real name from the profile.
        tvPhone.setText(personInfoData.real_name);
        tvIntegral.setText(personInfoData.integral + "");
        tvConsumption.setText(data.first.availableZhylCoupon + "");
        // Cached so the wallet click can pass it on; it stays 0 until the first successful account
        // load.
        availableAmount = data.first.availableAmount;
        tvBalance.setText(data.first.availableAmount + "");
    }


    /**
     * One ButterKnife handler serves all listed views, dispatching on the view id.
     */
    @OnClick({R.id.rl_message, R.id.rl_comment, R.id.rl_collect, R.id.img_setting, R.id.rl_card,
            R.id.rl_invitation, R.id.logout, R.id.img_head, R.id.ll_phone, R.id.ll_integral,
            R.id.ll_coupon, R.id.ll_wallet})
    void OnBtnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_message:
                Intent intentMessage = new Intent(getActivity(), MsgActivity.class);
                startActivity(intentMessage);
                break;
            case R.id.rl_comment:
                Intent intentCom = new Intent(getActivity(), MyCommentActivity.class);
                startActivity(intentCom);
                break;
            case R.id.rl_collect:
                Intent intentCollect = new Intent(getActivity(), CollectActivity.class);
                startActivity(intentCollect);
                break;
            case R.id.img_setting:
                Intent intentSet = new Intent(getActivity(), SettingActivity.class);
                startActivity(intentSet);
                break;
            case R.id.rl_card:
                Intent intentCard = new Intent(getActivity(), MemberActivity.class);
                startActivity(intentCard);
                break;
            case R.id.rl_invitation:
                ToastTool.showToast(getActivity(), "暂未开放，敬请期待");
                break;
            case R.id.logout:
                // Clearing the stored user and then opening the login screen is all that logout
                // does here.
                UserManager.get().setUser(null);
                Intent intentExit = new Intent(getActivity(), LoginActivity.class);
                startActivity(intentExit);
                break;
            case R.id.img_head:
                // The popup is anchored below the avatar, and the status code the user picks is
                // passed straight to changeStatus.
                ChangeStatusWindow window = new ChangeStatusWindow(getActivity(), new ChangeStatusWindow.OnClik() {
                    @Override
                    public void onClick(int type) {
                        MyLog.i(TAG, "type:" + type);
                        changeStatus(type);
                    }
                });
                window.showPopupDown(imgHead);
                break;
            case R.id.ll_phone:
                Intent person = new Intent(getActivity(), PersonalDataActivity.class);
                startActivity(person);
                break;
            case R.id.ll_integral:
                Intent integral = new Intent(getActivity(), MyIntegralActivity.class);
                startActivity(integral);
                break;
            case R.id.ll_coupon:
                Intent coupon = new Intent(getActivity(), CouponActivity.class);
                startActivity(coupon);
                break;
            case R.id.ll_wallet:
                Intent intentWallet = new Intent(getActivity(), MyWalletActivity.class);
                // Passes the last loaded available amount under the key availableAmount, so the
                // wallet screen starts with the figure shown here.
                intentWallet.putExtra("availableAmount", availableAmount);
                startActivity(intentWallet);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the chosen status as a single-entry map under the key onlineStatus; the icon changes
     * only after the server replies with success, not when the user picks.
     */
    private void changeStatus(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("onlineStatus", type);
        DataManager.get().changeStatus(map)
                .compose(UIFunctions.requestWithDlg(getActivity()))
                .subscribe(new MyObserver<ResultMsg>(getActivity()) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(getActivity(), R.string.successful_operation);
                        MyLog.i(TAG,"修改的類型為："+type);
                        // Here type is changeStatus's argument, captured by the anonymous
                        // observer; in handleError below, the parameter of the same name shadows
                        // it.
                        switch (type) {
                            case 0:
                                imgStatus.setImageResource(R.drawable.icon_on_line);
                                break;
                            case 1:
                                imgStatus.setImageResource(R.drawable.icon_busy);
                                break;
                            case 2:
                                imgStatus.setImageResource(R.drawable.icon_leave);
                                break;
                            case 3:
                                imgStatus.setImageResource(R.drawable.icon_off_line);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    protected void handleError(int type, Throwable e) {
                        // On failure the base handling runs first, then a failure toast; the
                        // status icon keeps its previous value.
                        super.handleError(type, e);
                        ToastTool.showToast(getActivity(), R.string.fail_operation);
                    }
                });
    }

}
