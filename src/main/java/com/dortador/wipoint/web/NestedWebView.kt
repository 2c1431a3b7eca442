package com.dortador.wipoint.web

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The screens' web view, declared in their layouts. */
class NestedWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
