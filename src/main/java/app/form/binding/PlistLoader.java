/*
 * Fills the @PlistKey fields of an object from an NSDictionary by reflection. populate walks the
 * declared fields and hands each annotated one to populateField, which takes one of four paths:
 * list fields, map fields, nested Bindable models populated recursively, and scalar fields
 * converted by a TypeHandler from TYPE_HANDLERS. Scalar values and non-model collection elements
 * first pass through resolveReference, which swaps a ::key:: string for what the first succeeding
 * registered Resolver returns, so resolvers must be added before populate is called.
 */
package app.form.binding;

import app.util.CueProvider;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java8.util.stream.Collectors;
import timber.log.Timber;

/**
 *
 * This class populates the fields of models with properties loaded from plists.
 *
 */
public final class PlistLoader {

    /**
     * Tried in insertion order by resolveReference; the first one that does not throw wins.
     */
    private final List<Resolver> resolvers = new ArrayList<>();

    /**
     * Uses getDeclaredFields, so only fields declared on the target's own class are returned, not
     * inherited ones.
     */
    public static List<Field> getAnnotatedFields(final Object target) {
        return (List) CueProvider.arrayStream(target.getClass().getDeclaredFields())
            .filter(FieldAnnotationFilter.INSTANCE)
            .collect(Collectors.toList());
    }

    private static final String REFERENCE_KEY_PREFIX = "::";

    public static final int flags = 0;

    /**
     * Cuts two characters from each end without checking them, so callers confirm isReferenceKey
     * first; for example ::title:: (length 9) gives substring(2, 7), which is title.
     */
    public static String stripReferenceKey(final String key) {
        return key.substring(2, key.length() - "::".length());
    }

    public static boolean isCollectionField(final Field field) {
        try {
            final PlistKey annotation = field.getAnnotation(PlistKey.class);
            return annotation.mapOf() != PlistKey.NO_CLASS || annotation.listOf() != PlistKey.NO_CLASS;
        } catch (IncompatibleClassChangeError e) {
            Timber.e("Is Composite Field Error");
        }
        return false;
    }

    /**
     * Requires more than four characters, so the text between the markers is non-empty: ::a::
     * qualifies, :::: does not.
     */
    public static boolean isReferenceKey(final String loadedKey) {
        return loadedKey != null &&
                loadedKey.length() > REFERENCE_KEY_PREFIX.length() * 2 &&
                loadedKey.startsWith(REFERENCE_KEY_PREFIX) &&
                loadedKey.endsWith(REFERENCE_KEY_PREFIX);
    }

    /**
     * Any class implementing Bindable is populated as a nested model instead of being looked up in
     * TYPE_HANDLERS.
     */
    public static boolean isModelType(final Class<?> clazz) {
        return Bindable.class.isAssignableFrom(clazz);
    }

    /**
     * Implementations signal a missing key by throwing ResolveException, which lets
     * resolveReference fall through to the next resolver.
     */
    public interface Resolver {
        NSObject resolve(String key) throws ResolveException;
    }

    public void addResolver(Resolver resolver) {
        resolvers.add(resolver);
    }

    public PlistLoader() {
    }

