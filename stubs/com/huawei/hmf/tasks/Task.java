/* Stand-in for Huawei HMS Core's task (com.huawei.hmf.tasks.Task), which the ML Kit analyzer
   returns. Only the members the app calls; the task has always completed when it is handed out. */
package com.huawei.hmf.tasks;

/**
 * The outcome of one finished analysis: a result, or the exception the analysis threw.
 */
public class Task<T> {
    public final T result;
    public final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    // The task has completed already, so the listener is called at once when it succeeded.
    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    // Called at once with the exception when the analysis threw.
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}
