package app.share;

import java.util.Comparator;
import java.util.Map;

/**
 * Sort input entries based on the value of their {@link java.util.Map.Entry#getKey()}
 * property values comparing their order in relation to each other (in other words whether they
 * sort before or after one another alpha numerically)
 */
public final class EntryKeyComparator implements Comparator<Map.Entry<String, ?>> {

  /**
   * Orders by key, case-sensitively, using String.compareTo, so "B" sorts before "a". Null keys
   * throw.
   */
  public static final EntryKeyComparator INSTANCE = new EntryKeyComparator();

  @Override
  public int compare(Map.Entry<String, ?> entry0, Map.Entry<String, ?> entry1) {
    return entry0.getKey().compareTo(entry1.getKey());
  }
}
