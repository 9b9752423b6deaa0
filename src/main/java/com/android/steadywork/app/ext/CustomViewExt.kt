/*
 * Extension functions that set up the app's views: title bars and search bars, list and
 * pull-to-refresh widgets, bottom navigation, ViewPager2 tab paging, and the loading, empty and
 * error pages shown through LoadSir. Each title-bar setup sizes the status-bar spacer, sets the
 * title, then passes each icon to setTitleIcon, which picks a caption through titleIconWord and
 * links it to the icon with withWord. Three weak maps keyed by LoadService hold a background
 * color, a watermark page type and a watermark flag. The setters near the end of the file write
 * these maps, and the view callbacks registered by setEmptyView, showLoading and setErrorText read
 * them each time a state page is prepared. loadListData sends one ListDataUiState to the refresh
 * layout, the load-more footer, the adapter and the LoadService in that order.
 */
package com.android.steadywork.app.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.network.stateCallback.ListDataUiState
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.ResourceUtil
import com.android.steadywork.app.util.SettingUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.widget.loadCallBack.EmptyCallback
import com.android.steadywork.app.widget.loadCallBack.ErrorCallback
import com.android.steadywork.app.widget.loadCallBack.LoadingCallback
import com.android.steadywork.app.widget.recyclerview.DefineLoadMoreView
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.enums.EmptyStatusType
import com.android.steadywork.email.WorkImEmailHomeFragment
import com.android.steadywork.ui.fragment.calendar.CalendarHomeFragment
import com.android.steadywork.ui.fragment.calendar.MeetingFragment
import com.android.steadywork.ui.fragment.cloud.CloudFragment
import com.android.steadywork.ui.fragment.contact.ContactHomeFragment
import com.android.steadywork.ui.fragment.me.UserCenterFragment
import com.android.steadywork.ui.fragment.message.MessageFragment
import com.android.steadywork.ui.fragment.usermain.UserMainTipsFragment
import com.android.steadywork.ui.fragment.usermain.UserMainUserCenterFragment
import com.android.steadywork.ui.fragment.workspace.WorkSpaceFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yz.fastimage.FastImageView

import java.lang.reflect.Method
import java.util.WeakHashMap

import me.hgj.jetpackmvvm.base.appContext

import app.support.AppLog
import app.theme.ThemeManager

/**
 * 描述　:自定义View Ext
 */
private val loadSirBackgroundColorMap = WeakHashMap<LoadService<*>, Int>()

/**
 * Whether the empty page of a LoadService shows the watermark. Because the map holds its keys
 * weakly, an entry goes away once its LoadService is no longer referenced elsewhere, so pages
 * never have to unregister.
 */
private val loadSirEmptyWaterMarkEnableMap = WeakHashMap<LoadService<*>, Boolean>()

/**
 * Watermark page type for each LoadService. Without an entry here, applyEmptyWaterMark leaves the
 * view alone whatever the enable flag says.
 */
private val loadSirEmptyWaterMarkPageTypeMap = WeakHashMap<LoadService<*>, Int>()

/**
 * Colors the state view only when setCallbackBackgroundColor has stored a color for this
 * LoadService; otherwise the view keeps the background from its layout.
 */
private fun applyLoadSirBackground(loadService: LoadService<*>, view: View) {
    loadSirBackgroundColorMap[loadService]?.let { view.setBackgroundColor(it) }
}

private fun applyEmptyWaterMark(loadService: LoadService<*>, view: View) {
    // The page type is required, so a LoadService that only had setEmptyWaterMarkEnable called on
    // it gets no watermark work at all.
    val pageType = loadSirEmptyWaterMarkPageTypeMap[loadService] ?: return
    // Compared with true so that a missing flag counts as off and takes the removal branch.
    if (loadSirEmptyWaterMarkEnableMap[loadService] == true) {
        WaterMarkManager.getInstance().setViewToBackground(pageType, view)
    } else {
        // Turning the flag off and showing the empty page again clears a watermark that an earlier
        // call put on this view.
        WaterMarkManager.getInstance().removeViewToBackground(view)
    }
}

/**
 * The word a title-bar button says (its picture is placeholder art), read from the name of the
 * picture it shows: nav_back.png says Back, nav_more.png More; 0 for a name that says none.
 */
fun titleIconWord(imageName: String?): Int {
    // Drops the extension before matching: "nav_back.png" becomes "nav_back". A null name becomes
    // "" and yields 0, and a name with no dot is kept whole.
    val name = imageName.orEmpty().substringBeforeLast('.')
    return when {
        // Checks run top to bottom and the first substring found wins, so "nav_back_tick" maps to
        // Back, and a name holding both "add" and "search" gets Add.
        name.isEmpty() -> 0
        "back" in name -> R.string.title_word_back
        "close" in name -> R.string.title_word_close
        "more" in name -> R.string.title_word_more
        "add" in name -> R.string.title_word_add
        "search" in name -> R.string.title_word_search
        "scan" in name -> R.string.title_word_scan
        "share" in name -> R.string.title_word_share
        "edit" in name -> R.string.title_word_edit
        "send" in name -> R.string.title_word_send
        "manage" in name -> R.string.title_word_manage
        "schedule" in name -> R.string.title_word_bookings
        else -> 0
    }
}

/**
 * [word], a text view beside or under this button (placeholder art), says what it does: pressing
 * the word presses the button while it is enabled, and the word shows while the button does. The
 * word follows before each frame is drawn, so also a change that asks for no new layout (the
 * button turned from invisible to visible).
 */
fun View.withWord(word: View?) {
    // A null word leaves the button untouched.
    word ?: return
    // The word's click is forwarded only while the button is enabled; performClick then runs the
    // button's own listener.
    word.setOnClickListener { if (isEnabled) performClick() }
    // A text view with empty text stays GONE whatever the button does, so a button without a
    // caption leaves no blank gap.
    val shown = { if (word is TextView && word.text.isEmpty()) View.GONE else visibility }
    word.visibility = shown()
    // Registered on the button's tree observer and never removed, so it runs before every frame
    // for as long as that tree lives.
    viewTreeObserver.addOnPreDrawListener {
        // Returning false cancels the pending draw, so the frame is redrawn with the word's new
        // visibility. When nothing changed it returns true and drawing goes on.
        val changed = word.visibility != shown()
        if (changed) word.visibility = shown()
        !changed
    }
}

