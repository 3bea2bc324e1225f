/*
 * When the wrapped logout host completes, this runs closeAndCleanup on the logout's
 * MessagingManager and passes the given completion on to its disconnect step.
 */
package core;

import completion.CompletionCallback;

public class ClearCallback implements CompletionCallback {

    public final LogoutCallback logoutCallback;
    public final CompletionCallback completion;

    public ClearCallback(LogoutCallback logoutCallback_, CompletionCallback completion_) {
        this.logoutCallback = logoutCallback_;
        this.completion = completion_;
    }

    @Override
    public void onComplete() {

        MessagingManager.cleanupWithCallback(this.logoutCallback.manager, this.completion);

    }

}
