// Stand-in for the DSBridge library (wendu.dsbridge), which no registry serves: the answer channel of one page call.
package wendu.dsbridge;

/**
 * Handed to an asynchronous bridge method; each answer goes back to the page's callback through the WebView.
 */
public interface CompletionHandler<T> {
    /** Last answer: the page's callback receives the value and is done. */
    void complete(T retValue);

    /** Last answer without a value. */
    void complete();

    /** An answer that leaves the call open for more. */
    void setProgressData(T value);
}