/**
 * The box that holds this button (placeholder art) and its word presses as the button does while
 * it is enabled, so the word and the box's padding press it too; the button keeps its listener,
 * and the code shows and hides the box, the button and its word with it.
 */
fun View.withWordBox() {
    (parent as View).setOnClickListener { if (isEnabled) performClick() }
}

/**
 * Shows [imageName] on the title bar's icon [iconId] and, in the text view [wordId] under it, the
 * word it stands for ([titleIconWord]); the icon gives the word the room under its picture.
 */
fun View.setTitleIcon(@IdRes iconId: Int, @IdRes wordId: Int, imageName: String) {
    // Without the icon view nothing is changed, not even the word.
    val icon = findViewById<FastImageView>(iconId) ?: return
    icon.setImageName(imageName)
    // If the layout has no word view, only the picture is set.
    val word = findViewById<TextView>(wordId) ?: return
    val res = titleIconWord(imageName)
    // A name with no known word clears the text; withWord then keeps an empty word GONE.
    word.text = if (res == 0) "" else context.getString(res)
    // Icon padding and height are left as they are when there is no word. A word that already has
    // a click listener shows withWord ran on an earlier call, so the shrink below is not applied
    // twice.
    if (res == 0 || word.hasOnClickListeners()) return
    // A 48dp icon with 12dp padding keeps its 24dp picture at the top of 30dp.
    val pad = icon.paddingStart
    icon.setPaddingRelative(pad, pad / 2, pad, 0)
    // The height drops by one and a half times the side padding: with 12dp, 48dp becomes 30dp, and
    // the top padding of 6dp plus the 24dp picture fills it. Only a fixed positive height shrinks,
    // because MATCH_PARENT and WRAP_CONTENT are negative.
    icon.layoutParams = icon.layoutParams.apply { if (height > 0) height -= pad * 3 / 2 }
    // Links the word last, after its text is set, so its first visibility reflects whether the
    // text is empty.
    icon.withWord(word)
}

/**
 * 初始化标题栏，包含状态栏高度，标题名称，左边按钮图标 这样只带说明的标题返回
 */
fun RelativeLayout.init(titleStr: String = "") {
    // A layout without the spacer, or a spacer without layout params, is skipped without error.
    // This overload uses the height cached on App, not a per-activity lookup.
    findViewById<View>(R.id.status_bar)?.apply {
        //设置状态栏高度
        layoutParams?.apply {
            height = App.statusBarHeight
        }
    }
    //标题
    findViewById<TextView>(R.id.title).apply {
        // Always overwrites the title, so the default empty string clears any title set in the
        // layout.
        text = titleStr
    }
}

/**
 * 初始化标题栏，包含状态栏高度，标题名称，左边按钮图标 这样只带说明的标题返回
 * activity 在基础Activity 中传入
 * titleStr  标题
 * background 背景
 * backIcon 返回字段 nav_back.png  nav_back_cross.png nav_back_tick.png
 * titleColor 标题颜色
 */
@SuppressLint("ResourceType")
fun RelativeLayout.initClose(
    activity: Activity?,
    titleStr: String = "",
    background: Int = ThemeManager.instance.currentTheme.navBarColor(),
    backIcon: String = "nav_back.png",
    titleColor: Int = ThemeManager.instance.currentTheme.primaryTextColor(),
    listener: View.OnClickListener? = null
) {
    // With a null activity the status bar and title are not touched, but the back icon and
    // background are still set up; tapping then only runs the listener.
    if (activity != null) {
        findViewById<View>(R.id.status_bar)?.apply {
            //设置状态栏高度
            layoutParams?.apply {
                height = StatusBarUtil.getStatusBarHeight(activity)
            }
        }
        findViewById<TextView>(R.id.title).apply {
            // titleColor may be a color resource id or a color int; isResourceIdValid decides
            // which path reads it.
            if (ResourceUtil.isResourceIdValid(titleColor)) {
                setTextColor(ContextCompat.getColor(activity, titleColor))
            } else {
                setTextColor(titleColor)
            }
            // An empty title keeps the text already in the layout, unlike init, which always
            // overwrites it.
            if (titleStr.isNotEmpty()) {
                text = titleStr
            }
        }
    }
    findViewById<FastImageView>(R.id.left_icon).apply {
        setVisibility(View.VISIBLE)
        // Sets the picture and its word through setTitleIcon; this may shorten the icon's height.
        this@initClose.setTitleIcon(R.id.left_icon, R.id.left_word, backIcon)
        setOnClickListener {
            // Taps that ClickUtil counts as too fast are dropped, so a double tap cannot finish
            // the activity twice.
            if (!ClickUtil.isFastClick()) {
                // The listener runs before finish, so it still sees a live activity.
                listener?.onClick(it)
                activity?.finish()
            }
        }
    }
    // 0 keeps the layout's background. Any other value is treated as a resource id or a color int,
    // just as titleColor is.
    if (background != 0) {
        if (ResourceUtil.isResourceIdValid(background)) {
            setBackgroundResource(background)
        } else {
            setBackgroundColor(background)
        }
    }
}

/**
 * 初始化标题栏，包含状态栏高度，标题名称，左边按钮图标 这样只带说明的标题返回
 * fragment 在基础Fragment 中传入
 * titleStr  标题
 * background 背景
 * backIcon 返回字段 nav_back.png  nav_back_cross.png nav_back_tick.png
 * titleColor 标题颜色
 */
@SuppressLint("ResourceType", "ResourceAsColor")
fun RelativeLayout.initClose(
    fragment: Fragment,
    titleStr: String = "",
    background: Int = ThemeManager.instance.currentTheme.navBarColor(),
    backIcon: String = "nav_back.png",
    titleColor: Int = ThemeManager.instance.currentTheme.primaryTextColor(),
    listener: View.OnClickListener? = null
) {
    // requireContext throws if the fragment is not attached, so this must be called while the
    // fragment has a context.
    findViewById<View>(R.id.status_bar)?.apply {
        //设置状态栏高度
        layoutParams?.apply {
            // Reads the height from the fragment's context each call instead of the cached App
            // value.
            height = StatusBarUtil.getStatusBarHeight(fragment.requireContext())
        }
    }
    findViewById<TextView>(R.id.title).run {
        if (ResourceUtil.isResourceIdValid(titleColor)) {
            setTextColor(ContextCompat.getColor(fragment.requireContext(), titleColor))
        } else {
            setTextColor(titleColor)
        }
        if (titleStr.isNotEmpty()) {
            text = titleStr
        }
    }
    findViewById<FastImageView>(R.id.left_icon).apply {
        setVisibility(View.VISIBLE)
        this@initClose.setTitleIcon(R.id.left_icon, R.id.left_word, backIcon)
        setOnClickListener {
            if (!ClickUtil.isFastClick()) {
                listener?.onClick(it)
                // If the fragment has lost its activity, the tap runs the listener and nothing is
                // finished.
                fragment.activity?.finish()
            }
        }
    }
    if (background != 0) {
        if (ResourceUtil.isResourceIdValid(background)) {
            setBackgroundResource(background)
        } else {
            setBackgroundColor(background)
        }
    }
}

