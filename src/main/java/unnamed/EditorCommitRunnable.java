/*
 * Runnable that commits a SharedPreferences editor synchronously, blocking its thread until the
 * write completes.
 */
package unnamed;

import android.content.SharedPreferences;

final class EditorCommitRunnable implements Runnable {
    final SharedPreferences.Editor editor;

    EditorCommitRunnable(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.commit();
    }
}
