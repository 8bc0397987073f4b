/*
 * Response holding lists of first, middle and last names; each getter returns its array unchanged,
 * which may be null.
 */
package app.network.response;

public class NameResponse extends BaseResponse {
    private String[] first;
    private String[] last;
    private String[] middle;

    public String[] getFirst() {
        return first;
    }

    public String[] getLast() {
        return last;
    }

    public String[] getMiddle() {
        return middle;
    }
}
