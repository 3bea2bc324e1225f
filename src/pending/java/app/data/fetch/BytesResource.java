/*
 * Wraps a byte array as a resource, storing whatever Preconditions.checkNotNull returns for the
 * given array.
 */
package app.data.fetch;

import resource.Resource2;

import util.Preconditions;

public class BytesResource implements Resource2<byte[]> {

    public final byte[] data;

    public BytesResource(byte[] data) {
        this.data = Preconditions.checkNotNull(data);
    }

    /**
     * Does nothing, so the array stays readable after recycling.
     */
    @Override
    public void recycle() {

    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        // Returns the stored array itself, not a copy, so changes made through it are seen by
        // every holder.
        return data;
    }

    @Override
    public int getSize() {
        // Size is the array length in bytes, e.g. 1024 for a 1024-byte array.
        return data.length;
    }
}
