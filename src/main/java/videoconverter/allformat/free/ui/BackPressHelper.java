/*
 * A static-only holder with a private constructor; its one method is an empty hook that the back
 * handlers call.
 */
package videoconverter.allformat.free.ui;

/**
 * Called by the list screens' back handlers before they return to HomeActivity.
 */
public final class BackPressHelper {

    private BackPressHelper() {
    }

    /**
     * Does nothing more yet: no caller asks for anything beyond the call.
     */
    public static void handleBackPress() {
    }
}
