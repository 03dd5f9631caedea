package permission;

/**
 * A permission request waiting behind its rationale: closing the rationale goes on to the request.
 */
public interface Dismissable {
    void proceed();

    default void dismiss() {
        proceed();
    }
}
