/*
 * Decodes a source into a resource at a requested width and height; handles tells whether the
 * source is accepted.
 */
package options;

import resource.Resource2;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
   Resource2<Z> decode(T source, int width, int height, Options options) throws IOException;

   boolean handles(T source, Options options) throws IOException;
}
