// Replacement for EpMedia's OnEditorListener (not served by any registry).
package VideoHandle;

public interface OnEditorListener {
    void onProgress(float progress); // progress 0..1

    void onFailure(); // failure

    void onSuccess(); // success
}
