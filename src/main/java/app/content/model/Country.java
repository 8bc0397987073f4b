/*
 * Named item with one extra string field, code, and no accessors of its own.
 */
package app.content.model;

public class Country extends NamedItem {
    private String code;
}
