/*
 * Decodes a File into a FileResource built from that same file, ignoring the requested width,
 * height and options.
 */
package app.file;

import load.Options;
import load.ResourceDecoder;

import load.engine.Resource;

import java.io.File;

public class FileStreamFactory implements ResourceDecoder<File, File> {

    @Override
    public Resource<File> decode(File source, int width, int height, Options options) {
        return new FileResource(source);
    }

    @Override
    public boolean handles(File source, Options options) {
        // Returns true for every source, so this decoder accepts all files.
        return true;
    }

}
