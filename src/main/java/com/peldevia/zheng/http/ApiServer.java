/*
 * Declares the Retrofit endpoints as RxJava Observables. List calls return BaseListBean and
 * single-object calls BaseBean, which BaseObserver checks for statusCode 200. Form calls send
 * url-encoded fields, and comment publishing takes a prebuilt RequestBody.
 */
package com.peldevia.zheng.http;

import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.CommentBean;
import com.peldevia.zheng.bean.MessageDetailBean;
import com.peldevia.zheng.bean.News;
import com.peldevia.zheng.bean.StarBean;
import com.peldevia.zheng.bean.Token;
import com.peldevia.zheng.bean.VersionBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The calls of the message board's API. Every reply carries statusCode, message and data.
 */
public interface ApiServer {

    /** A page of messages of one home tab (cid); k is the time the first page was asked for. */
    @GET("api/system/cptMessage/myProjects")
    Observable<BaseListBean<Article>> myProjects(@Query("pageNum") int page, @Query("pageSize") int pageSize,
                                                 @Query("cid") int cid, @Query("k") String k);

    /** A page of the messages that carry a video. */
    @GET("api/system/cptMessage/videoList")
    Observable<BaseListBean<Article>> videoList(@Query("pageNum") int page, @Query("pageSize") int pageSize);

    /**
     * Takes no parameters, so the whole list comes back in one reply.
     */
    @GET("api/system/news/list")
    Observable<BaseListBean<News>> getNewsList();

    /**
     * The key goes out as the id query parameter, so id 42 asks for messageDetail?id=42.
     */
    @GET("api/system/cptMessage/messageDetail")
    Observable<BaseBean<MessageDetailBean>> getMessageDetail(@Query("id") String id);

    @GET("api/system/cptMessage/starList")
    Observable<BaseListBean<StarBean>> getStarList();

    /**
     * Both ids are sent as form strings. Data is typed Object, so only statusCode and message are
     * useful.
     */
    @FormUrlEncoded
    @POST("api/system/cptMessage/addUserScore")
    Observable<BaseBean<Object>> addUserScore(@Field("msgId") String msgId, @Field("stid") String stid);

    /**
     * Returns the comments of one message a page at a time, by pageNum and pageSize.
     */
    @GET("api/system/cptMessage/commentList")
    Observable<BaseListBean<CommentBean>> getAllCommentList(@Query("pageNum") int page, @Query("pageSize") int pageSize,
                                                            @Query("msgId") String msgId);

    /**
     * The caller builds the body, so its content type and fields are set there, not here.
     */
    @POST("api/system/cptMessage/publishMessageComment")
    Observable<BaseBean<Object>> publishMessageComment(@Body RequestBody body);

    /**
     * Sends the credentials as form fields and returns a Token carrying the access token.
     */
    @FormUrlEncoded
    @POST("api/system/user/login")
    Observable<BaseBean<Token>> login(@Field("username") String username, @Field("password") String password);

    @GET("api/system/version/current")
    Observable<BaseBean<VersionBean>> getVersion();

    /**
     * type goes out as an integer; nothing here limits its value.
     */
    @FormUrlEncoded
    @POST("api/system/user/sendSMS")
    Observable<BaseBean<Object>> sendSMS(@Field("phone") String phone, @Field("type") int type);

    /**
     * Resets a password by phone, SMS code and new password, all sent as form fields.
     */
    @FormUrlEncoded
    @POST("api/system/user/forgetPassword")
    Observable<BaseBean<Object>> forgetPassword(@Field("phone") String phone, @Field("code") String code,
                                                @Field("password") String password);
}
