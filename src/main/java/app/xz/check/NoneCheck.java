/*
 * A no-op check: it ignores all data, and finish returns an empty array.
 */
package app.xz.check;

public class NoneCheck extends Check {
    public NoneCheck() {
        this.checkId = 0;
        this.name = "None";
    }

    @Override
    public void updateRange(byte[] buf, int off, int len) {
    }

    @Override
    public byte[] finish() {
        return new byte[0];
    }
}
