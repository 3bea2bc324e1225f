/*
 * Maps int keys to objects through two parallel arrays kept sorted by key, so lookups are binary
 * searches and positional access visits keys in ascending order. Removal only marks a slot with
 * DELETED and sets garbage. gc later moves the live entries to the front and shrinks size_. size,
 * keyAt, valueAt, indexOfKey and indexOfValue run gc first, so their indexes refer to the
 * compacted layout. get and put work around marked slots instead.
 */
package collections;

@SuppressWarnings({"unchecked", "rawtypes", "ReferenceEquality"})
public class IntKeyMap<E> implements Cloneable {

	// Marker for removed slots; they are compacted away by gc().
	public static final Object DELETED = new Object();

	// Counts the used slots, including slots marked DELETED, until gc runs.
	public int size_;

	// True while at least one slot below size_ holds DELETED.
	public boolean garbage = false;

	public int[] keys;

	public Object[] values;

	public IntKeyMap(int initialCapacity)
    {
        if (initialCapacity == 0)
        {
            keys = ArrayHelpers.EMPTY_INTS;
            values = ArrayHelpers.EMPTY_OBJECTS;
        }
        else
        {
            initialCapacity = ArrayHelpers.idealIntArraySize(initialCapacity);
            keys = new int[initialCapacity];
            values = new Object[initialCapacity];
        }
    }

	public IntKeyMap() {
		this(10);
	}

