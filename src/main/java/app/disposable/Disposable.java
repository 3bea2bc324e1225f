/*
 * Single-method contract for releasing a resource, aggregated by CompositeDisposable.
 */
package app.disposable;

public interface Disposable {
    void dispose();
}
