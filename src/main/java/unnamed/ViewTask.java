/*
 * Runnable whose kind picks one of two jobs. Kind 0 scales the map fragment's web view so content
 * of the given size fits, then installs a touch listener and a scroll helper. Any other kind runs
 * a work handler inside an optional trace section and reports SUCCESS or FAILURE both to a
 * LiveData and to a future completer.
 */
package unnamed;

import android.os.Trace;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Operation;

import kotlin.jvm.functions.Function0;

public final class ViewTask implements Runnable {
    public final Object owner;
    public final String text;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final int kind;

    public ViewTask(Object obj, String str, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.owner = obj;
        this.text = str;
        this.firstArg = obj2;
        this.secondArg = obj3;
        this.thirdArg = obj4;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    ScrollHost scrollHost = (ScrollHost) this.owner;
                    String heightText = this.text;
                    String widthText = (String) this.firstArg;
                    String firstValue = (String) this.secondArg;
                    String secondValue = (String) this.thirdArg;
                    ExpositionMapFragment fragment = scrollHost.mapFragment;
                    try {
                        fragment.webView.computeScroll();
                        int height = Math.max(fragment.webView.getHeight(), fragment.webView.getMeasuredHeight());
                        int width = Math.max(fragment.webView.getWidth(), fragment.webView.getMeasuredWidth());
                        fragment.webView.getScaleX();
                        fragment.webView.getScaleY();
                        // Cleared first so that if parsing or setup throws below, no helper from
                        // an earlier run remains.
                        fragment.dataHelper = null;
                        // Fit the content into the view, using three times the given size.
                        float scale = Math.min(height / (Float.parseFloat(heightText) * 3.0F), width / (Float.parseFloat(widthText) * 3.0F));
                        fragment.webView.setInitialScale(2);
                        // setInitialScale takes a percentage. Example: a view 1200 high and 900
                        // wide, with size texts 200 and 150, gives min(1200/600, 900/450) = 2, so
                        // the scale is 200.
                        fragment.webView.setInitialScale(Math.round(scale * 100.0F));
                        fragment.webView.setOnTouchListener(new DelegatingTouchListener(1, scrollHost));
                        fragment.dataHelper = new ScrollRunnable(scrollHost, firstValue, widthText, width, secondValue, heightText, height);
                    } catch (Exception e) {
                        // A size text that is not a number throws NumberFormatException, which
                        // ends setup here; the exception is printed and not rethrown.
                        e.printStackTrace();
                    }
                    return;
                }
            default:
                {
                    TaskRunner runner = (TaskRunner) this.owner;
                    String sectionName = this.text;
                    Function0 handler = (Function0) this.firstArg;
                    MutableLiveData resultSink = (MutableLiveData) this.secondArg;
                    CallbackToFutureAdapter.Completer callback = (CallbackToFutureAdapter.Completer) this.thirdArg;
                    runner.getClass();
                    // Read once, so the section is ended in finally exactly when it was begun.
                    boolean tracing = androidx.tracing.Trace.isEnabled();
                    try {
                        if (tracing) {
                            androidx.tracing.Trace.beginSection(sectionName);
                        }
                        try {
                            handler.invoke();
                            Operation.State.SUCCESS result = Operation.SUCCESS;
                            // postValue hands the state to the main thread later, while
                            // callback.set completes the future at once.
                            resultSink.postValue(result);
                            callback.set(result);
                        } catch (Throwable e) {
                            resultSink.postValue(new Operation.State.FAILURE(e));
                            callback.setException(e);
                        }
                    } finally {
                        if (tracing) {
                            Trace.endSection();
                        }
                    }
                    return;
                }
        }
    }
}
