/*
 * Retrofit callback whose response gives the small categories of the middle category at index:
 * getOrNull turns a missing body, missing data or an out-of-range index into null for
 * populateSmallCategories; failures are only logged.
 */
package ui

import android.util.Log
import com.dortador.wipoint.activity.CategoryWebActivity
import com.dortador.wipoint.data.vo.CategoryVO
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The answer lists the middle categories; the small ones of the middle category at [index] are shown. */
class SubCategoriesCallback(val activity: CategoryWebActivity, val index: Int) : Callback<CategoryVO> {
    override fun onResponse(call: Call<CategoryVO>, response: Response<CategoryVO>) {
        CategoryWebActivity.populateSmallCategories(activity, response.body()?.data?.getOrNull(index)?.childCategories)
    }

    override fun onFailure(call: Call<CategoryVO>, t: Throwable) {
        Log.e("CategoryWebActivity", t.toString())
    }
}
