/*
 * Shows the signed-in user's profile page for the current tenant: name, avatar, organisation name,
 * PC login status, an invitation red dot, and rows that open other screens. mViewModel.tenantId
 * drives the lookups of cached profile and enterprise data. It is seeded from
 * appViewModel.currentTenantId in initView and kept in step by observers. ProxyClick is bound to
 * the layout and turns taps into navigation or into requests on three fragment-scoped request view
 * models, whose results return through the LiveData observers registered in createObserver.
 * Switching enterprise runs a chooser dialog, an optional call shutdown, selectEnterprise, then a
 * result observer that updates tenant, theme, cached enterprise, watermark and header.
 */
package com.android.steadywork.ui.fragment.me

import android.graphics.Color
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showCreateOrJoinEnterpriseDialog
import com.android.steadywork.app.ext.switchEnterpriseDialog
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.util.ActivityEmbeddingSplitUtil
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.EnterpriseLanguageHelper
import com.android.steadywork.app.util.PreviewZoomMediaLoader
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.me.PreviewPictureInfo
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.data.model.enums.CallStatusType
import com.android.steadywork.data.model.enums.EnterpriseStatus
import com.android.steadywork.data.model.enums.UpdateAvatarType
import com.android.steadywork.data.model.enums.UserType
import com.android.steadywork.databinding.FragmentUserCenterBinding
import com.android.steadywork.ui.activity.PreviewPictureActivity
import com.android.steadywork.ui.activity.h5.WebH5Activity
import com.android.steadywork.ui.dialog.MessageCompanyListBottomDialog
import com.android.steadywork.ui.floatview.FloatUtils
import com.android.steadywork.ui.fragment.businesscard.BusinessCardInfoFragment
import com.android.steadywork.ui.fragment.me.collect.CollectMessageFragment
import com.android.steadywork.ui.fragment.pc.PcLoginListFragment
import com.android.steadywork.ui.fragment.registration.EnterpriseManageFragment
import com.android.steadywork.ui.fragment.registration.EnterpriseRegisterFragment
import com.android.steadywork.ui.fragment.registration.UpCompanyDocumentFragment
import com.android.steadywork.viewmodel.request.RequestBusinessCardViewModel
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.request.RequestManageDeviceViewModel
import com.android.steadywork.viewmodel.state.UserCenterViewModel
import com.im.imsdk.message.MessageCenter
import com.previewlibrary.GPreviewBuilder
import com.yz.fastimage.FastImageView
import app.theme.ThemeManager
import com.previewlibrary.ZoomMediaLoader
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 即时通讯：我的界面
 */
class UserCenterFragment : BaseFragment<UserCenterViewModel, FragmentUserCenterBinding>() {
    /**
     * Scoped to this fragment through viewModels(), so these request models and their result
     * LiveData live only as long as the fragment does.
     */
    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()
    private val requestManageDeviceViewModel: RequestManageDeviceViewModel by viewModels()
    private val requestBusinessCardViewModel: RequestBusinessCardViewModel by viewModels()

