package callback;

/**
 * Hands a result back to the caller.
 */
public interface ResultCallback<T> {
    /**
     * Receives the result the caller asked for.
     */
    void getData(T data);
}
