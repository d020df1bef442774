/*
 * Throws IllegalArgumentException with a message formatted from values when the condition is
 * false.
 */
package app.common.util;

public class Validate {
    public Validate() {
    }

    public static void isTrue(boolean isValid, String message, Object... values) {
        if(!isValid) {
            throw new IllegalArgumentException(String.format(message, values));
        }
    }
}
