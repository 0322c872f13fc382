package com.amazon.android.compatibility;

/**
 * A collection class for concrete {@link Platform} instances.
 *
 */
class Platforms {
    /**
     * The name of the class which can be used to override the default platform.
     */
    public static final String CUSTOM_PLATFORM_CLASS_NAME =
            "com.amazon.android.compatibility.CustomPlatform";

    /**
     * Prevent the platform class from being created.
     */
    private Platforms() {

    }

    /**
     * The current platform to use. This is generated based on whether or not a
     * custom platform definition is provided.
     */
    private static final Platform PLATFORM = instantiatePlatform();

    /**
     * Runs once during class initialization, so anything thrown here surfaces as
     * ExceptionInInitializerError.
     */
    private static Platform instantiatePlatform() {
        Class<?> customPlatformClass = null;

        try {
            customPlatformClass = Class.forName(CUSTOM_PLATFORM_CLASS_NAME);
        } catch (ClassNotFoundException e) {
            // Only a missing class falls back to the default.
            return new DefaultPlatform();
        }

        try {
            // Needs an accessible no-argument constructor; a class that is not a Platform fails
            // with ClassCastException.
            return (Platform) customPlatformClass.newInstance();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Platform getCurrentPlatform() {
        return PLATFORM;
    }
}
