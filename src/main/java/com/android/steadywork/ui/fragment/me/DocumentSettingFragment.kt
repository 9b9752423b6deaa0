/*
 * Lets the user turn a document password on or off, type it twice, and stores the choice through
 * CacheUtil as a DocumentPasswordBean. initView binds DocumentSettingViewModel to the layout,
 * chooses each field's masking from its show flag, and fills both fields from the cached bean.
 * ProxyClick receives the layout's clicks for saving, switching protection and revealing either
 * field. Every change to either field disables the save button, through the callbacks registered
 * in createObserver.
 */
package com.android.steadywork.ui.fragment.me

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.databinding.Observable
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.widget.input.PasswordHandler
import com.android.steadywork.data.model.bean.h5.DocumentPasswordBean
import com.android.steadywork.databinding.FragmentDocumentSettingBinding
import com.android.steadywork.viewmodel.state.DocumentSettingViewModel

/**
 * 文档管理设置页
 */
class DocumentSettingFragment : BaseFragment<DocumentSettingViewModel, FragmentDocumentSettingBinding>() {

    override fun createObserver() {
        super.createObserver()
        // Any change to the first password field, whether typed or set from code, disables the
        // save button.
        mViewModel.password.addOnPropertyChangedCallback(object: Observable.OnPropertyChangedCallback(){
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                mDatabind.btnSave.isEnabled = false
            }
        })
        // The confirmation field has the same callback, so editing either field disables saving.
        mViewModel.password2.addOnPropertyChangedCallback(object: Observable.OnPropertyChangedCallback(){
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                mDatabind.btnSave.isEnabled = false
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        // 设置标题
        mDatabind.titleLayout.titleLayout.initClose(this, getString(R.string.document_setting))


        // 根据是否显示密码设置输入框的显示方式
        mDatabind.etPassword.transformationMethod = if (mViewModel.isPasswordShow.get()) HideReturnsTransformationMethod.getInstance() else object : PasswordTransformationMethod() {
            // When hidden, the mask comes from PasswordHandler, given the inverse of the show flag
            // as read at each transformation.
            override fun getTransformation(source: CharSequence, view: View): CharSequence {
                return PasswordHandler(source, !mViewModel.isPasswordShow.get())
            }
        }
        mDatabind.etPassword2.transformationMethod = if (mViewModel.isPasswordShow2.get()) HideReturnsTransformationMethod.getInstance() else object : PasswordTransformationMethod() {
            override fun getTransformation(source: CharSequence, view: View): CharSequence {
                return PasswordHandler(source, !mViewModel.isPasswordShow2.get())
            }
        }

        // 获取文档密码设置信息
        CacheUtil.getDocumentPassword()?.let { document->
            mViewModel.isPassword.set(document.isPassword)
            // Both fields get the single stored password, so the confirmation field starts equal
            // to the first.
            mViewModel.password.set(document.password)
            mViewModel.password2.set(document.password)
        }
    }


    inner class ProxyClick {
        // 保存
        fun clickNext() {
            // Only the first field and the protection flag are stored; password2 is neither
            // compared nor saved here.
            CacheUtil.setDocumentPassword(DocumentPasswordBean(mViewModel.isPassword.get(), mViewModel.password.get()))
            finish()
        }

        // 是否设置密码
        fun clickSwitchPassword() {
            // Turning protection on only flips the flag; turning it off also runs the branch
            // below.
            mViewModel.isPassword.set(!mViewModel.isPassword.get())
            if (!mViewModel.isPassword.get()) {
                // Passing null clears the cached setting at once, without waiting for save.
                CacheUtil.setDocumentPassword(null)
                mViewModel.password.set("")
                mViewModel.password2.set("")

                // Both reveal flags go back to false, so the next reveal tap shows plain text.
                mViewModel.isPasswordShow.set(false)
                mViewModel.isPasswordShow2.set(false)
            }
        }
        // 显示密码
        fun clickSwitchPasswordShow() {
            mViewModel.isPasswordShow.set(!mViewModel.isPasswordShow.get())
            // The method is rebuilt after the flag flips, so showing picks
            // HideReturnsTransformationMethod and hiding picks the masking handler.
            mDatabind.etPassword.transformationMethod = if (mViewModel.isPasswordShow.get()) HideReturnsTransformationMethod.getInstance() else object : PasswordTransformationMethod() {
                override fun getTransformation(source: CharSequence, view: View): CharSequence {
                    return PasswordHandler(source, !mViewModel.isPasswordShow.get())
                }
            }
            // Swapping the transformation method can move the cursor, so it is put back at the end
            // of the text.
            mDatabind.etPassword.setSelection(mDatabind.etPassword.text.length)
        }
        // 显示密码2
        fun clickSwitchPasswordShow2() {
            mViewModel.isPasswordShow2.set(!mViewModel.isPasswordShow2.get())
            // Same toggle as clickSwitchPasswordShow, but for the confirmation field and its own
            // flag.
            mDatabind.etPassword2.transformationMethod = if (mViewModel.isPasswordShow2.get()) HideReturnsTransformationMethod.getInstance() else object : PasswordTransformationMethod() {
                override fun getTransformation(source: CharSequence, view: View): CharSequence {
                    return PasswordHandler(source, !mViewModel.isPasswordShow2.get())
                }
            }
            mDatabind.etPassword2.setSelection(mDatabind.etPassword2.text.length)
        }
    }
}
