/*
 * Wraps a parsed array; getFirst gives null when the array is missing or empty.
 */
package app.network.response;

public class ObjectArray<T> {

    private T[] objects;

    public T getFirst() {
        return objects != null && objects.length > 0 ? objects[0] : null;
    }

    public T[] getObjects(){
        return objects;
    }
}
