/*
 * Defines the numeric event codes and converts them between the numbering schemes of the screens'
 * event switches.
 */
package com.dortador.wipoint.activity

/** The codes of the app's EventMessages, as the screens post and handle them. */
object ReplyModeResolver {
    object EventCode {
        const val LOGIN_SUCC = 1
        const val LOGIN_ON = 2
        /**
         * LOGIN_OFF has no place in ordinalOf, so it maps to 0 there.
         */
        const val LOGIN_OFF = 3
        /** Posted when the page goes to the home path, as it does after a logout. */
        const val MOVE_URL = 4
        const val CLOSE_APP = 5
        const val IN_APP_REVIEW = 6
        const val CLOSE_APP_REREGISTER_PUSH = 7
        const val GET_CONTACTS = 8
        const val LOGIN_AOS_REFLASH = 9
        /**
         * The code NaverLoginCallback posts together with the profile data.
         */
        const val NAVER_LOGIN_SUCC = 10
        /** Posted by SubWebActivity when the login state changes; the main page reloads. */
        const val CHANGE_PHONE = 11
    }

    /** A comment-sheet event code (12-19 as posted) as the sheet's handler numbers it (11-18). */
    @JvmStatic fun resolve(code: Int): Int = code - 1

    /** The comment sheet's edit mode (1 new, 2 edit, 3 reply, 4 reply edit) as 0-3. */
    @JvmStatic fun ordinal(editMode: Int): Int = editMode - 1

    /**
     * A code's place in SubWebActivity's and CategoryWebActivity's event switches: 1 login, 2 logout,
     * 3 finish, 6 Naver login, 9 finish login; 0 for the codes they don't handle.
     */
    @JvmStatic fun ordinalOf(code: Int): Int = when (code) {
        // For example, MOVE_URL (code 4) lands at place 2, the logout case, while CHANGE_PHONE
        // (code 11) falls to 0.
        EventCode.LOGIN_SUCC -> 1
        EventCode.MOVE_URL -> 2
        EventCode.CLOSE_APP -> 3
        EventCode.NAVER_LOGIN_SUCC -> 6
        EventCode.LOGIN_AOS_REFLASH -> 9
        else -> 0
    }
}