/**
 * 初始化标题栏，包含状态栏高度，标题名称，左边按钮图标 点击事件
 */
fun RelativeLayout.initLeft(titleStr: String = "", clickListener: View.OnClickListener) {
    findViewById<View>(R.id.status_bar)?.apply {
        //设置状态栏高度
        layoutParams?.apply {
            height = App.statusBarHeight
        }
    }
    //标题
    findViewById<TextView>(R.id.title).apply {
        text = titleStr
    }
    // The left icon is always the back picture here; the caller only chooses what a tap does.
    findViewById<FastImageView>(R.id.left_icon).apply {
        setVisibility(View.VISIBLE)
        this@initLeft.setTitleIcon(R.id.left_icon, R.id.left_word, "nav_back.png")
        setOnClickListener {
            if (ClickUtil.isFastClick()) return@setOnClickListener
            // The icon view is passed to the listener, not the title bar.
            clickListener.onClick(this)
        }
    }
}

/**
 * 初始化标题栏，包含状态栏高度，标题名称，左边文字，右边文字 的点击事件
 */
fun RelativeLayout.initLeftRightText(
    titleStr: String = "",
    leftText: String = "",
    rightText: String = "",
    leftClick: View.OnClickListener,
    rightClick: View.OnClickListener
) {
    findViewById<View>(R.id.status_bar)?.apply {
        //设置状态栏高度
        layoutParams?.apply {
            height = App.statusBarHeight
        }
    }
    //标题
    findViewById<TextView>(R.id.title).text = titleStr
    // With empty text the view keeps the visibility set in its layout and gets no listener.
    if (!TextUtils.isEmpty(leftText)) {
        findViewById<TextView>(R.id.tv_left).apply {
            setVisibility(View.VISIBLE)
            text = leftText
            setOnClickListener {
                if (ClickUtil.isFastClick()) return@setOnClickListener
                leftClick.onClick(this)
            }
        }
    }
    // The right text is shown and wired only when non-empty, the same as the left.
    if (!TextUtils.isEmpty(rightText)) {
        findViewById<TextView>(R.id.right_text).apply {
            text = rightText
            setVisibility(View.VISIBLE)
            setOnClickListener {
                if (ClickUtil.isFastClick()) return@setOnClickListener
                rightClick.onClick(this)
            }
        }
    }
}

/**
 * 初始化标题栏，包含状态栏高度，标题名称，左边按钮图标，右边图标 的点击事件
 */
fun RelativeLayout.init(
    titleStr: String = "",
    leftImg: String = "nav_back.png",
    rightImg: String = "",
    leftClick: View.OnClickListener,
    rightClick: View.OnClickListener,
    titleColor: Int = -99,
    background: Int = ThemeManager.instance.currentTheme.navBarColor()
) {
    // Same spacer sizing as the other title bars: the cached App height, skipped if the spacer is
    // missing.
    findViewById<View>(R.id.status_bar)?.apply {
        //设置状态栏高度
        layoutParams?.apply {
            height = App.statusBarHeight
        }
    }
    //标题
    val titleView = findViewById<TextView>(R.id.title).apply {
        text = titleStr
    }
    // An empty leftImg leaves the left icon in its layout state, so a caller can hide the back
    // button by passing "".
    if (!TextUtils.isEmpty(leftImg)) {
        findViewById<FastImageView>(R.id.left_icon).apply {
            setVisibility(View.VISIBLE)
            this@init.setTitleIcon(R.id.left_icon, R.id.left_word, leftImg)
            setOnClickListener {
                if (ClickUtil.isFastClick()) return@setOnClickListener
                leftClick.onClick(this)
            }
        }
    }
    if (!TextUtils.isEmpty(rightImg)) {
        findViewById<FastImageView>(R.id.right_icon).apply {
            // The word is set before the icon is made visible; both are changed in the same pass,
            // so no frame shows one without the other.
            this@init.setTitleIcon(R.id.right_icon, R.id.right_word, rightImg)
            setVisibility(View.VISIBLE)
            setOnClickListener {
                if (ClickUtil.isFastClick()) return@setOnClickListener
                rightClick.onClick(this)
            }
        }
    }

    // -99 means keep the layout's title color; any other value goes straight to setTextColor as a
    // color int, never as a resource id.
    if (titleColor != -99) {
        titleView.setTextColor(titleColor)
    }
    // Unlike initClose, a non-zero background is always applied as a color int.
    if (background != 0) setBackgroundColor(background)
}


/**
 * 初始化标题栏，包含状态栏高度，标题名称，左边按钮图标，右边图标 的点击事件，以及中间图标
 */
fun RelativeLayout.init(
    titleStr: String = "",
    leftImg: String = "nav_back.png",
    rightImg: String = "",
    middleImg: String = "",
    clickListener: View.OnClickListener,
    rightClick: View.OnClickListener
) {
    findViewById<View>(R.id.status_bar)?.apply {
        //设置状态栏高度
        layoutParams?.apply {
            height = App.statusBarHeight
        }
    }
    //标题
    findViewById<TextView>(R.id.title).text = titleStr
    // This overload sends left icon taps to clickListener; the middle icon gets no listener.
    if (!TextUtils.isEmpty(leftImg)) {
        findViewById<FastImageView>(R.id.left_icon).apply {
            setVisibility(View.VISIBLE)
            this@init.setTitleIcon(R.id.left_icon, R.id.left_word, leftImg)
            setOnClickListener {
                if (ClickUtil.isFastClick()) return@setOnClickListener
                clickListener.onClick(this)
            }
        }
    }
    if (!TextUtils.isEmpty(rightImg)) {
        findViewById<FastImageView>(R.id.right_icon).apply {
            this@init.setTitleIcon(R.id.right_icon, R.id.right_word, rightImg)
            setVisibility(View.VISIBLE)
            setOnClickListener {
                if (ClickUtil.isFastClick()) return@setOnClickListener
                rightClick.onClick(this)
            }
        }
    }

    // The middle icon shows only a picture; it gets no word and no padding change.
    if (!TextUtils.isEmpty(middleImg)) {
        findViewById<FastImageView>(R.id.middleIcon).apply {
            setImageName(middleImg)
            setVisibility(View.VISIBLE)
        }
    }


}

