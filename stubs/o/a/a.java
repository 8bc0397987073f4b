// Stand-in for Timber's static API and Tree (obfuscated o.a.a, o.a.a.b); hands on to timber.log.Timber's tree of souls, so trees planted with Timber.plant get these logs.
package o.a;

import timber.log.Timber;

public final class a {
    // The tree of souls, as the code holds it.
    public static final b d = new b();

    private a() {
    }

    // tag: the next call through d carries this tag
    public static b c(String tag) {
        Timber.tag(tag);
        return d;
    }

    // Timber.d
    public static void a(String message, Object... args) {
        Timber.asTree().d(message, args);
    }

    // Timber.e
    public static void b(String message, Object... args) {
        Timber.asTree().e(message, args);
    }

    // Timber.Tree as the code holds it (the tree of souls d). Each call goes to Timber.asTree(), not
    // the static call, so DebugTree's call-stack tag still names the calling class.
    public static final class b {
        private b() {
        }

        // d
        public void a(String message, Object... args) {
            Timber.asTree().d(message, args);
        }

        // e
        public void b(String message, Object... args) {
            Timber.asTree().e(message, args);
        }

        // e(Throwable)
        public void c(Throwable t) {
            Timber.asTree().e(t);
        }

        // e(Throwable, message)
        public void d(Throwable t, String message, Object... args) {
            Timber.asTree().e(t, message, args);
        }

        // i
        public void f(String message, Object... args) {
            Timber.asTree().i(message, args);
        }

        // v
        public void i(String message, Object... args) {
            Timber.asTree().v(message, args);
        }

        // w
        public void j(String message, Object... args) {
            Timber.asTree().w(message, args);
        }
    }
}
