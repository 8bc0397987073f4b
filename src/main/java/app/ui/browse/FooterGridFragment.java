package app.ui.browse;

/**
 * The items of a show, collection or playlist in one row that loads its next page when its footer
 * comes into view (arg "param_group").
 */
public class FooterGridFragment extends GroupListFragment {
}
