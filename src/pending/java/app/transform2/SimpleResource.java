/*
 * Wraps one non-null value as a resource that reports a size of 1 and has nothing to release on
 * recycle.
 */
package app.transform2;

import resource.Resource2;
import util.Preconditions;

public class SimpleResource<T>
    implements Resource2<T>
{

    public final T value;

    public SimpleResource(T obj)
    {
        value = Preconditions.checkNotNull(obj);
    }

    @Override
    public final T get()
    {
        return value;
    }

    @Override
    public Class<T> getResourceClass()
    {
        // Reports the value's runtime class, so a subclass instance reports the subclass.
        return (Class<T>)value.getClass();
    }

    @Override
    public final int getSize()
    {
        return 1;
    }

    @Override
    public void recycle()
    {
    }
}
