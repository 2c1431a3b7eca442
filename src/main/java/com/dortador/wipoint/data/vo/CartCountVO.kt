/*
 * Gson-parsed cart count response whose single data object holds the count as a string, which
 * callers must parse themselves.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/*
장바구니 수량
SpbkCnt row
* */
class CartCountVO: Serializable {

    inner class Data : Serializable {
        @b_2("spbkCont")
        var spbkCont: String? = null
    }

    @b_2("data")
    var data: Data? = null

    @b_2("success")
    var success: Boolean = false

}
