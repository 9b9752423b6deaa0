/*
 * Shows a signature pad in a dialog that can switch between portrait and landscape without losing
 * the drawing. Rotation recreates the dialog, so the drawn bitmap, the orientation to restore on
 * close and a landscape flag live in the activity-scoped WebH5ViewModel and are read back by the
 * next instance. onCreate fixes the orientation to restore, onCreateView sets button states and
 * listeners and restores any saved bitmap, and onStart sizes the window for the current
 * orientation. Finishing or closing restores that orientation and resets it in the ViewModel. The
 * callback must be set through setCallback, or finish and restart requests reach nobody.
 */
package com.android.steadywork.ui.dialog

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.support.AppLog
import com.android.steadywork.R
import com.android.steadywork.app.ext.bitmapToBase64
import com.android.steadywork.app.widget.SignatureView
import com.android.steadywork.databinding.DialogSignatureLayoutBinding
import com.android.steadywork.viewmodel.state.WebH5ViewModel

/**
 * Flag that viewSelect toggles and that is passed along with the finished signature.
 */
class SignatureDialogFragment constructor(
    private var useSignatureLater: Boolean = true
) : DialogFragment() {
    private lateinit var signatureView: SignatureView
    private lateinit var viewModel: WebH5ViewModel
    /**
     * Starts false on every instance; only onSigned sets it true and the clear button resets it,
     * so it decides whether a rotation saves the drawing.
     */
    private var haveBitmap = false
    /**
     * Read from the current configuration on each access, so after a rotation it already reports
     * the new orientation.
     */
    private val isPortrait: Boolean
        get() = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
    /**
     * Orientation the activity is put back to when the dialog finishes or closes.
     */
    private var initialOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT// 记录初始方向

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = requireActivity().let {
            ViewModelProvider(requireActivity())[WebH5ViewModel::class.java]
        }
        // A dialog reopened after its own rotation keeps the orientation from before the first one.
        initialOrientation = viewModel.signatureOrientation ?: requireActivity().requestedOrientation
        viewModel.signatureOrientation = initialOrientation
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Reset on every view creation so onDestroyView clears the saved bitmap unless ivLand sets
        // the flag again before this view goes away.
        viewModel.isLandActive.value = false

        val binding = DialogSignatureLayoutBinding.inflate(inflater, container, false)
        // Buttons start enabled only when a saved bitmap exists to restore; with none, clear and
        // finish cannot be tapped until onSigned fires.
        if (viewModel.signatureBitmap.value != null) {
            //Active
            binding.btnClear.setTextColor(Color.parseColor("#327edc"))
            binding.tvFinish.setBackgroundResource(R.drawable.bg_327edc_8)

            binding.btnClear.isEnabled = true
            binding.tvFinish.isEnabled = true
        } else {
            //Inactive
            binding.btnClear.setTextColor(Color.parseColor("#91c0fc"))
            binding.tvFinish.setBackgroundResource(R.drawable.bg_a9cbf9_8)

            binding.btnClear.isEnabled = false
            binding.tvFinish.isEnabled = false

        }

        signatureView = binding.signatureView
        // Hollow indicator and hidden check mark mean the flag is false; both follow the flag the
        // same way in the viewSelect listener.
        binding.viewSelect.setIsHollow(!useSignatureLater)
        binding.ivSelect.isGone = !useSignatureLater
        binding.ivClose?.setOnClickListener {
            requireActivity().requestedOrientation = initialOrientation
            // Nulling the stored orientation makes the next fresh dialog read the activity's
            // orientation again in onCreate.
            viewModel.signatureOrientation = null
            this.dismiss()
        }
        binding.btnClear.setOnClickListener {
            haveBitmap = false
            binding.signatureView.clearSignature()
            // Also drops the saved bitmap so a later recreation has nothing to restore.
            viewModel.signatureBitmap.value = null
            //Inactive
            binding.btnClear.setTextColor(Color.parseColor("#91c0fc"))
            binding.tvFinish.setBackgroundResource(R.drawable.bg_a9cbf9_8)

            binding.btnClear.isEnabled = false
            binding.tvFinish.isEnabled = false

        }
        binding.ivLand.setOnClickListener {
            // 保存当前签名并切换屏幕方向
            if (haveBitmap) {
                // Marking the rotation as active keeps onDestroyView from clearing the bitmap
                // saved on the next line.
                viewModel.isLandActive.value = true
                viewModel.signatureBitmap.value = signatureView.signatureBitmap
            } else {
                AppLog.log("TAG", "onCreateView: 无数据不保存")
            }
            // Any non-portrait orientation switches to portrait; portrait switches to landscape.
            if (!isPortrait) {
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            } else {
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            }
            // The new instance gets the drawing and orientation only through the ViewModel values
            // set above.
            callback?.onDialogRestartRequested()
        }

        // 签名完成按钮点击监听
        binding.tvFinish.setOnClickListener {
            // 在回调中传递签名图片的 Base64 字符串
            callback?.onSignFinish(
                bitmapToBase64(binding.signatureView.saveSignatureBitmap()),
                useSignatureLater
            )

            // The signature was already encoded to Base64 and handed to the callback; only then is
            // the orientation restored and the stored value reset.
            requireActivity().requestedOrientation = initialOrientation
            viewModel.signatureOrientation = null
            dismiss()  // 关闭对话框
        }

        binding.viewSelect.setOnClickListener {
            useSignatureLater = !useSignatureLater
            binding.viewSelect.setIsHollow(!useSignatureLater)
            binding.ivSelect.isGone = !useSignatureLater
        }

        binding.signatureView.setSignatureListener(object : SignatureView.SignatureListener {
            override fun onSigned() {
                // The first stroke turns both buttons to their active look and enables them.
                haveBitmap = true
                binding.btnClear.setTextColor(Color.parseColor("#327edc"))
                binding.tvFinish.setBackgroundResource(R.drawable.bg_327edc_8)

                binding.btnClear.isEnabled = true
                binding.tvFinish.isEnabled = true
            }
        })

        // Restoring after the listener is set; buttons were already made active above when this
        // bitmap exists.
        viewModel.signatureBitmap.value?.let {
            Log.e("TAG", "onCreateView: 恢复")
            binding.signatureView.restoreSignature(it)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any destruction without an ivLand rotation that saved a drawing, such as finish, close
        // or clear, discards the saved bitmap.
        if (viewModel.isLandActive.value == false) {
            viewModel.signatureBitmap.value = null
        }
    }

    override fun onStart() {
        super.onStart()
        // Landscape: full-screen, transparent background, drawn edge to edge, with system bars
        // hidden and shown briefly by a swipe.
        if (!isPortrait) {
            // 如果当前是横屏，设置全屏
            dialog?.window?.apply {
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                WindowCompat.setDecorFitsSystemWindows(this, false)
                val controller = WindowInsetsControllerCompat(this, decorView)
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                controller.hide(WindowInsetsCompat.Type.systemBars())  // 隐藏系统栏
            }
        } else {
            //竖屏
            dialog?.window?.apply {
                // Portrait: full width, content height, anchored to the bottom.
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.BOTTOM)  // 底部显示
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    // 定义一个接口来传递数据
    interface DialogFragmentCallback {
        /**
         * Receives the Base64 of the saved signature bitmap and the current use-later flag.
         */
        fun onSignFinish(bitmap: String?, useSignatureLater: Boolean)
        fun onDialogRestartRequested()
    }

    /**
     * Stays null until setCallback; the safe calls then skip finish and restart notifications.
     */
    private var callback: DialogFragmentCallback? = null

    // 提供设置回调的方法
    fun setCallback(callback: DialogFragmentCallback) {
        this.callback = callback
    }
}
