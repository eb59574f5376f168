package com.beltavo.zhyl.user.data.api;

import com.beltavo.zhyl.user.data.model.ListData;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.home.BannerData;
import com.beltavo.zhyl.user.data.model.home.HomeWeatherData;
import com.beltavo.zhyl.user.data.model.home.RelationListData;
import com.beltavo.zhyl.user.data.model.home.WeatherData;
import com.beltavo.zhyl.user.data.requestData.AddRelationRequest;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 主页接口
 */
public interface HomeApi {
    //获取关系列表
    @GET("ajax/user/relation")
    Observable<ResultMsg<ListData<RelationListData>>> getRelationList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    //修改关系
    @FormUrlEncoded
    @POST("ajax/user/relation/update")
    Observable<ResultMsg<String>> updateRelation(
            @Field("appellation") String appellation,
            @Field("id") String id,
            @Field("realName") String realName
    );

    //解除关系
    @FormUrlEncoded
    @POST("ajax/user/relation/del")
    Observable<ResultMsg<String>> delRelation(
            @Field("id") String id
    );

    //添加关系
    @Headers("Content-Type:application/json")
    @POST("ajax/user/relation/add")
    Observable<ResultMsg<String>> addRelation(
            @Body AddRelationRequest body
    );

    //获取今日天气
    @GET("ajax/weather/get")
    Observable<ResultMsg<HomeWeatherData>> getTodayWeather(
            @Query("strCity") String city
    );

    //获取全部天气
    @GET("ajax/weather/all")
    Observable<ResultMsg<WeatherData>> getAllWeather(
            @Query("strCity") String city
    );

    //获取轮播图
    @GET("ajax/yanglao/home/banner/imges")
    Observable<ResultMsg<List<BannerData>>> getBanner();
}
