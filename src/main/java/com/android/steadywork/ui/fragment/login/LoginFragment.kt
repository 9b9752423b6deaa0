/*
 * Drives the login entry screen. An agreement toggle must be on before any of the four routes
 * opens: phone login, the external app's authorised login, QR code login and registration. A
 * blocked tap shows a dialog whose confirm button turns the agreement on and replays that route by
 * its number. When the fragment resumes with App.isEmpowerLogin set, onResume sends the request
 * and optional image left in App to loginByOauth and clears them; a non-empty token then triggers
 * getEnterprise, whose sorted list is stored and handed to ChooseCompanyFragment. A true
 * enterMainSuccess event closes the screen.
 */
package com.android.steadywork.ui.fragment.login

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.PackageUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.databinding.FragmentLoginBinding
import com.android.steadywork.ui.activity.WebActivity
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.state.LoginRegisterViewModel
import app.support.AppLog
import me.hgj.jetpackmvvm.ext.parseState
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.theme.ThemeManager
import java.io.ByteArrayOutputStream
import java.io.InputStream

class LoginFragment : BaseFragment<LoginRegisterViewModel, FragmentLoginBinding>() {
    /**
     * Kept so onDestroy can remove it: it is registered with observeForever, which is not bound to
     * any lifecycle.
     */
    private var enterMainObserver: Observer<Boolean>? = null
    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        activity?.let {
            StatusBarUtil.setLightMode(it)
        }
        addLoadingObserve(requestLoginRegisterViewModel)
        // Reset on every initView, so whatever page a scheme asked for earlier is no longer held
        // once the login screen is built.
        eventViewModel.openPageBySchemeEvent.value = null
        mDatabind.viewModel = mViewModel
        // Data binding calls these handlers; ProxyClick is an inner class, so it reaches
        // mViewModel and the fragment's helpers.
        mDatabind.click = ProxyClick()
        // Read once here; toSteadyLogin uses this flag to choose between the external route and
        // phone login, and checks the install again itself before launching.
        mViewModel.isSteadyInstalled.set(PackageUtil.isInstalledSteady(requireContext()))
        initAgreementView()
        initGoRegisterView()
        // The agreement always starts off on a freshly built screen; the observer in
        // createObserver mirrors each value into the check view.
        mViewModel.agreement.value = false
        initShape()
    }

    override fun createObserver() {
        super.createObserver()
        // Colours are set again on every change, so the check view follows the current theme
        // colour; only the unchecked stroke is a fixed grey.
        mViewModel.agreement.observe(this) {
            mDatabind.cvAgreementCheck.setCheckedFillColor(
                ThemeManager.instance.currentTheme.themeColor
            )
            mDatabind.cvAgreementCheck.setCheckedStrokeColor(
                ThemeManager.instance.currentTheme.themeColor
            )
            mDatabind.cvAgreementCheck.setUncheckedStrokeColor(
                Color.parseColor("#C6C5D3")
            )
            if (it) {
                mDatabind.cvAgreementCheck.isChecked = true
            } else {
                mDatabind.cvAgreementCheck.isChecked = false
            }
        }
        // A cancel request posted on eventViewModel is forwarded to the server with all four of
        // its fields; only a failure is shown, by the observer below.
        eventViewModel.cancelQrcode.observe(this) { qrcodeCancelReq ->
            requestLoginRegisterViewModel.getCancelQRLogin(
                qrcodeCancelReq.clientId,
                qrcodeCancelReq.qrCodeContent,
                qrcodeCancelReq.steadyWorkUserId,
                qrcodeCancelReq.userId
            )
        }
        requestLoginRegisterViewModel.loginByQrCancelCodeResult.observe(viewLifecycleOwner) {
            // Success and the other state branches are empty, so only the error message reaches
            // the user.
            parseState(
                it,
                { },
                { errMessage ->
                    showToast(errMessage)
                },
                null,
                { }
            )
        }

        // Observed forever, so it fires even while this fragment's view is not active; a true
        // value closes the login screen, a false one is ignored.
        enterMainObserver = Observer<Boolean> {
            if (it) {
                finish()
            }
        }.also {
            eventViewModel.enterMainSuccess.observeForever(it)
        }
        // Second step of the authorised login started in onResume.
        requestLoginRegisterViewModel.loginByOauthResult.observe(viewLifecycleOwner) {
            parseState(
                it,
                { data ->
                    if (data.token.isNotEmpty()) {
                        // The token is cached first, then the enterprise list is requested;
                        // loading is dismissed here only on the empty-token and error paths, so it
                        // stays up until the enterprise result arrives.
                        CacheUtil.setToken(data.token, 9)
                        requestLoginRegisterViewModel.getEnterprise()
                    } else {
                        dismissLoading()
                    }
                },
                { errMessage ->
                    dismissLoading()
                    showToast(errMessage)
                },
                { },
                { }
            )
        }
        requestLoginRegisterViewModel.getEnterpriseResult.observe(viewLifecycleOwner) {
            parseState(
                it,
                { data ->
                    if (!data.isNullOrEmpty()) {
                        if (data.size > 1) { // 多于一家企业，需要选择一家登录
                            // realSort() is the key, largest first: keys 1, 5, 3 give the order 5,
                            // 3, 1. A single entry is left unsorted.
                            data.sortByDescending { enterprise ->
                                enterprise.realSort()
                            }
                        }

                        // The same sorted list goes to the shared view model, the cache and, as a
                        // parcelable list under "data", ChooseCompanyFragment, even when it holds
                        // one entry.
                        appViewModel.enterpriseList.value = data
                        CacheUtil.setEnterpriseList(data)

                        startContainerActivity(ChooseCompanyFragment::class.java.canonicalName, Bundle().apply {
                            putParcelableArrayList("data", ArrayList(data))
                        })
                    } else {
                        // A null or empty list overwrites the cached token with an empty string
                        // before the alert is shown.
                        CacheUtil.setToken("", 10)
                        showCommonAlertDialog(
                            getString(R.string.alert),
                            getString(R.string.no_bind_org)
                        ) { }
                    }
                },
                { errMessage ->
                    dismissLoading()
                    showToast(errMessage)
                }
            )
        }
    }

    /**
     * The back press is always consumed: it closes the login screen.
     */
    override fun isBackPressed(): Boolean {
        finish()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with observeForever in createObserver; without this removal the observer and this
        // fragment would stay reachable from eventViewModel.
        enterMainObserver?.let {
            eventViewModel.enterMainSuccess.removeObserver(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // App.isEmpowerLogin, App.uri and App.loginByOauthReq are read from App and are not set
        // anywhere in this fragment; onResume runs each time the screen returns to the front.
        if (App.isEmpowerLogin) {
            context?.let {
                // Becomes true only when an image body was built and a request exists; otherwise
                // the request is sent again below without an image.
                var handled = false
                App.uri?.let { uri ->
                    val imageFile = try {
                        // Any read failure, such as a uri that can no longer be opened, becomes
                        // null and falls through to the login without an image.
                        uriToRequestBody(it, uri)
                    } catch (e: Exception) {
                        null
                    }
                    if (imageFile != null) {
                        App.loginByOauthReq?.let { loginReq ->
                            if (loginReq.phoneNo.isNotEmpty()) {
                                requestLoginRegisterViewModel.loginByOauth(imageFile, loginReq)
                            } else {
                                // With an empty phone number no login call is made; only the alert
                                // is shown.
                                showCommonAlertDialog(
                                    getString(R.string.alert),
                                    getString(R.string.steady_no_bind_phone)
                                ) { }
                            }
                            // Set even when the alert was shown, so the fallback below does not
                            // show it a second time.
                            handled = true
                        }
                    }
                }
                if (!handled) {
                    App.loginByOauthReq?.let { loginReq ->
                        if (loginReq.phoneNo.isNotEmpty()) {
                            requestLoginRegisterViewModel.loginByOauth(null, loginReq)
                        } else {
                            showCommonAlertDialog(
                                getString(R.string.alert),
                                getString(R.string.steady_no_bind_phone)
                            ) { }
                        }
                    }
                }
            }
            // Cleared after each pass, whether or not a context was available, so a later resume
            // does not repeat the same login.
            App.uri = null
            App.loginByOauthReq = null
        }
    }

    inner class ProxyClick {
        fun check() {
            // A null value counts as false, so the first tap turns the agreement on.
            mViewModel.agreement.value = !(mViewModel.agreement.value ?: false)
        }

        fun toPhoneLogin() {
            if (mViewModel.agreement.value != true) {
                // The number tells showNoAgreeDialog which route to replay after agreeing: 1
                // phone, 2 external app, 3 QR code, 4 register.
                showNoAgreeDialog(1)
                return
            }
            startContainerActivity(LoginPhoneFragment::class.java)
        }

        fun toSteadyLogin(){
            // When the install flag is false this falls back to phone login, which runs its own
            // agreement check.
            if (mViewModel.isSteadyInstalled.get()) {
                if (mViewModel.agreement.value != true) {
                    showNoAgreeDialog(2)
                    return
                }

                val context = activity ?: return
                // Checked again at tap time, because the flag was set only once in initView and
                // the package may have been removed since.
                if (!PackageUtil.isInstalledSteady(context)) {
                    ToastUtil.showToast(context.getString(R.string.not_install_steady))
                    return
                }

                try {
                    val packageName = AppConfig.APPLICATION_ID_STEADY
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // entry, and then nothing is started.
                    val intent: Intent? = context.packageManager.getLaunchIntentForPackage(packageName)
                    intent?.let {
                        // The component is replaced with a named activity in that package, and the
                        // extras flag an authorised-login request and pass a class name and an
                        // application id string.
                        it.component = ComponentName(packageName, "com.android.steady.ui.activity.SplashActivity")
                        it.putExtra("isEmpowerLogin", true)
                        it.putExtra("className", "com.android.steadywork.ui.activity.SplashActivity")
                        it.putExtra("applicationID", "hzyt.steadywork.test.wi")
                        context.startActivity(it)
                    }
                } catch (e: ActivityNotFoundException) {
                    // Only ActivityNotFoundException is caught, for example when the named
                    // component does not exist; it is logged and reported as a failed login.
                    AppLog.e2(TAG, "ActivityNotFoundException")
                    context.showToast(context.getString(R.string.steady_login_failed))
                }
            } else {
                // click is the ProxyClick set in initView.
                mDatabind.click?.toPhoneLogin()
            }
        }

        fun toQrcodeLogin() {
            if (mViewModel.agreement.value != true) {
                showNoAgreeDialog(3)
                return
            }
            startContainerActivity(LoginQrCodeFragment::class.java)
        }

        fun toRegister() {
            if (mViewModel.agreement.value != true) {
                showNoAgreeDialog(4)
                return
            }
            startContainerActivity(LoginPhoneFragment::class.java, Bundle().apply {
                // Registration reuses LoginPhoneFragment, switched by the isRegister flag.
                putBoolean("isRegister", true)
            })
        }
    }

    fun showNoAgreeDialog(type: Int) {
        // login_text02 links to the terms of service, login_text04 to the privacy policy;
        // each link range starts at the space in front of its text
        val text = getString(R.string.login_dialog_text01)
        // Each offset is taken before its piece is appended, so each span covers exactly that
        // piece; with a login_dialog_text01 of 10 characters and a login_text02 of 4, the terms
        // span runs from 10 to 15.
        val termsStart = text.length
        val withTerms = text + " " + getString(R.string.login_text02)
        val termsEnd = withTerms.length
        // login_text03 is trimmed here but not in initAgreementView, because this text adds its
        // own single spaces around it.
        val withJoin = withTerms + " " + getString(R.string.login_text03).trim()
        val privacyStart = withJoin.length
        val fullText = withJoin + " " + getString(R.string.login_text04)
        val privacyEnd = fullText.length

        val content = SpannableString(fullText)
        content.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val context = context ?: return
                    WebActivity.openActivity(
                        context,
                        getString(R.string.terms_of_service),
                        AppConfig.termsofserviceUrl,
                        0,
                        false
                    )
                }

                // Forces the link colour and no underline, and paints a white background behind
                // the span.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                    ds.bgColor = resources.getColor(R.color.bg_color_FFFFFF)
                }
            },
            termsStart,
            termsEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Adds the theme colour over the same range as the clickable span.
        content.setSpan(
            ForegroundColorSpan(ThemeManager.instance.currentTheme.themeColor),
            termsStart,
            termsEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        content.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val context = context ?: return
                    WebActivity.openActivity(
                        context,
                        getString(R.string.privacy_policy),
                        AppConfig.privacypolicyUrl,
                        0,
                        false
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                    ds.bgColor = resources.getColor(R.color.bg_color_FFFFFF)
                }
            },
            privacyStart,
            privacyEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        content.setSpan(
            ForegroundColorSpan(ThemeManager.instance.currentTheme.themeColor),
            privacyStart,
            privacyEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        val title = getString(R.string.warm_reminder)
        val confirm = getString(R.string.agree2)
        // Confirming sets the agreement before replaying the route, so the route's own check
        // passes and the dialog does not open again; cancelling does nothing, and an unknown type
        // only sets the agreement.
        showCommonAlertDialog(title, content, confirm, {
            mViewModel.agreement.value = true
            when(type){
                // A new ProxyClick is built for each call; it has no fields, so this acts the same
                // as the bound instance.
                1 -> ProxyClick().toPhoneLogin()
                2 -> ProxyClick().toSteadyLogin()
                3 -> ProxyClick().toQrcodeLogin()
                4 -> ProxyClick().toRegister()
            }
        }, {})
    }

    private fun initAgreementView() {
        // login_text02 links to the terms of service, login_text04 to the privacy policy
        val text = getString(R.string.login_text01)
        // Same offset scheme as showNoAgreeDialog but with no added spaces, so any spacing must
        // come from the strings; a login_text01 of 8 characters and a login_text02 of 6 give a
        // terms span of 8 to 14.
        val termsStart = text.length
        val withTerms = text + getString(R.string.login_text02)
        val termsEnd = withTerms.length
        val withJoin = withTerms + getString(R.string.login_text03)
        val privacyStart = withJoin.length
        val fullText = withJoin + getString(R.string.login_text04)
        val privacyEnd = fullText.length

        val spannableString = SpannableString(fullText)
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val context = context ?: return
                    WebActivity.openActivity(
                        context,
                        getString(R.string.terms_of_service),
                        AppConfig.termsofserviceUrl,
                        0,
                        false
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                    // A transparent background here, where the dialog text uses white.
                    ds.bgColor = resources.getColor(R.color.transparent)
                }
            },
            termsStart,
            termsEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(ThemeManager.instance.currentTheme.themeColor),
            termsStart,
            termsEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val context = context ?: return
                    WebActivity.openActivity(
                        context,
                        getString(R.string.privacy_policy),
                        AppConfig.privacypolicyUrl,
                        0,
                        false
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                    ds.bgColor = resources.getColor(R.color.transparent)
                }
            },
            privacyStart,
            privacyEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(ThemeManager.instance.currentTheme.themeColor),
            privacyStart,
            privacyEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // LinkMovementMethod lets the ClickableSpans receive taps; the transparent highlight hides
        // the press flash.
        mDatabind.tvAgree.movementMethod = LinkMovementMethod.getInstance()
        mDatabind.tvAgree.highlightColor = Color.TRANSPARENT
        mDatabind.tvAgree.text = spannableString
    }

    private fun initGoRegisterView() {
        var text = getString(R.string.login_no_account)
        val registerText = getString(R.string.login_go_register)
        // The clickable range is the trailing registerText: a prefix of 12 characters plus a link
        // of 4 gives 12 to 16.
        text += registerText

        val spannableString = SpannableString(text)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Goes through the same agreement check as the register button.
                ProxyClick().toRegister()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ThemeManager.instance.currentTheme.themeColor
                ds.isUnderlineText = false
                ds.bgColor = resources.getColor(R.color.transparent)
            }
        }, text.length - registerText.length, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(ThemeManager.instance.currentTheme.themeColor),
            text.length - registerText.length,
            text.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        mDatabind.tvGoRegister.movementMethod = LinkMovementMethod.getInstance()
        mDatabind.tvGoRegister.highlightColor = Color.TRANSPARENT
        mDatabind.tvGoRegister.text = spannableString
    }

    private fun initShape() {
        // llLoading takes its colour from the view model's theme value, which must be non-null
        // here; the two buttons read ThemeManager directly.
        ShapeViewUtil.applySolid(
            mDatabind.llLoading,
            mViewModel.themeColor.value!!.themeColor,
            ShapeViewUtil.CornerRadiiDp(16f)
        )

        ShapeViewUtil.applySolid(
            mDatabind.btnSteadyLogin,
            ThemeManager.instance.currentTheme.themeColor,
            ShapeViewUtil.CornerRadiiDp(12f)
        )
        ShapeViewUtil.applySolid(
            mDatabind.QrCodeLogin,
            Color.parseColor("#ffffff"),
            ShapeViewUtil.CornerRadiiDp(12f)
        )
    }

    override fun drawBehindNavigationBar(): Boolean {
        return true
    }

    override fun shouldApplyThemeContentBgToRoot(): Boolean {
        return false
    }

    /**
     * Copies the stream into memory in chunks of up to 1024 bytes until read returns -1; the
     * stream is not closed here.
     */
    private fun readBytes(inputStream: InputStream): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var length: Int
        while (inputStream.read(buffer).also { length = it } != -1) {
            byteArrayOutputStream.write(buffer, 0, length)
        }
        return byteArrayOutputStream.toByteArray()
    }

    private fun uriToRequestBody(context: Context, uri: Uri): RequestBody? {
        val contentResolver: ContentResolver = context.contentResolver
        // A null stream from openInputStream yields null; use closes the stream even if reading
        // throws, and onResume turns such a throw into null.
        contentResolver.openInputStream(uri)?.use { inputStream ->
            val bytes = readBytes(inputStream)
            // The whole content is held in memory and sent as application/octet-stream.
            return bytes.toRequestBody("application/octet-stream".toMediaTypeOrNull())
        }
        return null
    }
}
