/*
 * Adds no state or behaviour beyond what BaseViewModel gives.
 */
package com.android.steadywork.viewmodel.state;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public final class EnterpriseManageViewModel extends BaseViewModel {
}
