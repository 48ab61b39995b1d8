/*
 * Callback that receives a single value through one of three methods.
 */
package unnamed;

public interface ValueCallback {
    void acceptValue(Object value);

    void rejectValue(Object value);

    void resetValue(Object value);
}
