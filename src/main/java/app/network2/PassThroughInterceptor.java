package app.network2;

import l.k0;
import l.p0.h.g_2;

/**
 * Network interceptor that passes the request on unchanged.
 */
public class PassThroughInterceptor implements l.b0 {

    public PassThroughInterceptor() {
    }

    @Override
    public k0 a(l.b0.a chain) {
        // Forwards the request unchanged through the network chain.
        g_2 request = ((g_2) chain);
        return request.b(request.f);
    }


}