/**
 * 初始化标题栏，包含状态栏高度，标题名称，左边按钮图标，右边文字 的点击事件
 */
fun RelativeLayout.initRightText(
    titleStr: String = "",
    leftImg: String = "nav_back.png",
    rightText: String = "",
    leftClick: View.OnClickListener,
    rightClick: View.OnClickListener
) {
    findViewById<View>(R.id.status_bar)?.apply {
        //设置状态栏高度
        layoutParams?.apply {
            height = App.statusBarHeight
        }
    }
    //标题
    findViewById<TextView>(R.id.title).text = titleStr
    // The left icon runs through setTitleIcon, while the right side is plain text and gets no word
    // lookup.
    if (!TextUtils.isEmpty(leftImg)) {
        findViewById<FastImageView>(R.id.left_icon).apply {
            setVisibility(View.VISIBLE)
            this@initRightText.setTitleIcon(R.id.left_icon, R.id.left_word, leftImg)
            setOnClickListener {
                if (ClickUtil.isFastClick()) return@setOnClickListener
                leftClick.onClick(this)
            }
        }
    }
    if (!TextUtils.isEmpty(rightText)) {
        findViewById<TextView>(R.id.right_text).apply {
            text = rightText
            setVisibility(View.VISIBLE)
            setOnClickListener {
                if (ClickUtil.isFastClick()) return@setOnClickListener
                rightClick.onClick(this)
            }
        }
    }
}

/**
 * 初始化标题栏，包含状态栏高度，标题名称，左边按钮图标，右边文字 的点击事件，可设置标题颜色和背景
 */
fun RelativeLayout.initRightText(
    titleStr: String = "",
    leftImg: String = "nav_back.png",
    rightText: String = "",
    leftClick: View.OnClickListener,
    rightClick: View.OnClickListener,
    titleColor: Int = -99,
    background: Int = 0
) {
    // This overload also takes a title color and background; with the defaults -99 and 0, neither
    // is changed.
    findViewById<View>(R.id.status_bar)?.apply {
        //设置状态栏高度
        layoutParams?.apply {
            height = App.statusBarHeight
        }
    }
    //标题
    val titleView = findViewById<TextView>(R.id.title).also {
        it.text = titleStr
    }
    if (!TextUtils.isEmpty(leftImg)) {
        findViewById<FastImageView>(R.id.left_icon).apply {
            setVisibility(View.VISIBLE)
            this@initRightText.setTitleIcon(R.id.left_icon, R.id.left_word, leftImg)
            setOnClickListener {
                if (ClickUtil.isFastClick()) return@setOnClickListener
                leftClick.onClick(this)
            }
        }
    }
    if (!TextUtils.isEmpty(rightText)) {
        findViewById<TextView>(R.id.right_text).apply {
            text = rightText
            setVisibility(View.VISIBLE)
            setOnClickListener {
                if (ClickUtil.isFastClick()) return@setOnClickListener
                rightClick.onClick(this)
            }
        }
    }

    if (titleColor != -99) {
        titleView.setTextColor(titleColor)
    }

    // Here the background may also be a resource id, checked the same way as in initClose.
    if (background != 0) {
        if (ResourceUtil.isResourceIdValid(background)) {
            setBackgroundResource(background)
        } else {
            setBackgroundColor(background)
        }
    }
}

/**
 * Sets only the title and the right icon; the left icon keeps its layout state.
 */
fun RelativeLayout.initRight(
    titleStr: String = "",
    rightImg: String = "",
    rightClick: View.OnClickListener
) {
    findViewById<View>(R.id.status_bar)?.apply {
        //设置状态栏高度
        layoutParams?.apply {
            height = App.statusBarHeight
        }
    }
    //标题
    findViewById<TextView>(R.id.title).also {
        it.text = titleStr
    }

    // An empty rightImg leaves the right icon in its layout state.
    if (!TextUtils.isEmpty(rightImg)) {
        findViewById<FastImageView>(R.id.right_icon).apply {
            this@initRight.setTitleIcon(R.id.right_icon, R.id.right_word, rightImg)
            setVisibility(View.VISIBLE)
            setOnClickListener {
                if (ClickUtil.isFastClick()) return@setOnClickListener
                rightClick.onClick(this)
            }
        }
    }

}

/**
 * 初始化标题栏，包含状态栏高度，标题名称，左边按钮图标，右边文字 的点击事件 可以自定义字段颜色rightTextColor
 */
fun RelativeLayout.initRightTextColor(
    titleStr: String = "",
    leftImg: String = "nav_back.png",
    rightText: String = "",
    rightTextColor: Int = 0,
    leftClick: View.OnClickListener,
    rightClick: View.OnClickListener
) {
    findViewById<View>(R.id.status_bar)?.apply {
        //设置状态栏高度
        layoutParams?.apply {
            height = App.statusBarHeight
        }
    }
    //标题
    findViewById<TextView>(R.id.title).text = titleStr
    if (!TextUtils.isEmpty(leftImg)) {
        findViewById<FastImageView>(R.id.left_icon).apply {
            setVisibility(View.VISIBLE)
            this@initRightTextColor.setTitleIcon(R.id.left_icon, R.id.left_word, leftImg)
            setOnClickListener {
                if (ClickUtil.isFastClick()) return@setOnClickListener
                leftClick.onClick(this)
            }
        }
    }
    if (!TextUtils.isEmpty(rightText)) {
        findViewById<TextView>(R.id.right_text).apply {
            text = rightText
            setVisibility(View.VISIBLE)
            setOnClickListener {
                if (ClickUtil.isFastClick()) return@setOnClickListener
                rightClick.onClick(this)
            }
            // 0 keeps the layout's text color; any other value is used as a color int.
            if (rightTextColor != 0) {
                setTextColor(rightTextColor)
            }
        }
    }
}

/**
 * 搜索标题栏 包含右边取消按钮的点击事件
 */
