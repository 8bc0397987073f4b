package app.form.binding;

// marker interface for models whose annotated fields are loaded and resolved
public interface Bindable {
}
