package indicator;

/**
 * Shows that new messages arrived below the visible part of the list.
 */
public interface ScrollIndicator {

    /** There are unseen messages below; count is how many. */
    void show(int count);

    void hide();

    /** Shows nothing. */
    class NoOp implements ScrollIndicator {

        @Override
        public void show(int count) {
        }

        @Override
        public void hide() {
        }
    }
}
