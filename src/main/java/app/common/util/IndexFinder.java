/*
 * Adapts CharSequence searches to String.indexOf and lastIndexOf by converting both arguments to
 * strings before searching from start.
 */
package app.common.util;

public class IndexFinder {
    static int indexOf(CharSequence cs, CharSequence searchChar, int start) {
        return cs.toString().indexOf(searchChar.toString(), start);
    }

    static int lastIndexOf(CharSequence cs, CharSequence searchChar, int start) {
        return cs.toString().lastIndexOf(searchChar.toString(), start);
    }
}
