package deeplink2

/** Suspends on the resolver's load and returns its result. */
internal suspend fun CommentDialogListener.loadSuspend(): Any? = resolver.load()
