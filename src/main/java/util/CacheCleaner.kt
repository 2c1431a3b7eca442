/*
 * Deletes every entry of dir, recursing into folders, except one named "shorts"; a dir that cannot
 * be listed is skipped.
 */
package util

import java.io.File

/**
 * Clears the app's cache folder at start. The shorts video cache ("shorts") stays: the main screen
 * drops it only when the server's shorts number says so (CacheClearCallback).
 */
object CacheCleaner {
    @JvmStatic
    fun clear(dir: File) {
        dir.listFiles()?.forEach { if (it.name != "shorts") it.deleteRecursively() }
    }
}