    /**
     * Assigned to the binding's click variable in initView, so the layout calls these methods
     * directly on taps; being inner lets them read mViewModel and start container activities.
     */
    inner class ProxyClick {
        /**
         * 个人信息
         */
        fun myInfo() {
            // Opens the web page identified by "baseInfo" for the tenant currently shown, rather
            // than a native profile screen.
            WebH5Activity.openActivity(
                requireActivity(),
                ApplicationType.Unknow,
                mViewModel.tenantId,
                "baseInfo",
                true,
                true
            )
        }

        /**
         * 名片
         */
        fun myCard() {
            startContainerActivity(NameCardFragment::class)
        }


        fun gotoSetting() {
            startContainerActivity(SettingFragment::class.java.canonicalName)
        }

        fun gotoPcPage() {
            startContainerActivity(PcLoginListFragment::class.java.canonicalName) }

        // Opens a full-screen, single-image preview of the avatar in PreviewPictureActivity,
        // passing the origin type and tenant so that screen knows whose avatar it is editing.
        fun editAvatar() {
            val bundle = Bundle()
            // "from" carries the MeAvatar type and "myTenantId" the current tenant; both travel in
            // the bundle handed to PreviewPictureActivity below.
            bundle.putInt("from", UpdateAvatarType.MeAvatar.type)
            bundle.putInt("myTenantId", mViewModel.tenantId)
            (ZoomMediaLoader.getInstance().loader as PreviewZoomMediaLoader).setDefultHeader(R.drawable.default_avatar)
            // 按当前租户读取缓存中的个人资料
            val myInfo = appViewModel.getMyUserInfo(mViewModel.tenantId)
            // When the cached avatar resolves to no URL, an android.resource URI for the bundled
            // default avatar is used, so the preview always gets an image.
            val avatarUrl = FastImageView.resolveHeaderUrl(myInfo?.avatar)
                ?: "android.resource://${requireContext().packageName}/${R.drawable.default_avatar}"
            // One image at index 0, with drag and single fling turned off, full screen and a dot
            // indicator; PreviewPictureFragment supplies the page content.
            GPreviewBuilder.from(requireActivity())
                .to(PreviewPictureActivity::class.java, bundle)
                .setSingleData(PreviewPictureInfo(avatarUrl))
                .setUserFragment(PreviewPictureFragment::class.java)
                .setDrag(false)
                .setCurrentIndex(0)
                .setSingleFling(false)
                .setFullscreen(true)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start()
        }

        // Only sends the card-settings request; the result observer in createObserver opens
        // BusinessCardInfoFragment. If no profile is cached for this tenant, the tap does nothing.
        fun myQRCode() {
            // 按当前租户读取缓存中的个人资料
            val myInfo = appViewModel.getMyUserInfo(mViewModel.tenantId)
            myInfo?.let {
                requestBusinessCardViewModel.getBusinessSettingInfo(it.tenantId, it.userId, it.myTenantId)
            }
        }

        fun companyDocument() {
            val bundle = Bundle()
            bundle.putInt("tenantId", mViewModel.tenantId)
            // Passes the current tenant under "tenantId" so the document screen works on the
            // enterprise shown in the header.
            startContainerActivity(UpCompanyDocumentFragment::class.java, bundle)

        }

        fun companyInvitation() {
            // The first callback opens enterprise registration (create) and the second opens
            // enterprise management (join).
            showCreateOrJoinEnterpriseDialog(
                {
                    startContainerActivity(EnterpriseRegisterFragment::class.java)
                }, {
                    startContainerActivity(EnterpriseManageFragment::class.java.canonicalName)
                })
        }

        fun collectMessage() {
            startContainerActivity(CollectMessageFragment::class.java.canonicalName)
        }

        // Asks for a fresh account and enterprise list, whose result is handled by the
        // getAllMeResult observer, while the dialog is built from the list already held in
        // appViewModel.
        fun switchEnterprise(){
            // 调用全量企业接口
            requestLoginRegisterViewModel.getAllMe(false)
            val list = appViewModel.enterpriseList.value
            if (list.isNullOrEmpty()){
                return
            }
            // Entries with tenantId 0 are not enterprises, matching the tenantId > 0 count that
            // controls the switch button; with only such entries there is nothing to switch to.
            if (list.all { it.tenantId == 0 }) {
                return
            }
            this@UserCenterFragment.switchEnterpriseDialog(
                    list.toMutableList(),
                    mViewModel.tenantId,
                    true,
                    true,
                    {
                        // This callback opens the bottom sheet listing companies instead of
                        // switching.
                        MessageCompanyListBottomDialog()
                            .show(childFragmentManager, "MessageCompanyListBottomDialog")
                    },
                    { info ->
                        if (info.tenantId == mViewModel.tenantId) return@switchEnterpriseDialog
                        // 如果有正在进行的通话，弹出确认弹窗
                        val callStatus = eventViewModel.callPhoneStatus.value
                        // Any status other than NOTHING counts as an active call, so the user must
                        // confirm first; cancelling leaves the current enterprise unchanged.
                        if (callStatus != null && callStatus != CallStatusType.NOTHING.type) {
                            this@UserCenterFragment.showCommonAlertDialog(
                                    getString(R.string.switch_company),
                                    getString(R.string.calling_1),
                                    confirmListener = {
                                        // 关闭所有通话
                                        val manager = CallManager.checkIsCalling(false)
                                        if (manager) {
                                            // Group voice calls are stopped only when CallManager
                                            // reports a call, and pending messages are cancelled
                                            // before the switch so they are not sent under the new
                                            // tenant.
                                            GroupVoiceCallManger.getInstance().stopCall()
                                        }
                                        // 取消所有消息发送
                                        MessageCenter.getInstance().cancelAllMessage()
                                        doSwitchEnterprise(info)
                                    },
                                    cancelListener = {}
                            )
                        } else {
                            // With no call in progress, the switch happens right away without
                            // confirmation.
                            doSwitchEnterprise(info)
                        }
                    }
            )
        }

        // Shows the placeholder pane when attached to an activity, then requests the switch; the
        // outcome is handled by the selectEnterpriseResult observer.
        private fun doSwitchEnterprise(info: EnterpriseInfo) {
            activity?.let { ActivityEmbeddingSplitUtil.showEmbeddingPlaceholderPane(it) }
            // 开始切换
            requestLoginRegisterViewModel.selectEnterprise(info.tenantId)
        }
    }


