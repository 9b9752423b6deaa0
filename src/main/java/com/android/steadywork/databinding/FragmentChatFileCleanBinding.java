/*
 * Declares the binding for the chat file cleanup screen. It holds public final handles to the
 * title, the media and file tabs with their text and indicator views, the list, the bottom bar
 * with its select-all and clean controls, a success toast and an included empty-state layout,
 * along with a bindable ChatHistoryManageViewModel. The constructor only stores the views it
 * receives; a subclass locates them and implements setViewModel. The static inflate and bind
 * overloads without a component forward DataBindingUtil's default component to the deprecated
 * overloads. Those overloads inflate or bind R.layout.fragment_chat_file_clean.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.viewmodel.state.ChatHistoryManageViewModel;

public abstract class FragmentChatFileCleanBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final TextView cleanButton;

    @NonNull
    public final AppCompatTextView clearSuccessMessage;

    @NonNull
    public final LinearLayout clearSuccessToast;

    @NonNull
    public final FrameLayout contentLayout;

    /**
     * The empty-state view is exposed as its own LayoutEmptySelectUserBinding, so callers reach
     * its children through that binding and not as a plain View.
     */
    @NonNull
    public final LayoutEmptySelectUserBinding emptyLayout;

    @NonNull
    public final FrameLayout fileTab;

    /**
     * Plain View under the file tab; the subclass fills its background with the theme color, and
     * does the same for mediaTabIndicator.
     */
    @NonNull
    public final View fileTabIndicator;

    @NonNull
    public final TextView fileTabText;

    @NonNull
    public final FrameLayout mediaTab;

    @NonNull
    public final View mediaTabIndicator;

    @NonNull
    public final TextView mediaTabText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView selectAllText;

    @NonNull
    public final LinearLayout tabLayout;

    @NonNull
    public final WiTitleLayout titleLayout;

    /**
     * Filled by the subclass's setViewModel; getViewModel returns it as it is, and it is null
     * until set.
     */
    @Bindable
    protected ChatHistoryManageViewModel mViewModel;

    /**
     * The argument order must match the sequence of casts in the subclass constructor; swapping
     * two views of the same type would still compile but would bind the wrong view.
     */
    public FragmentChatFileCleanBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout bottomLayout, TextView cleanButton, AppCompatTextView clearSuccessMessage,
        LinearLayout clearSuccessToast, FrameLayout contentLayout,
        LayoutEmptySelectUserBinding emptyLayout, FrameLayout fileTab, View fileTabIndicator,
        TextView fileTabText, FrameLayout mediaTab, View mediaTabIndicator,
        TextView mediaTabText, RecyclerView recyclerView, ConstraintLayout rootLayout,
        TextView selectAllText, LinearLayout tabLayout, WiTitleLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.cleanButton = cleanButton;
        this.clearSuccessMessage = clearSuccessMessage;
        this.clearSuccessToast = clearSuccessToast;
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.fileTab = fileTab;
        this.fileTabIndicator = fileTabIndicator;
        this.fileTabText = fileTabText;
        this.mediaTab = mediaTab;
        this.mediaTabIndicator = mediaTabIndicator;
        this.mediaTabText = mediaTabText;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.selectAllText = selectAllText;
        this.tabLayout = tabLayout;
        this.titleLayout = titleLayout;
    }

    public abstract void setViewModel(@Nullable ChatHistoryManageViewModel ViewModel);

    @Nullable
    public ChatHistoryManageViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentChatFileCleanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChatFileCleanBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the root to its
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentChatFileCleanBinding bind(@NonNull View view) {
        // Wraps a view of this layout that is already inflated instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentChatFileCleanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentChatFileCleanBinding>inflateInternal(inflater, R.layout.fragment_chat_file_clean, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentChatFileCleanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentChatFileCleanBinding>inflateInternal(inflater, R.layout.fragment_chat_file_clean, null, false, component);
    }

    @Deprecated
    public static FragmentChatFileCleanBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentChatFileCleanBinding)bind(component, view, R.layout.fragment_chat_file_clean);
    }
}
