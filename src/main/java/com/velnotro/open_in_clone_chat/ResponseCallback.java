package com.velnotro.open_in_clone_chat;

/**
 * Interface that should be implemented by any class whose instances are intended
 * to receive response callbacks by PostRequestTask.
 */
public interface ResponseCallback<T> {

    /**
     * Called on the main thread, only with a non-null HTTP 200 body.
     */
    void onResponse(T response);

}
