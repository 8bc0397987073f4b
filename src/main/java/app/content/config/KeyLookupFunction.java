/*
 * Looks up the stored key in a Map and casts the value found to FormPage, yielding null when the
 * key is absent.
 */
package app.content.config;

import app.form.model.FormPage;

import h.a.j0.g_2;

import java.util.Map;

public final class KeyLookupFunction implements g_2 {
    public final String key;

    public KeyLookupFunction(String str) {
        this.key = str;
    }

    @Override
    public final Object apply(Object obj) {
        return (FormPage) ((Map) obj).get(this.key);
    }
}
