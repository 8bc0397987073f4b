package posts;

import com.rcs.socialclub.tv.R;

import e.p.a.a.i_2;

import h.a.j0.n_2;
import h.a.k0.e2;
import h.a.k0.q2;
import h.a.t;

/**
 * Watch or listen kinds for media links. Each constant pairs a lookup name with a title string
 * resource and a download suffix resource, where -1 stands for no suffix. findByName resolves a
 * name exactly, and the static getters read the resource ids from a given constant.
 */
public enum WatchType
{
	EMPTY("", R.string.more_info, -1),
	TRAILER("trailer", R.string.trailer_watch, R.string.trailer),
	CLIP("clip", R.string.clip_watch, R.string.clip),
	AUDIO_ONLY("audio_only", R.string.audio_listen, R.string.audio),
	AUDIO_COMMENTARY("audio_commentary", R.string.commentary_listen, R.string.commentary),
	WEB_SITE("website", R.string.open_website, -1);

	/**
	 * The private field "name" is distinct from Enum.name(). It holds lower-case keys, so
	 * findByName compares against these and not the constant names.
	 */
	private String name;
	private int title;
	private int downloadSuffix;

	private WatchType(String name, int title, int downloadSuffix)
	{
		this.name = name;
		this.title = title;
		this.downloadSuffix = downloadSuffix;
	}

	public static t<WatchType> findByName(final String name)
	{
		q2<WatchType> filter = i_2.j0(values());
		// The argument goes on the right of equals, so a null name matches nothing instead of
		// throwing. Matching is case-sensitive, so "clip" finds CLIP and "Clip" does not.
		n_2<WatchType> matchesName = type -> type.name.equals(name);
		return ((e2) ((e2) filter).b(matchesName)).d();
	}

	public static Integer getDownloadSuffix(WatchType watchType)
	{
		// Returns -1 for EMPTY and WEB_SITE. A null watchType throws NullPointerException.
		return watchType.downloadSuffix;
	}

	public static Integer getTitle(WatchType watchType)
	{
		return watchType.title;
	}
}
