/*
 * Stand-in for the Fragmentation library (not served at a support-era version): the global
 * settings builder. The stand-in has no debug stack view, so the settings are only kept.
 */
package me.yokeyword.fragmentation;

public class Fragmentation {
    private static Fragmentation sInstance;
    private final FragmentationBuilder mBuilder;

    Fragmentation(FragmentationBuilder builder) {
        mBuilder = builder;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    /** 处理出错时的回调 */
    public interface ExceptionHandler {
        void onException(Exception e);
    }

    public static class FragmentationBuilder {
        int mode;
        boolean debug;
        ExceptionHandler handler;

        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            sInstance = new Fragmentation(this);
            return sInstance;
        }
    }
}