    /**
     * A null root is logged and the target is left untouched. A reflection failure in one field is
     * rethrown as IllegalArgumentException and stops the remaining fields, while fields already
     * set keep their values.
     */
    public void populate(final Object target, final NSDictionary root) {
        if (root == null) {
            Timber.e("tried to load " + target.getClass().getName() + " from null dict");
            return;
        }
        for (final Field field : target.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PlistKey.class)) {
                try {
                    populateField(target, root, field);
                } catch (InstantiationException | IllegalAccessException e) {
                    final StringBuilder append = new StringBuilder().append("plist loading failed");
                    throw new IllegalArgumentException(append.toString(), e);
                }
            }
        }
    }

    /**
     * In every branch an absent key leaves the field as it was, so defaults held by the target
     * survive. List fields get a new list, map fields are merged into any existing map, and model
     * fields are populated in place.
     */
    public final void populateField(final Object target, final NSDictionary root, final Field field) throws IllegalAccessException, InstantiationException {
        // The model fields are private, so reflection must be granted access before get or set.
        field.setAccessible(true);
        if (isCollectionField(field)) {
            final NSArray collection;
            // When both listOf and mapOf are set, listOf takes precedence and mapOf is ignored.
            if (field.getAnnotation(PlistKey.class).listOf() != PlistKey.NO_CLASS) {
                final PlistKey annotation = field.getAnnotation(PlistKey.class);
                Class<?> confClass = annotation.listOf();
                // The cast assumes the value under this key is an array; any other plist type
                // throws ClassCastException, which populate does not catch.
                if ((collection = (NSArray) root.objectForKey(annotation.value())) != null) {
                    final Object list;
                    if (isModelType(confClass)) {
                        list = new ArrayList();
                        for (final NSObject element : collection.getArray()) {
                            // Each element is cast to NSDictionary and loaded into a fresh
                            // instance built from the element class's no-argument constructor;
                            // references are not resolved on this path.
                            final Object item = confClass.newInstance();
                            this.populate(item, (NSDictionary) element);
                            ((List) list).add(item);
                        }
                    } else {
                        list = new ArrayList();
                        // Precondition: listOf names a class registered in TYPE_HANDLERS (String,
                        // Boolean, Integer, Float or HashMap).
                        final TypeHandler<?> handler = PlistLoader.TYPE_HANDLERS.get(confClass);
                        for (final NSObject element : collection.getArray()) {
                            final NSObject resolved = resolveReference(element);
                            // Elements that resolve to null are skipped, so the list can be
                            // shorter than the plist array.
                            if (resolved != null) {
                                ((List<Object>) list).add(handler.convert(resolved));
                            }
                        }
                    }
                    // The list replaces any existing field value, unlike the map branch below.
                    field.set(target, list);
                }
            } else {
                final PlistKey annotation = field.getAnnotation(PlistKey.class);
                final Class<?> mapType = annotation.mapOf();
                // The cast assumes the value under this key is a dictionary.
                final NSDictionary dictionary = (NSDictionary) root.objectForKey(annotation.value());
                if (dictionary != null) {
                    final Map map;
                    if (isModelType(mapType)) {
                        map = new HashMap();
                        // Entry keys are kept as they are, while each value must itself be a
                        // dictionary to fill the new model.
                        for (final Map.Entry<String, NSObject> entry : dictionary.entrySet()) {
                            final Object item = mapType.newInstance();
                            this.populate(item, (NSDictionary) entry.getValue());
                            map.put(entry.getKey(), item);
                        }
                    } else {
                        map = new HashMap();
                        // Precondition: mapOf names a class registered in TYPE_HANDLERS, as for
                        // lists.
                        final TypeHandler<?> handler = PlistLoader.TYPE_HANDLERS.get(mapType);
                        for (final Map.Entry<String, NSObject> entry : dictionary.entrySet()) {
                            final NSObject resolved = resolveReference(entry.getValue());
                            if (resolved != null) {
                                map.put(entry.getKey(), handler.convert(resolved));
                            }
                        }
                    }
                    // merge into an already present map instead of replacing it
                    final Map existing = (Map) field.get(target);
                    // Plist entries overwrite same-named existing ones, e.g. an existing {a:1}
                    // merged with plist {a:2, b:3} becomes {a:2, b:3}; the existing map must
                    // accept putAll.
                    if (existing != null) {
                        existing.putAll(map);
                    } else {
                        field.set(target, map);
                    }
                }
            }
        } else if (isModelType(field.getType())) {
            // The nested value skips resolveReference and must be a dictionary.
            final NSDictionary dictionary = (NSDictionary) root.objectForKey(field.getAnnotation(PlistKey.class).value());
            if (dictionary != null) {
                Object model = field.get(target);
                // A model already in the field is reused; otherwise one is created from the field
                // type's no-argument constructor and stored before it is populated.
                if (model == null) {
                    model = field.getType().newInstance();
                    field.set(target, model);
                }
                this.populate(model, dictionary);
            }
        } else {
            final String key = field.getAnnotation(PlistKey.class).value();
            // The lookup uses the exact declared type, so a primitive int or boolean field finds
            // no handler and raises the exception below.
            final TypeHandler<?> handler = PlistLoader.TYPE_HANDLERS.get(field.getType());
            if (handler == null) {
                final StringBuilder message = new StringBuilder()
                    .append("no handlers found for type ");
                throw new IllegalArgumentException(message.append(field.getType().getSimpleName()).append(" at field ").append(field.getName()).toString());
            }
            // A missing key, or a reference that resolves to null, leaves the field unchanged.
            final NSObject resolved = this.resolveReference(root.objectForKey(key));
            if (resolved != null) {
                try {
                    // A value of the wrong plist type, such as a string under a Boolean field,
                    // fails the handler's cast and is reported as a wrong type.
                    final Object convert = handler.convert(resolved);
                    field.get(target);
                    field.set(target, convert);
                } catch (IllegalAccessException e) {
                    final StringBuilder message = new StringBuilder().append("field ");
                    throw new IllegalArgumentException(message.append(field.getName()).append(" is inaccessible").toString());
                } catch (ClassCastException e) {
                    final StringBuilder message = new StringBuilder().append("field ");
                    throw new IllegalArgumentException(message.append(field.getName()).append(" has wrong type").toString());
                }
            }
        }
    }

    /**
     * The value's toString text decides whether it is a reference; non-references come back
     * unchanged.
     */
    public final NSObject resolveReference(final NSObject plistValue) {
        if (plistValue == null) {
            return null;
        }
        final String loadedKey = plistValue.toString();
        if (isReferenceKey(loadedKey)) {
            final String strippedKey = stripReferenceKey(loadedKey);
            for (final Resolver resolver : this.resolvers) {
                try {
                    return resolver.resolve(strippedKey);
                } catch (ResolveException ex) {
                    // try the next resolver
                }
            }
            // With no resolver matching, the bare key is returned as a string, e.g. ::greeting::
            // yields greeting.
            return NSObject.fromJavaObject(strippedKey);
        }
        return plistValue;
    }

    /**
     * Converts a resolved plist object into the Java type it is registered under in TYPE_HANDLERS.
     */
    public static abstract class TypeHandler<T> {

        public abstract T convert(final NSObject p0);

    }

    /**
     * Keyed by exact class; lookups ignore subclasses and primitive types.
     */
    private static final Map<Class<?>, TypeHandler<?>> TYPE_HANDLERS;

    static {
        (TYPE_HANDLERS = new HashMap<>()).put(String.class, new TypeHandler<String>() {
            @Override
            public String convert(final NSObject value) {
                // Accepts any plist type as its toString text.
                return String.valueOf(value);
            }
        });
        PlistLoader.TYPE_HANDLERS.put(Boolean.class, new TypeHandler<Boolean>() {
            @Override
            public Boolean convert(final NSObject value) {
                // Requires an NSNumber; any other plist type throws ClassCastException.
                return ((NSNumber) value).boolValue();
            }
        });
        PlistLoader.TYPE_HANDLERS.put(Integer.class, new TypeHandler<Integer>() {
            @Override
            public Integer convert(final NSObject value) {
                // Narrowing long to int keeps only the low 32 bits, so 4294967297 becomes 1.
                return (int) ((NSNumber) value).longValue();
            }
        });
        PlistLoader.TYPE_HANDLERS.put(Float.class, new TypeHandler<Float>() {
            @Override
            public Float convert(final NSObject value) {
                // Read as a double and narrowed to float, which keeps only about seven significant
                // digits.
                return (float) ((NSNumber) value).doubleValue();
            }
        });
        PlistLoader.TYPE_HANDLERS.put(HashMap.class, new TypeHandler<HashMap<String, Object>>() {
            @Override
            public HashMap<String, Object> convert(final NSObject value) {
                // Relies on toJavaObject returning a HashMap, which holds for a dictionary; other
                // plist types fail the cast.
                return (HashMap<String, Object>) value.toJavaObject();
            }
        });
    }
}
