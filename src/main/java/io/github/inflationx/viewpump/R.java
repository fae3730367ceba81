package io.github.inflationx.viewpump;

public final class R {
    private R() {}

    public static final class id {
        public final static int viewpump_layout_res = 0x7f090190;
        public final static int viewpump_tag_id = 0x7f090191;
        private id() {}
    }
}
