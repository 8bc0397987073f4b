package truex.renderer.core;

import android.content.Context;
import android.webkit.WebSettings;

import java.util.regex.Pattern;

/**
 * Captures the system's user agent string via the WebView system, along with the Chrome version
 * parsed from it.
 */
public class UserAgentReader {
    /**
     * The lookbehind takes the token after "Chrome/". For example, "Chrome/120.0.6099.43 Mobile"
     * yields "120.0.6099.43".
     */
    public static final Pattern chromeVersionPattern = Pattern.compile("(?<=Chrome/)\\S+");

    public final String userAgent;
    /**
     * Null until a caller parses the user agent. It is set to "none" when the user agent has no
     * Chrome token.
     */
    public String chromeVersion = null;

    public UserAgentReader(Context context) {
        this.userAgent = WebSettings.getDefaultUserAgent(context);
    }
}
