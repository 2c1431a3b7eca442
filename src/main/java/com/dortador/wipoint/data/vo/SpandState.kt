package com.dortador.wipoint.data.vo

/**
 * Constant names are lowercase, and name() and valueOf() use these exact spellings.
 */
enum class SpandState {
    spand,      // 확장
    despand,    // 축소
    none        // 아무 표시도 없음

}
