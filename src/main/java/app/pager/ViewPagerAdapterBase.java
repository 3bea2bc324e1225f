/*
 * Serves as the abstract base of a page adapter: subclasses supply the page count, create and
 * destroy pages, and match views to page objects. Change notices go to two channels, one observer
 * set directly and a list of observers registered on observable. The container-based start, finish
 * and destroy calls forward to deprecated View-based hooks that do nothing unless overridden.
 */
package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPagerAdapterBase
{

    /**
     * The single observer is written in setDataSetObserver and read in notifyDataSetChanged, both
     * under the instance lock, and is kept apart from the observers in observable.
     */
    public DataSetObserver observer;
    public final DataSetObservable observable = new DataSetObservable();

    public ViewPagerAdapterBase()
    {
    }

    public abstract int getCount();

    @Deprecated
    public void destroyItemView(View view, int position, Object object)
    {
    }

    /**
     * The container goes to the deprecated View-based hook, not to the abstract destroyItem, so a
     * subclass that overrides only destroyItem gets nothing from this call.
     */
    public void destroyItemCompat(ViewGroup viewgroup, int position, Object object)
    {
        destroyItemView(viewgroup, position, object);
    }

    public abstract void destroyItem(ViewGroup viewgroup, int position, Object object);

    public void finishUpdate(ViewGroup viewgroup)
    {
        finishUpdateView(viewgroup);
    }

    @Deprecated
    public void finishUpdateView(View view)
    {
    }

    public int getItemPosition(Object object)
    {
        return -1;
    }

    public CharSequence getPageTitle(int position)
    {
        return null;
    }

    public float getPageWidth(int position)
    {
        return 1.0F;
    }

    public abstract Object instantiateItem(ViewGroup viewgroup, int position);

    public abstract boolean isViewFromObject(View view, Object object);

    public void notifyDataSetChanged()
    {
        synchronized(this)
        {
            // The single observer is told first, inside the lock, and is skipped when null; every
            // observer in observable is then told outside the lock.
            if(observer != null)
            {
                observer.onChanged();
            }
        }
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver datasetobserver)
    {
        observable.registerObserver(datasetobserver);
    }

    public void restoreState(Parcelable parcelable, ClassLoader classloader)
    {
    }

    public Parcelable saveState()
    {
        return null;
    }

    public void setDataSetObserver(DataSetObserver datasetobserver)
    {
        synchronized(this)
        {
            observer = datasetobserver;
        }
    }

    public void startUpdate(ViewGroup viewgroup)
    {
        startUpdateView(viewgroup);
    }

    @Deprecated
    public void startUpdateView(View view)
    {
    }

    public void unregisterDataSetObserver(DataSetObserver datasetobserver)
    {
        observable.unregisterObserver(datasetobserver);
    }
}
