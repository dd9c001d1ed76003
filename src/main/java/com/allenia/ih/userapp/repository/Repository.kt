/*
 * Wraps the NetworkApi endpoints in plain methods, using an api instance from the inherited
 * createApi. Most methods forward their arguments unchanged. upload builds the multipart request
 * itself: it reads the login token from the stored user JSON and adds the same fixed identifiers
 * that the interceptor adds to form posts.
 */
package com.allenia.ih.userapp.repository

import com.renvovik.android.utils.SPUtils
import com.renvovik.android.widget.jsonParseObject
import com.renvovik.entity.BaseResponse
import com.renvovik.network.AXINetworkApi
import com.renvovik.products.base.App
import com.allenia.ih.userapp.entity.LoginBean
import com.allenia.ih.userapp.entity.RefreshToken
import com.allenia.ih.userapp.entity.UploadResult
import com.allenia.ih.userapp.network.NetworkApi

import io.reactivex.Observable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call

class Repository :AXINetworkApi(){


    private var api: NetworkApi = createApi(NetworkApi::class.java,"https://api.example")

    fun login(mobile:String,code :String) = api.login(mobile, code)

    fun sendRegisterValidateCode(phone: String)= api.sendValidateCode(phone)

    fun upload(path:String):Observable<BaseResponse<UploadResult>>{
        val file = File(path)
        val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val body = MultipartBody.Part.createFormData("file",file.name,fileBody)
       val param=HashMap<String,String>()
        // Falls back to an empty token when no user is stored, the JSON does not parse or it holds
        // no token, so the upload is still sent.
        val token = if (SPUtils.contains(App.CONTEXT,"user")){
            val jsonToken = SPUtils.getString(App.CONTEXT!!,"user","").jsonParseObject(LoginBean::class.java)?.login_access_token
             jsonToken ?: ""
        }else ""
        return api.upload(
            createRequestBody(token),
            createRequestBody("11113"),
            createRequestBody("11113"),
            createRequestBody("10"),
            body)
    }

    fun downloadImg(url:String): Observable<ResponseBody> = api.downloadImg(url)

    /**
     * Returns a Retrofit Call rather than an Observable, so the caller either executes it
     * synchronously or enqueues it.
     */
    fun refreshToken(token:String,account:String,hisId: String,platformId: String,platformSource: String): Call<BaseResponse<RefreshToken>> {
        return api.refreshToken(token,account,hisId,platformId, platformSource)
    }

    fun createRequestBody(value:String):RequestBody{
        return RequestBody.create(MediaType.parse("text/plan"),
            value.toString()
        )
    }
}
