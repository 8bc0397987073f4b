/*
 * Appends a given signature value to the request's URL as the "sign" query parameter.
 */
package app.net.request;

public final class SignParamAppender implements java8.util.function.Consumer<String> {
    public final ApiRequest request;

    public SignParamAppender(ApiRequest request) {
        this.request = request;
    }

    @Override
    public void accept(String sign) {
        request.urlBuilder.appendQueryParameter("sign", sign);
    }
}
