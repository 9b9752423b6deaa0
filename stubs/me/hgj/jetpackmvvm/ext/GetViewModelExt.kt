// Part of the JetpackMvvm stand-in (me.hgj.jetpackmvvm.ext): finding a screen's view model and
// binding classes from its type arguments, and the app-wide view models kept by BaseApp.
package me.hgj.jetpackmvvm.ext

import androidx.fragment.app.Fragment
import me.hgj.jetpackmvvm.base.BaseApp
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/** The view model class that [obj]'s class, or one of its superclasses, gives as a type argument. */
fun <VM : BaseViewModel> getVmClazz(obj: Any): Class<VM> = typeArgument(obj, BaseViewModel::class.java)

/** The first type argument along [obj]'s superclasses that is a subclass of [bound]. */
@Suppress("UNCHECKED_CAST")
fun <T> typeArgument(obj: Any, bound: Class<*>): Class<T> {
    var type = obj.javaClass.genericSuperclass
    while (type != null) {
        if (type is ParameterizedType) {
            type.actualTypeArguments.firstOrNull { it is Class<*> && bound.isAssignableFrom(it) }
                ?.let { return it as Class<T> }
            type = (type.rawType as Class<*>).genericSuperclass
        } else {
            type = (type as Class<*>).genericSuperclass
        }
    }
    throw IllegalArgumentException("${obj.javaClass.name} gives no ${bound.simpleName} type argument")
}

/** The app-wide instance of [VM], shared by every screen. */
inline fun <reified VM : BaseViewModel> Fragment.getAppViewModel(): VM =
    (requireActivity().application as BaseApp).getAppViewModelProvider()[VM::class.java]
