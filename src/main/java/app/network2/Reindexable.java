package app.network2;

/**
 * Represent a response object can have its internal indexing updated. For example,
 * if the response contains a list of items, the response can "renumber" the items
 * if the list is modified after the response object is initialized.
 * <pre>
 *     {@code
 *     class ObjectList implements Reindexable{
 *         List<Object> objects;
 *
 *         @Override
 *         void reindex(){
 *              for(int i = 0; i < objects.size(); i++){
 *                  objects.get(i).setIndex(i);
 *              }
 *         }
 *     }
 *     }
 * </pre>
 */
public interface Reindexable {
    /**
     * Implementations reassign positions after their list contents change.
     */
    void reindex();
}
