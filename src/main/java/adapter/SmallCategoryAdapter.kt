package adapter

import android.app.Activity
import com.dortador.wipoint.data.vo.CategoryDataVO

/** The small categories' row, shown like the middle one. */
class SmallCategoryAdapter(activity: Activity, items: List<CategoryDataVO>) : MiddleCategoryAdapter(activity, items)
