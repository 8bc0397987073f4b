package video.listeners;

public final class FalseMapper implements h.a.j0.g_2 {
    public static final FalseMapper INSTANCE = new FalseMapper();

    @Override
    public final Object apply(Object obj) {
        // Maps any input, including null, to false.
        return Boolean.valueOf(false);
    }
}
