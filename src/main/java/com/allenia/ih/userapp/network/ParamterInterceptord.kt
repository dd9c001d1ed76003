/*
 * Rewrites outgoing POST requests so their form bodies also carry fixed hisId, platformId and
 * platformSource fields. When a user is stored, it adds the login token as well. Non-POST requests
 * and paths ending in upload pass through unchanged. The token is parsed from the JSON saved under
 * the user preference key on every request, so it reflects the latest stored login.
 */
package com.allenia.ih.userapp.network

import com.renvovik.android.utils.SPUtils
import com.renvovik.android.widget.jsonParseObject
import com.renvovik.products.base.App
import com.allenia.ih.userapp.entity.LoginBean

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ParamterInterceptord : Interceptor {
    // Requests to these paths are sent without the login token
    val paths = arrayListOf("login","register","sendvalidatecode","validatecode","changepassword")

    override fun intercept(chain: Interceptor.Chain): Response {
        var requst: Request = chain.request()

        if (chain.request().method().equals("POST")){
            val requestBuild = chain.request().newBuilder()
            val builder = FormBody.Builder()
            val path= chain.request().url().encodedPath()
            // Stays true unless the path ends with a listed name. For example, api/ehis/login ends
            // with login, so no token is added there.
            var i=true
            for (s in paths) {
                if(path.endsWith(s)) i=false
            }
            // Upload requests carry these parameters as multipart parts already
            if(!path.endsWith("upload")){
                // Only FormBody fields are copied into the new body, and any other body type is
                // replaced by one holding just the added fields. Existing fields are not replaced,
                // so a field the caller already set, such as hisId on refreshToken, appears twice.
                chain.request().body()?.let {
                    if(it is FormBody) {
                        for (i in 0 until it.size()) {
                            builder.addEncoded(it.encodedName(i),it.encodedValue(i))
                        }
                    }
                }
                if (i)
                    if (SPUtils.contains(App.CONTEXT,"user")) {
                        var user=SPUtils.getString(App.CONTEXT!!,"user","").jsonParseObject(LoginBean::class.java)
                        user?.let {
                            builder.addEncoded("login_access_token",it.login_access_token)
                        }
                    }
                builder.addEncoded("hisId","11113")
                    .addEncoded("platformId","11113")
                    .addEncoded("platformSource","10")
                      .build().let {
                          requestBuild.post(it)
                    requst=requestBuild.build()
                }
            }
        }
        val response = chain.proceed(requst)
        return response
    }

    /**
     * Puts the same values into the URL query instead of the body, replacing any values already
     * there under those names. It takes the token from the token preference key rather than from
     * the user JSON.
     */
    private fun addParam(oldRequest: Request): Request {
        var newBuilder = oldRequest.url().newBuilder()
            .setEncodedQueryParameter("hisId","11113")
            .setEncodedQueryParameter("platformId","11113")
            .setEncodedQueryParameter("platformSource","10")
        if (SPUtils.contains(App.CONTEXT,"token")) {
            newBuilder.setEncodedQueryParameter("login_access_token",SPUtils.getString(App.CONTEXT, "token", ""))
        }
        val newUrl = newBuilder.build()
        return oldRequest.newBuilder()
            .method(oldRequest.method(),oldRequest.body())
            .url(newUrl)
            .build()
    }
}