    /**
     * All observers below feed back into the header, so any of them may call
     * updateCurrentEnterpriseName or refreshHeader.
     */
    override fun createObserver() {
        super.createObserver()
        
        // 监听企业列表变化，根据企业数量控制切换组织按钮的显示和隐藏
        appViewModel.enterpriseList.observe(this) { enterpriseList ->
            val validEnterpriseCount = enterpriseList.count { it.tenantId > 0 }
            // 有效企业数量为1时隐藏，否则显示
            mDatabind.ivOrgSwitch.visibility = if (validEnterpriseCount == 1) View.GONE else View.VISIBLE
            // The caption under the switch icon mirrors the icon's visibility. For example, one
            // valid enterprise hides both, while zero or two or more show both.
            mDatabind.root.findViewById<View>(R.id.orgSwitchWord).visibility = mDatabind.ivOrgSwitch.visibility
            updateCurrentEnterpriseName()
        }

        // Keeps mViewModel.tenantId in step when another part of the app changes tenant, including
        // the change made by the selectEnterprise observer below.
        appViewModel.currentTenantId.observe(this) {
            mViewModel.tenantId = it
            updateCurrentEnterpriseName()
        }

        // Bound to viewLifecycleOwner, so invitation counts reach the row only while the view
        // exists; bindCompanyInvitationRedDot also checks this.
        appViewModel.corpInviteCount.observe(viewLifecycleOwner) { count ->
            bindCompanyInvitationRedDot(count ?: 0)
        }

        // 获取全量个人账号和企业列表结果
        requestLoginRegisterViewModel.getAllMeResult.observe(this){resultState->
            parseState(resultState,{list->
                requestLoginRegisterViewModel.applyAllMeList(list)
                // 直接刷新当前页面
                refreshHeader()
            })
        }

        // 选择租户结果
        requestLoginRegisterViewModel.selectEnterpriseResult.observe(this) {
            // Order matters: tenant id, shared currentTenantId and theme id are set first, so
            // later reads of cached data use the new tenant.
            parseState(it, {
                // 更新当前租户ID与主题
                mViewModel.tenantId = it.tenantId
                appViewModel.currentTenantId.value = it.tenantId
                ThemeManager.getInstance().themeIdLiveData.value = it.tenantId

                // 同步当前企业
                val list = appViewModel.enterpriseList.value
                // The cached enterprise and language are updated only when the selected tenant is
                // in the held list; otherwise the code falls through to the watermark and header
                // refresh.
                val found = list?.firstOrNull { e -> e.tenantId == it.tenantId }
                if (found != null) {
                    CacheUtil.setCurrentEnterprise(found)
                    val needReload = EnterpriseLanguageHelper.ensureLanguageForEnterprise(found, true)
                    if (needReload) {
                        WaterMarkManager.getInstance().init()
                        // When the language must change, only the watermark is reinitialised and
                        // the header refresh is skipped.
                        return@parseState
                    }
                }

                // 若不需要切换语言，初始化水印并刷新当前页头信息
                WaterMarkManager.getInstance().init()
                refreshHeader()
            }, {
                // On failure the error is shown as a toast and tenant, theme and header stay as
                // they were.
                showToast(it)
            })
        }

        requestManageDeviceViewModel.onlinePcDevicesResult.observe(this) {
            parseState(it, {
                // An empty online-device list hides the PC status bar; a request error hides it
                // too.
                if (it.isEmpty()) {
                    mDatabind.layoutPcStatus.visibility = View.GONE
                } else {
                    mDatabind.layoutPcStatus.visibility = View.VISIBLE
                    mDatabind.tvPcStatus.setText(R.string.home_drawer_pc_login_text)
                }
            }, {
                mDatabind.layoutPcStatus.visibility = View.GONE
            })
        }

        requestBusinessCardViewModel.getBusinessSettingInfoResult.observe(this) {
            parseState(it, {
                val bundle = Bundle()
                bundle.putInt("myTenantId", mViewModel.tenantId)
                bundle.putInt("tenantId", mViewModel.tenantId)
                // 按当前租户读取缓存中的个人资料
                val myInfo = appViewModel.getMyUserInfo(mViewModel.tenantId)
                // Falls back to user id 0 when no profile is cached for the current tenant.
                bundle.putLong("userId", myInfo?.userId ?: 0)
                bundle.putParcelable("businessSettingInfoBean", it)
                startContainerActivity(BusinessCardInfoFragment::class, bundle)
            }, {
                showToast(it)
            })
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        // Links the QR shortcut icon with its caption view.
        mDatabind.ivQrShortcut.withWord(mDatabind.root.findViewById(R.id.qrWord))
        // 头像行顶部间距：状态栏高度 + 40dp
        val statusBarHeight = (resources.displayMetrics.density * 40 + 0.5f).toInt()
        mDatabind.clProfileRow.setPadding(
            mDatabind.clProfileRow.paddingStart,
            statusBarHeight + StatusBarUtil.getStatusBarHeight(requireContext()),
            mDatabind.clProfileRow.paddingEnd,
            mDatabind.clProfileRow.paddingBottom
        )

        // Tints the row icons and the org-switch chip before the header data is filled in.
        initShape()
        // 初始化时使用存储的 currentTenantId
        val current = appViewModel.currentTenantId.value ?: 0
        mViewModel.tenantId = current
        refreshHeader()

        // Android 12 及以上为个人信息区域添加模糊效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // A 25-pixel Gaussian blur on both axes; CLAMP repeats edge pixels so the blurred area
            // does not fade at its borders.
            val blurEffect = RenderEffect.createBlurEffect(
                25f,
                25f,
                Shader.TileMode.CLAMP
            )
            // RenderEffect exists only from API 31, so older devices show the area without blur.
            mDatabind.itemPersonalLayout.setRenderEffect(blurEffect)
        }

        // 底部按钮背景配置
        mDatabind.bottomLayout.setBackground(ThemeManager.getInstance().getCurrentTheme().getBottomBackground());

        // 初始渲染企业邀请红点
        bindCompanyInvitationRedDot(appViewModel.corpInviteCount.value ?: 0)

        // 收藏消息功能开关：根据 AppConfig.supportCollectMessage 控制入口显示
        mDatabind.itemFavorite.visibility = if (!AppConfig.supportCollectMessage) View.GONE else View.VISIBLE
    }

