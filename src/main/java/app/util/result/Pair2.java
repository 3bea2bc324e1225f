package app.util.result;

public class Pair2<F, S> {
    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        super();
        this.first = first;
        this.second = second;
    }

    /**
     * XOR makes (a, b) and (b, a) hash alike, and a pair of two equal values hashes to 0; equals
     * still tells them apart.
     */
    @Override
    public int hashCode() {
        int firstHash = first == null ? 0 : first.hashCode();
        return firstHash ^ (second != null ? second.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        // Type arguments are erased, so any Pair2 with equal members counts as equal.
        if (!(o instanceof Pair2)) {
            return false;
        }
        Pair2 other = (Pair2) o;
        return ObjectUtils.equal(other.first, first) && ObjectUtils.equal(other.second, second);
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }

    public static <A, B> Pair2<A, B> of(A a, B b) {
        return new Pair2<A, B>(a, b);
    }
}
