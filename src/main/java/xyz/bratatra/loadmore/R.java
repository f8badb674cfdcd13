package xyz.bratatra.loadmore;

/** Automatically generated file. DO NOT MODIFY **/
public final class R {
    public static final class layout {
        public static final int default_load_view=0x7f04002a;

    }
    public static final class string {

        public static final int app_name=0x7f070022;

    }

    public static final class id {

        public static final int progressBar=0x7f0d00b7;

    }
}
