/*
 * Retrofit callback for a category request: a response hands the body's data to
 * populateLargeCategories, or null when Retrofit gives no body, as for an error status; a failure
 * is only logged.
 */
package ui

import android.util.Log
import com.dortador.wipoint.activity.CategoryWebActivity
import com.dortador.wipoint.data.vo.CategoryVO
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The large categories (the children of the requested category) become the screen's tabs. */
class CategoriesCallback(val activity: CategoryWebActivity, val kind: Int) : Callback<CategoryVO> {
    override fun onResponse(call: Call<CategoryVO>, response: Response<CategoryVO>) {
        CategoryWebActivity.populateLargeCategories(activity, response.body()?.data)
    }

    override fun onFailure(call: Call<CategoryVO>, t: Throwable) {
        Log.e("CategoryWebActivity", t.toString())
    }
}
