/*
 * A subclass supplies getViewBinding and initActivity, and onCreate calls them in that order, so
 * initActivity can use binding. Reading binding before onCreate assigns it throws
 * UninitializedPropertyAccessException.
 */
package com.melrelix.v3.base.platform.common.base

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.melrelix.v3.base.common.base.BaseActivity
import com.melrelix.v3.base.platform.common.R

/**
 * A screen built on its view binding: onCreate inflates it through getViewBinding(), shows its
 * root, sets up the status bar and then calls initActivity(), where binding is ready to use.
 */
abstract class BaseV3PlatformActivity<VB : ViewBinding> : BaseActivity() {

    protected lateinit var binding: VB

    abstract fun getViewBinding(): VB

    abstract fun initActivity()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the base activity's setup is done before the layout is
        // inflated.
        binding = getViewBinding()
        setContentView(binding.root)
        initStatusBar()
        initActivity()
    }

    /**
     * Makes the toolbar the action bar with a black (or white) back arrow that runs function.
     * Called as (toolbar, true) { } or (toolbar, isBlackIcon = true) { }.
     */
    protected open fun setToolbarReturnFun(toolbar: Toolbar, isBlackIcon: Boolean = true, function: () -> Unit) {
        // The four-argument overload inherited from BaseActivity does the setup. Because
        // isBlackIcon is a Kotlin default, Java callers get no shorter form and must pass all
        // three arguments.
        val iconId = if (isBlackIcon) R.drawable.common_vector_drawable_back_black else R.drawable.common_vector_drawable_back_white
        setToolbarReturnFun(toolbar, true, iconId, function)
    }
}
