/*
 * Abstract binding for the read-people list layout: a tab bar with read and unread tabs, a title
 * widget and a ViewPager2. All static inflate and bind factories resolve to the
 * fragment_note_read_people_list resource. They differ only in how the parent is handled and which
 * binding component they pass; the non-deprecated overloads fall back to DataBindingUtil's default
 * component. Subclasses implement setViewModel and setClick, while the getters return whatever
 * those setters last stored in the protected fields.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentNoteReadPeopleListBinding extends ViewDataBinding {

    /**
     * Each view argument is kept in a final public field so callers reach the views without
     * findViewById; _localFieldCount tells the base class how many observable slots to track.
     */
    public FragmentNoteReadPeopleListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout bgLayout
        , com.google.android.material.tabs.TabLayout tabLayout
        , android.widget.LinearLayout tabLayoutText
        , android.widget.TextView tabRead
        , android.widget.TextView tabUnread
        , com.android.steadywork.app.widget.WiTitleLayout titleLayout
        , androidx.viewpager2.widget.ViewPager2 viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgLayout = bgLayout;
        this.tabLayout = tabLayout;
        this.tabLayoutText = tabLayoutText;
        this.tabRead = tabRead;
        this.tabUnread = tabUnread;
        this.titleLayout = titleLayout;
        this.viewPager = viewPager;
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bgLayout;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final android.widget.LinearLayout tabLayoutText;
    @NonNull
    public final android.widget.TextView tabRead;
    @NonNull
    public final android.widget.TextView tabUnread;
    @NonNull
    public final com.android.steadywork.app.widget.WiTitleLayout titleLayout;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    /**
     * Bindable, so the subclass can call notifyPropertyChanged with this property's id when the
     * model is replaced.
     */
    @Bindable
    protected com.android.steadywork.ui.fragment.announcement.viewmodel.NoteReadPeopleListViewModel mViewModel;
    /**
     * Holds the fragment's click handler object; the getter returns it unchanged, including null
     * when none was set.
     */
    @Bindable
    protected com.android.steadywork.ui.fragment.announcement.NoteReadPeopleListFragment.ProxyClick mClick;

    /**
     * The implementation decides whether replacing the model marks bindings dirty and schedules a
     * rebind.
     */
    public abstract void setViewModel(@Nullable com.android.steadywork.ui.fragment.announcement.viewmodel.NoteReadPeopleListViewModel viewModel);
    @Nullable
    public com.android.steadywork.ui.fragment.announcement.viewmodel.NoteReadPeopleListViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setClick(@Nullable com.android.steadywork.ui.fragment.announcement.NoteReadPeopleListFragment.ProxyClick click);
    @Nullable
    public com.android.steadywork.ui.fragment.announcement.NoteReadPeopleListFragment.ProxyClick getClick() {
        return mClick;
    }

    @NonNull
    public static FragmentNoteReadPeopleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentNoteReadPeopleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and builds its binding; the cast expects the binding
        // created for this layout to extend this class.
        return (FragmentNoteReadPeopleListBinding)inflateInternal(inflater, com.android.steadywork.R.layout.fragment_note_read_people_list, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentNoteReadPeopleListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentNoteReadPeopleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false means the inflated root gets no layout params from a parent.
        return (FragmentNoteReadPeopleListBinding)inflateInternal(inflater, com.android.steadywork.R.layout.fragment_note_read_people_list, null, false, component);
    }
    public static FragmentNoteReadPeopleListBinding bind(@NonNull View view) {
        // Binds an already inflated view of this layout instead of inflating a new tree.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentNoteReadPeopleListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects the view to come from fragment_note_read_people_list.
        return (FragmentNoteReadPeopleListBinding)bind(component, view, com.android.steadywork.R.layout.fragment_note_read_people_list);
    }
}
