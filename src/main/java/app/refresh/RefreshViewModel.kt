/*
 * LiveData holder for the refresh header. bannerInfo is the input, and an observer registered for
 * the model's whole life derives the text, animation and state outputs from it.
 */
package app.refresh

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

/**
 * The pull-to-refresh header's state. A banner set on [bannerInfo] becomes the header texts
 * ("t1, t2, t3, t4") and the animation fields ("bg, mode, image, texts, tag, orientation") that
 * MainActivity observes; [updateState] with DEFAULT clears them.
 */
class RefreshViewModel : ViewModel() {
    val state = MutableLiveData(RefreshState.DEFAULT)
    val bannerInfo = MutableLiveData<FestivalBannerInfo>()
    val refreshText = MutableLiveData<String>()
    val refreshAnimation = MutableLiveData<String>()

    private val bannerObserver = Observer<FestivalBannerInfo> { info ->
        val texts = listOf(info.shrtp1, info.shrtp2, info.shrtp3, info.shrtp4)
        // One non-empty text makes the flag "Y" and the mode "w". All four empty gives "N" and
        // "h".
        val hasText = texts.any { it.isNotEmpty() }
        // Empty texts are kept: "a", "b" and two empties give "a, b, , ".
        refreshText.value = texts.joinToString(", ")
        // Background "#fff", URL "u" and one text give "#fff, nn, u, Y, w, w".
        refreshAnimation.value = listOf(info.bgColorCd, "nn", info.atchFileUrl, if (hasText) "Y" else "N", if (hasText) "w" else "h", "w")
            .joinToString(", ")
        // Set after the two outputs, so a state observer finds them already filled.
        state.value = RefreshState.FESTIVAL
    }

    init {
        // observeForever has no lifecycle to end it, hence the removal in onCleared.
        bannerInfo.observeForever(bannerObserver)
    }

    fun updateState(newState: RefreshState) {
        // FESTIVAL set here only changes state. The banner outputs keep their values.
        state.value = newState
        if (newState == RefreshState.DEFAULT) {
            refreshText.value = null
            refreshAnimation.value = null
        }
    }

    override fun onCleared() {
        bannerInfo.removeObserver(bannerObserver)
    }
}
