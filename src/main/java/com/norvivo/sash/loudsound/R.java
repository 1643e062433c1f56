package com.norvivo.sash.loudsound;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int action_bar_bg=0x7f060000;
        public static final int default_screen_bg=0x7f060001;
        public static final int default_text_color=0x7f060002;
        public static final int default_white_color=0x7f060003;
        public static final int light_gray_header_color=0x7f060004;
        public static final int rounded_container_bg=0x7f060005;
        public static final int rounded_container_border=0x7f060006;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int navigation_drawer_width=0x7f050002;
    }
    public static final class drawable {
        public static final int aa_sound=0x7f020000;
        public static final int aa_sound48=0x7f020001;
        public static final int actionbar_background=0x7f020002;
        public static final int amt_logo=0x7f020003;
        public static final int background_view_rounded_single=0x7f020004;
        public static final int dbb=0x7f020005;
        public static final int drawer_shadow=0x7f020006;
        public static final int ecommerce=0x7f020007;
        public static final int edit_text_style=0x7f020008;
        public static final int emma_logo=0x7f020009;
        public static final int forum_icon=0x7f02000a;
        public static final int ic_drawer=0x7f02000b;
        public static final int ic_launcher=0x7f02000c;
        public static final int igicon=0x7f02000d;
        public static final int ls_a_home=0x7f02000e;
        public static final int pr_music1=0x7f02000f;
        public static final int progressbar=0x7f020010;
        public static final int rasca_logo=0x7f020011;
        public static final int tg_button=0x7f020012;
        public static final int twitter_icon=0x7f020013;
    }
    public static final class id {
        public static final int RelativeLayout01=0x7f090056;
        public static final int RelativeLayout02=0x7f09005a;
        public static final int action_settings=0x7f090063;
        public static final int amt_r_button=0x7f09001e;
        public static final int amt_rules_button=0x7f09001f;
        public static final int amt_s_button=0x7f09001d;
        public static final int anti_music_row=0x7f090040;
        public static final int buttonAlert=0x7f090000;
        public static final int clearButton=0x7f090016;
        public static final int closeWebButton=0x7f090060;
        public static final int container=0x7f090002;
        public static final int d_r_button=0x7f09002a;
        public static final int d_rules_button=0x7f09002b;
        public static final int d_s_button=0x7f090029;
        public static final int drawer_layout=0x7f090001;
        public static final int e_r_button=0x7f090026;
        public static final int e_rules_button=0x7f090027;
        public static final int e_s_button=0x7f090025;
        public static final int editText=0x7f090008;
        public static final int forum_row=0x7f090034;
        public static final int highButton=0x7f09004f;
        public static final int homeIMageView=0x7f09002c;
        public static final int iEditText=0x7f090012;
        public static final int imageView=0x7f090004;
        public static final int imageView10=0x7f09003b;
        public static final int imageView11=0x7f09003e;
        public static final int imageView12=0x7f090041;
        public static final int imageView2=0x7f09001c;
        public static final int imageView3=0x7f090020;
        public static final int imageView4=0x7f090024;
        public static final int imageView5=0x7f090028;
        public static final int imageView6=0x7f09002f;
        public static final int imageView7=0x7f090032;
        public static final int imageView8=0x7f090035;
        public static final int imageView9=0x7f090038;
        public static final int instagram_row=0x7f090037;
        public static final int linksTable=0x7f09002d;
        public static final int lowButton=0x7f09004d;
        public static final int ls=0x7f090044;
        public static final int lv1=0x7f090006;
        public static final int lv2=0x7f09000a;
        public static final int maxCurrentValue=0x7f090058;
        public static final int maxValue=0x7f09005c;
        public static final int midButton=0x7f09004e;
        public static final int minCurrentValue=0x7f090057;
        public static final int minValue=0x7f09005b;
        public static final int music_row=0x7f09003d;
        public static final int navigation_drawer=0x7f090003;
        public static final int newsBackButton=0x7f090047;
        public static final int newsForwardButton=0x7f090048;
        public static final int newsProgressBar=0x7f090046;
        public static final int newsWebView=0x7f090045;
        public static final int omValueText=0x7f09000b;
        public static final int p_r_button=0x7f090022;
        public static final int p_rules_button=0x7f090023;
        public static final int p_s_button=0x7f090021;
        public static final int pageInfo=0x7f090049;
        public static final int progressBar=0x7f09004a;
        public static final int saveButton=0x7f090015;
        public static final int saved1Button=0x7f090017;
        public static final int saved2Button=0x7f090018;
        public static final int saved3Button=0x7f090019;
        public static final int saved4Button=0x7f09001a;
        public static final int saved5Button=0x7f09001b;
        public static final int section_label=0x7f090043;
        public static final int shop_row=0x7f09002e;
        public static final int shop_vk_row=0x7f090031;
        public static final int soundButton=0x7f090054;
        public static final int soundValue=0x7f090052;
        public static final int strut=0x7f090005;
        public static final int textView=0x7f09000c;
        public static final int textView10=0x7f090033;
        public static final int textView11=0x7f090036;
        public static final int textView12=0x7f090039;
        public static final int textView13=0x7f09003c;
        public static final int textView14=0x7f09003f;
        public static final int textView15=0x7f090042;
        public static final int textView2=0x7f090009;
        public static final int textView3=0x7f09000d;
        public static final int textView4=0x7f09000e;
        public static final int textView5=0x7f090010;
        public static final int textView6=0x7f090011;
        public static final int textView7=0x7f090013;
        public static final int textView8=0x7f090014;
        public static final int textView9=0x7f090030;
        public static final int tgLayout2=0x7f090053;
        public static final int tgLayout3=0x7f090055;
        public static final int tgLayoutEdit=0x7f090051;
        public static final int tgLayoutTopButtons=0x7f09004b;
        public static final int tgLayoutTopRealButtons=0x7f09004c;
        public static final int tgRangeLabel=0x7f090050;
        public static final int twitter_row=0x7f09003a;
        public static final int uEditText=0x7f09000f;
        public static final int vatValueText=0x7f090007;
        public static final int videoBackButton=0x7f09005e;
        public static final int videoForwardButton=0x7f09005f;
        public static final int volume_bar=0x7f090059;
        public static final int webBackButton=0x7f090061;
        public static final int webForwardButton=0x7f090062;
        public static final int ytWebView=0x7f09005d;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_my_nav_drawer=0x7f030001;
        public static final int activity_splash_screen=0x7f030002;
        public static final int fragment_calc=0x7f030003;
        public static final int fragment_games=0x7f030004;
        public static final int fragment_home=0x7f030005;
        public static final int fragment_links=0x7f030006;
        public static final int fragment_my_nav_drawer=0x7f030007;
        public static final int fragment_navigation_drawer=0x7f030008;
        public static final int fragment_news=0x7f030009;
        public static final int fragment_shop=0x7f03000a;
        public static final int fragment_tg=0x7f03000b;
        public static final int fragment_video=0x7f03000c;
        public static final int fragment_web_view=0x7f03000d;
    }
    public static final class menu {
        public static final int global=0x7f080000;
        public static final int my_nav_drawer=0x7f080001;
    }
    public static final class string {
        public static final int aboutContent=0x7f040000;
        public static final int action_example=0x7f040001;
        public static final int action_settings=0x7f040002;
        public static final int amp_lbl=0x7f040003;
        public static final int amt_logo_name=0x7f040004;
        public static final int anti_label=0x7f040005;
        public static final int app_name=0x7f040006;
        public static final int cal_string=0x7f040007;
        public static final int clear_btn=0x7f040008;
        public static final int current_diapozon=0x7f040009;
        public static final int diapozon1=0x7f04000a;
        public static final int diapozon2=0x7f04000b;
        public static final int diapozon3=0x7f04000c;
        public static final int forum_label=0x7f04000d;
        public static final int hello_blank_fragment=0x7f040025;
        public static final int history_results=0x7f04000e;
        public static final int instagram_label=0x7f04000f;
        public static final int music_label=0x7f040010;
        public static final int navigation_drawer_close=0x7f040011;
        public static final int navigation_drawer_open=0x7f040012;
        public static final int om_lbl=0x7f040013;
        public static final int play=0x7f040014;
        public static final int results_string=0x7f040015;
        public static final int rules_string=0x7f040016;
        public static final int save_btn=0x7f040017;
        public static final int shop_label=0x7f040018;
        public static final int shop_vk_label=0x7f040019;
        public static final int stop_play=0x7f040026;
        public static final int title_activity_splash_screen=0x7f04001a;
        public static final int title_section1=0x7f04001b;
        public static final int title_section2=0x7f04001c;
        public static final int title_section3=0x7f04001d;
        public static final int title_section4=0x7f04001e;
        public static final int title_section5=0x7f04001f;
        public static final int title_section6=0x7f040020;
        public static final int twitter_label=0x7f040021;
        public static final int vatt_lbl=0x7f040022;
        public static final int volt_lbl=0x7f040023;
        public static final int web_close=0x7f040024;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
        public static final int CustomActionBarTheme=0x7f070001;
        public static final int MyActionBar=0x7f070002;
    }
}
