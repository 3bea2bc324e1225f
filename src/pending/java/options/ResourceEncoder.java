/*
 * Writes a resource to a file and reports which EncodeStrategy it uses under the options.
 */
package options;

import com.bumptech.glide.load.EncodeStrategy;

import resource.Resource2;

public interface ResourceEncoder<T> extends FileEncoder<Resource2<T>> {
    EncodeStrategy getEncodeStrategy(Options options);

}
