package app.tasks

// Library internals (ExoPlayer surface release, Material sheet/dropdown state, Firebase Messaging
// service timeout and queue persistence, ...) that R8 had merged into TaskRunner's switch. Nothing in
// the app posts these task types and their types are not in the build: this file stays out of the
// build (see the README).

fun runLibraryTask(taskType: Int, payload: Any) {
        when (taskType) {
            0x2 -> {

                payload as k_2

                val surface = payload.u0
                // Listeners are cleared only when a surface is set; both resources are released
                // before the fields are nulled.
                surface?.let {
                    (payload.n0 as CopyOnWriteArrayList<n1_2>).forEach { listener ->
                        listener.X.d0(null)
                    }
                }
                payload.t0?.release()
                surface?.release()
                payload.t0 = null
                payload.u0 = null

            }

            0x4 -> {

                payload as SheetTracker

                payload.b = false
                val callback = (payload.e as SideSheetBehavior).i
                if (callback != null && callback.g()) {

                    payload.b(payload.c)

                } else {

                    val behavior = payload.e as SideSheetBehavior
                    if (behavior.h == 2) {

                        behavior.r(payload.c)

                    }

                }

            }

            0x5 -> {

                payload as na.e_2
                payload.t(true)

            }

            0x6 -> {

                payload as na.l_2

                // 콤보박스 상태 업데이트
                val isPopupShowing = payload.h.isPopupShowing
                payload.t(isPopupShowing)

                payload.m = isPopupShowing

            }

            0x7 -> {

                payload as xc.d_2
                payload.a(false)

            }

            0x8 -> {

                payload as d1_2

                // Holding the deque's lock keeps code that also locks it from changing it while it
                // is joined and saved.
                synchronized(payload.p0 as ArrayDeque<*>) {

                    (payload.Y as SharedPreferences).edit()
                        .putString(
                            payload.Z as String,
                            StringBuilder()
                                .apply {
                                    // Every entry is followed by the separator, so [a, b] with ","
                                    // is stored as "a,b,"; an empty deque stores an empty string.
                                    for (k in payload.p0 as ArrayDeque<String>) {
                                        append(k).append(payload.o0 as String)
                                    }
                                }
                                .toString(),
                        ).commit()

                }

            }

            0x9 -> {

                payload as d0_2
                Log.w("FirebaseMessaging", "Service took too long to process intent: ${payload.a.action}" + " finishing.")
                payload.b.d(null)

            }

            0xA -> {
                payload as lb.a_2
                qf.f_2.a(payload.Y as qf.f_2)

            }

            0xB -> {

                payload as rf.a_2
                payload.a.b = false
                payload.a.a()

            }

        }
}
