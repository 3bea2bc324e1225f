/*
 * Finds an image's orientation or type by asking each ImageHeaderParser in list order and
 * returning the first answer that is not -1 or UNKNOWN. The source can be an InputStream, a
 * ByteBuffer or a ParcelFileDescriptorRewinder. Each public method wraps its source in a g_2
 * (orientation) or h_2 (type) callback, and d or h run the shared loop. After every parser, each
 * callback restores the source, by reset, rewind or a fresh stream, so the next parser starts from
 * the same place. A null stream or buffer, or an empty parser list, yields -1 or UNKNOWN.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import vallelix.config.state.ConnectionState;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class a_2 {
  /**
   * Streams without mark support are wrapped in a RecyclableBufferedInputStream backed by
   * byteArrayPool, so that reset can work between parsers.
   */
  public static int b(List<com.bumptech.glide.load.ImageHeaderParser> parsers, InputStream is, final ConnectionState byteArrayPool)
      throws IOException {
    if (is == null) {
      return -1;
    }

    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // Mark the beginning of the image data (may be different than the actual "beginning" of data).
    final InputStream markedStream = is;
    // The mark limit is 5 × 1024 × 1024 = 5,242,880 bytes. If a parser reads beyond this, the mark
    // may be invalidated and reset can throw IOException.
    int maxMarkSize = 5 * 1024 * 1024;
    markedStream.mark(maxMarkSize);
    return d(
        parsers,
        new g_2() {
          @Override
          public int a(com.bumptech.glide.load.ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(markedStream, byteArrayPool);
            } finally {
              // Runs even when the parser throws. The exception still propagates and ends the loop
              // in d.
              markedStream.reset();
            }
          }
        });
  }

  /**
   * Example: if the parsers return -1 and then 6, the result is 6 and a third parser is never
   * called. If every parser returns -1, the result is -1.
   */
  public static int d(
      List<com.bumptech.glide.load.ImageHeaderParser> parsers, g_2 parser) throws IOException {
    //noinspection ForLoopReplaceableByForEach
    for (int i = 0, size = parsers.size(); i < size; i++) {
      com.bumptech.glide.load.ImageHeaderParser imageHeaderParser = parsers.get(i);
      final int orientation = parser.a(imageHeaderParser);
      if (orientation != -1) {
        return orientation;
      }
    }
    return -1;
  }

  /**
   * Same marking and reset scheme as b, asking each parser for the image type instead of the
   * orientation.
   */
  public static com.bumptech.glide.load.ImageHeaderParser.ImageType f(
      List<com.bumptech.glide.load.ImageHeaderParser> parsers, InputStream is, ConnectionState byteArrayPool)
      throws IOException {

    if (is == null) {
      return com.bumptech.glide.load.ImageHeaderParser.ImageType.UNKNOWN;
    }

    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // Mark the beginning of the image data (may be different than the actual "beginning" of data).
    final InputStream markedStream = is;
    int maxMarkSize = 5 * 1024 * 1024;
    markedStream.mark(maxMarkSize);

    return h(
        parsers,
        new h_2() {
          @Override
          public com.bumptech.glide.load.ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(markedStream);
            } finally {
              markedStream.reset();
            }
          }
        });
  }

  /**
   * rewind sets the position to 0 rather than to the position the buffer had on entry, so every
   * parser after the first reads from index 0.
   */
  public static com.bumptech.glide.load.ImageHeaderParser.ImageType g(
          List<ImageHeaderParser> parsers, ByteBuffer is) throws IOException {
    if (is == null) {
      return com.bumptech.glide.load.ImageHeaderParser.ImageType.UNKNOWN;
    }

    return h(
        parsers,
        new h_2() {
          @Override
          public com.bumptech.glide.load.ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(is);
            } finally {
              is.rewind();
            }
          }
        });
  }

  /**
   * Example: with answers UNKNOWN and then JPEG, JPEG is returned. An exception from any parser
   * ends the search.
   */
  public static com.bumptech.glide.load.ImageHeaderParser.ImageType h(
      List<ImageHeaderParser> parsers, h_2 parser)
      throws IOException {
    //noinspection ForLoopReplaceableByForEach
    for (int i = 0, size = parsers.size(); i < size; i++) {
      com.bumptech.glide.load.ImageHeaderParser.ImageType type = parser.a(parsers.get(i));
      if (type != com.bumptech.glide.load.ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return com.bumptech.glide.load.ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Each parser gets its own stream over the descriptor returned by rewinder.b(), and that stream
   * is closed afterward. A close failure is ignored so that it does not replace the parser's
   * result or exception.
   */
  public static int a(List<com.bumptech.glide.load.ImageHeaderParser> parsers,
                      final ParcelFileDescriptorRewinder rewinder, final ConnectionState byteArrayPool)
      throws IOException {
    return d(
        parsers,
        new g_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            try {
              is =
                  new RecyclableBufferedInputStream(
                      new FileInputStream(rewinder.b().getFileDescriptor()), byteArrayPool);
              return parser.getOrientation(is, byteArrayPool);
            } finally {
              if (is != null) {
                try {
                  is.close();
                } catch (IOException e) {
                  // Do nothing.
                }
              }
              // Called after every parser, whether or not it threw.
              rewinder.b();
            }
          }
        });
  }

  /**
   * The buffer is rewound to position 0 after each parser, as in g.
   */
  public static int c(List<com.bumptech.glide.load.ImageHeaderParser> parsers, final ByteBuffer buffer,
                      final ConnectionState byteArrayPool) throws IOException {
    if (buffer == null) {
      return -1;
    }

    return d(
        parsers,
        new g_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(buffer, byteArrayPool);
            } finally {
              buffer.rewind();
            }
          }
        });
  }


  /**
   * Same per-parser stream and rewinder.b() pattern as a, asking each parser for the image type.
   */
  public static com.bumptech.glide.load.ImageHeaderParser.ImageType e(
      List<com.bumptech.glide.load.ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder,
      final ConnectionState byteArrayPool)
      throws IOException {
    return h(
        parsers,
        new h_2() {
          @Override
          public com.bumptech.glide.load.ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            try {
              is =
                  new RecyclableBufferedInputStream(
                      new FileInputStream(rewinder.b().getFileDescriptor()), byteArrayPool);
              return parser.getType(is);
            } finally {
              if (is != null) {
                try {
                  is.close();
                } catch (IOException e) {
                  // Do nothing.
                }
              }
              rewinder.b();
            }
          }
        });
  }

  /**
   * Returning -1 means this parser has no orientation, and d then moves on to the next parser.
   */
  public interface g_2 {
    int a(ImageHeaderParser parser) throws IOException;
  }

  /**
   * Returning UNKNOWN means this parser has no answer, and h then moves on to the next parser.
   */
  public interface h_2 {
    com.bumptech.glide.load.ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
  }
}
