/*
 * A header bar for web-page screens. The constructor inflates a layout, checks each required child
 * view, builds a HeaderViewBinding and sends the icons' clicks to this view's own onClick. Hosting
 * code calls setWebView to supply the web view that search, alarm and profile clicks load links
 * into. It calls setHeader or setHeaderCategory to choose which icons and title show.
 * setHeaderCategory sets isCategory and setHeader stores headerUrl, and both fields change what
 * the back and search clicks do.
 */
package com.dortador.wipoint.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.j_2

import app.callbacks.BaseWebActivity as BaseActivity

import com.google.gson.JsonObject

import com.dortador.wipoint.R
import com.dortador.wipoint.activity.CategoryWebActivity
import com.dortador.wipoint.activity.MainActivity
import com.dortador.wipoint.activity.SubWebActivity
import com.dortador.wipoint.web.NestedWebView

import databinding.HeaderViewBinding

import navigation.ActivityNavigator

import app.sensor.PrefsStore as PreferenceHelper

import app.camera.ImageUrlBuilder as UrlBuilder

import androidx.viewbinding.ViewBindings

class HeaderView : LinearLayout, View.OnClickListener {

    /**
     * Assigned only when the constructor succeeds; if any required view is missing the constructor
     * throws instead, so every other method can rely on it.
     */
    private lateinit var binding: HeaderViewBinding

    /**
     * Null until setWebView is called; every load goes through ?., so search, alarm and profile
     * clicks that load a link do nothing before then.
     */
    private var webView: NestedWebView? = null
    /**
     * Set to true only by setHeaderCategory and never reset in this class.
     */
    var isCategory: Boolean = false
    /**
     * Last URL passed to setHeader; back clicks check it for the shorts path.
     */
    private var headerUrl: String? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

