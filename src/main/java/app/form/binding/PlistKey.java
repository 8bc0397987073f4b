/*
 * Field annotation naming the plist key; setting listOf or mapOf to a non-Void class marks a list
 * or map field.
 */
package app.form.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PlistKey {
    Class<?> NO_CLASS = Void.class;

    String value();

    Class<?> listOf() default Void.class;

    Class<?> mapOf() default Void.class;
}
