/*
 * The getter reads ApiClient.apiService on every access instead of caching it here.
 */
package repository

import app.net.ApiClient
import app.net.ApiService

/** The category screen's API: the app's one Retrofit service. */
object CategoryRepository {
    val api: ApiService get() = ApiClient.apiService
}
