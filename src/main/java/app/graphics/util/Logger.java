package app.graphics.util;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * This class provides methods for logging messages with different levels.
 */
public final class Logger {

    /**
     * Volatile so a change made on one thread is seen by logDebug calls on other threads.
     */
    public static volatile boolean debugEnabled = false;

    public static void logWithLevel(int priority, Throwable exception, String message, Object... args) {

        String finalMessage;
        // Without args no formatting happens, so a message containing % is logged verbatim.
        if (args.length > 0) {
            finalMessage = String.format(message, args);
        } else {
            finalMessage = message;
        }
        if (exception != null) {
            // With no message, the exception's own message is used; if that is null, "null" is
            // logged.
            if (finalMessage == null) {
                finalMessage = exception.getMessage();
            }
            // The stack trace follows the message on a new line.
            finalMessage = String.format("%1$s\n%2$s", finalMessage, Log.getStackTraceString(exception));
        }
        Log.println(priority, ImageLoader.TAG, finalMessage);
    }

    /**
     * Log a debug message with optional format args.
     */
    public static void logDebug(String message, Object... args) {
        // Checked before formatting, so disabled debug logging never builds the string.
        if (debugEnabled) {
            logWithLevel(Log.DEBUG, null, message, args);
        }
    }

    /**
     * Log an error message with an exception.
     */
    public static void logException(Throwable e) {
        logWithLevel(Log.ERROR, e, null);
    }

    /**
     * Log an error message with optional format args.
     */
    public static void logError(String message, Object... args) {
        logWithLevel(Log.ERROR, null, message, args);
    }

    /**
     * Log a warning message with optional format args.
     */
    public static void logWarning(String message, Object... args) {
        logWithLevel(Log.WARN, null, message, args);

    }
}
