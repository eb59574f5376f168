package com.beltavo.zhyl.user.data.api;

import com.beltavo.zhyl.user.data.model.ListData;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.order.OrderData;
import com.beltavo.zhyl.user.data.model.order.UserLocationData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 订单有关接口
 */
public interface OrderApi {
    //获取订单列表
    @GET("ajax/user/worker/old")
    Observable<ResultMsg<ListData<OrderData>>> getOrderList(
            @Query("needProcess") boolean needProcess,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("status") String status,
            @Query("appName") String appName
    );

    //确认服务
    @Headers("Content-Type:application/json")
    @POST("ajax/user/worker/confirm")
    Observable<ResultMsg<String>> confirmService(
            @Body Map<String, Object> body
    );

    //添加评论
    @Headers("Content-Type:application/json")
    @POST("ajax/trade/item/comment/add")
    Observable<ResultMsg<String>> addComment(
            @Body Map<String, Object> body
    );

    //删除订单
    @FormUrlEncoded
    @POST("ajax/user/worker/del")
    Observable<ResultMsg<String>> delOrder(
            @Field("workerId") String workerId
    );

    //获取订单详情
    @GET("ajax/user/getWorkById")
    Observable<ResultMsg<OrderData>> getWorkById(
            @Query("workorderId") String workorderId
    );

    //获取用户地址
    @Headers("Content-Type:application/json")
    @POST("ajax/user/queryTwoUserLocation")
    Observable<ResultMsg<UserLocationData>> getUserLocation(
            @Body Map<String, Object> body
    );

    //退员
    @FormUrlEncoded
    @POST("ajax/user/staff/remove")
    Observable<ResultMsg<String>> removeOrder(
            @Field("reason") String reason,
            @Field("workerId") String workerId
    );
}
