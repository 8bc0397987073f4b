/*
 * Opens the "create new playlist" dialog when the create button of AddToPlaylistFragment is
 * clicked. The dialog is built from the alert_with_input layout, and its title, message and input
 * hint are filled in. The OK button hands the fragment and the input field to
 * CreatePlaylistDialogListener, which reads the typed name only when OK is pressed.
 */
package app.playlist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rcs.socialclub.tv.R;

import java.util.Objects;

public final class AddPlaylistClickListener implements View.OnClickListener {
    public final AddToPlaylistFragment fragment;

    @Override
    public final void onClick(View view) {
        AddToPlaylistFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        // With a null root, the layout_ attributes of the inflated root are not applied; the
        // dialog sizes the view itself.
        View dialogView = inflater.inflate(R.layout.alert_with_input, null);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        // The title and message are set only when the layout has those views, but the input field
        // below is used without a check, so the layout must contain editText.
        if (title != null) {
            title.setText(R.string.create_new_playlist);
        }
        TextView text = (TextView) dialogView.findViewById(R.id.message);
        if (text != null) {
            text.setText(R.string.choose_name);
        }
        EditText input = (EditText) dialogView.findViewById(R.id.editText);
        input.setHint(R.string.hint_add_to_playlist);
        builder.setView(dialogView);
        builder.setPositiveButton(R.string.ok, new CreatePlaylistDialogListener(fragment, input));
        // A null listener means Cancel only closes the dialog, which AlertDialog buttons do on
        // their own.
        builder.setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null);
        builder.show();
    }

    public AddPlaylistClickListener(AddToPlaylistFragment fragment) {
        this.fragment = fragment;
    }
}