fun ConstraintLayout.initEditText(
    hint: String = "",
    rightText: String = App.instance.getString(R.string.steady_cancel),
    rightClick: View.OnClickListener
) {
    // The spacer height here comes from StatusBarUtil with this layout's context, not from the
    // cached App value.
    findViewById<View>(R.id.status_bar)?.apply {
        //设置状态栏高度
        layoutParams?.apply {
            height = StatusBarUtil.getStatusBarHeight(this@initEditText.context)
        }
    }
    // The clear icon is optional; every use below is null-checked.
    val ivClear = findViewById<FastImageView>(R.id.iv_clear)
    val etSearch = findViewById<EditText>(R.id.edit_text)
    ivClear?.setOnClickListener {
        // Clearing the text fires afterTextChanged, which then hides the clear icon.
        etSearch.setText("")
    }
    etSearch.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        // The clear icon's visibility follows the text only after the first edit; before that it
        // keeps its layout state.
        override fun afterTextChanged(editable: Editable?) {
            ivClear?.apply {
                if (TextUtils.isEmpty(editable?.toString())) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
            }
        }
    })
    etSearch.hint = hint
    // Hint and text colors come from the current theme at setup time and do not follow a later
    // theme change.
    etSearch.setHintTextColor(ThemeManager.instance.currentTheme.hintTextColor())
    etSearch.setTextColor(ThemeManager.instance.currentTheme.primaryTextColor())
    val btnSearch = findViewById<TextView>(R.id.btn_search)
    // The cancel or search button is optional; without it rightText and rightClick go unused.
    if (btnSearch != null) {
        btnSearch.text = rightText
        btnSearch.setOnClickListener {
            if (ClickUtil.isFastClick()) return@setOnClickListener
            rightClick.onClick(btnSearch)
        }
    }

}

/**
 * 搜索标题栏 包含左边返回按钮的点击事件
 */
fun ConstraintLayout.initEditTextWithBack(
    hint: String = "",
    clickListener: View.OnClickListener
) {
    // Unlike initEditText, this uses the cached App height.
    findViewById<View>(R.id.status_bar)?.apply {
        //设置状态栏高度
        layoutParams?.apply {
            height = App.statusBarHeight
        }
    }
    findViewById<EditText>(R.id.edit_text).hint = hint
    findViewById<FastImageView>(R.id.left_icon).apply {
        setVisibility(View.VISIBLE)
        setOnClickListener {
            // No fast-click filter here, so quick repeated taps each reach the listener.
            clickListener.onClick(this)
        }
    }
}

/**
 *  下拉刷新
 */
fun SwipeRefreshLayout.init(onRefreshListener: () -> Unit) {
    // Wraps the Kotlin lambda so the layout calls it on each pull-down.
    setOnRefreshListener { onRefreshListener() }
    // The spinner color comes from the color stored in SettingUtil.
    setColorSchemeColors(SettingUtil.getColor(appContext))
}

/**
 *  RecyclerView
 */
fun RecyclerView.init(
    layoutManger: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>,
    nestedScrollingEnabled: Boolean = true
): RecyclerView {
    // setHasFixedSize(true) tells RecyclerView that adapter changes do not change its own size, so
    // item updates skip a full relayout. The receiver is returned so calls can be chained.
    return apply {
        layoutManager = layoutManger
        setHasFixedSize(true)
        adapter = bindAdapter
        isNestedScrollingEnabled = nestedScrollingEnabled
    }
}

/**
 * list的配置
 * @receiver SwipeRecyclerView
 * @param layoutManger LayoutManager
 * @param bindAdapter ListAdapter
 * @param nestedScrollingEnabled Boolean
 * @return SwipeRecyclerView
 */
fun SwipeRecyclerView.init(
    layoutManger: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>,
    nestedScrollingEnabled: Boolean = true,

    ): SwipeRecyclerView {
    // Same setup as RecyclerView.init, but returns the SwipeRecyclerView type so its own methods
    // can be chained.
    return apply {
        layoutManager = layoutManger
        setHasFixedSize(true)
        adapter = bindAdapter
        isNestedScrollingEnabled = nestedScrollingEnabled

    }
}


/**
 * RecyclerView 设置动唉
 */
fun BaseQuickAdapter<*, *>.setAdapterAnimation(animationType: Int) {
    // 0 turns animation off. Any other value n picks entry n-1 of AnimationType, so 1 is the first
    // entry; a value above the entry count throws.
    if (animationType == 0) {
        animationEnable = false
    } else {
        animationEnable = true
        setAnimationWithDefault(BaseQuickAdapter.AnimationType.entries[animationType - 1])
    }
}

/**
 * ViewPager2
 */
fun ViewPager2.initMain(fragment: Fragment, map: HashMap<Int, Int>): ViewPager2 {
    // Swiping is disabled, so pages change only through code, such as the bottom navigation.
    isUserInputEnabled = false
    // Keeps up to 8 pages alive on each side, so switching tabs does not recreate them.
    offscreenPageLimit = 8
    adapter = object : FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            // The map goes from menu item id to page position, so the lookup runs in reverse over
            // every entry. If two ids share a position the last one iterated wins; with no match
            // key stays 0 and the else branch returns a message page.
            var key = 0
            map.run {
                iterator().forEach {
                    if (position == it.value) {
                        key = it.key
                    }
                }
            }
            when (key) {
                R.id.menu_message -> {

                    return MessageFragment()
                }
                R.id.menu_work_space -> {
                    return WorkSpaceFragment()
                }
                R.id.menu_cloud -> {
                    // Passes 2 to the cloud fragment's factory unchanged.
                    return CloudFragment.newFragment(2)
                }
                R.id.menu_mine -> {
                    return UserCenterFragment()
                }
                R.id.menu_calendar -> {
                    val homeFragment = CalendarHomeFragment()
                    val args = Bundle()
                    // The calendar home page is created with isSingle set to false in its
                    // arguments.
                    args.putBoolean("isSingle", false)
                    homeFragment.arguments = args
                    return homeFragment
                }
                R.id.menu_meeting -> {
                    return MeetingFragment()
                }
                R.id.menu_contact -> {
                    return ContactHomeFragment()
                }
                R.id.menu_email -> {
                    return WorkImEmailHomeFragment()
                }
                else -> {
                    return MessageFragment()
                }

            }
        }

        override fun getItemCount(): Int {
            // The page count is the map size, so positions in the map should run from 0 to size-1;
            // a position outside that range is never created.
            return map.size
        }

    }
    return this
}

