/*
 * Shows a group's subscription QR code: it reads the group info, group id and tenant id from the
 * launching intent, requests a QR code for the group, and draws the returned content as a bitmap
 * next to its expiry date. The title bar's more button opens a bottom menu that captures the info
 * card view as a bitmap, then either forwards it through SubscriptionQRShareManager or saves it as
 * a JPEG in the public Pictures folder. Forward results come back as a ForwardEvent over EventBus,
 * received only while the activity is registered, from initView until onDestroy.
 */
package com.android.steadywork.ui.activity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.ext.XPopupExt
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.SubscriptionQRShareManager
import com.android.steadywork.app.util.ShareImageUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.databinding.ActivitySubscriptionQrcodeBinding
import com.android.steadywork.viewmodel.request.RequestScanQRCodeViewModel
import com.android.steadywork.viewmodel.state.SubscriptionQrcodeViewModel
import com.lxj.xpopup.widget.VerticalRecyclerView
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.king.zxing.util.CodeUtils
import com.lxj.xpopup.XPopup
import app.support.NightModeHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.parseState
import org.greenrobot.eventbus.ThreadMode
import com.lxj.xpopup.util.XPopupUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class SubscriptionQRCodeActivity :
    BaseActivity<SubscriptionQrcodeViewModel, ActivitySubscriptionQrcodeBinding>() {

    private val requestScanQRCodeViewModel: RequestScanQRCodeViewModel by viewModels()

    /**
     * Falls back to 0 when the intent has no "myTenantId"; it is used both to look up the cached
     * user info and as the tenant passed when forwarding.
     */
    private var myTenantId = 0

    override fun createObserver() {
        super.createObserver()
        // On success the QR content is stored on the cached user info for this tenant, drawn, and
        // shown with its expiry date; on failure only a toast with the error appears.
        requestScanQRCodeViewModel.getGroupQRCodeResult.observe(this) {
            parseState(it, { groupQRCodeResp ->
                val myUserInfo = appViewModel.getMyUserInfo(myTenantId)
                // When no user info is cached for the tenant, the safe call skips the store, but
                // the code is still drawn.
                myUserInfo?.qrcodeContent = groupQRCodeResp.qrCode
                generateQRCode(groupQRCodeResp.qrCode)
                mDatabind.tvExpirationTime.setText(
                    getString(
                        R.string.short_time_rqcode,
                        groupQRCodeResp.expirationDate
                    )
                )
            }, {
                showToast(it)
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must be paired with the unregister in onDestroy; without this registration
        // onMessageEvent never receives forward events.
        EventBus.getDefault().register(this)
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        mDatabind.titleLayout.titleLayout.init(
            "", "nav_back.png", "nav_more.png", { finish() }, {
                showMenu()
            })

        myTenantId = intent.getIntExtra("myTenantId", 0)
        val groupInfo =
            IntentCompat.getParcelableExtra(intent, "groupInfo", SGroupInfoBean::class.java)
        // Without a "groupInfo" extra, the avatar and name keep whatever the layout shows.
        groupInfo?.let {
            mDatabind.imgHeader.setImageHeaderUrl(it.groupAvatar)
            mDatabind.tvNickName.setText(it.groupName)
        }

    }

    // Asked once createObserver listens: the result goes only to observers older than it.
    override fun lazyLoadData() {
        // Without a "groupId" extra, no request is made and the QR image stays empty.
        intent.getStringExtra("groupId")?.let {
            requestScanQRCodeViewModel.getGroupQRCode(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        //分享给好友
        if (event.source == 6) {
            // The view capture can return null, in which case nothing is shared.
            val shareBitmap = ShareImageUtil.getViewBitmap(mDatabind.clMyInfo) ?: return
            SubscriptionQRShareManager.shareSubscriptionQRToContacts(event, shareBitmap, this)
        }
    }

    inner class ProxyClick {
        fun toMyQRCode() {
        }
    }

    private fun generateQRCode(url: String) {
        // Encoding the 600-pixel QR bitmap happens off the main thread, and only setting the image
        // goes back to the UI thread.
        Thread {
            val bitmap = CodeUtils.createQRCode(url, 600)
            runOnUiThread {
                mDatabind.imgMyQrCode.setImageBitmap(bitmap)
            }
        }.start()
    }

    private fun saveImageToGallery(context: Context, bitmap: Bitmap) {
        showLoading("")
        lifecycleScope.launch(Dispatchers.IO) {
            // The millisecond timestamp gives each save its own file name, so earlier saves are
            // not overwritten.
            val fileName = "SteadyQRCode${System.currentTimeMillis()}.jpg"
            val storageDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            // If the Pictures directory is null, the parent path is null and the file name alone
            // is used as the path.
            val imageFile = File(storageDir?.absolutePath, fileName)

            try {
                FileOutputStream(imageFile).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 65, fos)
                    fos.flush()
                }

                // Scanning the new file lets gallery apps list it; both the MIME type and the
                // completion callback are left null.
                MediaScannerConnection.scanFile(
                    this@SubscriptionQRCodeActivity,
                    arrayOf(imageFile.path),
                    null,
                    null
                )
                ToastUtil.showToast(resources.getString(R.string.save_pic_success))
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                ToastUtil.showToast(resources.getString(R.string.save_qrcode_failed))
            } catch (e: IOException) {
                e.printStackTrace()
                ToastUtil.showToast(resources.getString(R.string.save_qrcode_failed))
            } finally {
                // Runs after success and after either caught failure, so the loading shown before
                // launch is dismissed.
                dismissLoading()
            }
        }
    }

    private fun showMenu() {
        val popupView = XPopupExt.fitNavigationBar(
            XPopup.Builder(this)
                .isDarkTheme(NightModeHelper.isDarkModeSupported(this))
                .hasShadowBg(true)
                .hasStatusBar(false)
                .asBottomList(
                    null,
                    arrayOf(
                        resources.getString(R.string.forward_button),
                        resources.getString(R.string.save_qrcode)
                    ),
                    null,
                    -1,
                    { position, _ ->
                        when (position) {
                            // Positions follow the order of the label array: 0 is forward, 1 is
                            // save.
                            0 -> {
                                // A null capture ends the click handler without forwarding.
                                val shareBitmap = ShareImageUtil.getViewBitmap(mDatabind.clMyInfo) ?: return@asBottomList
                                SubscriptionQRShareManager.toShareSubscriptionQR(
                                    this,
                                    shareBitmap,
                                    myTenantId,
                                    6
                                )
                            }

                            1 -> {
                                // A null capture ends the click handler without saving.
                                val shareBitmap = ShareImageUtil.getViewBitmap(mDatabind.clMyInfo) ?: return@asBottomList
                                saveImageToGallery(this, shareBitmap)
                            }

                            else -> {}
                        }
                    },
                    R.layout.video_select_method_layout,
                    R.layout.video_select_method_item
                )
        )

        // Restyles the popup after it is built: the list divider follows the dark mode setting.
        val verticalRecyclerView = popupView.findViewById<VerticalRecyclerView>(R.id.recyclerView)
        verticalRecyclerView.setupDivider(NightModeHelper.isDarkModeSupported(this))
        // Rounds only the top two corners by 15 and leaves the bottom corners square.
        popupView.popupImplView.background = XPopupUtils.createDrawable(
            resources.getColor(R.color.qrcode_more_popup_bg, null),
            15F,
            15F,
            0F,
            0F
        )
        popupView.show()
    }
}
