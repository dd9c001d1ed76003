/*
 * Declares the Retrofit endpoints the app calls: SMS code request, login, multipart file upload,
 * streamed image download and token refresh. Most return RxJava Observables that send the request
 * when subscribed. refreshToken returns a Retrofit Call, so the caller decides when and how it
 * runs.
 */
package com.allenia.ih.userapp.network

import com.renvovik.entity.BaseResponse
import com.allenia.ih.userapp.entity.LoginBean
import com.allenia.ih.userapp.entity.RefreshToken
import com.allenia.ih.userapp.entity.UploadResult

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
import retrofit2.http.Url

interface NetworkApi {

    @FormUrlEncoded
    @POST("api/ehis/login")
    fun login(@Field(value = "mobile") mobile:String,@Field(value = "code") code:String):Observable<BaseResponse<LoginBean>>

    @FormUrlEncoded
    @POST("api/ehis/sendvalidatecode")
    fun sendValidateCode(@Field("phone")phone:String):Observable<BaseResponse<Any>>

    /**
     * The four identifying values travel as separate multipart parts beside the file. The path
     * ends in upload, and ParamterInterceptord checks for that ending so it leaves this body
     * unchanged.
     */
    @Multipart
    @POST("api/ehis/health/api/file/upload")
    fun upload(
        @Part("login_access_token") token: RequestBody,
        @Part("hisId") hisId: RequestBody,
        @Part("platformId") platformId: RequestBody,
        @Part("platformSource") platformSource: RequestBody,
        @Part file: MultipartBody.Part): Observable<BaseResponse<UploadResult>>

    @GET
    @Streaming
    fun downloadImg(@Url imgUrl: String): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("api/ehis/refreshToken")
    fun refreshToken(@Field("token")token:String,
                     @Field("account") account: String,
                     @Field("hisId")hisId:String,
                     @Field("platformId") platformId: String,
                     @Field("platformSource")platformSource: String): Call<BaseResponse<RefreshToken>>
}
