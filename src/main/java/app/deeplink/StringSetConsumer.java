/*
 * Holds one string and, when accept receives a Navigator, passes that string unchanged to the
 * navigator's openDetail.
 */
package app.deeplink;

public final class StringSetConsumer implements h.a.j0.d_2 {
    public final String value;

    public StringSetConsumer(String str) {
        this.value = str;
    }

    @Override
    public final void accept(Object obj) {
        String str = this.value;
        Navigator navigator = (Navigator) obj;
        int i = RouteController.defaultFlags;
        navigator.openDetail(str);
    }
}
