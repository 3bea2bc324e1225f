/*
 * Combines a fusion-capable queue with RxJava's Disposable in one type.
 */
package queue;

public interface DisposableFuseableQueue<T> extends FuseableQueue<T>, io.reactivex.rxjava3.disposables.Disposable {
}
