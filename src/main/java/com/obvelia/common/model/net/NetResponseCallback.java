package com.obvelia.common.model.net;

/**
 * Result of a NetOperator request, delivered on the main thread.
 */
public interface NetResponseCallback<T> {

    void onSuccess(T response);

    void onFailure(String error);
}