    /**
     * Puts the status bar back into light mode before the view is torn down.
     */
    override fun onDestroyView() {
        StatusBarUtil.setLightMode(mActivity)
        super.onDestroyView()
    }
    /**
     * 设置左侧图标背景色（主题色，约 10% 不透明度）
     */
    fun setViewBgColor(view: UniversalIconTextItemView) {
        // Alpha 26 of 255 is about 10% opacity; the RGB of the theme's icon colour is kept and
        // only its alpha is replaced.
        view.setLeftIconBgColorInt(
            ColorUtils.setAlphaComponent(
                ThemeManager.getInstance().getCurrentTheme().getIconBgColor(),
                26
            )
        )
    }

    private fun initShape() {
        setViewBgColor(mDatabind.itemPersonalInfo)
        setViewBgColor(mDatabind.itemFavorite)
        setViewBgColor(mDatabind.itemSettings)
        setViewBgColor(mDatabind.itemCompanyInvitation)
        setViewBgColor(mDatabind.itemCompanyDocument)
        // Black at 0.1 fill alpha with a 4f corner value gives the org-switch chip a faint dark
        // backdrop.
        ShapeViewUtil.applySolid(
            mDatabind.layoutOrgSwitch,
            Color.parseColor("#000000"),
            4f,
            fillAlpha = 0.1f
        )
    }

