/*
 * Shows a compact avatar item and a selection marker. The avatar is a remote image, a named image
 * or a one-letter text placeholder over a background view. The binding is inflated in the
 * constructor, so the setters work at any time afterward. Each setter shows one avatar mode and
 * hides the other.
 */
package com.android.steadywork.app.widget.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.databinding.FloatCompanyPopupItemBinding
import com.bumptech.glide.Glide

class FloatCompanyPopupButton @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null,defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle){

    private lateinit var binding: FloatCompanyPopupItemBinding

    init {
        initView()
    }

    /**
     * Attaches the layout to this view, and the image, text and background stay hidden until a
     * setter picks a mode.
     */
    private fun initView() {
        binding = FloatCompanyPopupItemBinding.inflate(LayoutInflater.from(context),this,true)
        binding.img.visibility = View.GONE
        binding.tvContent.visibility = View.GONE
        binding.bgView1.visibility = View.GONE
    }

    fun setData(imgUrl: String, content: String,isSelectIndex: Boolean) {
        // An empty name or default_avatar.png falls back to the text placeholder instead of
        // loading from the network.
        if (imgUrl.isNotEmpty() && imgUrl != "default_avatar.png") {
            // Glide loads the URL formed by appending the name to avatarUrl.
            Glide.with(context).load(UrlConfig.avatarUrl + imgUrl).into(binding.img)
            binding.img.visibility = View.VISIBLE
            binding.tvContent.visibility = View.GONE
            binding.bgView1.visibility = View.GONE
        } else {
            binding.img.visibility = View.GONE
            binding.tvContent.visibility = View.VISIBLE
            binding.bgView1.visibility = View.VISIBLE
            // Only the second character is shown, e.g. "abc" gives "b"; a one-character or empty
            // string is shown whole.
            if (content.length > 1) {
                binding.tvContent.text = content.substring(1, 2)
            } else {
                binding.tvContent.text = content
            }
        }
        if (isSelectIndex) {
            binding.imgSel.visibility = View.VISIBLE
        } else {
            binding.imgSel.visibility = View.GONE

        }
    }

    /**
     * Passes the name to the image view's setImageName and hides the text placeholder.
     */
    fun setImageName(imageName: String, isSelectIndex: Boolean) {
        binding.img.setImageName(imageName)
        binding.img.visibility = View.VISIBLE
        binding.tvContent.visibility = View.GONE
        binding.bgView1.visibility = View.GONE
        if (isSelectIndex) {
            binding.imgSel.visibility = View.VISIBLE
        } else {
            binding.imgSel.visibility = View.GONE
        }
    }

    /**
     * Changes only the selection marker and leaves the avatar mode as it is.
     */
    fun setSelectIndex(selectIndex: Boolean) {
        if (selectIndex) {
            binding.imgSel.visibility = View.VISIBLE
        } else {
            binding.imgSel.visibility = View.GONE
        }
    }
}
