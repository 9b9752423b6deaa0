package com.android.steadywork.app.helper

import android.content.Context
import android.content.Intent

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope

/**
 * REQUEST_CODE_SIGN_IN differs from OutlookOAuth2Helper's 2000, so sign-in results from the two
 * providers can be told apart.
 */
class GmailOAuth2Helper(private val context: Context) {

    companion object {
        const val REQUEST_CODE_SIGN_IN = 1000
        const val GMAIL_SCOPE = "https://mail.google.com/"
        const val GMAIL_SCOPE_OAUTH2 = "oauth2:https://mail.google.com/"
    }

    /**
     * The sign-in request asks for the full-mail scope GMAIL_SCOPE, so the user is shown that
     * scope on the consent screen.
     */
    fun getSignInIntent(): Intent {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestProfile()
            .requestScopes(Scope(GMAIL_SCOPE))
            .build()

        val googleSignInClient = GoogleSignIn.getClient(context, gso)
        return googleSignInClient.signInIntent
    }

    /**
     * The account's ID token. The decompiled call was obfuscated (Z0); the ID token is the
     * reading taken here. It is null unless the sign-in asked for one, which getSignInIntent does
     * not; nothing in the app calls this.
     */
    fun handleSignInResult(account: GoogleSignInAccount): String? {
        return account.idToken
    }

    fun getUserEmail(account: GoogleSignInAccount): String? {
        return account.email
    }
}