    /**
     * Runs on every return to the page, so header, PC status and enterprise list reflect changes
     * made on other screens.
     */
    override fun onResume() {
        super.onResume()
        // Hides the floating view tagged "MainFloatView" while this page is visible.
        FloatUtils.hide("MainFloatView")
        refreshHeader()
        // 刷新PC登录列表
        requestManageDeviceViewModel.getPcLoginList()
        // 刷新个人账号和企业列表
        requestLoginRegisterViewModel.getAllMe(false)
    }

    /**
     * Reads the cached profile for the current tenant. If none exists, the old name and avatar
     * stay shown, but the enterprise name and document row are still refreshed.
     */
    private fun refreshHeader() {
        // 按当前租户读取缓存中的个人资料
        val myInfo = appViewModel.getMyUserInfo(mViewModel.tenantId)
        myInfo?.let {
            mDatabind.tvUserName.text = it.nickName ?: ""
            val avatarRaw = it.avatar
            mDatabind.ivAvatar.setImageHeaderUrl(avatarRaw)
        }
        updateCurrentEnterpriseName()
    }

    /**
     * 仅当企业待审核且当前用户为创建者或管理员时显示“企业证件”项
     */
    private fun updateCompanyDocumentItem(enterpriseInfo: EnterpriseInfo) {
        // The row needs both conditions. For example, a Manager of a WaitCheck enterprise sees it,
        // while a Creator of an enterprise in any other status does not.
        val audit = enterpriseInfo.enterpriseStatus == EnterpriseStatus.WaitCheck.type
        val myInfo = appViewModel.getMyUserInfo(enterpriseInfo.tenantId)
        val isCreatorOrManager = myInfo?.userType == UserType.Creator.type ||
            myInfo?.userType == UserType.Manager.type
        val showEnterpriseDoc = audit && isCreatorOrManager
        mDatabind.itemCompanyDocument.visibility =
            if (showEnterpriseDoc) View.VISIBLE else View.GONE
        
        // 根据企业证件信息状态设置"企业证件"右侧文字和颜色
        if (showEnterpriseDoc) {
            // An uploaded document shows the "yes" text in the theme's success colour; otherwise
            // the "no" text uses the normal sub-text colour.
            val docUploaded = enterpriseInfo.docUploaded
            mDatabind.itemCompanyDocument.setSubText(
                if (docUploaded) getString(R.string.enterprise_doc_yes) 
                else getString(R.string.enterprise_doc_no)
            )
            mDatabind.itemCompanyDocument.setSubTextColorInt(
                if (docUploaded) ThemeManager.getInstance().getCurrentTheme().getSubTextSuccessColor()
                else ThemeManager.getInstance().getCurrentTheme().getSubTextColor()
            )
        }
    }

    /**
     * Looks up the enterprise for mViewModel.tenantId. When none is found, the name is cleared and
     * the document row hidden, so an unknown tenant never shows stale enterprise data.
     */
    private fun updateCurrentEnterpriseName() {
        val current = appViewModel.getTenantEnterpriseInfo(mViewModel.tenantId)
        current?.let {
            mDatabind.tvOrgName.text = it.name ?: ""
            updateCompanyDocumentItem(it)
        } ?: run {
            mDatabind.tvOrgName.text = ""
            mDatabind.itemCompanyDocument.visibility = View.GONE
        }
    }

    private fun bindCompanyInvitationRedDot(count: Int) {
        // Observers may fire after the view is gone, so the binding is touched only while the
        // fragment is added and has a view.
        if (!isAdded || view == null) return
        // Negative counts are treated as zero: for example, -3 becomes 0, which hides the dot and
        // sets count 0.
        val safe = count.coerceAtLeast(0)
        mDatabind.itemCompanyInvitation.setRedDotVisible(safe > 0)
        mDatabind.itemCompanyInvitation.setRedDotCount(safe)
    }

}
