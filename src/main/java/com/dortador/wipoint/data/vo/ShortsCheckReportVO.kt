/*
 * Parses a report-check response: a success flag, plus a Data object whose own data key holds a
 * single integer.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class ShortsCheckReportVO : Serializable {
    @b_2("success")
    var success: Boolean = false

    @b_2("data")
    var data: Data? = null

    inner class Data : Serializable {
        @b_2("data")
        var data: Int = 0
    }
}
