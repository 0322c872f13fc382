package com.amazon.atlas.extras.debug;

/**
 * Represents a debugging console that can be used to evaluate commands and
 * retrieve responses from an underlying platform.
 */
public interface DebugConsole
{
    /**
     * Register a delegate that will receive notifications when the state of the console changes.
     */
    void addListener(Listener listener);

    /**
     * Enqueue a script for evaluation.  If successful, the listener can expect a call
     * to appendResult.
     *
     * @param script  the script to be run
     */
    void evaluate(String script);

    interface Listener
    {
        /**
         * Called when some text may have been added to the log.
         *
         * @param level    'V', 'I', 'W', 'E', 'D'
         * @param msg      the text contained on the newly added line
         */
        void appendLog(char level, String msg);

        /**
         * Notify consumers that a result has been returned.
         *
         * @param result  the result of a command submitted to the console
         */
        void appendResult(String result);
    }
}
