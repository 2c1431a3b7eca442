package com.dortador.wipoint.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.net.Uri
import app.analytics.AnalyticsLogger
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.dortador.wipoint.activity.MainActivity
import com.dortador.wipoint.activity.SubWebActivity
import f4.BottomNavigationBinding
import h3.UrlTable
import com.dortador.wipoint.R
import app.callbacks.BaseWebActivity as BaseActivity
import app.sensor.PrefsStore as Preferences

/**
 * Bottom bar view that is also its own click listener; onClick branches on the tapped view's id
 * and opens a page in one of three ways.
 */
class BottomNavigationView : LinearLayout, View.OnClickListener {
    lateinit var binding : BottomNavigationBinding

    constructor(context: Context, attrs: AttributeSet) : super(context,attrs) {
        // The layout is inflated with attachToParent set to false and added by hand on the next
        // line, so binding.root becomes this layout's child.
        binding = BottomNavigationBinding.inflate(LayoutInflater.from(context), this, false)

        addView(binding.root)
        // The same listener is set on all six tap targets.
        binding.llCategory.setOnClickListener(this)
        binding.llToday.setOnClickListener(this)
        binding.llRecommand.setOnClickListener(this)
        binding.ivHome.setOnClickListener(this)
        binding.llMy.setOnClickListener(this)
        binding.llLately.setOnClickListener(this)

        // The selected-state today icon is loaded into ivToday when the view is built.
        Glide.with(this).load(R.drawable.ico_today_sel).into(binding.ivToday)

    }

    override fun onClick(v: View?) {
        val url:String
        // Each branch sets url once; a null view or any other id matches no branch and does
        // nothing.
        when(v?.id){
            R.id.ll_today->{
                // A non-empty stored USER_NO is added to the end of path 6, so "123" gives path(6)
                // + "123"; an empty value leaves the bare path.
                if (Preferences.getInstance().getString("USER_NO", "").isNotEmpty()) {
                    val mbrNo = Preferences.getInstance().getString("USER_NO", "");
                    url= UrlTable.path(6) + mbrNo
                } else {
                    url= UrlTable.path(6)
                }

                AnalyticsLogger.openPage(context, url)
            }

            R.id.ll_category->{
                url= UrlTable.path(5)
                val intent = Intent(context, SubWebActivity::class.java)
                intent.putExtra("INTENT_URL_LINK",url)
                // NEW_TASK is set, and after the start the transition override removes the
                // animation. The cast needs the hosting context to be a BaseActivity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context?.startActivity(intent)
                (context as BaseActivity).overridePendingTransition(0, 0)
            }

            R.id.ll_my->{
                // Users with a stored USER_NO get path 8; everyone else gets a route JSON instead.
                if (Preferences.getInstance().getString("USER_NO", "").isNotEmpty()) {
                    url= UrlTable.path(8)
                } else {
                    val jsonRouteObject: JsonObject = JsonObject()
                    val jsonParamObject: JsonObject = JsonObject()
                    val jsonParamReturnUrlObject: JsonObject = JsonObject()

                    jsonRouteObject.addProperty("path", "/mb/mbb/SCR_MBB_0027A")
                    jsonRouteObject.addProperty("name", "mb-mbb-SCR_MBB_0027A")
                    jsonParamReturnUrlObject.addProperty("path", "/mb/mbc/SCR_MBC_0047A")
                    jsonRouteObject.add("params", jsonParamObject)
                    // jsonParamObject is added to the route before it is filled; Gson keeps the
                    // reference, so returnUrl still appears when the route is serialized.
                    jsonParamObject.add("returnUrl", jsonParamReturnUrlObject)

                    // The template calls JsonObject.toString(), which gives compact JSON such as
                    // {"path":…,"params":{"returnUrl":{"path":…}}}.
                    url = "/appAdapter2?route=$jsonRouteObject"
                    // Uri.encode keeps '/', '?' and '=' and percent-encodes the JSON's braces,
                    // quotes, colons and commas. The return skips the later call, which would log
                    // the raw url.
                    AnalyticsLogger.openPage(context, Uri.encode(url, "/?="))
                    return
                }

                AnalyticsLogger.openPage(context, url)
            }

            R.id.ll_lately->{
                // This is the same launch as the category branch, with path 10.
                url= UrlTable.path(10)
                val intent = Intent(context, SubWebActivity::class.java)
                intent.putExtra("INTENT_URL_LINK",url)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context?.startActivity(intent)
                (context as BaseActivity).overridePendingTransition(0, 0)
            }

            R.id.ll_recommand, R.id.iv_home->{
                url= UrlTable.path(7)
                val intent = Intent(context, MainActivity::class.java).apply {
                    // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity, drops the
                    // activities above it and passes INTENT_HOME_URL to it.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra("INTENT_HOME_URL", url)
                }
                context?.startActivity(intent)
                (context as BaseActivity).overridePendingTransition(0, 0)
            }
        }
    }
}