/**
 * A reduced set of tab pages: message, workspace and calendar each get a tips page keyed by their
 * menu id, mine gets a user-center page, and any other id falls back to the message tips page.
 */
fun ViewPager2.initUserMain(fragment: Fragment, map: HashMap<Int, Int>): ViewPager2 {
    isUserInputEnabled = false
    // ViewPager2 rejects 0 as a limit, so an empty map is raised to 1. For example, a 4-entry map
    // keeps all 4 pages alive.
    offscreenPageLimit = map.size.coerceAtLeast(1)
    adapter = object : FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            var key = 0
            // The same reverse lookup from position to menu id as in initMain, where the last
            // match wins.
            map.iterator().forEach {
                if (position == it.value) {
                    key = it.key
                }
            }
            return when (key) {
                R.id.menu_message,
                R.id.menu_work_space,
                R.id.menu_calendar -> {
                    // The menu id itself is passed to the tips page, so one fragment class serves
                    // all three tabs.
                    UserMainTipsFragment.newInstance(key)
                }
                R.id.menu_mine -> UserMainUserCenterFragment()
                else -> UserMainTipsFragment.newInstance(R.id.menu_message)
            }
        }

        override fun getItemCount(): Int = map.size

    }
    return this
}


/**
 * BottomNavigationView 设置
 */
fun BottomNavigationView.init(navigationItemSelectedAction: (itemId: Int) -> Unit): BottomNavigationView {
    // Returning true marks the tapped item as selected. Every item id goes to the action, which
    // decides what to do.
    setOnItemSelectedListener {
        navigationItemSelectedAction.invoke(it.itemId)
        true
    }
    // The view is returned so setup calls can be chained.
    return this

}

/**
 * 长按事件 屏蔽
 */
fun BottomNavigationView.interceptLongClick(vararg ids: Int) {
    // The first child is taken to be the menu's item container; the cast throws if it is not a
    // ViewGroup.
    val bottomView: ViewGroup = getChildAt(0) as ViewGroup
    // ids are matched by index: ids[i] is searched for inside the i-th item view, so the order
    // must follow the menu order. Extra ids with no item view are skipped.
    ids.forEachIndexed { index, id ->
        val v = bottomView.getChildAt(index)
        v?.apply {
            // A long-click listener that returns true consumes the press, so the tooltip or other
            // default long-press does not appear.
            v.findViewById<View>(id)?.setOnLongClickListener { true }
        }
    }
}

/**
 * BottomNavigationView 更新红点
 */
@SuppressLint("SetTextI18n")
fun BottomNavigationView.bindRedDot(
    @IdRes itemId: Int,
    count: Int,
    color: Int = ContextCompat.getColor(context, R.color.red_dot_bg)
) {
    try {
        // Only exactly 0 removes the badge; any other count, even a negative one, shows a badge.
        if (count == 0) {
            removeBadge(itemId)
        } else {
            // Each call restyles the badge, so color, padding and offsets are reset even when it
            // already exists.
            getOrCreateBadge(itemId).also { bg ->
                bg.backgroundColor = color
                bg.isVisible = true
                bg.verticalPadding = 0
                // With maxNumber 99, a count such as 150 shows as 99+.
                bg.maxNumber = 99
                bg.verticalOffset = 20
                bg.horizontalOffset = 20
                bg.number = count
            }
        }
    } catch (e: Exception) {
        // Failures are logged and swallowed, so a bad item id never crashes the caller.
        AppLog.e2("BottomNavigationView", "bindRedDot:${e.message}")
    }
}


/**
 *  刷新
 */

fun <T> loadListData(
    data: ListDataUiState<T>,
    baseQuickAdapter: BaseQuickAdapter<T, *>,
    loadService: LoadService<*>,
    recyclerView: SwipeRecyclerView,
    swipeRefreshLayout: SwipeRefreshLayout
) {
    //处理SwipeRefreshLayout
    swipeRefreshLayout.isRefreshing = false
    //隐藏底部 “正在加载”
    recyclerView.loadMoreFinish(data.isEmpty, data.hasMore)
    //处理界面
    if (data.isSuccess) {
        // An empty first page shows the empty state and leaves the adapter as it was.
        if (data.isFirstEmpty) {
            //第一次进页面 空
            loadService.showEmpty()
        } else if (data.isRefresh) {
            // A refresh replaces the whole list; a later page is appended below, as in the branch
            // after this one.
            baseQuickAdapter.setList(data.listData)
            loadService.showSuccess()
        } else {
            baseQuickAdapter.addData(data.listData)
            // showSuccess also hides an empty or error page left over from an earlier load.
            loadService.showSuccess()
        }
    } else {
        // On failure, a refresh shows the error page, whose retry callback is empty; a failed
        // load-more keeps the list and reports the error in the footer with code 0.
        if (data.isRefresh) {
            //刷新失败
            loadService.showError(data.errMessage){
            }
        } else {
            //加载更多失败
            recyclerView.loadMoreError(0,data.errMessage)
        }
    }
}



/**
 * 停止 RecyclerView 的惯性滚动
 */
fun RecyclerView.stopInertiaRolling(){
    // 2 is RecyclerView.SCROLL_STATE_SETTLING, so only a fling in progress is stopped; a drag or
    // an idle list returns at once.
    if(scrollState != 2){
        return
    }
    try {
        // cancelScroll is a private RecyclerView method reached by reflection. If it is missing or
        // fails, the stack trace is printed and the fling goes on.
        val method:Method = RecyclerView::class.java.getDeclaredMethod("cancelScroll")
        method.isAccessible = true
        method.invoke(this)
    }catch (e: java.lang.Exception){
        e.printStackTrace()
    }

}


fun RecyclerView.initFloatBtn(floatbtn: FloatingActionButton) {

    //根据手动滚动返回顶部
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        @SuppressLint("RestrictedApi")
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // canScrollVertically(-1) is false once the list is at its top, so the button is
            // hidden there. Nothing in this function shows it again.
            if (!canScrollVertically(-1)) {
                floatbtn.visibility = View.INVISIBLE
            }
        }
    })
    //修改颜色为多彩
    floatbtn.backgroundTintList = SettingUtil.getOneColorStateList(appContext)
    val Listener = View.OnClickListener {
        // The cast throws if the list uses a layout manager that is not a LinearLayoutManager.
        val layoutManager: LinearLayoutManager = this.layoutManager as LinearLayoutManager
        val position = layoutManager.findLastVisibleItemPosition()
        // From 40 items down the list jumps to the top; closer than that it scrolls there
        // smoothly. For example, with item 55 last visible it jumps, and with item 12 it scrolls.
        if (position >= 40) {
            this.scrollToPosition(0)
        } else {
            this.smoothScrollToPosition(0)
        }
    }
    floatbtn.setOnClickListener(Listener)
}



