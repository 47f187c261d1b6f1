package com.gallatia.puzzlegame.bird.blast.pop.resources;

public final class R {
    private R() {}

    public static final class dimen {
        private dimen() {}
        public static final int banner_height = 0x7f07007d;
    }

    public static final class string {
        private string() {}
        public static final int PRODUCT_64_KEY = 0x7f120005;
        public static final int application_id = 0x7f12005b;
        public static final int fb_login_protocol_scheme = 0x7f1200a8;
    }

    public static final class style {
        private style() {}
        public static final int UnityThemeSelector_Transparent = 0x7f13014c;
    }

    public static final class xml {
        private xml() {}
        public static final int network_security_config = 0x7f150001;
    }
}
