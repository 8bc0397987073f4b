package app.share;

/**
 * Default concrete implementation of value-labeled object.
 *
 * @see LabeledItem
 */
public class StringPair extends LabeledItem<String> {

  public StringPair(String label, String value) {
    super(label, value);
  }
}
