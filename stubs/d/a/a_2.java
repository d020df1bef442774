/*
 * Stand-in for the outside logging facade that the app calls by this name (its served package
 * ships only as an AAR under other names). It keeps the planted trees, formats a message with its
 * arguments when there are any, and hands priority, tag, message and throwable to each planted
 * tree that accepts them. Only the members the app calls are here.
 */
package d.a;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a_2 {

    private static final List<b_2> trees = new CopyOnWriteArrayList<>();

    /** Plants a tree. */
    public static void a(b_2 tree) {
        trees.add(tree);
    }

    /** A logger for the given tag. */
    public static Tagged a(String tag) {
        return new Tagged(tag);
    }

    /** DEBUG, with no tag. */
    public static void a(String message, Object... args) {
        log(Log.DEBUG, null, null, message, args);
    }

    private static void log(int priority, String tag, Throwable t, String message, Object[] args) {
        String text = args != null && args.length > 0 ? String.format(message, args) : message;
        for (b_2 tree : trees) {
            if (tree.a(tag, priority)) {
                tree.a(priority, tag, text, t);
            }
        }
    }

    /** The logger that {@link #a(String)} gives. */
    public static final class Tagged {
        private final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        /** INFO. */
        public void a(String message, Object... args) {
            log(Log.INFO, tag, null, message, args);
        }

        /** WARN, with the throwable. */
        public void a(Throwable t, String message, Object... args) {
            log(Log.WARN, tag, t, message, args);
        }

        /** ERROR. */
        public void b(String message, Object... args) {
            log(Log.ERROR, tag, null, message, args);
        }

        /** DEBUG. */
        public void d(String message, Object... args) {
            log(Log.DEBUG, tag, null, message, args);
        }

        /** ERROR. */
        public void e(String message, Object... args) {
            log(Log.ERROR, tag, null, message, args);
        }
    }

    /** A tree that receives the log calls. */
    public abstract static class b_2 {
        /** Writes one message. */
        protected abstract void a(int priority, String tag, String message, Throwable t);

        /** Whether this tree takes messages of that tag and priority. */
        protected boolean a(String tag, int priority) {
            return true;
        }
    }
}
