/*
 * Response carrying one boolean, fixed at construction, next to the inherited messages.
 */
package app.network.response;

public final class BooleanResponse extends BaseResponse {
    private final boolean value;

    public BooleanResponse(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
