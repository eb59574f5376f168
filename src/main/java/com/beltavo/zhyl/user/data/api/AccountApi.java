package com.beltavo.zhyl.user.data.api;

import com.beltavo.zhyl.user.data.model.ListData;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.account.CouponListData;
import com.beltavo.zhyl.user.data.model.account.DepositRecordData;
import com.beltavo.zhyl.user.data.model.account.PayDetailData;
import com.beltavo.zhyl.user.data.model.account.UpdateData;
import com.beltavo.zhyl.user.data.model.my.AddressData;
import com.beltavo.zhyl.user.data.model.my.AppSwitchData;
import com.beltavo.zhyl.user.data.model.my.CardInfoData;
import com.beltavo.zhyl.user.data.model.my.CardListData;
import com.beltavo.zhyl.user.data.model.my.CommentData;
import com.beltavo.zhyl.user.data.model.my.GroupData;
import com.beltavo.zhyl.user.data.model.my.GroupPhoneData;
import com.beltavo.zhyl.user.data.model.my.IntegralData;
import com.beltavo.zhyl.user.data.model.my.IntegralDetailData;
import com.beltavo.zhyl.user.data.model.my.MessageData;
import com.beltavo.zhyl.user.data.model.my.MonthSignData;
import com.beltavo.zhyl.user.data.model.my.PersonInfoData;
import com.beltavo.zhyl.user.data.model.my.TodayTaskData;
import com.beltavo.zhyl.user.data.model.my.WalletAmountData;
import com.beltavo.zhyl.user.data.model.order.PayData;
import com.beltavo.zhyl.user.data.model.order.WechatPayData;
import com.beltavo.zhyl.user.data.model.pay.OrderPayData;
import com.beltavo.zhyl.user.data.model.service.ServiceUserData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 账户有关接口
 */
public interface AccountApi {
    //修改头像
    @FormUrlEncoded
    @POST("ajax/user/avatar")
    Observable<ResultMsg<String>> upLoad(
            @Field("filename") String filename
    );

    //修改用户信息
    @Headers("Content-Type:application/json")
    @POST("ajax/user/profile")
    Observable<ResultMsg<String>> saveProfile(
            @Body Map<String, Object> map
    );

    //获取个人信息
    @GET("ajax/user/profile")
    Observable<ResultMsg<PersonInfoData>> getInfo(
    );

    //获取个人中心信息
    @GET("ajax/user/center/profile")
    Observable<ResultMsg<PersonInfoData>> getCenterInfo(
    );

    //获取地址list
    @GET("ajax/user/address")
    Observable<ResultMsg<List<AddressData>>> getAddList(
    );

    //获取群组list
    @GET("ajax/user/group")
    Observable<ResultMsg<List<GroupData>>> getGroup(
    );

    //添加地址
    @Headers("Content-Type:application/json")
    @POST("ajax/user/address")
    Observable<ResultMsg<String>> saveAddress(
            @Body Map<String, Object> address
    );

    //删除地址
    @FormUrlEncoded
    @POST("ajax/user/address/del")
    Observable<ResultMsg<String>> delAddress(
            @Field("id") String id
    );

