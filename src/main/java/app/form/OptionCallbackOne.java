/*
 * Name selection listener that passes each chosen name to the shelf fragment's setPart at index 1.
 */
package app.form;

public final class OptionCallbackOne implements NameSelectorAdapter.OnNameSelectedListener {
    public final ShelfFragment owner;

    public OptionCallbackOne(ShelfFragment owner) {
        this.owner = owner;
    }

    @Override public final void onNameSelected(String selectedName) {
        owner.setPart(1, selectedName);
    }
}
