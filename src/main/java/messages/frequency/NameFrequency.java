/*
 * Predicate that matches a Message2.Frequency constant by name. Its method a lower-cases the
 * constant's name with Locale.ROOT and compares it exactly with the stored string. So "daily"
 * matches DAILY, while "Daily" or null match nothing.
 */
package messages.frequency;

import h.a.j0.n_2;

import java.util.Locale;

public final class NameFrequency
implements n_2<Message2.Frequency>
{

    public final String typeName;

    @Override
    public final boolean a(Message2.Frequency frequency)
    {
        String name = typeName;
        return frequency.name().toLowerCase(Locale.ROOT).equals(name);
    }

    public NameFrequency(String typeName)
    {
        this.typeName = typeName;
    }
}
