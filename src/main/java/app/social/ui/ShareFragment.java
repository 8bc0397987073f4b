/*
 * Share screen. onCreate builds a share title around the app name and a share body, and takes the
 * share URL from the param_url argument, passing it through FragmentSupplier and falling back to
 * an empty string. onViewCreated styles the message area from the theme through
 * MessageViewConsumer, hooks the close button to ExitClickListener and fills a list with a
 * ShareAdapter that has this fragment as its host.
 */
package app.social.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rcs.socialclub.tv.R;

import app.content.rows.ShareAdapter;
import app.tv.detail.BaseDetailFragment;

public class ShareFragment extends BaseDetailFragment
        implements ShareAdapter.ShareHost
{
    public String sharingTitle;
    public String sharingBody;
    public String shareUrl;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        sharingTitle = getString(R.string.sharing_app_title, getString(R.string.app_name));
        sharingBody = getString(R.string.sharing_app_body);
        Bundle arguments = getArguments();
        // Without arguments shareUrl stays null rather than empty.
        if (arguments != null)
        {
            Object url = h.a.t
                    .h(arguments.getString("param_url"))
                    .i(new FragmentSupplier(this))
                    .a;
            // A null result becomes an empty string, so shareUrl holds text whenever arguments
            // were given.
            shareUrl = (String)(url == null ? "" : url);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_share, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        h.a.t theme = this.themeStream;
        MessageViewConsumer messageViewConsumer = new MessageViewConsumer(this, view);
        Object value = theme.a;
        // The message area is styled only when a theme value is present.
        if (value != null)
        {
            messageViewConsumer.accept(value);
        }
        view.findViewById(R.id.close_button)
                .setOnClickListener(new ExitClickListener(this));
        RecyclerView itemsRecyclerView = (RecyclerView)view.findViewById(R.id.itemsRecyclerView);
        getContext();
        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        // The adapter gets the fragment itself, through the ShareHost interface it implements.
        itemsRecyclerView.setAdapter(new ShareAdapter(this));
    }
}
