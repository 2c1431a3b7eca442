package app.refresh

/** What the pull-to-refresh header shows: the default animation, or a festival banner. */
enum class RefreshState { DEFAULT, FESTIVAL }
