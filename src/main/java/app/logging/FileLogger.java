/*
 * Appends timestamped lines to a log file in an app log directory and keeps one rotated backup.
 * initLogDir chooses and creates the directory and records the application context in shared
 * static state. writeLog calls initLogDir lazily while the initialized flag is false, then formats
 * the line, rotates the file once it passes 1 MiB, and appends the line. Failures are printed
 * rather than thrown, and a failed setup switches Logger2's file output off.
 */
package app.logging;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public abstract class FileLogger {
    /**
     * Set only once a directory path has been chosen. While it stays false, every writeLog call
     * retries initLogDir with appContext.
     */
    public static boolean initialized = false;
    public static String logDir = "";// 日志目录
    public static Context appContext;

    /**
     * Formats the current wall-clock time with Android's DateFormat as a 19-character "yyyy-MM-dd
     * HH:mm:ss" stamp.
     */
    public static String currentTimestamp() {
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date().getTime()).toString();
    }

    public static void initLogDir(Context context) {
        // A null context leaves logDir, appContext and the flag unchanged. writeLog reaches this
        // case when appContext was never set.
        if (context == null) {
            return;
        }
        try {
            appContext = context.getApplicationContext();
            if (Environment.getExternalStorageState().equals("mounted")) {
                logDir = context.getExternalFilesDir((String) null).getParent() + "/log";
            } else {
                // getCanonicalPath can throw IOException, which moves the choice to the
                // internal-storage path below.
                logDir = Environment.getExternalStorageDirectory().getCanonicalPath() + "/log";
            }
            initialized = true;
        } catch (IOException e) {
            try {
                logDir = context.getFilesDir().getParent() + "/log";
                initialized = true;
            } catch (Exception ignored) {
                // If the internal path also fails, file output is switched off in Logger2, so
                // later log calls stop writing to file.
                initialized = false;
                Logger2.disableFileLogging();
            }
        }
        if (!TextUtils.isEmpty(logDir)) {
            // create every directory along the path
            String[] strings = logDir.split("/");
            // Splitting an absolute path yields an empty first segment. For "/a/b/log", path
            // becomes "/", then "//a", "//a/b" and "//a/b/log"; java.io.File collapses the doubled
            // separator, and each missing level is created with its own mkdir.
            String path = "";
            for (int i = 0; i < strings.length; i++) {
                path = path + File.separator + strings[i];
                File outPutPathFloder = new File(path);
                if (!outPutPathFloder.exists()) {
                    outPutPathFloder.mkdir();
                }
            }
        }
    }

    public static void writeLog(Object... msg) {
        // If appContext is still null, the call does nothing and logDir keeps its current value.
        if (!initialized) {
            initLogDir(appContext);
        }
        String string = "%s \t %s";
        if (TextUtils.isEmpty(string)) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        try {
            // The template takes two values, so writeLog(tag, msg) produces "tag \t msg". With no
            // arguments the template itself is written. A single argument makes String.format
            // throw, and the catch below only prints that.
            String text = (msg.length == 0) ? string : String.format(string, msg);
            text = currentTimestamp() + " " + text + "\n";
            String filePath = logDir + "/pushlog.log";
            String oldFilePath = logDir + "/pushlog_old.log";
            File logFile = new File(filePath);
            File oldLogFile = new File(oldFilePath);
            if (!logFile.exists()) {
                logFile.createNewFile();
                fileOutputStream = new FileOutputStream(logFile, true);
            } else {
                // The size is checked before writing, so the file can end one entry past 1 MiB.
                long size = logFile.length();
                // rotate once the log grows past 1 MiB
                if (size > 1048576) {
                    // Only one backup is kept. An existing pushlog_old.log is deleted, or an empty
                    // one is created, and the current log is renamed onto it. The append stream
                    // below then creates a fresh pushlog.log.
                    if (!oldLogFile.exists()) {
                        oldLogFile.createNewFile();
                    } else {
                        oldLogFile.delete();
                    }
                    logFile.renameTo(oldLogFile);
                    fileOutputStream = new FileOutputStream(logFile, true);
                } else {
                    fileOutputStream = new FileOutputStream(logFile, true);
                }
            }
            // Bytes use the platform default charset. The finally block closes the stream whether
            // or not the write succeeded.
            fileOutputStream.write(text.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
