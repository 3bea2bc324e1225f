/*
 * Declares view callbacks for progress, errors and click handling, plus a nested implementation
 * usable where no real view exists.
 */
package messaging.ui;

import android.view.View;

public interface ChatView {

    void showProgress();

    void hideProgress();

    void showError(int errorId, String errorMessage);

    void setOnClickListener(View.OnClickListener onClickListener);

    /**
     * Every override is empty, so each call does nothing.
     */
    class NoOpChatView implements ChatView {

        @Override
        public void showProgress() {

        }

        @Override
        public void hideProgress() {

        }

        @Override
        public void showError(int errorId, String errorMessage) {

        }

        @Override
        public void setOnClickListener(View.OnClickListener onClickListener) {

        }
    }

}
