/*
 * Shows one person's electronic business card, either from a bean passed in the arguments or one
 * fetched by user and tenant, and offers the actions around it. The card is bound to
 * BusinessCardInfoViewModel in handlerBusinessSettingInfoBean, which also starts background QR
 * generation; observers on the view model's themeColor and cardInfo then restyle the shapes
 * through applyThemeShapes. The more-menu popup and ProxyClick (bound in the layout) read the
 * current cardInfo to share, save an image or a vCard, copy, dial, mail, exchange cards or add a
 * friend. Add-friend and user-info results chain through requestContactViewModel observers into
 * the other user's home page. Sharing stores a message in the view model that the EventBus
 * ForwardEvent handler later forwards.
 */
package com.android.steadywork.ui.fragment.businesscard

import com.previewlibrary.ZoomMediaLoader
import com.previewlibrary.GPreviewBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import androidx.core.graphics.withClip
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.BundleExt
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.manger.CustomContentManager
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.PhoneContactUtil
import com.android.steadywork.app.util.PreviewZoomMediaLoader
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.ShareImageUtil
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.util.saveImageToGallery
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.app.util.shapeSolidWithCorner
import com.android.steadywork.app.widget.dialog.BusinessCardMorePopup
import com.android.steadywork.data.model.bean.businesscard.BusinessCardMoreItemMenuType
import com.android.steadywork.data.model.bean.businesscard.BusinessSettingInfoBean
import com.android.steadywork.data.model.bean.contact.AddFriendReq
import com.android.steadywork.data.model.bean.me.PreviewPictureInfo
import com.android.steadywork.data.model.enums.ExternalCommunicationType
import com.android.steadywork.data.model.enums.FriendSourceType
import com.android.steadywork.data.model.enums.FriendStatusType
import com.android.steadywork.data.model.enums.UpdateAvatarType
import com.android.steadywork.databinding.FragmentBusinessCardInfoBinding
import com.android.steadywork.ui.activity.PreviewPictureActivity
import com.android.steadywork.ui.fragment.contact.AddFriendsFragment
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.ui.fragment.me.PreviewPictureFragment
import com.android.steadywork.viewmodel.request.RequestBusinessCardViewModel
import com.android.steadywork.viewmodel.request.RequestContactViewModel
import com.android.steadywork.viewmodel.state.BusinessCardInfoViewModel
import app.theme.ThemeManager
import com.bumptech.glide.Glide
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.group.GroupKey
import com.im.imsdk.mapping.MessageMapping
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.yz.fastimage.FastImageView
import com.king.zxing.util.CodeUtils
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.util.copyToClipboard
import me.hgj.jetpackmvvm.ext.util.toJson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BusinessCardInfoFragment : BaseFragment<BusinessCardInfoViewModel, FragmentBusinessCardInfoBinding>() {

    /**
     * Read only in the already-friend branch of the addFriendResult observer; as a lateinit it
     * must be assigned before that branch runs, or reading it throws.
     */
    private lateinit var addFriendReq: AddFriendReq
    private var isFriend: Boolean = false

    val requestBusinessCardViewModel: RequestBusinessCardViewModel by viewModels()

    private val requestContactViewModel: RequestContactViewModel by viewModels()

    /**
     * Holds the running QR render so a new render or onDestroy can cancel it first.
     */
    private var qrCodeGenerateJob: Job? = null

    //保存名片 vcf 文件
    private val createVcfDocument = registerForActivityResult(ActivityResultContracts.CreateDocument("text/x-vcard")) { uri ->
        if (uri != null) {
            saveVcfToSafUri(uri)
        }
    }

    override fun createObserver() {
        super.createObserver()
        //当主题改变时，更新 Shape 背景
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            applyThemeShapes()
        }
        //当数据改变时，更新 Shape 背景
        mViewModel.cardInfo.observe(viewLifecycleOwner) {
            applyThemeShapes()
        }
        // Fetched-card path: the bean requested in initData arrives here and goes through the same
        // handler as a bean passed in the arguments.
        requestBusinessCardViewModel.getBusinessSettingInfoResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState,
                {
                    it?.let { bean -> handlerBusinessSettingInfoBean(bean) }
                },
                {
                    showToast(it)
                })
        }
        // 头像更新 -> 刷新名片头像
        eventViewModel.electronicBusinessCardAvatarUpdated.observe(viewLifecycleOwner) { avatar ->
            if (!avatar.isNullOrEmpty() && mViewModel.isSelf.get()) {
                val currentInfo = mViewModel.cardInfo.value ?: return@observe
                mViewModel.bindCardInfo(currentInfo.copy(pictureUrl = avatar), true)
            }
        }
        requestBusinessCardViewModel.sendBusinessCardExchangeResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState,
                {
                    if (it == true) {
                        showToast(getString(R.string.business_card_exchange_send_success))
                    }
                },
                {
                    showToast(it)
                })
        }
        // Not yet a friend means a request was sent, so only an application message goes out;
        // already a friend means the relationship is synced, isFriend is set and user info is
        // fetched, which then opens the home page through getUserInfoResult.
        requestContactViewModel.addFriendResult.observe(this) {
            parseState(it, {
                if (!it.isFriend) {
                    showToast(getString(R.string.friend_request_add_success))
                    dismissLoading()
                    CustomContentManager.sendCustomContentMessage(it.imGroupId, mViewModel.myTenantId, null, FriendStatusType.APPLICATION_ADD_FRIEND.type)
                } else {
                    SyncManager.syncFriendRelationshipChangeMessage(
                        addFriendReq.userId,
                        4,
                        addFriendReq.imUserId,
                        appViewModel.getMyImUserIdByTenantId(mViewModel.myTenantId)
                    )
                    isFriend = true
                    requestContactViewModel.getUserInfo(addFriendReq.userId, addFriendReq.userTenantId, mViewModel.myTenantId)
                }
                closePager()
            }, {
                dismissLoading()
                showToast(it)
                closePager()
            })
        }
        // Caches the contact, opens their home page, then sends an ADD_FRIEND custom message whose
        // callback creates the local conversation from the sent message, using the alias or else
        // the nickname as the title.
        requestContactViewModel.getUserInfoResult.observe(this) {
            parseState(it, { userinfo ->
                dismissLoading()
                appViewModel.saveContactUserInfo(userinfo, true)
                val bundle = Bundle()
                bundle.putString("imUserId", userinfo.imUserId)
                bundle.putInt("myTenantId", userinfo.myTenantId)
                startContainerActivity(OthersHomePageFragment::class.java.canonicalName, bundle)
                CustomContentManager.sendCustomContentMessage(
                    userinfo.imGroupId,
                    mViewModel.myTenantId,
                    null,
                    FriendStatusType.ADD_FRIEND.type
                ) {
                    ConversationManager.getInstance().createConversation(
                        GroupKey(userinfo.imGroupId, userinfo.myIMUserId, userinfo.myTenantId),
                        userinfo.userAlias ?: userinfo.nickName,
                        userinfo.avatar,
                        0,
                        userinfo.imUserId,
                        MessageMapping.getTMessage(it)
                    )
                }
                closePager()
            }, {
                dismissLoading()
                showToast(it)
            })
        }
    }

    // Asked once createObserver listens: the result goes only to observers older than it.
    override fun initData() {
        if (with(BundleExt) { arguments?.getParcelableCompat("businessSettingInfoBean", BusinessSettingInfoBean::class.java) } == null) {
            //获取最新的数据
            requestBusinessCardViewModel.getBusinessSettingInfo(
                mViewModel.tenantId,
                mViewModel.userId,
                mViewModel.myTenantId
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.titleLayout.init(
            titleStr = "WorkID",
            rightImg = "nav_more.png",
            leftClick = { finish() },
            rightClick = { showMorePop(it!!) }
        )
        val bundle = arguments
        // With arguments present a missing key gives 0, so the app's current tenant is only used
        // when there are no arguments at all; e.g. arguments without myTenantId yield 0, a null
        // bundle yields currentTenantId or 0.
        mViewModel.myTenantId = bundle?.getInt("myTenantId", 0) ?: appViewModel.currentTenantId.value ?: 0
        mViewModel.tenantId = bundle?.getInt("tenantId", 0) ?: 0
        mViewModel.userId = bundle?.getLong("userId", 0) ?: 0
        // Exchange defaults to shown; with it hidden the save-contact button is centred with bias
        // 0.5 instead of pushed to the end with 1.
        mViewModel.showExchange = bundle?.getBoolean("showExchange", true) ?: true
        (mDatabind.btnSaveContact.layoutParams as ConstraintLayout.LayoutParams).apply {
            horizontalBias = if (mViewModel.showExchange) 1f else 0.5f
            // Reassigning layoutParams is what makes the changed bias take effect in layout.
            mDatabind.btnSaveContact.layoutParams = this
        }

        // 优先使用传入的 BusinessSettingInfoBean
        val bean = with(BundleExt) {
            bundle?.getParcelableCompat("businessSettingInfoBean", BusinessSettingInfoBean::class.java)
        }
        // A bean passed in skips the network request (initData). A fetched bean reaches the same
        // handler through the getBusinessSettingInfoResult observer.
        if (bean != null) {
            handlerBusinessSettingInfoBean(bean)
        }
        // Styles the shapes once immediately, even before any card data has arrived, so the view
        // uses the current theme from the start.
        applyThemeShapes()
    }

    override fun onDestroy() {
        // Cancelling first stops a QR render still in the background; the EventBus registration
        // made in initView is dropped here.
        qrCodeGenerateJob?.cancel()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 名片分享
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        // Inside the inner let, it is still the activity, since the message lambda names its
        // parameter message.
        activity?.let {
            // 21 与分享名片时传给 toShareMessage 的来源一致
            if(event.source == 21) {
                mViewModel.shareMessage?.let {message ->
                    message.v2TIMMessage.message.msgID = "0"
                    message.isSelf = true
                    ReceivedShareManager.shareToContacts(event, it, message,
                        event.source == 21)
                }
            }
        }
    }

    /**
     * 改变背景色/主题色、更新描边 Shape
     */
    private fun applyThemeShapes() {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        // A blank or unparsable card color falls back to the current theme's color, so the badge
        // always gets a valid color.
        val cardThemeColor = resolveCardThemeColor(mViewModel.cardInfo.value?.themeColor)
        //主容器
        ShapeViewUtil.applySolid(
            mDatabind.clCard,
            fillColor = theme.cardBgColor,
            cornerRadius = 16f,
            strokeColor = theme.cardBorderColor,
            strokeWidthDp = 1f,
            strokeAlpha = 0.5f
        )
        //内部无边框 Shape（卡片背景 Card2）
        ShapeViewUtil.applySolid(
            mDatabind.clCardTemplate2,
            fillColor = theme.cardBgColor,
            cornerRadius = 16f,
            strokeAlpha = 0.5f
        )
        // 职务角标：模板1主题色
        ShapeViewUtil.applySolid(
            mDatabind.tvPost,
            fillColor = cardThemeColor,
            cornerRadius = 16f
        )
        // 离职角标：灰色
        ShapeViewUtil.applySolid(
            mDatabind.tvLeaveOffice,
            fillColor = LEAVE_BADGE_BG,
            cornerRadius = 16f
        )
        // 模板2 职务角标：主题色（每模版独立）
        ShapeViewUtil.applySolid(
            mDatabind.tvPostT2,
            fillColor = resources.getColor(R.color.theme_color),
            cornerRadius = 20f
        )
        // 模板2 离职角标：灰色（每模版独立）
        ShapeViewUtil.applySolid(
            mDatabind.tvLeaveOfficeT2,
            fillColor = LEAVE_BADGE_BG,
            cornerRadius = 16f
        )
        // 大图区背景：普通名片透明；仅离职模板需要深灰底
        if (mViewModel.isLeaveOffice.get()) {
            mDatabind.flPhoto.shapeSolidWithCorner(
                color = LEAVE_PHOTO_BG,
                cornerRadiiDp = ShapeViewUtil.CornerRadiiDp(16f, 16f)
            )
        } else {
            mDatabind.flPhoto.background = null
        }
        //底部操作区
        ShapeViewUtil.applySolid(
            mDatabind.llFooterActions,
            fillColor = theme.cardBgColor,
            cornerRadius = 0f,
            strokeAlpha = 0.5f
        )
        ShapeViewUtil.applySolid(
            mDatabind.btnExchange,
            fillColor = theme.btnPrimaryColor,
            cornerRadius = 12f
        )
        ShapeViewUtil.applySolid(
            mDatabind.btnSaveContact,
            fillColor = theme.btnPrimaryColor,
            cornerRadius = 12f
        )
    }

    /**
     * 解析名片接口返回的 themeColor（如 "#F3812F"），失败时回退主题主色。
     */
    private fun resolveCardThemeColor(hex: String?): Int {
        // Accepts the color with or without a leading #: "F3812F" becomes "#F3812F" and parses;
        // "zz" makes parseColor throw and the theme color is returned instead.
        if (hex.isNullOrBlank()) return ThemeManager.getInstance().getCurrentTheme().getThemeColor()
        return try {
            val normalized = if (hex.startsWith("#")) hex else "#$hex"
            Color.parseColor(normalized)
        } catch (e: Throwable) {
            ThemeManager.getInstance().getCurrentTheme().getThemeColor()
        }
    }

    /**
     * 处理名片返回的信息
     */
    private fun handlerBusinessSettingInfoBean(businessSettingInfoBean: BusinessSettingInfoBean) {
        // Looks up your own profile in the card's tenant first and falls back to the page's
        // tenant, so a card from another tenant still compares against a known profile.
        val myUserInfo = appViewModel.getMyUserInfo(businessSettingInfoBean.tenantId) ?: appViewModel.getMyUserInfo(mViewModel.myTenantId)
        var isSelf = false
        if ( myUserInfo !=  null) {
            // Self requires both userId and tenantId to match; the same user ID in another tenant
            // counts as someone else.
            isSelf = myUserInfo.userId == businessSettingInfoBean.userId
                    && myUserInfo.tenantId == businessSettingInfoBean.tenantId
        }
        mViewModel.bindCardInfo(businessSettingInfoBean, isSelf)
        // QR rendering only starts when the card allows it and has content; otherwise the QR views
        // keep whatever they showed.
        if (businessSettingInfoBean.showQrCode() && !TextUtils.isEmpty(businessSettingInfoBean.qrcodeContent)) {
            generateQRCode(businessSettingInfoBean.qrcodeContent!!, businessSettingInfoBean.floatBallOrgLogo)
        }
    }

    /**
     * 展示更多弹窗
     */
    private fun showMorePop(view: View) {
        val ctx = context ?: return
        // Add-friend shows only for someone else's card from another tenant who is not already a
        // friend: card tenant 5, page tenant 3 and no contact shows it; the same tenant hides it.
        // With no card loaded the value stays true for a non-self card.
        var showFriendMenu = !mViewModel.isSelf.get()
        if (showFriendMenu) {
            val info = mViewModel.cardInfo.value
            if (info != null) {
                val contact = appViewModel.getContactUserInfo(info.imUserId, mViewModel.myTenantId)
                val isOtherTenantStranger = info.tenantId != mViewModel.myTenantId
                showFriendMenu = isOtherTenantStranger && (contact == null || !contact.isFriend)
            }
        }
        val bubble = BusinessCardMorePopup(
            ctx,
            showAddFriend = showFriendMenu,
            showChangePhoto = mViewModel.isSelf.get(),
            listener = object : BusinessCardMorePopup.OnMenuItemClickListener {
          override fun onItemClick(type: BusinessCardMoreItemMenuType) {
            when (type) {
                BusinessCardMoreItemMenuType.SHARE -> {
                    // The built message is kept on the view model so onMessageEvent can find it
                    // when the chosen recipients come back as a ForwardEvent with source 21.
                    val message = ChatMessageBuilder.buildBusinessCardMessage(0, mViewModel.cardInfo.value.toJson())
                    mViewModel.shareMessage = message
                    mViewModel.shareMessage?.let {
                        ReceivedShareManager.toShareMessage(requireActivity(), ArrayList<TUIMessageBean?>().apply {
                            add(it)
                        }, "",
                            21,appViewModel.getMyUserInfo()?.tenantId?:0)
                    }
                }
                BusinessCardMoreItemMenuType.SAVA_IMAGE -> {
                   saveBusinessCardToGallery()
                }
                BusinessCardMoreItemMenuType.SAVA_VCF -> {
                    val info = mViewModel.cardInfo.value
                    // A vCard is offered only if at least one field is worth saving: name, phone,
                    // email, or a company website that the card allows showing.
                    if (info != null && (!info.name.isNullOrEmpty() || !info.displayPhoneNo().isNullOrEmpty() || !info.email.isNullOrEmpty() || (info.showCompanyWeb() && !info.companyWeb.isNullOrBlank()))) {
                        createVcfDocument.launch(PhoneContactUtil.suggestedVcfFileName(info.name))
                    } else {
                        ToastUtil.showToast(R.string.toast_save_failed)
                    }

                }
                BusinessCardMoreItemMenuType.CHANGE_PHOTO -> {
                    changeBusinessCardPhoto()
                }
                BusinessCardMoreItemMenuType.COPY_INFO ->{
                    // This return leaves onItemClick, so copying does nothing without card data.
                    val info = mViewModel.cardInfo.value ?: return
                    copyText(
                        PhoneContactUtil.buildContactNotes(
                            context = requireContext(),
                            name = info.name,
                            jobTitle = info.postName,
                            mobile = info.displayPhoneNo(),
                            companyName = info.companyName,
                            email = info.email,
                            companyAddress = info.address,
                            companyWeb = info.companyWeb,
                            companyPhone = info.displayTelephone()
                        )
                    )
                }
                BusinessCardMoreItemMenuType.ADD_FRIEND ->{
                    val me = appViewModel.getMyUserInfo(mViewModel.myTenantId)
                    val externalCommunicationType = me?.externalCommunicationType
                    // A missing permission list lets the add go ahead; only a list that exists and
                    // lacks the Add type blocks it with a toast.
                    if (externalCommunicationType != null && !externalCommunicationType.contains(ExternalCommunicationType.Add.getType())) {
                        ToastUtil.showToast(R.string.E225)
                    } else {
                        val info = mViewModel.cardInfo.value ?: return
                        val bundle = Bundle().apply {
                            putLong("userId", info.userId)
                            putString("imUserId", info.imUserId)
                            putInt("tenantId", info.tenantId)
                            putInt("myTenantId", mViewModel.myTenantId)
                            putInt("sourceType", FriendSourceType.ElectronicBusinessCard.getType())
                        }
                        startContainerActivity(AddFriendsFragment::class.java.canonicalName, bundle)
                    }
                }
            }
          }
        })
        // A 7 dp square-tipped arrow, no shadow and a white bubble; the popup sits 8 dp below the
        // anchor and is destroyed on dismiss, so each tap builds a new one.
        bubble.setArrowHeight(DensityUtil.dp2px(ctx, 7f))
            .setArrowWidth(DensityUtil.dp2px(ctx, 7f))
            .setArrowRadius(0)
            .setBubbleShadowColor(Color.TRANSPARENT)
            .setBubbleBgColor(ContextCompat.getColor(ctx, R.color.color_FFFFFF))
        XPopup.Builder(ctx)
            .atView(view)
            .offsetY(DensityUtil.dp2px(ctx, 8f))
            .hasShadowBg(true)
            .isDestroyOnDismiss(true)
            .asCustom(bubble)
            .show()
    }

    /**
     * 更换名片照片：打开照片预览页
     */
    private fun changeBusinessCardPhoto() {
        val activity = activity ?: return
        val info = mViewModel.cardInfo.value
        val pictureUrl = info?.pictureUrl
        // Picture URL resolution: none gives the default avatar under UrlConfig.avatarUrl,
        // anything starting with "http" is used as is, and a bare name like "a.png" is appended to
        // avatarUrl.
        val fullUrl = when {
            pictureUrl.isNullOrEmpty() -> UrlConfig.avatarUrl + "default_avatar.png"
            pictureUrl.startsWith("http") -> pictureUrl
            else -> UrlConfig.avatarUrl + pictureUrl
        }
        val bundle = Bundle()
        bundle.putInt("from", UpdateAvatarType.ElectronicBusinessCardAvatar.type)
        // The preview page gets the card's own tenant, falling back to the page's tenant only when
        // no card is loaded.
        bundle.putInt("myTenantId", info?.tenantId ?: mViewModel.myTenantId)
        (ZoomMediaLoader.getInstance().getLoader() as PreviewZoomMediaLoader)
            .setDefultHeader(R.drawable.default_avatar)
        GPreviewBuilder.from(activity)
            .to(PreviewPictureActivity::class.java, bundle)
            .setSingleData(PreviewPictureInfo(fullUrl))
            .setUserFragment(PreviewPictureFragment::class.java)
            .setDrag(false)
            .setCurrentIndex(0)
            .setSingleFling(false)
            .setFullscreen(true)
            .setType(GPreviewBuilder.IndicatorType.Dot)
            .start()

    }

    private fun copyText(content: String?) {
        if (content.isNullOrEmpty()) return
        requireContext().copyToClipboard(content)
        val message = getString(R.string.copy_successful)
        ToastUtil.showToast( message)
    }

    /**
     * 复制 TextView 的文本，并按 tag 提示复制的是哪一项
     */
    private fun copyText(view: View) {
        val text = (view as? TextView)?.text?.toString()
        // "--" is treated as the empty placeholder and is not copied.
        if (text.isNullOrEmpty() || text == "--") return
        requireContext().copyToClipboard(text)
        // The view's tag picks which field the toast names; any other tag still copies but shows
        // no toast.
        when (view.tag as? String) {
            "address" -> showToast(getString(R.string.business_card_copy_successful, getString(R.string.business_card_company_address)))
            "companyWeb" -> showToast(getString(R.string.business_card_copy_successful, getString(R.string.business_card_company_web)))
            "email" -> showToast(getString(R.string.business_card_copy_successful, getString(R.string.email)))
            "phone" -> showToast(getString(R.string.business_card_copy_successful, getString(R.string.business_card_mobile)))
            "companyPhone" -> showToast(getString(R.string.business_card_copy_successful, getString(R.string.business_card_company_phone)))
        }
    }

    /**
     *  打电话
     */
    private fun dialNumber(number: String?) {
        if (number.isNullOrBlank()) return
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
        // without the user.
        startActivity(Intent(Intent.ACTION_DIAL, "tel:$number".toUri()))
    }


    /**
     * 圆角白底 +内嵌圆角二维码 容器参数
     */
    companion object {
        /**
         * Gray used for the leave-office badge on both templates.
         */
        private const val LEAVE_BADGE_BG = 0xFFD6D6D6.toInt()
        private const val QR_BG_CORNER_DP = 4f
        private const val QR_BG_PADDING_DP = 2
        private const val QR_LOGO_BG_CORNER_DP = 4f
        private const val QR_LOGO_BG_PADDING_DP = 2
        private const val QR_SIZE_DP = 100
        private const val QR_LOGO_SIZE_DP = 30
        /**
         * Used as the logo width ratio only when no logo bitmap could be made.
         */
        private const val QR_LOGO_RATIO = 0.30f // logo 宽度占比
        private const val LEAVE_PHOTO_BG = 0xFFE4E6E8.toInt() // 对标 #E4E6E8
    }

    /**
     * 生成二维码
     * 主码区域：白底 + 圆角
     * 内嵌 logo 区域：白底圆角 + logo 用相同圆角裁剪
     */
    private fun generateQRCode(content: String, logo: String?) {
        // Cancelling first means only the latest card's QR is drawn if the card is bound again
        // quickly.
        qrCodeGenerateJob?.cancel()
        // Sizes and the application context are taken on the main thread while the fragment is
        // attached, since requireContext would throw once it detaches during the background work.
        val app = requireContext().applicationContext
        val qrSizePx = DensityUtil.dp2px(app, QR_SIZE_DP)
        val logoSizePx = DensityUtil.dp2px(app, QR_LOGO_SIZE_DP)
        val logoBgPaddingPx = DensityUtil.dp2px(app, QR_LOGO_BG_PADDING_DP)
        val logoBgCornerPx = DensityUtil.dp2pxF(app, QR_LOGO_BG_CORNER_DP)
        val qrBgPaddingPx = DensityUtil.dp2px(app, QR_BG_PADDING_DP)
        val qrBgCornerPx = DensityUtil.dp2pxF(app, QR_BG_CORNER_DP)

        // Runs on Dispatchers.Default because Glide's blocking get inside loadRoundedLogo must not
        // run on the main thread; the view lifecycle scope cancels the job when the view is
        // destroyed.
        qrCodeGenerateJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            val logoBitmap = loadRoundedLogo(app, logo, logoSizePx, logoBgPaddingPx, logoBgCornerPx)
            // The logo's share of the code is its real width over the code size, kept to 0.1–0.4;
            // if dp2px scales both alike, a 30 dp logo plus 2 dp padding per side on a 100 dp code
            // gives 34 / 100 = 0.34.
            val logoWidthRatio = if (logoBitmap != null) {
                (logoBitmap.width.toFloat() / qrSizePx).coerceIn(0.1f, 0.4f)
            } else {
                QR_LOGO_RATIO
            }
            // Level H error correction lets the code still scan with the logo covering its middle;
            // the margin is 0 because the white border is added afterwards by
            // wrapWithWhiteRoundedBg.
            val hints = hashMapOf(
                EncodeHintType.CHARACTER_SET to "utf-8",
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
                EncodeHintType.MARGIN to 0
            )
            var qrBitmap = CodeUtils.createQRCode(
                content,
                qrSizePx,
                logoBitmap,
                logoWidthRatio,
                hints,
                Color.BLACK
            )
            qrBitmap = qrBitmap?.let { bitmap ->
                wrapWithWhiteRoundedBg(bitmap, qrBgPaddingPx, qrBgCornerPx)
            }
            // The wrapped code adds the padding on both sides, so its side is qrSizePx plus twice
            // the padding when the QR bitmap comes out qrSizePx wide.
            val targetSizePx = qrSizePx + qrBgPaddingPx * 2
            // 在主线程统一设置二维码背景与图片
            withContext(Dispatchers.Main) {
                // Both templates' QR container backgrounds are cleared, leaving the white rounded
                // frame drawn into the bitmap.
                mDatabind.llLogoQr.background = null
                mDatabind.llLogoQrT2.background = null
                showQrCode(qrBitmap, targetSizePx)
            }
        }
    }

    /**
     * bitmap 裁剪成圆角矩形。
     */
    private fun toRoundedCornerBitmap(src: Bitmap, sizePx: Int, cornerPx: Float): Bitmap {
        // A non-square or wrong-sized source is stretched to sizePx by sizePx first, so the shader
        // fills the square exactly.
        val scaled = if (src.width != sizePx || src.height != sizePx) {
            src.scale(sizePx, sizePx)
        } else {
            src
        }
        val out = createBitmap(sizePx, sizePx)
        val canvas = Canvas(out)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // CLAMP on both axes keeps edge pixels from repeating; drawing the rounded rect with
            // this shader paints the image only inside the rounded shape, leaving the corners
            // transparent.
            shader = BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        canvas.drawRoundRect(0f, 0f, sizePx.toFloat(), sizePx.toFloat(), cornerPx, cornerPx, paint)
        return out
    }

    /**
     * 白底圆角容器（padding 区为不透明白色，内容按圆角裁剪）。
     */
    private fun wrapWithWhiteRoundedBg(content: Bitmap, paddingPx: Int, cornerPx: Float): Bitmap {
        // The side is taken from content.width alone, so the content is treated as square; e.g.
        // 200 px content with 4 px padding gives a 208 px square.
        val totalSize = content.width + paddingPx * 2
        val out = createBitmap(totalSize, totalSize)
        val canvas = Canvas(out)
        val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
        val rect = RectF(0f, 0f, totalSize.toFloat(), totalSize.toFloat())
        // The white rounded fill covers the padding area, and the clip stops the content's square
        // corners from showing past the rounded edge.
        canvas.drawRoundRect(rect, cornerPx, cornerPx, bgPaint)
        canvas.withClip(Path().apply { addRoundRect(rect, cornerPx, cornerPx, Path.Direction.CW) }) {
            drawBitmap(content, paddingPx.toFloat(), paddingPx.toFloat(), null)
        }
        return out
    }

    /**
     * 加载远程 logo，裁成与容器圆角一致的 bitmap 并包上白底圆角。
     */
    private fun loadRoundedLogo(
        context: Context,
        logo: String?,
        logoSizePx: Int,
        logoBgPaddingPx: Int,
        logoBgCornerPx: Float
    ): Bitmap? {
        // A missing logo and the default avatar name both give null, so the QR is then made
        // without a logo.
        if (logo.isNullOrEmpty() || logo == "default_avatar.png") return null
        return try {
            // Names that don't start with "http" are resolved against FastImageView's avatar base
            // URL.
            val url = if (logo.startsWith("http")) logo else "${FastImageView.STEADY_IMAGE_AVATAR_URL}$logo"
            val raw = Glide.with(context)
                .asBitmap()
                .load(url)
                .centerCrop()
                .submit(logoSizePx, logoSizePx)
                .get()
            // The inner corner is the outer corner minus the padding, clamped at 0, so the logo's
            // curve runs parallel to the white frame's; e.g. an 8 px corner with 4 px padding
            // gives 4 px inside.
            val innerCorner = (logoBgCornerPx - logoBgPaddingPx).coerceAtLeast(0f)
            wrapWithWhiteRoundedBg(toRoundedCornerBitmap(raw!!, logoSizePx, innerCorner), logoBgPaddingPx, logoBgCornerPx)
        } catch (e: Exception) {
            null
        }
    }

    private fun saveBusinessCardToGallery() {
        // Without a captured view bitmap or an AppCompatActivity host nothing is saved and no
        // loading is shown.
        val source = ShareImageUtil.getViewBitmap(mDatabind.clBusinessCard) ?: return
        val hostActivity = activity as? AppCompatActivity ?: return

        val theme = ThemeManager.getInstance().currentTheme
        // The capture is copied onto a bitmap filled with the theme's content color so transparent
        // parts of the card come out on that color, not clear, in the saved picture; the source is
        // recycled once copied.
        val bitmap = createBitmap(source.width, source.height)
        Canvas(bitmap).apply {
            drawColor(theme.contentBgColor)
            drawBitmap(source, 0f, 0f, null)
        }
        source.recycle()
        showLoading("")
        // The loading indicator is only dismissed from the save callback.
        hostActivity.saveImageToGallery(bitmap, getString(R.string.save_pic_success)) {
            dismissLoading()
        }
    }

    private fun saveVcfToSafUri(uri: Uri) {
        // Card data and the application context are taken when the document picker returns; the
        // write runs in the view lifecycle scope and stops if the view is destroyed.
        val info = mViewModel.cardInfo.value ?: return
        val app = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            saveVcfToSafUri(app, info, uri)
        }
    }

    /**
     * Click handlers bound to the layout through mDatabind.click; each one does nothing while no
     * card is loaded.
     */
    inner class ProxyClick {

        fun callPhone() {
            val info = mViewModel.cardInfo.value ?: return
            dialNumber(info.displayPhoneNo())
        }

        fun copyText(view: View) {
            this@BusinessCardInfoFragment.copyText(view)
        }

        fun saveContact() {
            val info = mViewModel.cardInfo.value ?: return
            val ctx = context ?: return
            PhoneContactUtil.saveToPhoneContacts(
                context = ctx,
                name = info.name,
                mobile = info.displayPhoneNo(),
                org = info.companyName,
                title = info.postName,
                email = info.email,
                address = info.address,
                website = info.companyWeb.takeIf { info.showCompanyWeb() }
            )
        }

        fun callCompanyPhone() {
            val info = mViewModel.cardInfo.value ?: return
            dialNumber(info.displayTelephone())
        }

        fun sendEmail() {
            val info = mViewModel.cardInfo.value ?: return
            sendMailto(info.email)
        }

        /**
         * The outcome is reported by the sendBusinessCardExchangeResult observer, which only
         * toasts on a true result or an error.
         */
        fun exchangeCard() {
            val info = mViewModel.cardInfo.value ?: return
            requestBusinessCardViewModel.sendBusinessCardExchange(
                receiverUserId = info.userId,
                receiverTenantId = info.tenantId,
                fromTenantId = mViewModel.myTenantId
            )
        }
    }

    private fun sendMailto(email: String?) {
        if (email.isNullOrBlank()) return
        // ACTION_SENDTO with a mailto URI opens a mail app addressed to the card's email, and a
        // blank address does nothing.
        startActivity(Intent(Intent.ACTION_SENDTO, "mailto:$email".toUri()))
    }

}
