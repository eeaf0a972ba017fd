/*
 * Declares the backend calls for Retrofit, and every method returns an RxJava Observable of the
 * parsed response; MyFactory builds the shared instance through MyRetrofit. Most calls follow one
 * of two styles: form-encoded posts that carry a token field on paths beginning with app/, or
 * posts that pass an Authorization header with a caller-built RequestBody. Login and token refresh
 * are both form posts to the same OAuth token path and differ only in their fields, such as
 * refresh_token. downloadFile takes a complete URL instead of a path and is streamed, so its body
 * is not read into memory before the caller receives it.
 */
package com.zaltetia.lengku.network;

import com.zaltetia.lengku.bean.AlertData;
import com.zaltetia.lengku.bean.CompanyInfo;
import com.zaltetia.lengku.bean.DownloadItem;
import com.zaltetia.lengku.bean.HistoryData;
import com.zaltetia.lengku.bean.MonitorBean;
import com.zaltetia.lengku.bean.MonitorData;
import com.zaltetia.lengku.bean.MoreTrendBean;
import com.zaltetia.lengku.bean.NewUserData;
import com.zaltetia.lengku.bean.NodeInfo;
import com.zaltetia.lengku.bean.PwdBean;
import com.zaltetia.lengku.bean.RingBean;
import com.zaltetia.lengku.bean.SetBean;
import com.zaltetia.lengku.bean.SingleMessageBean;
import com.zaltetia.lengku.bean.TrendData;
import com.zaltetia.lengku.bean.UpdateBean;
import com.zaltetia.lengku.bean.WarehouseData;
import com.zaltetia.lengku.model.BaseData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface SharedApi {
    //首页运输车列表
    @FormUrlEncoded
    @POST("app/getNodeByUnitId")
    Observable<CompanyInfo> getFacilityInfo(@Field("token") String token,
                                            @Field("unitId") int unitId,@Field("nodename") String nodename);

    //冷库列表
    @FormUrlEncoded
    @POST("app/sysunitinfo/getCombUnit")
    Observable<CompanyInfo> getCompanyInfo(@Field("token") String token,@Field("unitName") String name);
    //冷库列表s
    @FormUrlEncoded
    @POST("app/sysunitinfo/getCombUnit")
    Observable<CompanyInfo> getCold(@Field("token") String token,@Field("unitName") String name);
    //运输监测列表
    @FormUrlEncoded
    @POST("app/sysnodeinfo/list")
    Observable<RingBean> getRing(@Field("token") String token,
                                 @Field("unitIds") String unitId,
                                 @Field("nodename") String nodename);

    //运输监测
    @FormUrlEncoded
    @POST("app/sysnodeinfo/getWarnDataByNodeId")
    Observable<SetBean> getRingData(@Field("token") String token,
                                                @Field("id") String id);


    //冷库回总数据列表
    @FormUrlEncoded
    @POST("app/vehicletmpdetailinfo/getTmpHuiZong")
    Observable<WarehouseData> getWareHouse(@Field("token") String token,
                                           @Field("start") int start,
                                           @Field("size") int size,
                                           @Field("starTime") String startTime,
                                           @Field("endTime") String endTime,
                                           @Field("unitName") String unitName,
                                           @Field("vehicleIds") int vehicleIds);

    //冷库轨迹
    @FormUrlEncoded
    @POST("app/vehicletmpdetailinfo/applist")
    Observable<MoreTrendBean> getMoreTrend(@Field("token") String token,
                                           @Field("start") String start,
                                           @Field("size") String size,
                                           @Field("startTime") String startTime,
                                           @Field("endTime") String endTime,
                                           @Field("interval") String interval,
                                           @Field("vehicleId") String vehicleId);


    //设置温度
    @FormUrlEncoded
    @POST("app/sysnodeinfo/saveAppWarnBatch")
    Observable<BaseData> commitSet(@Field("token") String token,
                                   @Field("nodeIds") List<String> ring,
                                   @Field("tmp1max") String maxRangeTem,
                                   @Field("tmp1min") String minRangeTem,
                                   @Field("level2NextTime") String level2NextTime,
                                   @Field("level3NextTime") String level3NextTime,
                                   @Field("level4NextTime") String level4NextTime,
                                   @Field("level1Emails") String level1Emails,
                                   @Field("level2Emails") String level2Emails,
                                   @Field("level3Emails") String level3Emails,
                                   @Field("level4Emails") String level4Emails,
                                   @Field("level1Mobiles") String level1Mobiles,
                                   @Field("level2Mobiles") String level2Mobiles,
                                   @Field("level3Mobiles") String level3Mobiles,
                                   @Field("level4Mobiles") String level4Mobiles,
                                   @Field("level1WeiXin") String level1WeiXin,
                                   @Field("level2WeiXin") String level2WeiXin,
                                   @Field("level3WeiXin") String level3WeiXin,
                                   @Field("level4WeiXin") String level4WeiXin,
                                   @Field("nodeStatus") String nodeStatus);


    //冷库监测
    @FormUrlEncoded
    @POST("app/sysnodeinfo/list")
    Observable<MonitorData> getMonitor(@FieldMap Map<String,String> params);

    //历史记录
    @FormUrlEncoded
    @POST("app/vehicletmpdetailinfo/list")
    Observable<HistoryData> getHistory(@FieldMap Map<String,String> params);


    //温湿度解析
    @POST("/api/coldStorage/app/supervisory/tempHumChart")
    Observable<TrendData> tempHumChart(@Header("Authorization") String authorization, @Body RequestBody body);

    //温湿度解析-历史
    @POST("/api/coldStorage/app/supervisory/history")
    Observable<TrendData> history(@Header("Authorization") String authorization, @Body RequestBody body);

    /**
     * Unlike the form calls, the body-based calls here send the RequestBody exactly as the caller
     * built it, using its media type as the content type, and this one reads the reply as
     * DownloadItem. The Authorization value goes out unchanged, so the caller must supply it in
     * whatever form the server expects.
     */
    @POST("/api/coldStorageFile/download/getInfo")
    Observable<DownloadItem> downloadManager(@Header("Authorization") String authorization, @Body RequestBody body);

    /**
     * Uses the same file path prefix and header-plus-body shape as downloadManager, but parses the
     * reply as SingleMessageBean, the type also used by nodeRecDataInfoExport, logout and upPwd,
     * so callers of all four read the result the same way.
     */
    @POST("/api/coldStorageFile/download/delete")
    Observable<SingleMessageBean> deleteFile(@Header("Authorization") String authorization, @Body RequestBody body);

    /**
     * Sends the caller's body to the supervisory node-tree path and maps the reply to MonitorBean;
     * nodeSelect below uses the same header and body shape on a sibling path but returns NodeInfo.
     */
    @POST("/api/coldStorage/app/supervisory/selectNodesTree")
    Observable<MonitorBean> selectNodesTree(@Header("Authorization") String authorization, @Body RequestBody body);

    /**
     * Posts to the supervisory prefix shared with tempHumChart, history and selectNodesTree; only
     * the final path segment and the NodeInfo response type set it apart.
     */
    @POST("/api/coldStorage/app/supervisory/nodeSelect")
    Observable<NodeInfo> selectNodesTreeByUser(@Header("Authorization") String authorization, @Body RequestBody body);

    //导出节点记录数据
    @POST("/api/coldStorageFile/downLoad/nodeRecDataInfoExport")
    Observable<SingleMessageBean> nodeRecDataInfoExport(@Header("Authorization") String authorization, @Body RequestBody body);

    //更新
    @POST("api/base/yjgc/version/searchAppVersion")
    Observable<UpdateBean> queryVersion(@Header("Authorization") String authorization, @Body RequestBody body);

    /**
     * Paged alert query in the form style: start, size and vehicleId go as integer fields and the
     * date range and inputValue as strings. Each argument becomes a form field named by its
     * annotation, not by the Java parameter name.
     */
    @FormUrlEncoded
    @POST("app/syswarningsendinfo/getList")
    Observable<AlertData> getAlert(@Field("token") String token,
                                                 @Field("start") int start,
                                                 @Field("size") int size,
                                                 @Field("startTime") String startTime,
                                                 @Field("endTime") String endTime,
                                                 @Field("inputValue") String inputValue,
                                                 @Field("vehicleId") int vehicleId);

    //新登录api
    @FormUrlEncoded
    @POST("/api/sso/oauth/token")
    Observable<NewUserData> loginFeature(@Header("Authorization") String authorization,
                                                       @Field("username") String username,
                                                       @Field("password") String password,
                                                       @Field("client_id") String client_id,
                                                       @Field("client_secret") String client_secret,
                                                       @Field("grant_type") String grant_type,
                                                       @Field("jti") String jti);

    //刷新token
    @FormUrlEncoded
    @POST("/api/sso/oauth/token")
    Observable<NewUserData> refreshToken(@Header("Authorization") String authorization,
                                               @Field("client_id") String client_id,
                                               @Field("client_secret") String client_secret,
                                               @Field("grant_type") String grant_type,
                                               @Field("refresh_token") String refresh_token);

    //退出登录
    @POST("/api/sso/oauth/logout")
    Observable<SingleMessageBean> logout(@Header("Authorization") String authorization, @Body RequestBody body);

    //修改密码
    @POST("/api/base/user/upPwd")
    Observable<SingleMessageBean> upPwd(@Header("Authorization") String authorization, @Body RequestBody body);


    /**
     * 下载文件，使用{@link Streaming}
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * This is a form endpoint on a different path from upPwd, and it returns PwdBean.
     */
    @FormUrlEncoded
    @POST("app/sysuserinfo/changePsw")
    Observable<PwdBean> changePwd(@Field("token")String token,
                                  @Field("oldPassword")String oldPass,
                                  @Field("password_confirmation")String conPass,
                                  @Field("password")String newPass);

}
