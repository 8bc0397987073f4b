/*
 * Replaces ::key:: strings left in loaded models, resolving each from the theme config, then the
 * constants config, then Android string resources. injectModel walks a model's own annotated
 * fields, recursing into nested models and passing list and map fields to injectField. resolveKey
 * caches each successful lookup in resolvedKeys, so a found key is looked up once per injector.
 */
package app.form.binding;

import android.content.Context;

import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.share.DimensionUtils;
import app.util.CueProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import java8.util.Optional;
import java8.util.function.Consumer;
import java8.util.function.Function;
import timber.log.Timber;

// resolves reference keys in models from the theme, the constants and the string resources
public class ResourceInjector {

    private final Optional<ThemeConfig> theme;
    private final Optional<RemoteConfig> constants;
    private final Context context;

    private final Map<String, String> resolvedKeys = new HashMap<>();
    /**
     * Order matters: the first provider returning non-null wins, so a theme value shadows a
     * constant or string resource with the same key.
     */
    private final List<Function<String, String>> providers;

    public ResourceInjector(
        final Optional<ThemeConfig> theme,
        final Optional<RemoteConfig> constants,
        final Context context) {
        this.providers = new ArrayList<>();
        this.theme = theme;
        this.constants = constants;
        this.context = context;
        this.providers.add(this::lookupTheme);
        this.providers.add(this::lookupConstant);
        // lookupStringResource is static and takes the injector explicitly, so it is adapted with
        // a lambda.
        this.providers.add(o -> lookupStringResource(ResourceInjector.this, o));
    }

    public static String lookupStringResource(final ResourceInjector injector, final String s) {
        final int resId = DimensionUtils.getStringResId(injector.context, s);
        // A resource id of 0 means no string of that name, which becomes null so resolveKey falls
        // back to the key.
        return (resId != 0) ? injector.context.getString(resId) : null;
    }

    public String lookupTheme(final String s) {
        // An empty theme yields null; a non-String field value fails the cast.
        return (String) this.theme.map(new KeyLookupFunction(s)).orElse(null);
    }

    public String lookupConstant(final String s) {
        return (String) this.constants.map(new KeyLookupFunction(s)).orElse(null);
    }

    /**
     * o is the field's current list or map and is edited in place rather than replaced.
     */
    public final void injectField(final Field field, final Object o) {
        final PlistKey annotation = field.getAnnotation(PlistKey.class);
        if (annotation.listOf() != PlistKey.NO_CLASS) {
            final Class<?> clazz = annotation.listOf();
            final List obj = (List) o;
            for (int i = 0; i < obj.size(); ++i) {
                // Reference strings are swapped by index; other strings stay as they are.
                if (clazz == String.class && PlistLoader.isReferenceKey((String) obj.get(i))) {
                    obj.set(i, this.resolveKey(PlistLoader.stripReferenceKey((String) obj.get(i))));
                } else if (Bindable.class.isAssignableFrom(clazz)) {
                    CueProvider.collectionStream(obj)
                    .map(Bindable.class::cast)
                    .forEach((Consumer<Bindable>) this::injectModel);
                }
            }
        } else {
            // Without listOf the value is treated as a map; injectModel calls this only for
            // collection fields.
            final Class<?> clazz2 = annotation.mapOf();
            final Map obj2 = (Map) o;
            // Only String-valued maps have their reference entries rewritten.
            if (clazz2 == String.class) {
                CueProvider.collectionStream(obj2.entrySet())
                    .filter(ReferenceEntryFilter.INSTANCE)
                    .forEach(new ReferenceEntryResolver(this));
                return;
            }
            if (Bindable.class.isAssignableFrom(clazz2)) {
                final Iterator iterator2 = obj2.values().iterator();
                while (iterator2.hasNext()) {
                    this.injectModel((Bindable) iterator2.next());
                }
            }
        }
    }

    /**
     * Pre-seeds the cache, so a seeded key wins over every provider; values are stored as
     * String.valueOf text, e.g. 12 becomes "12" and null becomes "null".
     */
    public void addResolvedKey(final String key, final Object r) {
        this.resolvedKeys.put(key, String.valueOf(r));
    }

    /**
     * Null field values are skipped, and an access failure is logged so the remaining fields are
     * still injected.
     */
    public void injectModel(final Bindable bindable) {
        final List<Field> annotatedFields = PlistLoader.getAnnotatedFields(bindable);
        for (Field field : annotatedFields) {
            try {
                field.setAccessible(true);
                Object value = field.get(bindable);
                if (value == null) {
                    continue;
                }
                if (value instanceof Bindable) {
                    injectModel((Bindable) value);
                } else if (PlistLoader.isCollectionField(field)) {
                    injectField(field, value);
                } else if (value instanceof String && PlistLoader.isReferenceKey(value.toString())) {
                    field.set(bindable, resolveKey(PlistLoader.stripReferenceKey(value.toString())));
                }
            } catch (final IllegalAccessException ex) {
                Timber.e(ex);
            }
        }
    }

    /**
     * A key no provider knows is returned unchanged and is not cached, so the next call tries the
     * providers again.
     */
    public String resolveKey(final String key) {
        if (resolvedKeys.containsKey(key)) {
            return this.resolvedKeys.get(key);
        }
        for (final Function<String, String> provider : providers) {
            final String s = provider.apply(key);
            if (s != null) {
                resolvedKeys.put(key, s);
                return s;
            }
        }
        return key;
    }
}
