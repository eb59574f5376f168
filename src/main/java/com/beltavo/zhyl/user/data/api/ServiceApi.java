package com.beltavo.zhyl.user.data.api;

import com.beltavo.zhyl.user.data.model.ListData;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.my.CommentData;
import com.beltavo.zhyl.user.data.model.service.CommentTagData;
import com.beltavo.zhyl.user.data.model.service.ServiceUserData;
import com.beltavo.zhyl.user.data.requestData.RequirementRequestData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 服务有关接口
 */
public interface ServiceApi {
    //获取服务分类
    @GET("ajax/user/item/catalog")
    Observable<ResultMsg<String>> getCatalog(
            @Query("groupId") String groupId
    );

    //获取服务列表
    @GET("ajax/user/item/list")
    Observable<ResultMsg<ListData<ServiceUserData>>> getServiceList(
            @Query("cataId") String cataId,
            @Query("groupId") String groupId,
            @Query("type") String type,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    //喜欢
    @Headers("Content-Type:application/json")
    @POST("ajax/trade/item/comment/like")
    Observable<ResultMsg<String>> like(
            @Body Map<String, Object> body
    );

    //获取服务Tag
    @GET("ajax/trade/item/comment/tag")
    Observable<ResultMsg<List<CommentTagData>>> getCommentTag(
            @Query("targetId") String targetId
    );

    //获取评论列表
    @GET("ajax/trade/item/comment")
    Observable<ResultMsg<ListData<CommentData>>> getCommentList(
            @Query("tag") String tag,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("targetId") String targetId
    );

    //指派
    @Headers("Content-Type:application/json")
    @POST("ajax/user/demand/assign")
    Observable<ResultMsg<String>> assign(
            @Body RequirementRequestData body
    );

    //预约
    @Headers("Content-Type:application/json")
    @POST("ajax/user/demand/appoint")
    Observable<ResultMsg<String>> appoint(
            @Body RequirementRequestData body
    );
}
