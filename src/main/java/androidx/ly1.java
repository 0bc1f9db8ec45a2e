package androidx;

/** Activates the fetched values: from then on they are the ones read. */
public class ly1 implements ec1<Object, kc1<az1>> {
    private final py1 a;

    public ly1(py1 config) {
        a = config;
    }

    @Override
    public kc1<az1> a(Object unused) {
        return a.b.e(a.a_7.a_10.b().a);
    }
}