        // Inflated with attachToRoot false and then added, so the layout's root is this view's
        // single child; hiding binding.root later empties the header without removing HeaderView
        // itself.
        val rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_header, this, false)
        addView(rootView)

        // Each required view is looked up in turn; the id of the first missing one is reported below
        var viewId = R.id.iv_alarm
        val ivAlarm = ViewBindings.findChildViewById(rootView, viewId) as AppCompatImageView?
        if (ivAlarm != null) {
            viewId = R.id.iv_back
            val ivBack = ViewBindings.findChildViewById(rootView, viewId) as AppCompatImageView?
            if (ivBack != null) {
                viewId = R.id.iv_cart
                // iv_cart is required to exist but is not kept or passed to the binding.
                if ((ViewBindings.findChildViewById(rootView, viewId) as AppCompatImageView?) != null) {
                    viewId = R.id.iv_home
                    val ivHome = ViewBindings.findChildViewById(rootView, viewId) as AppCompatImageView?
                    if (ivHome != null) {
                        viewId = R.id.iv_local
                        val ivLocal = ViewBindings.findChildViewById(rootView, viewId) as AppCompatImageView?
                        if (ivLocal != null) {
                            viewId = R.id.iv_profile
                            val ivProfile = ViewBindings.findChildViewById(rootView, viewId) as AppCompatImageView?
                            if (ivProfile != null) {
                                viewId = R.id.iv_qr
                                val ivQr = ViewBindings.findChildViewById(rootView, viewId) as AppCompatImageView?
                                if (ivQr != null) {
                                    viewId = R.id.iv_search
                                    val ivSearch = ViewBindings.findChildViewById(rootView, viewId) as AppCompatImageView?
                                    if (ivSearch != null) {
                                        viewId = R.id.rl_cart
                                        val rlCart = ViewBindings.findChildViewById(rootView, viewId) as RelativeLayout?
                                        if (rlCart != null) {
                                            viewId = R.id.rl_profile
                                            val rlProfile = ViewBindings.findChildViewById(rootView, viewId) as RelativeLayout?
                                            if (rlProfile != null) {
                                                viewId = R.id.tv_cart
                                                val tvCart = ViewBindings.findChildViewById(rootView, viewId) as TextView?
                                                if (tvCart != null) {
                                                    viewId = R.id.tv_title
                                                    val tvTitle = ViewBindings.findChildViewById(rootView, viewId) as TextView?
                                                    if (tvTitle != null) {
                                                        // The root is cast to LinearLayout, so the layout's
                                                        // top element must be one.
                                                        binding = HeaderViewBinding(
                                                            rootView as LinearLayout, ivAlarm, ivBack, ivHome, ivLocal,
                                                            ivProfile, ivQr, ivSearch, rlCart, rlProfile, tvCart, tvTitle
                                                        )
                                                        // All nine listeners point to this view, and onClick
                                                        // tells them apart by id.
                                                        ivBack.setOnClickListener(this@HeaderView)
                                                        ivSearch.setOnClickListener(this@HeaderView)
                                                        ivQr.setOnClickListener(this@HeaderView)
                                                        ivAlarm.setOnClickListener(this@HeaderView)
                                                        ivLocal.setOnClickListener(this@HeaderView)
                                                        ivHome.setOnClickListener(this@HeaderView)
                                                        ivProfile.setOnClickListener(this@HeaderView)
                                                        rlProfile.setOnClickListener(this@HeaderView)
                                                        rlCart.setOnClickListener(this@HeaderView)
                                                        // Returning here is the only way to skip the throw
                                                        // below.
                                                        return
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // viewId still holds the id of the lookup that failed; for example, if iv_qr is missing
        // the message names the iv_qr resource.
        val resourceName = rootView.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Shows the bar and hides seven optional controls; back, alarm, tv_cart and title keep their
     * layout visibility. Callers re-show what they need afterwards, as setHeaderCategory does.
     */
    fun resetHeaderViews() {
        binding.apply {
            this.root.visibility = View.VISIBLE
            this.ivSearch.visibility = View.GONE
            this.ivLocal.visibility = View.GONE
            this.ivQr.visibility = View.GONE
            this.ivProfile.visibility = View.GONE
            this.ivHome.visibility = View.GONE
            this.rlProfile.visibility = View.GONE
            this.rlCart.visibility = View.GONE
        }
    }

    fun applyCartFont() {
        ActivityNavigator.bindCartView(context, binding.tvCart)
    }


    /**
     * Null, empty or "0" hides the badge, values above 99 show the bottom_max_cart_count string,
     * and anything else is shown as given. For example, "150" shows the string, "7" shows "7", and
     * "abc" makes toInt throw, so the catch hides the badge.
     */
    fun setCartCount(cartCount: String?) {
        val textView = binding.tvCart
        try {
            if (cartCount.isNullOrEmpty() || cartCount == "0") {
                textView.visibility = View.GONE
            } else {
                if (cartCount.toInt() > 99) {
                    textView.visibility = View.VISIBLE
                    binding.tvCart.text = getContext().getString(R.string.bottom_max_cart_count)
                } else {
                    textView.visibility = View.VISIBLE
                    binding.tvCart.text = cartCount
                }
            }
        } catch (e: Exception) {
            textView.visibility = View.GONE
        }
    }

    /**
     * Precondition: context must be a BaseActivity, because the cast that disables the transition
     * animation is not guarded.
     */
    private fun loadHome(context: Context?) {
        val startPath = j_2.d(5)
        val intent = Intent(context, MainActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task has the activities
        // above it closed and receives this intent instead of a new instance being created.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("INTENT_HOME_URL", startPath)
        context?.startActivity(intent)
        (context as BaseActivity).overridePendingTransition(0, 0)
    }

    override fun onClick(v: View?) {

        // Null when v is null, which matches no branch below.
        val id = v?.id

        when {
            // Back is resolved in order: a category screen closes its CategoryWebActivity, then
            // the shorts page goes through backFromShorts, and otherwise the host is asked to go
            // back or finish.
            id == R.id.iv_back -> {
                if (isCategory && context is CategoryWebActivity) {
                    try {
                        (context as CategoryWebActivity).finish()
                    } catch (e: Exception) {
                        // the hosting activity could not be closed
                    }
                } else if (headerUrl?.contains("/ug/ugd/SCR_UGD_0028") == true) {
                    val context: Context = this@HeaderView.context
                    ActivityNavigator.backFromShorts(context)
                } else {
                    try {
                        (context as SubWebActivity).goBackOrFinish()
                    } catch (e: Exception) {
                        // the hosting activity is not a SubWebActivity
                    }
                }
            }

            id == R.id.iv_search -> {
                // On category screens the search link opens in a new SubWebActivity and the return
                // skips the web-view load; elsewhere the same link loads in the current web view.
                val link = if (isCategory) {
                    val context: Context = this@HeaderView.context
                    val startPath = j_2.d(1)
                    val intent = Intent(context, SubWebActivity::class.java)
                    intent.putExtra("INTENT_URL_LINK", startPath)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                    (context as BaseActivity).overridePendingTransition(0, 0)
                    return
                } else {
                    j_2.d(1)
                }
                webView?.loadUrl(link)
            }

            id == R.id.iv_alarm -> {
                // Here login is judged by a non-empty USER_NO preference, unlike the profile
                // branch, which reads IS_LOGIN.
                if (PreferenceHelper.getInstance().getString("USER_NO", "").isNotEmpty()) {
                    val link = j_2.d(9)
                    webView?.loadUrl(link)
                } else {
                    // Builds
                    // {"path":…,"name":…,"params":{"returnUrl":{"path":"/ug/ugp/SCR_UGP_0020"}}}.
                    // routeParams is attached before its returnUrl is added, which still works
                    // because the Gson object keeps the reference.
                    val currentPageRoute = JsonObject()
                    val routeParams = JsonObject()
                    val returnUrl = JsonObject()

                    currentPageRoute.addProperty("path", "/mb/mbb/SCR_MBB_0027A")
                    currentPageRoute.addProperty("name", "mb-mbb-SCR_MBB_0027A")
                    returnUrl.addProperty("path", "/ug/ugp/SCR_UGP_0020")
                    currentPageRoute.add("params", routeParams)
                    routeParams.add("returnUrl", returnUrl)

                    // The JSON text from JsonObject.toString is placed in the query string as is,
                    // and then passed to UrlBuilder.build.
                    val route = "/appAdapter2?route=$currentPageRoute"

                    webView?.loadUrl(UrlBuilder.build(route))
                }
            }

            id == R.id.iv_home -> {
                loadHome(context)
            }

            // Same login route as the alarm branch, but the return path is SCR_UGP_0002 and login
            // is read from the IS_LOGIN flag.
            id == R.id.cv_profile || id == R.id.iv_profile -> {
                val isLogin = PreferenceHelper.getInstance().getBoolean("IS_LOGIN", false)
                if (isLogin) {
                    val myPageLink = j_2.d(10)
                    webView?.loadUrl(myPageLink)
                } else {
                    val currentPageRoute = JsonObject()
                    val routeParams = JsonObject()
                    val returnUrl = JsonObject()
                    currentPageRoute.addProperty("path", "/mb/mbb/SCR_MBB_0027A")
                    currentPageRoute.addProperty("name", "mb-mbb-SCR_MBB_0027A")
                    returnUrl.addProperty("path", "/ug/ugp/SCR_UGP_0002")
                    currentPageRoute.add("params", routeParams)
                    routeParams.add("returnUrl", returnUrl)
                    val route = "/appAdapter2?route=$currentPageRoute"
                    webView?.loadUrl(UrlBuilder.build(route))
                }
            }

            id == R.id.rl_cart -> {
                // ActivityNavigator decides whether the cart opens the link from j_2.d(7) or a
                // path it supplies, built into a URL by UrlBuilder.
                if (ActivityNavigator.useDefaultCartUrl()) {
                    ActivityNavigator.openUrl(context, j_2.d(7))
                } else {
                    ActivityNavigator.openUrl(context, UrlBuilder.build(ActivityNavigator.getCartPath()))
                }
            }
        }
    }

    /**
     * Only URLs containing the shorts path show the header, with a shorts title; any other URL,
     * including null, hides the whole bar.
     */
    fun setHeader(url: String?) {
        headerUrl = url
        val isShorts = url?.contains("/ug/ugd/SCR_UGD_0028") == true

        when {
            isShorts -> {
                resetHeaderViews()
                binding.tvTitle.text = context.getText(R.string.header_shorts)
            }
            else -> {
                binding.root.visibility = View.GONE
            }
        }
    }

    /**
     * Marks the screen as a category screen, so back finishes a CategoryWebActivity and search
     * opens a new activity. Only search and cart are re-shown after the reset.
     */
    fun setHeaderCategory(title: String?) {
        isCategory = true
        resetHeaderViews()
        binding.tvTitle.text = title
        binding.ivSearch.visibility = View.VISIBLE
        binding.rlCart.visibility = View.VISIBLE
    }

    /**
     * Must be called before clicks that load links into the page can have any effect.
     */
    fun setWebView(webView: NestedWebView) {
        this.webView = webView
    }
}
