package app.net.request;

/**
 * Appends the given value to the request URI as the "sign" query parameter.
 */
public final class SignParamAppender implements h.a.j0.d_2<String> {
    public final ApiRequest request;

    public SignParamAppender(ApiRequest request) {
        this.request = request;
    }

    @Override
    public void accept(String sign) {
        request.uriBuilder.appendQueryParameter("sign", sign);
    }
}
