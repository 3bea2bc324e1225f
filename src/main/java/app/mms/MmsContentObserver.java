package app.mms;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import anonymous.AnonymousConfig;

import com.v3d.zalveren.internal.provider.impl.mms.enums.MessageBox;

import mms.sync.InboxManager;
import mms.sync.MmsBoxManager;
import mms.sync.OutboxSentManager;

/**
 * Component used to observe MMS content provider
 */
public class MmsContentObserver extends ContentObserver {

    /**
     * Manager of the inbox
     */
    public final InboxManager inboxObserver;

    /**
     * Manager of every other message box
     */
    public final OutboxSentManager            otherObserver;

    /**
     * Constructor
     */
    public MmsContentObserver(final Context context, final AnonymousConfig anonymousConfig, final MmsListener listener) {
        // Handler() binds to the calling thread's Looper and throws if that thread has none.
        // Callbacks then run on that thread.
        super(new Handler());

        inboxObserver = new InboxManager(context, anonymousConfig, listener);
        otherObserver = new OutboxSentManager(context,anonymousConfig, listener);

    }

    @Override
    public void onChange(boolean selfChange) {
        // Delegates with a null uri, so both overloads end in the same update pass.
        this.onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {

        // Every change refreshes all boxes whatever the uri. otherObserver updates once for each
        // non-inbox box.
        for (MessageBox box : MessageBox.values()) {
            final MmsBoxManager manager;

            switch (box) {
                case Inbox:     manager = inboxObserver;    break;
                default:        manager = otherObserver;    break;
            }

            manager.update();
        }

    }


}
