/*
 * Name selection listener that passes each chosen name to the shelf fragment's setPart at index 2.
 */
package app.form;

public final class OptionCallbackTwo implements NameSelectorAdapter.OnNameSelectedListener {
    public final ShelfFragment owner;

    public OptionCallbackTwo(ShelfFragment owner) {
        this.owner = owner;
    }

    @Override public final void onNameSelected(String selectedName) {
        owner.setPart(2, selectedName);
    }
}
