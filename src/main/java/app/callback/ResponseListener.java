package app.callback;

/**
 * Receives the body of an answer fetched by ApiClient, or the error message when the call failed.
 */
public interface ResponseListener {
    void onResponse(Object response);
}
