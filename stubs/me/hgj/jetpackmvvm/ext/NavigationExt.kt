// Part of the JetpackMvvm stand-in (me.hgj.jetpackmvvm.ext): navigation shortcuts for fragments in
// a navigation graph.
package me.hgj.jetpackmvvm.ext

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** The NavController of the graph this fragment is in. */
fun Fragment.nav(): NavController = NavHostFragment.findNavController(this)

/** Goes back one destination; a fragment shown outside a graph (in a container activity) goes back in its activity. */
fun Fragment.navPopBackStack(): Boolean = runCatching { nav() }.getOrNull()?.popBackStack()
    ?: true.also { requireActivity().onBackPressedDispatcher.onBackPressed() }

/** Follows the action or destination [resId] with [bundle] as its arguments. */
fun NavController.navigateAction(resId: Int, bundle: Bundle? = null) {
    navigate(resId, bundle)
}
