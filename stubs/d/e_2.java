// Replacement for EpMedia's OnEditorListener (not served by any registry).
package d;

public interface e_2 {
    void a(float progress); // progress 0..1

    void b(); // failure

    void c(); // success
}
