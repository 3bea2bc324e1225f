package app.mms;

import android.content.ContentResolver;
import android.net.Uri;

import app.mms.model.MmsMessage;

import com.v3d.zalveren.internal.provider.impl.mms.enums.MessageBox;
import com.v3d.zalveren.internal.provider.impl.mms.enums.MessageType;

/**
 * Class utility to build {@link Uri} used for MMS managment
 */
public class MmsUris {

    /**
     * Build box uri
     */
    public static Uri buildBoxUri(final MessageType type,
                                  final MessageBox box) {

        Uri.Builder builder = new Uri.Builder();
        builder.scheme(ContentResolver.SCHEME_CONTENT);
        builder.authority(type.getPath());
        builder.appendPath(box.getPath());

        return builder.build();
    }

    /**
     * Build address uri
     */
    public static Uri buildAddressUri(final MmsMessage message,
                                      final MessageType type) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(ContentResolver.SCHEME_CONTENT);
        builder.authority(type.getPath());
        builder.appendPath(message.getId());

        builder.appendPath("addr");

        return builder.build();
    }
}
