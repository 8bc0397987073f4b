package truex.renderer.version;

/**
 * A dotted numeric version such as "1.3.0". Only the first four parts take part in comparisons.
 */
public class Version implements Comparable {
    public final int[] parts;
    public final String versionString;

    public Version(String semanticVersionString) {
        this.versionString = semanticVersionString;

        String[] parts = semanticVersionString.split("\\.");
        // Two parts are enough: "1.3" is accepted, while "1" throws.
        if(parts.length < 2) {
            throw new IllegalArgumentException(String.format("'%s' is not a valid semantic version. Must contain dot-separated major, minor, and patch numbers", semanticVersionString));
        }

        this.parts = new int[parts.length];
        // Parts beyond the fourth stay zero. For example, "1.2.3.4.5" stores [1, 2, 3, 4, 0]. A
        // non-numeric part throws NumberFormatException.
        for(int i = 0; i < this.parts.length && i < 4; i++) {
            this.parts[i] = Integer.parseInt(parts[i]);
        }
    }

    /**
     * Compares the major, minor, patch and build parts.
     * @param other The version to compare against
     * @return Negative if this version is less than the other, zero if they are equal, and positive if this version is greater than the other
     */
    public int compareParts(Version other) {
        int diff;

        // The raw difference is returned, so 120 against 88 gives 32. Callers test only the sign.
        if ((diff = this.parts[0] - other.parts[0]) != 0) {
            return diff;
        }

        else if((diff = this.parts[1] - other.parts[1]) != 0) {
            return diff;
        }

        // If parts have different lengths, treat non-existent parts as zero.
        // For example, 1.3 equals 1.3.0
        // This compares the patch parts.
        else {
            int selfPatchPart = this.parts.length > 2 ? this.parts[2] : 0;
            int otherPatchPart = other.parts.length > 2 ? other.parts[2] : 0;
            if ((diff = selfPatchPart - otherPatchPart) != 0) {
                return diff;
            }

            // As a last resort, compare build part. 0 if either short.
            else {
                int selfBuildPart = this.parts.length > 3 ? this.parts[3] : 0;
                int otherBuildPart = other.parts.length > 3 ? other.parts[3] : 0;
                if ((diff = selfBuildPart - otherBuildPart) != 0) {
                    return diff;
                }
            }
        }

        return 0;
    }

    @Override
    public int compareTo(Object o) {
        // A non-Version argument throws ClassCastException.
        return this.compareParts((Version) o);
    }

    @Override
    public String toString() {
        return this.versionString;
    }
}
