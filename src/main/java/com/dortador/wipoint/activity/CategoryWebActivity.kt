/*
 * Shows a category browser made of a tab row of large categories, a horizontal list of middle
 * categories, a list of small categories and a nested web view that loads the chosen category's
 * page. onCreate and onNewIntent read the target large and middle category URLs from the intent,
 * attach fresh web clients and request the top category list. The companion functions then fill
 * each level from the lists they are given. The intent URLs decide which tab and which middle item
 * start selected, and index holders shared with the adapter callbacks carry the selection
 * afterwards. An event-bus subscriber, registered only between onStart and onStop, reacts to
 * messages on the main thread.
 */
package com.dortador.wipoint.activity

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.x_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.g0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dortador.wipoint.R

import kotlin.jvm.internal.Ref

import app.callbacks.BaseWebActivity as BaseActivity
import app.util.TextFormatter
import ui.CategoriesCallback
import ui.MiddleCategoryCallback
import ui.MiddleCategoryClickListener
import ui.SmallCategoryCallback
import ui.SubCategoriesCallback
import ui.TabSelectedListener

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.dortador.wipoint.data.vo.CategoryDataVO
import com.dortador.wipoint.view.HeaderView
import com.dortador.wipoint.web.NestedWebView

import navigation.ActivityNavigator

import adapter.MiddleCategoryAdapter
import adapter.SmallCategoryAdapter

import app.camera.ImageUrlBuilder as UrlBuilder

import repository.CategoryRepository

import androidx.viewbinding.ViewBindings

import app.event.EventMessage as CategoryEvent

import app.webview.CustomWebChromeClient
import app.webview.CustomWebViewClient

import com.dortador.wipoint.activity.ReplyModeResolver as EventTypes

import app.sensor.PrefsStore as PreferenceHelper

