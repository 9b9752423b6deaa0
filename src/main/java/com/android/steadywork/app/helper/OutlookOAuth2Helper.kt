/*
 * Sends the user to the Microsoft sign-in page in a browser and then trades the returned
 * authorization code for tokens. getSignInIntent asks for response_type=code with
 * response_mode=query, so the code comes back as a query parameter on REDIRECT_URI. The caller
 * must read that parameter and pass it to getAccessToken. getAccessToken posts the same client id,
 * redirect URI and scopes as form fields and returns the parsed JSON reply. No state is kept
 * between the two calls.
 */
package com.android.steadywork.app.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.google.gson.Gson

import java.io.IOException

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

class OutlookOAuth2Helper(private val context: Context) {

    companion object {
        const val REQUEST_CODE_SIGN_IN = 2000
        private val authEndpoint = "https://login.microsoftonline.com/common/oauth2/v2.0/authorize"
        const val AUTHORITY = "https://login.microsoftonline.com/common"
        private val tokenEndpoint = "https://login.microsoftonline.com/common/oauth2/v2.0/token"
        const val CLIENT_ID = "YOUR_CLIENT_ID"
        const val REDIRECT_URI ="msauth://mailclient.example/YOUR_SIGNATURE_HASH"
        /**
         * The scopes are separated by spaces; offline_access asks the server to also return a
         * refresh token.
         */
        val SCOPES = "https://graph.microsoft.com/Mail.Read offline_access"
    }

    fun getSignInIntent(): Intent {
        val authUri = Uri.Builder()
            .scheme("https")
            .authority("login.microsoftonline.com")
            .appendPath("common")
            .appendPath("oauth2")
            .appendPath("v2.0")
            .appendPath("authorize")
            .appendQueryParameter("client_id", CLIENT_ID)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("redirect_uri", REDIRECT_URI)
            .appendQueryParameter("scope", SCOPES)
            .appendQueryParameter("response_mode", "query")
            .build()

        return Intent(Intent.ACTION_VIEW, authUri)
    }

    /**
     * The call runs synchronously through execute(), so it blocks the calling thread and must run
     * off the Android main thread. It returns null when the reply has no body or an IOException is
     * thrown. Gson parses JSON numbers in an untyped Map as Double, so an expires_in of 3600 reads
     * as 3600.0.
     */
    fun getAccessToken(code: String): Map<*, *>? {
        // 用授权码换取令牌
        val requestBody = FormBody.Builder()
            .add("client_id", CLIENT_ID)
            .add("code", code)
            .add("grant_type", "authorization_code")
            .add("redirect_uri", REDIRECT_URI)
            .add("scope", SCOPES)
            .build()

        val client = OkHttpClient()
        val request = Request.Builder()
            .url(tokenEndpoint)
            .post(requestBody)
            .build()

        try {
            val response = client.newCall(request).execute().body
            // The body can be read only once, so the string is taken here and reused for both the
            // log and the parse.
            response?.string()?.let { responseBody ->
                val tokenData = Gson().fromJson(responseBody, Map::class.java)!!
                val expiresIn = tokenData["expires_in"]

                // 打印过期时间
                Log.d("OutlookOAuth2Helper", "令牌获取成功: \nexpires_in: $expiresIn")

                return tokenData
            }
        } catch (e: IOException) {

        }
        return null
    }
}
