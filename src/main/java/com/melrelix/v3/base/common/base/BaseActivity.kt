/*
 * Base activity giving subclasses two shared setups: initStatusBar configures the system bars
 * through ImmersionBar, and the setToolbarReturnFun overloads install a Toolbar as the support
 * action bar with an up button and no title. The one-argument overload sends the navigation click
 * to returnAction, which finishes the activity unless a subclass overrides it. The other overloads
 * send the click to a lambda from the caller, and the widest one also sets the backgrounds.
 */
package com.melrelix.v3.base.common.base

import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.melrelix.v3.base.common.R

open class BaseActivity : AppCompatActivity() {

    /**
     * statusBarColor is a color resource id, not a color value, and every caller also gets the
     * navigation bar hidden.
     */
    protected open fun initStatusBar(
        darkFont: Boolean = true,
        fitSystemWindows: Boolean = true,
        statusBarColor: Int = R.color.common_white
    ) {
        ImmersionBar.with(this)
            .statusBarDarkFont(darkFont)
            .fitsSystemWindows(fitSystemWindows)
            .statusBarColor(statusBarColor)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            //解决软键盘与底部输入框冲突问题
            .fullScreen(false)
            .keyboardEnable(true)
            .init()
    }

    protected open fun setToolbarReturnFun(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply{
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            // The listener is registered after setSupportActionBar, which installs its own
            // navigation listener on the toolbar, so an earlier registration would be replaced.
            toolbar.setNavigationOnClickListener {
                returnAction()
            }
        }
    }

    protected open fun setToolbarReturnFun(toolbar: Toolbar,
                                      displayHomeAsUpEnabled: Boolean = true,
                                      iconId: Int? = null,
                                      function: () -> Unit
    ) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply{
            setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled)
            setDisplayShowTitleEnabled(false)
            // A null iconId keeps the default up arrow; otherwise it is a drawable resource used
            // as the up indicator.
            iconId?.let { setHomeAsUpIndicator(it) }
            toolbar.setNavigationOnClickListener {
                function()
            }
        }
    }

    protected open fun setToolbarReturnFun(
        toolbar: Toolbar, toolbarColor: ColorDrawable,
        displayHomeAsUpEnabled: Boolean = true,
        iconId: Int? = null,
        function: () -> Unit
    ) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled)
            setDisplayShowTitleEnabled(false)
            iconId?.let { setHomeAsUpIndicator(iconId) }
            toolbar.setNavigationOnClickListener {
                function()
            }
            toolbar.setBackgroundColor(titleColor)
            setBackgroundDrawable(toolbarColor)
        }
    }

    protected open fun returnAction() {
        finish()
    }

}
