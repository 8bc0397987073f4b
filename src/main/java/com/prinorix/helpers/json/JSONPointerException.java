/*
 * JSONException subtype whose only constructor is protected and passes a null message.
 */
package com.prinorix.helpers.json;

public class JSONPointerException extends JSONException {

    protected JSONPointerException() {

        super((String) null);
    }
}
