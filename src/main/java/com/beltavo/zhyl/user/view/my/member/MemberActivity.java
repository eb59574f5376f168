/*
 * Shows the user's membership card screen. Each time it resumes, it fetches the group's card list
 * and switches the layout between a has-card state and a claim-card state. For the first card of
 * type 1, it remembers the number and loads that card's level, accumulated amount and balance.
 * Claiming a card posts a claim and then reruns the same list request, so one path drives both the
 * first load and every refresh. The remembered cardNo is what the recharge button passes on. The
 * detail callback adds a title-bar action that opens that card's recharge history.
 */
package com.beltavo.zhyl.user.view.my.member;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.my.CardInfoData;
import com.beltavo.zhyl.user.data.model.my.CardListData;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.view.MainActivity;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * description：会员卡首页
 */
public class MemberActivity extends BaseTitleActivity {
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_fee_receive)
    TextView tvFeeReceive;
    @BindView(R.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @BindView(R.id.tv_accumulated_amount)
    TextView tvAccumulatedAmount;
    @BindView(R.id.tv_card_balance)
    TextView tvCardBalance;
    @BindView(R.id.ll_has_member)
    LinearLayout llHasMember;
    @BindView(R.id.sl_privilege)
    ScrollView slPrivilege;
    @BindView(R.id.sl_level)
    ScrollView slLevel;
    @BindView(R.id.sl_rule)
    ScrollView slRule;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.ll_charge)
    LinearLayout llCharge;
    @BindView(R.id.ll_add_member)
    LinearLayout llAddMember;
    /**
     * Number of the first type-1 card from the latest list result. It stays null until such a card
     * arrives, and it is what the recharge button forwards under the "cardNo" extra.
     */
    private String cardNo;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_member;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("ACME会员卡");
        // Exactly one of the three scroll panes is visible at a time: each radio id shows its own
        // pane and hides the other two. An id that matches no case changes nothing.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_privilege:
                        slPrivilege.setVisibility(View.VISIBLE);
                        slLevel.setVisibility(View.GONE);
                        slRule.setVisibility(View.GONE);
                        break;
                    case R.id.rb_level:
                        slPrivilege.setVisibility(View.GONE);
                        slLevel.setVisibility(View.VISIBLE);
                        slRule.setVisibility(View.GONE);
                        break;
                    case R.id.rb_rule:
                        slPrivilege.setVisibility(View.GONE);
                        slLevel.setVisibility(View.GONE);
                        slRule.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not only in onCreate, means that coming back from the recharge or claim
        // flow shows the current card state.
        getCardList();
    }

    @OnClick({R.id.tv_add_member,R.id.tv_fee_receive,R.id.tv_charge,R.id.tv_order_card})
    void OnClick(View view){
        switch (view.getId()){
            case R.id.tv_add_member:    //添加会员卡
            case R.id.tv_fee_receive:    //领取会员卡
                // Both entry points share one claim request, which refreshes the list once the
                // server accepts it.
                claim();
                break;
            case R.id.tv_charge:
                Intent rechargeIntent = new Intent(mActivity, RechargeActivity.class);
                // cardNo may still be null if no type-1 card has loaded yet; RechargeActivity then
                // looks the card up itself when the extra is empty.
                rechargeIntent.putExtra("cardNo", cardNo);
                startActivity(rechargeIntent);
                break;
            case R.id.tv_order_card:
                Intent intent = new Intent(mActivity, MainActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity lower in the
                // task and closes the screens above it, instead of stacking a new copy, and hands
                // it the "index" extra of 1.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("index", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * 会员卡列表
     */
    private void getCardList(){
        // Requests the cards for the current user's group id through the dialog-showing
        // transformer. onNext sets the whole layout state from whether the list is empty.
        DataManager.get().cardList(UserManager.get().getGroupId())
                .compose(UIFunctions.<List<CardListData>>requestWithDlg(mActivity))
                .subscribe(new MyObserver<List<CardListData>>(mActivity) {
                    @Override
                    public void onNext(List<CardListData> data) {
                        super.onNext(data);
                        // A null list and an empty list are both treated as having no card.
                        if(null != data && data.size() > 0){
                            rlUserInfo.setVisibility(View.VISIBLE);
                            llAddMember.setVisibility(View.GONE);
                            llHasMember.setVisibility(View.VISIBLE);
                            //如果有会员卡
                            tvFeeReceive.setVisibility(View.GONE);
                            llCharge.setVisibility(View.VISIBLE);
                            // A sex value of 1 picks one placeholder drawable and any other value
                            // picks the other. RGB_565 uses two bytes per pixel instead of the
                            // four of ARGB_8888.
                            if (UserManager.get().getSex()==1){//男
                                Picasso.with(mActivity)
                                        .load(UserManager.get().getAvatarUrl())
                                        .placeholder(R.drawable.icon_grandpa)
                                        .config(Bitmap.Config.RGB_565)
                                        .into(imgHead);

                            }else {
                                Picasso.with(mActivity)
                                        .load(UserManager.get().getAvatarUrl())
                                        .placeholder(R.drawable.icon_grandma)
                                        .config(Bitmap.Config.RGB_565)
                                        .into(imgHead);
                            }

                            tvName.setText(UserManager.get().getRealName());
                            // Only the first card with cardType 1 is used. If no card has that
                            // type, cardNo keeps its earlier value and no detail request is sent,
                            // so the level and amounts keep whatever they showed before.
                            for (CardListData cardListData : data) {
                                //会员卡
                                if(cardListData.cardType == 1){
                                    cardNo = cardListData.cardNo;
                                    memberInfo(cardListData.cardNo, "1");
                                    break;
                                }
                            }
                        }else{
                            //如果没有会员卡
                            rlUserInfo.setVisibility(View.GONE);
                            llAddMember.setVisibility(View.VISIBLE);
                            llHasMember.setVisibility(View.GONE);
                            //未激活或用户未领取
                            tvFeeReceive.setVisibility(View.VISIBLE);
                            llCharge.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void handleError(int type, Throwable e) {
                        super.handleError(type, e);
                    }
                });
    }

    /**
     * 会员卡详情
     * @param cardNo    会员卡号
     * @param cardType  卡类型
     */
    private void memberInfo(final String cardNo, final String cardType){
        DataManager.get().memberInfo(cardNo, cardType)
                .compose(UIFunctions.<CardInfoData>requestWithDlg(mActivity))
                .subscribe(new MyObserver<CardInfoData>(mActivity) {
                    @Override
                    public void onNext(CardInfoData data) {
                        super.onNext(data);
                        // The recharge-record action is added only after a detail load succeeds.
                        // It uses the cardNo parameter captured by this method, not the field.
                        getRightText().setText("充值记录");
                        getRightText().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, RechargeRecordActivity.class);
                                intent.putExtra("cardNo", cardNo);
                                startActivity(intent);
                            }
                        });
                        //等级
                        switch (data.grade){
                            case 1:
                                tvLevel.setText("普通会员");
                                break;
                            case 2:
                                tvLevel.setText("铜牌会员");
                                break;
                            case 3:
                                tvLevel.setText("银牌会员");
                                break;
                            case 4:
                                tvLevel.setText("金牌会员");
                                break;
                            case 5:
                                tvLevel.setText("钻石会员");
                                break;
                            default:

                                break;
                        }
                        // Concatenating with an empty string turns the values into text as they
                        // are, with no number formatting applied.
                        tvAccumulatedAmount.setText(data.accumulative + "");
                        tvCardBalance.setText(data.balance + "");
                    }
                });
    }

    /**
     * 领取会员卡
     */
    private void claim(){
        // Claims a card of type "1". On success it shows a toast and reruns getCardList, so the
        // screen moves to the has-card state.
        DataManager.get().claim("", "1")
                .compose(UIFunctions.<CardInfoData>requestWithDlg(mActivity))
                .subscribe(new MyObserver<CardInfoData>(mActivity) {
                    @Override
                    public void onNext(CardInfoData data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, "操作成功");
                        getCardList();
                    }
                });
    }
}