import databinding.CategoryItemBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CategoryWebActivity : BaseActivity() {
    lateinit var binding: x_2
    var webViewClient: CustomWebViewClient? = null
    var webChromeClient: CustomWebChromeClient? = null
    /**
     * Target large category URL from the intent. populateLargeCategories compares each tab's link
     * to it and sets it to an empty string once a tab matches.
     */
    var largeCateUrl: String? = null
    /**
     * Target middle category URL from the intent. The middle item whose link equals it starts
     * selected.
     */
    var middleCateUrl: String? = null

    /**
     * Registered with the back-press dispatcher in setupAndFetchCategories.
     */
    val backCallback = g0_2(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent. The root must be a ConstraintLayout, because it is cast to
        // one when the binding is built.
        val view = layoutInflater.inflate(R.layout.activity_category_web, null, false)
        // Id of the view currently looked up, reported if it is missing
        var missingId = R.id.headerView
        // Each required view is looked up in turn, and missingId is advanced before each lookup.
        // The first view that is absent is therefore the one named in the exception at the end.
        val headerView = ViewBindings.findChildViewById<HeaderView>(view, missingId)
        if (headerView != null) {
            missingId = R.id.hrv_middle_cate
            val middleCateView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
            if (middleCateView != null) {
                missingId = R.id.hrv_small_cate
                val smallCateView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
                if (smallCateView != null) {
                    missingId = R.id.nested_webview
                    val nestedWebView = ViewBindings.findChildViewById<NestedWebView>(view, missingId)
                    if (nestedWebView != null) {
                        missingId = R.id.tab_large_cate
                        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, missingId)
                        if (tabLayout != null) {
                            binding = x_2(
                                view as ConstraintLayout, headerView, middleCateView,
                                smallCateView, nestedWebView, tabLayout, 5
                            )
                            // The binding is assigned before the setup calls below, which read its
                            // views. The intent is read before the request, so the target URLs are
                            // set before any category list is populated.
                            setContentView(binding.b as ConstraintLayout)
                            TextFormatter.configure(this)
                            initializeNecessaryData()
                            setupAndFetchCategories()
                            return
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        (binding.f as NestedWebView).destroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(categoryEvent: CategoryEvent) {
        // Only the ordinals 1, 2 and 3 are acted on, and any other value is ignored. Cases 1 and 2
        // do nothing while paused is set.
        when (EventTypes.ordinalOf(categoryEvent.type)) {
            1 -> if (!paused) {
                ActivityNavigator.handleEvent(this@CategoryWebActivity, categoryEvent, binding.c as HeaderView)
            }
            2 -> if (!paused) {
                // Writes logged-out values: both flags false and an empty user number.
                val preferences = PreferenceHelper.getPrefs()
                preferences.putFlag("IS_LOGIN", false)
                preferences.putFlag("AUTO_LOGIN", false)
                preferences.putString("USER_NO", "")
            }
            // Finishes the activity whether or not it is paused.
            3 -> finish()
            else -> Unit
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps the new intent and reads its URLs, then rebuilds the web clients and requests the
        // categories again.
        setIntent(intent)
        initializeNecessaryData()
        setupAndFetchCategories()
    }

    override fun onPause() {
        super.onPause()
        try {
            // WebView.onPause is invoked by reflection. Any exception is printed and swallowed, so
            // the activity's own pause still completes.
            val webViewClazz = Class.forName("android.webkit.WebView")
            webViewClazz.getMethod("onPause").invoke(binding.f)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // The client is told about the resume before the web view itself resumes. The safe call
        // skips this if no client exists yet.
        webViewClient?.setResumed(true)
        try {
            val webViewClazz = Class.forName("android.webkit.WebView")
            webViewClazz.getMethod("onResume").invoke(binding.f)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        (binding.c as HeaderView).applyCartFont()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events reach this activity only while it is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun initializeNecessaryData() {
        // A missing extra leaves null here, and null matches only items whose link is also null.
        largeCateUrl = intent.getStringExtra("INTENT_LARGE_CATE_URL")
        middleCateUrl = intent.getStringExtra("INTENT_MIDDLE_CATE_URL")
        intent.getStringExtra("INTENT_HOME_URL")
    }

    fun setupAndFetchCategories() {
        // Lets the window resize when the soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // New clients are created on every call, so after onNewIntent the web view uses fresh
        // ones.
        webViewClient = CustomWebViewClient(this)
        webChromeClient = CustomWebChromeClient(this)
        (binding.f as NestedWebView).let {
            it.webViewClient = webViewClient as CustomWebViewClient
            it.webChromeClient = webChromeClient as CustomWebChromeClient
            (it.webViewClient as CustomWebViewClient).apply {
                headerView = binding.c as HeaderView
                headerEnabled = true
            }
        }

        // Runs on every call to this method, including each one from onNewIntent.
        onBackPressedDispatcher.addCallback(this@CategoryWebActivity, backCallback)

        // The request body holds a single fixed category number under exhCtgrNos.
        val param = JsonObject().apply {
            add(
                "exhCtgrNos",
                JsonArray().apply { add(JsonPrimitive("CTGR_00001")) }
            )
        }
        // The response is handled by CategoriesCallback with index 0.
        CategoryRepository.api.getCategories(param)
            .enqueue(CategoriesCallback(this@CategoryWebActivity, 0))
    }

    fun fetchSubCategories(mblLinkUrl: String?, index: Int) {
        val param = JsonObject().apply {
            // A null argument becomes a JSON null, so the array always has exactly one element;
            // for example, null gives [null].
            add(
                "exhCtgrNos",
                JsonArray().apply { add(mblLinkUrl?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE) }
            )
        }
        // The index is passed on to SubCategoriesCallback together with the response.
        CategoryRepository.api.getCategories(param)
            .enqueue(SubCategoriesCallback(this@CategoryWebActivity, index))
    }

    fun showHeaderCategory(ctgrNm: String?) {
        (binding.c as HeaderView).setHeaderCategory(ctgrNm)
    }

    companion object {
        /**
         * Index of the item whose name fills the header first, and the tab selected when no link
         * matches.
         */
        private const val DEFAULT_INDEX = 0

        @JvmStatic
        fun populateLargeCategories(
            activity: CategoryWebActivity, largeCategoryDataVOList: ArrayList<CategoryDataVO>?
        ) {
            // With a null list, nothing changes and any previous tabs remain.
            if (largeCategoryDataVOList == null) return
            (activity.binding.g as TabLayout).visibility = View.VISIBLE
            // A new intent fetches the list again: its tabs replace those shown.
            (activity.binding.g as TabLayout).removeAllTabs()
            (activity.binding.g as TabLayout).clearOnTabSelectedListeners()
            // Starts at 0, so the first tab is selected when no link matches.
            val selectedParentIndex: Ref.IntRef = Ref.IntRef()
            for (i in largeCategoryDataVOList.indices) {
                if (i == DEFAULT_INDEX) {
                    activity.showHeaderCategory(largeCategoryDataVOList[i].exhCtgrNm)
                }
                // Example: with three items and largeCateUrl equal to item 2's link, the header
                // shows item 0's name and then item 2's, and the selected index becomes 2.
                // Clearing largeCateUrl means a later call matches only an item whose link is an
                // empty string.
                if (activity.largeCateUrl == largeCategoryDataVOList[i].mblLinkUrl) {
                    activity.showHeaderCategory(largeCategoryDataVOList[i].exhCtgrNm)
                    selectedParentIndex.element = i
                    activity.largeCateUrl = ""
                }
                // The activity root is passed only so the layout parameters resolve. The item is
                // not attached to it.
                val itemView = LayoutInflater.from(activity).inflate(
                    R.layout.list_item_large_cate,
                    activity.binding.b as ConstraintLayout,
                    false
                )
                // Id of the view currently looked up, reported if it is missing
                var missingId = R.id.iv_image
                val itemImage = ViewBindings.findChildViewById<ImageView>(itemView, missingId)
                if (itemImage != null) {
                    missingId = R.id.tv_title
                    val itemTitle = ViewBindings.findChildViewById<TextView>(itemView, missingId)
                    if (itemTitle != null) {
                        val tabItemListViewBinding =
                            CategoryItemBinding(itemView as ConstraintLayout, itemImage, itemTitle)
                        // The tab is added as selected only when it is the first tab in the
                        // layout.
                        val tab = (activity.binding.g as TabLayout).newTab()
                        (tabItemListViewBinding.title as TextView).text = largeCategoryDataVOList[i].exhCtgrNm
                        tab.customView = tabItemListViewBinding.root as ConstraintLayout
                        (activity.binding.g as TabLayout).addTab(
                            tab,
                            (activity.binding.g as TabLayout).tabCount == 0
                        )
                        // load top category image
                        try {
                            // Any exception from building the URL or loading it is swallowed, and
                            // the tab is left without an icon.
                            val iconUrl = UrlBuilder.toImageUrl(largeCategoryDataVOList[i].mblIconAtchFileUrl)
                            Glide.with(activity)
                                .load(iconUrl)
                                .into(tabItemListViewBinding.image as ImageView)
                        } catch (ignored: Exception) {
                        }
                        // Skips the exception below once the tab has been added.
                        continue
                    }
                }
                // Reached only when the item layout lacks the image or the title view.
                throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
                )
            }
            (activity.binding.g as TabLayout).addOnTabSelectedListener(
                TabSelectedListener(
                    activity, largeCategoryDataVOList
                )
            )

            // Adjust space between tabs
            var spaceDp = 0.0
            // Scales a -12 dp gap to pixels. For example, densityDpi 480 gives -12 × 3 = -36.0,
            // which rounds to -36.
            try {
                val displayMetrics: DisplayMetrics = activity.resources.displayMetrics
                val TAB_SPACE = -12.0
                spaceDp = TAB_SPACE * (displayMetrics.densityDpi.toFloat() / 160) // Normalize to mdpi (160)
            } catch (err: Exception) {
            }
            val spaceVal: Int = spaceDp.roundToInt()
            // The first child of the TabLayout is treated as the strip holding the tab views. Each
            // tab view's params must be LinearLayout.LayoutParams.
            val slidingTabStrip = (activity.binding.g as TabLayout).getChildAt(0) as ViewGroup
            val tabCount = slidingTabStrip.childCount
            for (i in 0 until tabCount) {
                val tabView: View = slidingTabStrip.getChildAt(i)
                val layoutParams = tabView.layoutParams as LinearLayout.LayoutParams
                // The first tab keeps its margin, and every later tab gets the negative start
                // margin, so neighbouring tabs overlap by that many pixels.
                if (i != 0) {
                    layoutParams.setMarginStart(spaceVal)
                }
                tabView.layoutParams = layoutParams
                (activity.binding.g as TabLayout).requestLayout()
            }
            // Selects the recorded tab after 500 ms on the main thread. getTabAt returns null for
            // an index out of range, which skips the select. Selecting a tab that is already
            // selected is reported to listeners as a reselection.
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.Main) {
                    delay(500)
                    (activity.binding.g as TabLayout).getTabAt(
                        selectedParentIndex.element
                    )?.select()
                }
            }
        }

        @JvmStatic
        fun populateMiddleCategories(
            activity: CategoryWebActivity,
            exhCtgrNo: String?,
            middleCategoryDataVOList: ArrayList<CategoryDataVO>?
        ) {
            // With a null list, nothing changes.
            if (middleCategoryDataVOList == null) return
            (activity.binding.d as RecyclerView).visibility = View.VISIBLE
            // Example: if middleCateUrl equals item 3's link, both indices become 3 and only item
            // 3 is marked. With no match, previousIndex stays -1 and currentIndex stays 0. If
            // several items match, the last one wins.
            val previousIndex: Ref.IntRef = Ref.IntRef()
            previousIndex.element = -1
            val currentIndex: Ref.IntRef = Ref.IntRef()
            for (i in middleCategoryDataVOList.indices) {
                middleCategoryDataVOList[i].isSelect = false
                if (middleCategoryDataVOList[i].mblLinkUrl == activity.middleCateUrl) {
                    previousIndex.element = i
                    currentIndex.element = i
                    middleCategoryDataVOList[i].isSelect = true
                }
            }
            val middleCategoryAdapter: MiddleCategoryAdapter = MiddleCategoryAdapter(
                activity, middleCategoryDataVOList
            )
            (activity.binding.d as RecyclerView).adapter = middleCategoryAdapter
            ((activity.binding.d as RecyclerView).layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(currentIndex.element, 0)
            // The listener shares the same index holder, so changes it makes are seen by the
            // callback set below.
            middleCategoryAdapter.clickListener = MiddleCategoryClickListener(currentIndex, activity)
            // The list must not be empty, because element currentIndex is read directly. With no
            // match, this marks item 0.
            middleCategoryDataVOList[currentIndex.element].isSelect = true
            // An item named either of the two fixed names loads its own link in the web view. Any
            // other item requests subcategories.
            if (middleCategoryDataVOList[currentIndex.element].exhCtgrNm == "전체" || middleCategoryDataVOList[currentIndex.element].exhCtgrNm == "신상") {
                (activity.binding.f as NestedWebView).loadUrl(
                    UrlBuilder.webUrl(middleCategoryDataVOList[currentIndex.element].mblLinkUrl)
                )
            } else {
                // Uses the exhCtgrNo argument, not the item's link. When exhCtgrNo is null,
                // nothing is requested or loaded here.
                exhCtgrNo?.let {
                    activity.fetchSubCategories(
                        it, currentIndex.element
                    )
                }
            }
            // Receives the same index holders, so clicks handled later update the selection
            // recorded here.
            middleCategoryAdapter.callback = MiddleCategoryCallback(
                previousIndex, middleCategoryDataVOList, activity, exhCtgrNo,
                currentIndex
            )
        }

        @JvmStatic
        fun populateSmallCategories(
            activity: CategoryWebActivity, smallCategoryDataVOList: ArrayList<CategoryDataVO>?
        ) {
            // With a null list, nothing changes.
            if (smallCategoryDataVOList == null) return
            (activity.binding.e as RecyclerView).visibility = View.VISIBLE
            val smallCategoryAdapter: SmallCategoryAdapter = SmallCategoryAdapter(
                activity, smallCategoryDataVOList
            )
            (activity.binding.e as RecyclerView).adapter = smallCategoryAdapter
            // Clears every flag so that only the first item ends up selected.
            for (i in smallCategoryDataVOList.indices) {
                smallCategoryDataVOList[i].isSelect = false
            }
            val previousIndex: Ref.IntRef = Ref.IntRef()
            previousIndex.element = -1
            val currentIndex: Ref.IntRef = Ref.IntRef()
            // The list must not be empty. currentIndex is 0, so the first item is selected and its
            // link is loaded in the web view.
            smallCategoryDataVOList[currentIndex.element].isSelect = true
            (activity.binding.f as NestedWebView).loadUrl(
                UrlBuilder.webUrl(smallCategoryDataVOList[currentIndex.element].mblLinkUrl)
            )
            // Receives the shared index holders, with previousIndex starting at -1 and
            // currentIndex at 0.
            smallCategoryAdapter.callback = SmallCategoryCallback(
                previousIndex, activity, smallCategoryDataVOList,
                currentIndex
            )
        }
    }
}
