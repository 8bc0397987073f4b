/*
 * Resolves plist reference keys by checking caller-set overrides first and then each supplied
 * dictionary in constructor order. When none holds the key it throws ResolveException, so
 * PlistLoader moves on to its next resolver.
 */
package app.form.binding;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class DictionaryResolver implements PlistLoader.Resolver {

    private final Map<String, NSObject> overrides = new HashMap<>();
    private final List<NSDictionary> dictionaries = new ArrayList<>();

    /**
     * Null arguments are dropped, so an all-null argument list leaves only the overrides to
     * search.
     */
    public DictionaryResolver(NSDictionary... supplied) {
        for (NSDictionary one: supplied) {
            if (one != null) {
                dictionaries.add(one);
            }
        }
    }

    @Override
    public NSObject resolve(String key) throws ResolveException {
        // containsKey rather than a null check lets an override mapped to null win and return
        // null.
        if (overrides.containsKey(key)) {
            return overrides.get(key);
        }
        for (NSDictionary dict: dictionaries) {
            if (dict.getHashMap().containsKey(key)) {
                return dict.getHashMap().get(key);
            }
        }
        throw new ResolveException("key " + key + " was not found in supplied dictionaries");
    }

    public void addOverride(String key, NSObject value) {
        Timber.d("key resolver override: %1$s -> %2$s", key, value);
        overrides.put(key, value);
    }

}
