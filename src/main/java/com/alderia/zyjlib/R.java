package com.alderia.zyjlib;

public final class R {
    public static final class attr {
        public static final int  roundHeight   = 2130772091;
        public static final int  roundWidth   = 2130772090;
    }
    public static final class color {
        public static final int  app_bg        = 2131427335;
        public static final int  app_gray_menu = 2131427336;
        public static final int  app_title_bg  = 2131427337;
        public static final int  bgray         = 2131427342;
        public static final int  black         = 2131427343;
        public static final int  blue          = 2131427345;
        public static final int  dark          = 2131427369;
        public static final int  eblack        = 2131427383;
        public static final int  good          = 2131427386;
        public static final int  gray          = 2131427387;
        public static final int  harmful       = 2131427388;
        public static final int  pblack        = 2131427409;
        public static final int  popup_window_gray= 2131427410;
        public static final int  transparent   = 2131427436;
        public static final int  white         = 2131427437;
    }
    public static final class string {
        public static final int  app_name      = 2131099767;
    }
    public static final class styleable {
        public static final int[] RoundAngleImageView = { 2130772090, 2130772091 };

        public static final int RoundAngleImageView_roundHeight = 1;
        /**
           <p>This symbol is the offset where the {@link com.alderia.zyjlib.R.attr#roundWidth}
           attribute's value can be found in the {@link #RoundAngleImageView} array.
           
           
           @attr name com.alderia.zyjlib:roundWidth
        */
        public static final int RoundAngleImageView_roundWidth = 0;
    }
}
