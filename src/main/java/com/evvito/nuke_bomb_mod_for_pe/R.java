package com.evvito.nuke_bomb_mod_for_pe;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorShade1 = 0x7f050000;
        public static final int colorShade2 = 0x7f050001;
        public static final int colorShade3 = 0x7f05006f;
        public static final int colorShade4 = 0x7f05024b;
        public static final int colorShade5 = 0x7f050254;
        public static final int colorShade6 = 0x7f050255;
        public static final int colorShade7 = 0x7f050263;
        public static final int colorShade8 = 0x7f050269;
        public static final int colorShade9 = 0x7f05026a;

        private color() {
        }
    }

    public static final class drawable {
        public static final int drawableSlot1 = 0x7f07005a;
        public static final int drawableSlot2 = 0x7f07007b;
        public static final int drawableSlot3 = 0x7f07007c;
        public static final int drawableSlot4 = 0x7f07007d;
        public static final int ic_launcher_background = 0x7f070082;
        public static final int ic_launcher_foreground = 0x7f070083;
        public static final int drawableSlot5 = 0x7f07008b;
        public static final int drawableSlot6 = 0x7f07008c;
        public static final int drawableSlot7 = 0x7f0700aa;
        public static final int drawableSlot8 = 0x7f0700bb;
        public static final int drawableSlot9 = 0x7f0700bc;
        public static final int drawableSlot10 = 0x7f0700bd;
        public static final int drawableSlot11 = 0x7f0700be;

        private drawable() {
        }
    }

    public static final class id {
        public static final int imageButton6 = 0x7f080001;
        public static final int moreAppsItem = 0x7f080005;
        public static final int startButton = 0x7f080006;
        public static final int loadingContainerId = 0x7f080007;
        public static final int imageButton5 = 0x7f080009;
        public static final int textView5 = 0x7f08000a;
        public static final int button5 = 0x7f08000b;
        public static final int viewSlot2 = 0x7f08000c;
        public static final int imageButton3 = 0x7f08000d;
        public static final int button3 = 0x7f08000e;
        public static final int consentItem = 0x7f08000f;
        public static final int button4 = 0x7f080010;
        public static final int viewSlot3 = 0x7f080012;
        public static final int button1 = 0x7f080014;
        public static final int TextView12 = 0x7f08001c;
        public static final int TextView14 = 0x7f08001d;
        public static final int TextView22 = 0x7f08001e;
        public static final int TextView24 = 0x7f08001f;
        public static final int TextView32 = 0x7f080020;
        public static final int TextView34 = 0x7f080021;
        public static final int TextView42 = 0x7f080022;
        public static final int TextView44 = 0x7f080023;
        public static final int TextView52 = 0x7f080024;
        public static final int TextView54 = 0x7f080025;
        public static final int TextView62 = 0x7f080026;
        public static final int TextView64 = 0x7f080027;
        public static final int button6 = 0x7f080028;
        public static final int textView2 = 0x7f080029;
        public static final int viewSlot4 = 0x7f08002a;
        public static final int textView6 = 0x7f08002b;
        public static final int bannerAdView = 0x7f080077;
        public static final int viewSlot5 = 0x7f0800d3;
        public static final int progressBar = 0x7f0800e0;
        public static final int viewSlot7 = 0x7f0800f0;
        public static final int progressText = 0x7f080108;
        public static final int imageView1 = 0x7f08010d;
        public static final int imageView2 = 0x7f08010e;
        public static final int imageView3 = 0x7f08010f;
        public static final int imageView4 = 0x7f080110;
        public static final int imageView5 = 0x7f080111;
        public static final int imageView6 = 0x7f080112;
        public static final int ratingBar = 0x7f08011c;
        public static final int linInf1 = 0x7f080123;
        public static final int linInf2 = 0x7f080124;
        public static final int linInf3 = 0x7f080125;
        public static final int linInf4 = 0x7f080126;
        public static final int linInf5 = 0x7f080127;
        public static final int linInf6 = 0x7f080128;
        public static final int imageButton1 = 0x7f08012e;
        public static final int imageButton4 = 0x7f08016f;
        public static final int privacyPolicyItem = 0x7f08017e;
        public static final int textView4 = 0x7f08018d;
        public static final int viewSlot10 = 0x7f080193;
        public static final int textView1 = 0x7f0801db;
        public static final int imageView = 0x7f0801dc;
        public static final int textView3 = 0x7f0801dd;
        public static final int tableLayout1 = 0x7f0801df;
        public static final int tableRow1 = 0x7f0801e0;
        public static final int tableRow2 = 0x7f0801e1;
        public static final int tableRow3 = 0x7f0801e2;
        public static final int tableRow4 = 0x7f0801e3;
        public static final int tableRow5 = 0x7f0801e4;
        public static final int tableRow6 = 0x7f0801e5;
        public static final int button2 = 0x7f080207;
        public static final int viewSlot12 = 0x7f080218;
        public static final int adContainerId = 0x7f080227;
        public static final int imageButton2 = 0x7f080231;
        public static final int continueButton = 0x7f080234;
        public static final int doneText = 0x7f080235;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_ad_image = 0x7f0b0000;
        public static final int activity_main = 0x7f0b001d;
        public static final int rating_dialog = 0x7f0b0030;
        public static final int activity_mod_loading = 0x7f0b0031;
        public static final int activity_loading = 0x7f0b0068;
        public static final int activity_consent_splash = 0x7f0b007d;
        public static final int activity_ad_splash = 0x7f0b007e;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menuMain = 0x7f0c0000;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0d0000;
        public static final int ic_launcher_round = 0x7f0d0001;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int adImageSecondSuffix = 0x7f0f0000;
        public static final int stringSlot02 = 0x7f0f0001;
        public static final int stringSlot03 = 0x7f0f0002;
        public static final int stringSlot04 = 0x7f0f0003;
        public static final int ratingTitle = 0x7f0f0004;
        public static final int stringSlot06 = 0x7f0f0005;
        public static final int stringSlot07 = 0x7f0f0006;
        public static final int stringSlot08 = 0x7f0f0007;
        public static final int stringSlot09 = 0x7f0f0008;
        public static final int stringSlot10 = 0x7f0f0009;
        public static final int modLoadingRestartText = 0x7f0f000a;
        public static final int modLoadingProgressSuffix = 0x7f0f000b;
        public static final int ratingButton = 0x7f0f000c;
        public static final int stringSlot14 = 0x7f0f000d;
        public static final int adImageProgressSuffix = 0x7f0f000e;
        public static final int stringSlot16 = 0x7f0f000f;
        public static final int stringSlot17 = 0x7f0f0010;
        public static final int stringSlot18 = 0x7f0f0011;
        public static final int moreAppsUrl = 0x7f0f0012;
        public static final int interstitialAdUnitId = 0x7f0f0013;
        public static final int privacyPolicyUrl = 0x7f0f0014;
        public static final int stringSlot19 = 0x7f0f0015;
        public static final int stringSlot20 = 0x7f0f0016;
        public static final int publisherId = 0x7f0f0017;
        public static final int app_name = 0x7f0f0034;
        public static final int stringSlot22 = 0x7f0f0036;
        public static final int stringSlot23 = 0x7f0f0051;
        public static final int adImageDoneText = 0x7f0f0052;
        public static final int stringSlot25 = 0x7f0f0054;
        public static final int stringSlot26 = 0x7f0f005b;
        public static final int stringSlot27 = 0x7f0f005d;
        public static final int stringSlot28 = 0x7f0f005f;
        public static final int stringSlot29 = 0x7f0f0060;
        public static final int stringSlot30 = 0x7f0f0062;
        public static final int stringSlot31 = 0x7f0f0064;
        public static final int itemLabel = 0x7f0f00ac;
        public static final int itemAuthor1 = 0x7f0f00ad;
        public static final int itemAuthor2 = 0x7f0f00ae;
        public static final int itemAuthor3 = 0x7f0f00af;
        public static final int itemAuthor4 = 0x7f0f00b0;
        public static final int itemAuthor5 = 0x7f0f00b1;
        public static final int itemAuthor6 = 0x7f0f00b2;
        public static final int modLoadingSecondSuffix = 0x7f0f00b3;
        public static final int adImageRestartText = 0x7f0f00bb;
        public static final int stringSlot34 = 0x7f0f00bc;
        public static final int stringSlot35 = 0x7f0f00c2;
        public static final int stringSlot36 = 0x7f0f00c3;
        public static final int stringSlot37 = 0x7f0f00c4;
        public static final int ratingPromptAfter = 0x7f0f00c5;
        public static final int stringSlot39 = 0x7f0f00cf;
        public static final int stringSlot40 = 0x7f0f00d0;
        public static final int stringSlot41 = 0x7f0f00d1;
        public static final int stringSlot42 = 0x7f0f00d2;
        public static final int stringSlot43 = 0x7f0f00d3;
        public static final int ratingThanks = 0x7f0f00d7;
        public static final int stringSlot45 = 0x7f0f00d8;
        public static final int completeText = 0x7f0f00d9;
        public static final int progressSuffix = 0x7f0f00da;
        public static final int restartProgressText = 0x7f0f00db;
        public static final int secondProgressSuffix = 0x7f0f00dc;
        public static final int progressDoneText = 0x7f0f00dd;
        public static final int percentSuffix = 0x7f0f00de;
        public static final int loadingComplete = 0x7f0f00df;

        private string() {
        }
    }

    public static final class style {
        public static final int styleSlot1 = 0x7f100111;
        public static final int appTheme = 0x7f10041f;

        private style() {
        }
    }
}
