/*
 * Base for objects that add their own parameters to a request; the names given to the constructor
 * are kept as a set, so duplicates collapse and order is not kept.
 */
package app.net.request;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

abstract public class ParamProvider {
    public final Set<String> paramNames;

    public ParamProvider(String... names) {
        paramNames = new HashSet<>();
        paramNames.addAll(Arrays.asList(names));
    }

    public abstract void populate(ApiRequest request);
}