/**
 * SwipeRecyclerView 加载更多初始化
 * @receiver SwipeRecyclerView
 * @param loadMoreListener LoadMoreListener
 * @return DefineLoadMoreView
 */
fun SwipeRecyclerView.initFooter(loadMoreListener: SwipeRecyclerView.LoadMoreListener): DefineLoadMoreView {
    // The footer is built with the application context, not the activity's.
    val footerView = DefineLoadMoreView(appContext)
    //修改颜色为多彩
    footerView.setLoadViewColor(SettingUtil.getOneColorStateList(appContext))
    // The footer's own retry tap first switches the footer to loading, then asks for the same next
    // page as an automatic load.
    footerView.setmLoadMoreListener {
        footerView.onLoading()
        loadMoreListener.onLoadMore()
    }
    // The footer is both added as a footer and set as the load-more view, so it is drawn below the
    // items and also receives load-more state changes.
    this@initFooter.addFooterView(footerView)
    this@initFooter.setLoadMoreView(footerView)
    this@initFooter.setLoadMoreListener(loadMoreListener)
    return footerView
}



/**
 * Does nothing when the activity is null or no view has focus, because the keyboard is hidden
 * through the focused view's window token.
 */
fun Activity?.hideSoftKeyboard() {
    this?.run {
        currentFocus?.run {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }
}

fun EditText.initSearch(
    activity: Activity?,
    searchOnTextChange: Boolean = true,
    interval: Long = 500L,
    listener: (query: String) -> Unit
) {
    // Reads the text when it runs, not when it is posted, so it always passes the latest input.
    val debounceRunnable = Runnable {
        listener(text?.toString().orEmpty())
    }
    // The search key fires when event is null, which is a soft keyboard action, or on a key's up
    // event. A hardware Enter therefore triggers once instead of on both down and up.
    setOnEditorActionListener { _, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH &&
            (event == null || event.action != KeyEvent.ACTION_DOWN)
        ) {
            // Cancels a pending debounced call so the same query is not delivered a second time
            // later.
            removeCallbacks(debounceRunnable)
            activity.hideSoftKeyboard()
            // This path trims the query; the debounced path passes the text untrimmed.
            listener(text.trim().toString())
            true
        } else {
            false
        }
    }
    if (searchOnTextChange) {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit cancels the previous wait. Typing "ab" within 500 ms therefore gives
                // one call with "ab" 500 ms after the last key.
                removeCallbacks(debounceRunnable)
                val query = s?.toString().orEmpty()
                // Clearing the field, or an interval of 0 or less, calls the listener at once with
                // no delay.
                if (query.isEmpty() || interval <= 0L) {
                    listener(query)
                } else {
                    postDelayed(debounceRunnable, interval)
                }
            }
        })
    }
}

/**
 * LoadService  callBack background color setter
 */
fun LoadService<*>.setCallbackBackgroundColor(color: Int) {
    // Stored only. It takes effect the next time setEmptyView, showLoading or setErrorText
    // prepares its callback view.
    loadSirBackgroundColorMap[this] = color
}

/**
 * LoadService  callBack 设置空布局水印的页面类型及是否显示
 */
fun LoadService<*>.setEmptyWaterMark(pageType: Int, enable: Boolean = false) {
    // Sets the page type and the flag together, and the flag defaults to off. Use this before
    // setEmptyWaterMarkEnable, which does nothing without a page type.
    loadSirEmptyWaterMarkPageTypeMap[this] = pageType
    loadSirEmptyWaterMarkEnableMap[this] = enable
}

/**
 * LoadService  callBack 可以控制当前页面是否显示watermark
 */
fun LoadService<*>.setEmptyWaterMarkEnable(enable: Boolean) {
    // Takes effect on the next empty page shown, when applyEmptyWaterMark reads the flag.
    loadSirEmptyWaterMarkEnableMap[this] = enable
}

/**
 * LoadService  callBack 空布局
 */
fun LoadService<*>.setEmptyView(image: String, message: String) {
    // The callback runs on the empty view each time it is prepared: background first, then
    // watermark, then text and picture.
    setCallBack(EmptyCallback::class.java) { _, view ->
        applyLoadSirBackground(this, view)
        applyEmptyWaterMark(this, view)
        // An empty message or image keeps what the empty layout already shows.
        if (message.isNotEmpty()) {
            view.findViewById<TextView>(R.id.tv_empty).text = message
        }
        if (image.isNotEmpty()) {
            view.findViewById<FastImageView>(R.id.img_empty).apply {
                setImageName(image)
            }
        }
    }
}

/**
 * LoadService  callBack 空 不同状态
 */
fun LoadService<*>.showEmptyToLocation(
    pageType: Int = EmptyStatusType.DEFAULT.type,
    image: String = "empty_default.png",
    message: String = App.instance.applicationContext.getString(R.string.no_data)
) {
    var img = image
    // The known page types override the image argument; the caller's image is used only for any
    // other type. For example, a page of type SCHEDULE always gets "empty_schedule.png".
    img = if (pageType == EmptyStatusType.DEFAULT.type) {
        "empty_default.png"
    } else if (pageType == EmptyStatusType.CLOCKIN.type) {
        "empty_clockin.png"
    } else if (pageType == EmptyStatusType.MEETINGROOM.type) {
        "empty_meetingroom.png"
    } else if (pageType == EmptyStatusType.SCHEDULE.type) {
        "empty_schedule.png"
    } else if (pageType == EmptyStatusType.NONETWORK.type) {
        "empty_nonetwork.png"
    } else {
        image
    }
    setEmptyView(img, message)
    // setEmptyView must run before showCallback so the view is prepared before it appears.
    showCallback(EmptyCallback::class.java)
}

fun LoadService<*>.showEmpty(
    image: String = "empty_default.png",
    message: String = App.instance.applicationContext.getString(R.string.no_data)
) {
    setEmptyView(image, message)
    showCallback(EmptyCallback::class.java)
}

fun LoadService<*>.showEmptyCalendarDetail(
    image: String = "share_calendar_no_data.png",
    message: String = App.instance.applicationContext.getString(R.string.no_calendar_detail_data)
) {
    setEmptyView(image, message)
    showCallback(EmptyCallback::class.java)
}

