/*
 * Fans log calls out to a replaceable array of LogTree instances through the BROADCAST tree, which
 * does nothing while the array is empty.
 */
package util.log;

public final class Logger {

    public static final LogTree[] EMPTY_TREES = new LogTree[0];

    /**
     * Volatile so a newly assigned array is seen by other threads.
     */
    public static volatile LogTree[] trees = EMPTY_TREES;

    public static void log(String message, Object... args) {
        BROADCAST.log(message, args);
    }

    public static void logDetail(String message, Object... args) {
        BROADCAST.logDetail(message, args);
    }



    public abstract static class LogTree {

        public LogTree() {
        }

        public abstract void log(String message, Object... args);

        public abstract void logDetail(String message, Object... args);
    }
    public static final LogTree BROADCAST =
            new LogTree() {
        @Override
        public void log(String message, Object... args) {
            // The for-each loop reads trees once, so a new array assigned during a call takes
            // effect only on the next call.
            for (LogTree tree : trees) {
                tree.log(message, args);
            }
        }

        @Override
        public void logDetail(String message, Object... args) {
            for (LogTree tree : trees) {
                tree.logDetail(message, args);
            }
        }
    };


}
