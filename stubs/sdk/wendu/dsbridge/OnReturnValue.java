// Stand-in for the DSBridge library (wendu.dsbridge), which no registry serves: the answer of a page handler.
package wendu.dsbridge;

/** Receives what a page handler called through {@link DWebView#callHandler} returned. */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
