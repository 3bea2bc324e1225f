/*
 * Holds two int constants that are inlined into callers at compile time, so an edit means
 * recompiling them.
 */
package evvalor;

public final class DimenRes {
    public static final int dimenStartId = 2131165608;
    public static final int dimenEndId = 2131165609;
}