    //获取收藏列表
    @GET("ajax/user/collect/list")
    Observable<ResultMsg<ListData<ServiceUserData>>> getCollectList(
            @Query("cataId") String cataId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    //添加收藏
    @Headers("Content-Type:application/json")
    @POST("ajax/user/collect")
    Observable<ResultMsg<String>> addCollect(
            @Body Map<String, Object> body
    );

    //取消收藏
    @Headers("Content-Type:application/json")
    @POST("ajax/user/collect/del")
    Observable<ResultMsg<String>> cancelCollect(
            @Body Map<String, Object> body
    );

    //是否收藏
    @GET("ajax/user/collect/flag")
    Observable<ResultMsg<String>> isCollect(
            @Query("itemId") String itemId
    );

    //获取我的评论
    @GET("ajax/trade/item/myComment")
    Observable<ResultMsg<ListData<CommentData>>> getMyCommentList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    //修改密码
    @FormUrlEncoded
    @POST("ajax/user/reset/password")
    Observable<ResultMsg<String>> modifyPsw(
            @Field("oldPwd") String old,
            @Field("pwd") String pwd
    );

    //忘记密码
    @FormUrlEncoded
    @POST("ajax/user/phone/passwd")
    Observable<ResultMsg<String>> forgetPsw(
            @Field("phone") String phone,
            @Field("pwd") String pwd,
            @Field("reqId") String reqId,
            @Field("yzm") String yzm
    );

    //获取我的所有消息
    @GET("/ajax/message/getAll")
    Observable<ResultMsg<ListData<MessageData>>> getAllMsg(
            @Query("type") int type,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    //获取我的消息
    @GET("ajax/message/all")
    Observable<ResultMsg<ListData<MessageData>>> getMessageList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    //获取工单id
    @GET("ajax/trade/getWorkIdByTradeId")
    Observable<ResultMsg<String>> getWorkIdByTradeId(
            @Query("tradeId") String tradeId
    );

    //获取优惠卷列表
    @GET("ajax/trade/pageCouponList")
    Observable<ResultMsg<ListData<CouponListData>>> pageCouponList(
            @Query("type") String type,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    //卡券领取
    @GET("ajax/trade/claimCoupon")
    Observable<ResultMsg<String>> claimCoupon(
            @Query("id") String couponId
    );

    //优惠卷推荐
    @GET("ajax/trade/mayCoupon")
    Observable<ResultMsg<List<CouponListData>>> mayCoupon(
    );

    //今日登录增加积分
    @POST("ajax/user/todayLogin")
    Observable<ResultMsg<String>> todayLogin(
    );

    //获取今日积分以及今日任务
    @GET("ajax/user/todayTask")
    Observable<ResultMsg<TodayTaskData>> todayTask(
    );

    //签到
    @FormUrlEncoded
    @POST("ajax/user/todaySign")
    Observable<ResultMsg<String>> todaySign(
            @Field("a") String sign
    );

    //判断今日是否签到
    @GET("ajax/user/todaySignFlag")
    Observable<ResultMsg<String>> todaySignFlag(
    );

    //获取月签到记录
    @GET("ajax/user/monthSign")
    Observable<ResultMsg<List<MonthSignData>>> monthSign(
            @Query("time") String time
    );

    //未读消息数
    @GET("ajax/message/unreadCount")
    Observable<ResultMsg<String>> unreadCount(
    );

    //已读所有
    @Headers("Content-Type:application/json")
    @POST("ajax/message/setReadAll")
    Observable<ResultMsg<String>> readAll(
    );

    //删除消息
    @Headers("Content-Type:application/json")
    @POST("ajax/message/delete")
    Observable<ResultMsg<String>> delMessage(
            @Body Map<String, Object> body
    );

    //获取我的积分
    @GET("ajax/user/myIntegral")
    Observable<ResultMsg<IntegralData>> myIntegral(
    );

    //获取我的积分列表
    @GET("ajax/user/pageIntegralDetailList")
    Observable<ResultMsg<ListData<IntegralDetailData>>> integralDetailList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    //修改在线状态
    @Headers("Content-Type:application/json")
    @POST("ajax/user/setOnlineStatus")
    Observable<ResultMsg<String>> changeStatus(
            @Body Map<String, Object> body
    );

    //获取我的钱包
    @GET("ajax/trade/myWalletAmount")
    Observable<ResultMsg<WalletAmountData>> myWalletAmount(
    );

    //获取支付明细
    @GET("ajax/trade/pagePayDetailList")
    Observable<ResultMsg<ListData<PayDetailData>>> pagePayDetailList(
            @Query("type") String type,
            @Query("time") String time,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    //获取支付和收入金额
    @GET("ajax/trade/payOrIncomeCount")
    Observable<ResultMsg<String>> payOrIncomeCount(
            @Query("time") String time,
            @Query("type") String type
    );

    //领取卡
    @Headers("Content-Type:application/json")
    @POST("ajax/member/claim")
    Observable<ResultMsg<CardInfoData>> claim(
            @Body Map<String, Object> body
    );
    //获取卡信息
    @Headers("Content-Type:application/json")
    @POST("ajax/member/info")
    Observable<ResultMsg<CardInfoData>> memberInfo(
            @Body Map<String, Object> body
    );

    //卡列表
    @Headers("Content-Type:application/json")
    @POST("ajax/member/list")
    Observable<ResultMsg<List<CardListData>>> cardList(
            @Body Map<String, Object> body
    );

    //提现
    @Headers("Content-Type:application/json")
    @POST("ajax/member/deposit")
    Observable<ResultMsg<String>> deposit(
            @Body Map<String, Object> body
    );

    //提现列表
    @Headers("Content-Type:application/json")
    @POST("ajax/member/deposit/list")
    Observable<ResultMsg<List<DepositRecordData>>> depositList(
            @Body Map<String, Object> body
    );

    //微信支付
    @Headers("Content-Type:application/json")
    @POST("ajax/payment/weixin/preparePay/app")
    Observable<ResultMsg<WechatPayData>> appWechatPay(
            @Body Map<String, Object> map
    );

    //阿里支付
    @FormUrlEncoded
    @POST("ajax/payment/alipay/appPay")
    Observable<ResultMsg<String>> appPay(
            @Field("tradeNo") String tradeNo
    );

    //获取支付信息
    @GET("ajax/trade/pay")
    Observable<ResultMsg<OrderPayData>> payInfo(
            @Query("workerId") String workerId
    );

    //获取支付码
    @POST("ajax/paycode/getSecret")
    Observable<ResultMsg<String>> getSecret(
    );

    //暂停支付码
    @POST("ajax/paycode/pauseCode")
    Observable<ResultMsg<String>> pauseCode(
    );

    //检验支付码
    @POST("ajax/paycode/check")
    Observable<ResultMsg<String>> checkSecret(
    );

    //获取群组电话
    @GET("ajax/user/getGroupPhoneById")
    Observable<ResultMsg<GroupPhoneData>> getGroupPhone(
            @Query("groupId") String groupId
    );

    //检查支付密码
    @GET("ajax/user/password/checkExistsPassword")
    Observable<ResultMsg<String>> checkExistsPassword(
    );

    //发起支付
    @Headers("Content-Type:application/json")
    @POST("ajax/trade/pay")
    Observable<ResultMsg<PayData>> pay(
            @Body Map<String, Object> body
    );

    //设置支付密码
    @Headers("Content-Type:application/json")
    @POST("ajax/user/password/setPayPassword")
    Observable<ResultMsg<String>> setPayPassword(
            @Body Map<String, Object> body
    );

    //修改支付密码
    @Headers("Content-Type:application/json")
    @POST("ajax/user/password/updatePayPassword")
    Observable<ResultMsg<String>> updatePayPassword(
            @Body Map<String, Object> body
    );

    //重置支付密码
    @Headers("Content-Type:application/json")
    @POST("ajax/user/password/resetPayPassword")
    Observable<ResultMsg<String>> resetPayPassword(
            @Body Map<String, Object> body
    );

    //功能开关
    @Headers("Content-Type:application/json")
    @POST("ajax/app/version/funcSwitch")
    Observable<ResultMsg<AppSwitchData>> funcSwitch(
            @Body Map<String, Object> body
    );

    //版本更新
    @Headers("Content-Type:application/json")
    @POST("ajax/app/version/update")
    Observable<ResultMsg<UpdateData>> update(
            @Body Map<String, Object> body
    );
}
