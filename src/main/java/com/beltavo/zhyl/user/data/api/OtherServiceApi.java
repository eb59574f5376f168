package com.beltavo.zhyl.user.data.api;

import com.beltavo.zhyl.user.data.model.ResultMsg;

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
 * 外部服务接口
 */
public interface OtherServiceApi {
    //获取验证码
    @GET("app/sms")
    Observable<ResultMsg<String>> sendCode(
            @Query("phone") String phone,
            @Query("sign") String sign,
            @Query("timestamp") String time,
            @Query("purpose") String purpose
    );

    //注册
    @Headers("Content-Type:application/json")
    @POST("app/register")
    Observable<ResultMsg<String>> register(
            @Body Map<String, Object> map
    );

    //登录
    @Headers("Content-Type:application/json")
    @POST("app/login")
    Observable<ResultMsg<String>> login(
            @Body Map<String, Object> map
    );

    //刷新token
    @Headers("Content-Type:application/json")
    @POST("app/refreshToken")
    Observable<ResultMsg<String>> refreshToken(
            @Body Map<String, Object> map
    );

    //获取授权票据
    @FormUrlEncoded
    @POST("app/authTicket")
    Observable<ResultMsg<String>> authTicket(
            @Field("redirectURL") String url,
            @Field("token") String token
    );
}