/**
 * LoadService  callBack loading
 */
fun LoadService<*>.showLoading() {
    // Only the stored background is applied to the loading view; the watermark is not applied
    // here.
    setCallBack(LoadingCallback::class.java) { _, view ->
        applyLoadSirBackground(this, view)
    }
    showCallback(LoadingCallback::class.java)
}

/**
 * LoadService  callBack 设置errorText
 * callback error回调
 */
fun LoadService<*>.setErrorText(message: String, callback: () -> Unit) {
    // The retry tap is set on the error text view itself, and fast taps are dropped.
    setCallBack(ErrorCallback::class.java) { _, view ->
        applyLoadSirBackground(this, view)
        // With an empty message neither the text nor the retry tap is set, so tapping the error
        // text does nothing new.
        if (message.isNotEmpty()) {
            view.findViewById<TextView>(R.id.error_text).apply {
                text = message
                setOnClickListener {
                    if (ClickUtil.isFastClick()) return@setOnClickListener
                    callback()
                }
            }
        }
    }
}

/**
 * LoadService  callBack error
 * callback error回调
 */
fun LoadService<*>.showError(
    message: String = App.instance.applicationContext.getString(R.string.refresh),
    callback: () -> Unit
) {
    // The error view is prepared first, then shown.
    setErrorText(message, callback)
    showCallback(ErrorCallback::class.java)
}

/**
 * 初始化LoadSir
 * @return LoadService<Any>
 */
/** The same, called on the view. */
@JvmName("loadServiceInitOn")
fun View.loadServiceInit(callback: () -> Unit): LoadService<Any> = loadServiceInit(this, callback)

/**
 * Registers the view with LoadSir's default settings; the lambda runs when the user taps to
 * reload.
 */
fun loadServiceInit(view: View, callback: () -> Unit): LoadService<Any> {
    //点击重试回调
    val loadService = LoadSir.getDefault().register(view) {
        //点击重试回调
        callback.invoke()
    }
    // Shows the real content at once, so the page stays visible until a loading, empty or error
    // state is asked for.
    loadService.showSuccess()
    val color = SettingUtil.getColor(appContext)
    // Colors the loading page with the color stored in SettingUtil.
    SettingUtil.setLoadingColor(color, loadService)
    return loadService
}

/**
 * 修改LinearLayout的左右边距
 * @param margin left 和right 一样
 */
fun LinearLayout.setTitleMarginHorizontal(margin: Float) {
    // The cast throws unless this LinearLayout sits directly in a ConstraintLayout.
    val lp = layoutParams as ConstraintLayout.LayoutParams
    lp.marginStart = DensityUtil.dp2pxF(context, margin).toInt()
    lp.marginEnd = DensityUtil.dp2pxF(context, margin).toInt()
    // Assigning the params back requests a new layout, so the margins take effect.
    layoutParams = lp
}

// 换肤
@Suppress("UNCHECKED_CAST")
fun setUiTheme(color: Int, vararg anyList: Any?) {
    // Null entries and values of any type not listed below are skipped without error.
    for (view in anyList) {
        if (view == null) continue
        // The first matching branch wins, so for a value that fits several types the order
        // decides, for example a TextView subclass gets a text color and no background.
        when (view) {
            is Toolbar -> {
                //标题栏
                view.setBackgroundColor(color)
            }
            is LoadService<*> -> {
                //LoadSir
                SettingUtil.setLoadingColor(color, view as LoadService<Any>)
            }
            is FloatingActionButton -> {
                view.backgroundTintList = SettingUtil.getOneColorStateList(color)
            }
            is SwipeRefreshLayout -> {
                view.setColorSchemeColors(color)
            }
            is DefineLoadMoreView -> {
                view.setLoadViewColor(SettingUtil.getOneColorStateList(color))
            }
            is TextView -> {
                view.setTextColor(color)
            }
            is LinearLayout -> {
                view.setBackgroundColor(color)
            }
            is RelativeLayout -> {
                view.setBackgroundColor(color)
            }
            is ConstraintLayout -> {
                view.setBackgroundColor(color)
            }
            is FrameLayout -> {
                view.setBackgroundColor(color)
            }
        }
    }
}

/**
 * 窗口尺寸变化后，重新请求 ViewPager2 及其内部 RecyclerView 的布局，并在下一帧恢复当前页
 */
fun ViewPager2.refreshAfterWindowMetricsChange() {
    // Posting waits until the current layout pass ends. A view that has left its window by then is
    // skipped.
    post {
        if (!isAttachedToWindow) {
            return@post
        }

        // The page is saved before the relayout, which may move the internal list.
        val savedCurrentItem = currentItem
        // ViewPager2 keeps its pages in a RecyclerView as its first child; if that child is
        // something else, only the pager is relaid out.
        val internalRecyclerView = getChildAt(0) as? RecyclerView
        internalRecyclerView?.requestLayout()
        requestLayout()

        // A second post runs after the relayout, then jumps back to the saved page without
        // animation.
        post {
            if (isAttachedToWindow) {
                setCurrentItem(savedCurrentItem, false)
                // The inner list is also scrolled, so the visible page matches currentItem even if
                // the pager thinks it is already there.
                internalRecyclerView?.scrollToPosition(savedCurrentItem)
            }
        }
    }
}

/** Turns the view to [degrees], animated (200 ms) or at once. */
fun View.rotationView(degrees: Float, animate: Boolean) {
    // Cancelling first stops a running rotation from overriding the new angle.
    animate().cancel()
    // The animated path turns the view over 200 ms; the direct path sets the angle in the same
    // frame.
    if (animate) animate().rotation(degrees).setDuration(200).start() else rotation = degrees
}

/** Removes the entries for which [predicate] holds. */
inline fun <K, V> MutableMap<K, V>.removeIf(predicate: (K, V) -> Boolean) {
    // Removing through the iterator avoids a ConcurrentModificationException that removing from
    // the map inside a loop would raise.
    val iterator = entries.iterator()
    while (iterator.hasNext()) {
        val entry = iterator.next()
        if (predicate(entry.key, entry.value)) iterator.remove()
    }
}

/** Takes the focus off this view and closes the soft keyboard it opened. */
fun View.hideKeyboard() {
    // Focus is cleared before the keyboard is hidden, so the keyboard does not reopen for this
    // view.
    clearFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}
