/*
 * Sends Timber log calls to the Android logcat and drops verbose and debug priorities. Messages of
 * 4000 or more characters are cut at newlines into pieces under 4000 characters. Assert priority
 * goes through Log.wtf instead of Log.println.
 */
package com.honeywell.oemconfig.logging;

import android.util.Log;

import timber.log.Timber;

/**
 * A {@linkplain Timber.Tree} that prints to the Android logcat.
 */
public class LogcatTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (isLoggable(tag, priority)) {
            // Short messages go out whole; 3999 characters is the longest message that skips the
            // split.
            if (message.length() < 4000) {
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, message);
                } else {
                    Log.println(priority, tag, message);
                }
                return;
            }

            // Split long messages at newlines and at most 4000 characters per line
            int i = 0;
            int length = message.length();
            while (i < length) {
                int newline = message.indexOf('\n', i);
                // A last line with no newline runs to the end; for 9000 characters with none, the
                // do-while prints 0–4000, 4000–8000 and 8000–9000.
                newline = newline != -1 ? newline : length;
                do {
                    int end = Math.min(newline, i + 4000);
                    String part = message.substring(i, end);
                    if (priority == Log.ASSERT) {
                        Log.wtf(tag, part);
                    } else {
                        Log.println(priority, tag, part);
                    }
                    i = end;
                } while (i < newline);
                // Steps past the newline itself so it is never printed; an empty line between two
                // newlines still prints one empty part.
                i++;
            }

        }

    }

    @Override
    protected boolean isLoggable(String tag, int level) {
        return (level != Log.VERBOSE && level != Log.DEBUG);
    }

}