	public void put(int key, E value) {
       int s = size_;
        // Fast path: a key larger than the last stored key is appended without a search. For
        // example, keys [2,5] plus key 9 puts 9 at index 2.
        if (s == 0 || key > keys[s - 1])
        {
            if (garbage && s >= keys.length)
                gc();

            int pos = size_;
            if (pos >= keys.length)
            {
                int n = ArrayHelpers.idealIntArraySize(pos + 1);

                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            keys[pos] = key;
            values[pos] = value;
            size_ = pos + 1;
            return;
        }
        
		// A negative result is the complement of the insertion index, which ~i recovers below.
		int i = ArrayHelpers.binarySearch(keys, size_, key);

		if (i >= 0) {
			values[i] = value;
		} else {

                i = ~i;

                // Reusing a DELETED slot at the insertion point keeps the keys sorted, because the
                // key before the slot is smaller and the replaced key was larger.
                if (i < size_ && values[i] == DELETED)
                {
                    keys[i] = key;
                    values[i] = value;
                    return;
                }

                if (garbage && size_ >= keys.length) {
                    gc();

                    // Search again because indices may have changed.
                    i = ~ArrayHelpers.binarySearch(keys, size_, key);
                }

                if (size_ >= keys.length)
                {
                    int n = ArrayHelpers.idealIntArraySize(size_ + 1);

                    int[] nkeys = new int[n];
                    Object[] nvalues = new Object[n];

                    System.arraycopy(keys, 0, nkeys, 0, keys.length);
                    System.arraycopy(values, 0, nvalues, 0, values.length);

                    keys = nkeys;
                    values = nvalues;
                }

                // Shifts the tail right by one to open slot i. For keys [1,4,7] and key 5, i is 2
                // and 7 moves to index 3.
                if (size_ - i != 0)
                {
                    System.arraycopy(keys, i, keys, i + 1, size_ - i);
                    System.arraycopy(values, i, values, i + 1, size_ - i);
                }

                keys[i] = key;
                values[i] = value;
                size_++;
           
		}
	}

	public void clear() {
		final int n = size_;
		final Object[] values = this.values;

		// Keys and capacity are kept; only the value references are dropped.
		for (int i = 0; i < n; i++)
        {
            values[i] = null;
        }

		size_ = 0;
		garbage = false;
	}

	@Override
	public IntKeyMap<E> clone() {
		try {
			IntKeyMap<E> clone = (IntKeyMap<E>) super.clone();
			// The array copies are shallow, so the clone shares value objects with this map but
			// not the arrays.
			clone.keys = keys.clone();
			clone.values = values.clone();
			return clone;
		} catch (CloneNotSupportedException cnse) {

			throw new AssertionError(cnse);
		}
	}

	public final void gc() {

		int n = size_;
		int o = 0;
		int[] keys = this.keys;
		Object[] values = this.values;

		// Moves each live entry down to index o and nulls its old value slot. Keys [1,3,5] with
		// values [a,DELETED,c] become [1,5] with [a,c], and size_ becomes 2.
		for (int i = 0; i < n; i++) {
			Object val = values[i];

			if (val != DELETED) {
				if (i != o) {
					keys[o] = keys[i];
					values[o] = val;
					values[i] = null;
				}

				o++;
			}
		}

		garbage = false;
		size_ = o;

	}

	public E getOrDefault(int key, E valueIfKeyNotFound) {
		// No gc runs here. Marked slots keep their keys, so the search still works, and a hit on
		// DELETED counts as missing.
		int i = ArrayHelpers.binarySearch(keys, size_, key);

		if (i < 0 || values[i] == DELETED) {
			return valueIfKeyNotFound;
		} else {
			return (E) values[i];
		}
	}

	public int indexOfKey(int key) {
		if (garbage) {
			gc();
		}

		return ArrayHelpers.binarySearch(keys, size_, key);
	}

	public int indexOfValue(E value) {
		if (garbage) {
			gc();
		}

		for (int i = 0; i < size_; i++) {
			// Compares by identity, not equals, so an equal but distinct object is not found.
			if (values[i] == value) {
				return i;
			}
		}

		return -1;
	}

	public int keyAt(int index) {
		if (garbage)
        {
            gc();
        }

		return keys[index];
	}

	public void removeAt(int index) {
		// The key stays in place until gc, and index refers to the raw arrays. These match the
		// compacted layout only while garbage is false.
		if (values[index] != DELETED) {
			values[index] = DELETED;
			garbage = true;
		}
	}

	public E replaceValue(int key, E value) {
		int index = indexOfKey(key);

		// Returns null both when the key is absent and when its old value was null. indexOfKey has
		// already run gc, so a DELETED marker is never returned.
		E oldValue = null;
		if (index >= 0) {
            oldValue = (E) values[index];
            values[index] = value;
        }

		return oldValue;
	}

	public E valueAt(int index) {
		if (garbage)
        {
            gc();
        }

		return (E) values[index];
	}

	public int size() {
		if (garbage)
        {
            gc();
        }

		return size_;
	}

	@Override
	public String toString() {
		if (size() <= 0) {
			return "{}";
		}

		final StringBuilder buffer = new StringBuilder(size_ * 28);
		buffer.append('{');
		for (int i = 0; i < size_; i++) {
			if (i > 0) {
				buffer.append(", ");
			}
			int key = keyAt(i);
			buffer.append(key);
			buffer.append('=');
			Object value = valueAt(i);
			// A map stored as its own value prints as a placeholder instead of recursing.
			if (value != this) {
				buffer.append(value);
			} else {
				buffer.append("(this Map)");
			}
		}
		buffer.append('}');
		return buffer.toString();
	}

	public boolean containsValue(E value) {
		return indexOfValue(value) >= 0;
	}

	public E get(int key) {
		return getOrDefault(key, null);
	}

    public void insertAt(int key, E elem)
    {
        // Inserts the same way as the search path of put, without the append shortcut.
        int i = ArrayHelpers.binarySearch(keys, size_, key);

        if (i >= 0) {
            values[i] = elem;
        } else {

            i = ~i;

            if (i < size_ && values[i] == DELETED)
            {
                keys[i] = key;
                values[i] = elem;
                return;
            }

            if (garbage && size_ >= keys.length) {
                gc();

                // Search again because indices may have changed.
                i = ~ArrayHelpers.binarySearch(keys, size_, key);
            }

            if (size_ >= keys.length)
            {
                int n = ArrayHelpers.idealIntArraySize(size_ + 1);

                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            if (size_ - i != 0)
            {
                System.arraycopy(keys, i, keys, i + 1, size_ - i);
                System.arraycopy(values, i, values, i + 1, size_ - i);
            }

            keys[i] = key;
            values[i] = elem;
            size_++;

        }
    }

    public boolean isEmpty()
    {
        return size() == 0;
    }
    

}
