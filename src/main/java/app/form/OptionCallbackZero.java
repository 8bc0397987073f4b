/*
 * Name selection listener that passes each chosen name to the shelf fragment's setPart at index 0.
 */
package app.form;

public final class OptionCallbackZero implements NameSelectorAdapter.OnNameSelectedListener {
    public final ShelfFragment owner;

    public OptionCallbackZero(ShelfFragment owner) {
        this.owner = owner;
    }

    @Override public final void onNameSelected(String selectedName) {
        owner.setPart(0, selectedName);
    }
}
