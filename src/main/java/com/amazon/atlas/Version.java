package com.amazon.atlas;

/**
 * Version is a version number of a particular artifact. It is parsed from a
 * string of at most three non-negative integers separated by periods. Missing
 * trailing integers are taken to be zero, so "0" and "0.0.0" compare equal.
 */
public class Version implements Comparable<Version> {
    /**
     * At most this many parts separated by periods will be parsed.
     */
    private static final int MAX_PARTS = 3;

    /**
     * Java zero-fills this array, so parts the text leaves out stay 0; "1.2" holds {1, 2, 0}.
     */
    private final int[] mParts = new int[MAX_PARTS];
    private final String mText;


    /**
     * Make a Version from the given (major, minor, patch).
     */
    public Version(int major, int minor, int patch) {
        mText = String.format("%01d.%01d.%01d", major, minor, patch);

        mParts[0] = major;
        mParts[1] = minor;
        mParts[2] = patch;
    }

    /**
     * Parse the Version object from the given text.
     * @throws ManifestFormatException if the text is not correctly formatted
     */
    public Version(String text) throws ManifestFormatException {
        int i;

        // The original text is kept for toString, so "1.2" prints as "1.2" even though it equals
        // "1.2.0".
        mText = text;

        // Split on periods; the trailing sentinel keeps empty trailing parts
        // from being dropped and is itself skipped below
        String parts[] = (mText + ".#").split("\\.");
        // The last element is always the sentinel, so the loop covers only real parts; "1.2."
        // becomes "1.2..#", whose empty third part is rejected.
        for (i = 0; i < parts.length-1; ++i) {

            // Only up to MAX_PARTS allowed
            if (i == MAX_PARTS) {
                throw new ManifestFormatException("Too many parts in version number");
            }

            // A zero-length part was delimited by two periods or a start/end
            // and a period
            if (parts[i].length() == 0) {
                throw new ManifestFormatException("Empty part in version number");
            }

            int part;
            try {
                // Text that is not a decimal int, or is beyond Integer.MAX_VALUE, throws
                // NumberFormatException; a leading minus sign parses, so "-1" reaches the negative
                // check.
                part = Integer.parseInt(parts[i]);
            }
            catch (NumberFormatException e) {
                throw new ManifestFormatException(
                        "Invalid part in version number");
            }

            // Negative parts are not allowed
            if (part < 0) {
                throw new ManifestFormatException(
                        "Negative part in version number");
            }

            mParts[i] = part;
        }

        // If there were no parts, this Version is empty, and that's not
        // allowed
        if(i == 0) {
            throw new ManifestFormatException("Empty version number");
        }
    }

    /**
     * The Version in its original text format
     */
    @Override
    public String toString() {
        return mText;
    }

    /**
     * Two Versions are .equals if {@link #compareTo} returns 0
     */
    @Override
    public boolean equals(Object other) {
        return
            other != null &&
            other instanceof Version &&
            compareTo((Version) other) == 0;
    }

    /**
     * Two Versions are compared by comparing the major version number and
     * returning that result if it is non-zero, otherwise the same for the
     * minor and patch number in order, and if all compare equal, return 0.
     *
     * Any Version compares greater than null.
     */
    @Override
    public int compareTo(Version other) {

        if (other != null) {
            for (int i = 0;i < MAX_PARTS; i++) {
                // Integer comparison rather than subtraction, so large parts cannot overflow the
                // result.
                int cmp = Integer.valueOf(mParts[i]).
                    compareTo(Integer.valueOf(other.mParts[i]));
                if (cmp != 0) {
                    return cmp;
                }
            }

            return 0;
        }
        else {
            return 1;
        }
    }
}
