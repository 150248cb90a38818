package com.callano.jokesfree;

public final class R {
    public static final class anim {
        public static final int rbm_in_from_left=0x7f040000;
        public static final int rbm_out_to_left=0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int color_app=0x7f0a0000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int arb_background=0x7f020001;
        public static final int arb_remove=0x7f020002;
        public static final int arb_remove_leave=0x7f020003;
        public static final int arb_remove_move=0x7f020004;
        public static final int arb_search=0x7f020005;
        public static final int background=0x7f020006;
        public static final int background_widget=0x7f020007;
        public static final int facebook=0x7f020008;
        public static final int favourite=0x7f020009;
        public static final int hourglass=0x7f02000a;
        public static final int ic_launcher=0x7f02000b;
        public static final int ic_launcher_cartoons=0x7f02000c;
        public static final int ic_launcher_health=0x7f02000d;
        public static final int ic_launcher_jokes=0x7f02000e;
        public static final int ic_launcher_stories=0x7f02000f;
        public static final int part_animals=0x7f020010;
        public static final int part_arab=0x7f020011;
        public static final int part_baihe=0x7f020012;
        public static final int part_baldness=0x7f020013;
        public static final int part_beauty=0x7f020014;
        public static final int part_celebrity=0x7f020015;
        public static final int part_children=0x7f020016;
        public static final int part_egyptian=0x7f020017;
        public static final int part_facebook=0x7f020018;
        public static final int part_gulf=0x7f020019;
        public static final int part_holiday=0x7f02001a;
        public static final int part_islamic=0x7f02001b;
        public static final int part_juha=0x7f02001c;
        public static final int part_levant=0x7f02001d;
        public static final int part_lowliest=0x7f02001e;
        public static final int part_manliness=0x7f02001f;
        public static final int part_married=0x7f020020;
        public static final int part_misers=0x7f020021;
        public static final int part_moroccan=0x7f020022;
        public static final int part_obesity=0x7f020023;
        public static final int part_people=0x7f020024;
        public static final int part_political=0x7f020025;
        public static final int part_sports=0x7f020026;
        public static final int part_thshesh=0x7f020027;
        public static final int share=0x7f020028;
        public static final int splash_cartoons=0x7f020029;
        public static final int splash_health=0x7f02002a;
        public static final int splash_joke=0x7f02002b;
        public static final int splash_stories=0x7f02002c;
        public static final int whats_app=0x7f02002d;
    }
    public static final class id {
        public static final int about=0x7f0c003e;
        public static final int add=0x7f0c003a;
        public static final int buttonCancel=0x7f0c000f;
        public static final int buttonFacebook=0x7f0c0036;
        public static final int buttonOK=0x7f0c0010;
        public static final int buttonWhatsApp=0x7f0c0037;
        public static final int checkIs3G=0x7f0c0028;
        public static final int checkIsJokeCartoons=0x7f0c002b;
        public static final int checkIsJokeText=0x7f0c002a;
        public static final int checkIsSaveImage=0x7f0c0029;
        public static final int checkIsWifi=0x7f0c0027;
        public static final int editArbSearch=0x7f0c0007;
        public static final int editDescription=0x7f0c000e;
        public static final int editName=0x7f0c000a;
        public static final int editTitle=0x7f0c000c;
        public static final int edit_item_text_tab=0x7f0c0022;
        public static final int exit=0x7f0c003f;
        public static final int imageFAV=0x7f0c0038;
        public static final int imageShare=0x7f0c0035;
        public static final int imageView=0x7f0c0017;
        public static final int include_cartoons=0x7f0c001f;
        public static final int include_fav=0x7f0c0021;
        public static final int include_main=0x7f0c0025;
        public static final int include_menu=0x7f0c0015;
        public static final int include_parts=0x7f0c001b;
        public static final int include_splash=0x7f0c0024;
        public static final int include_tab=0x7f0c0014;
        public static final int include_texts=0x7f0c001d;
        public static final int layoutADS=0x7f0c0018;
        public static final int layoutDescription=0x7f0c0034;
        public static final int layoutMain=0x7f0c0013;
        public static final int layoutWord=0x7f0c0039;
        public static final int listArbSearch=0x7f0c0008;
        public static final int listCartoons=0x7f0c0011;
        public static final int listFav=0x7f0c0012;
        public static final int listParagraph=0x7f0c0026;
        public static final int listParts=0x7f0c0016;
        public static final int listTexts=0x7f0c0023;
        public static final int moreApp=0x7f0c003d;
        public static final int radioGroupLanguage=0x7f0c002c;
        public static final int radioIsArabic=0x7f0c002e;
        public static final int radioIsEnglish=0x7f0c002d;
        public static final int radioIsFrench=0x7f0c002f;
        public static final int scrollView1=0x7f0c0000;
        public static final int seekSizeFont=0x7f0c0031;
        public static final int setting=0x7f0c003c;
        public static final int sync=0x7f0c003b;
        public static final int tabCartoons=0x7f0c001e;
        public static final int tabFav=0x7f0c0020;
        public static final int tabParts=0x7f0c001a;
        public static final int tabTexts=0x7f0c001c;
        public static final int tab_host=0x7f0c0019;
        public static final int textAdd=0x7f0c0004;
        public static final int textArbCode=0x7f0c0006;
        public static final int textArbName=0x7f0c0005;
        public static final int textCompany22=0x7f0c0001;
        public static final int textD=0x7f0c0003;
        public static final int textDescription=0x7f0c000d;
        public static final int textMessage=0x7f0c0032;
        public static final int textName=0x7f0c0009;
        public static final int textTest=0x7f0c0030;
        public static final int textTitle=0x7f0c000b;
        public static final int textVersion=0x7f0c0002;
        public static final int textWidget=0x7f0c0033;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int arb_activity_main=0x7f030001;
        public static final int arb_list_search_0=0x7f030002;
        public static final int arb_list_search_1=0x7f030003;
        public static final int arb_list_search_2=0x7f030004;
        public static final int arb_search_table=0x7f030005;
        public static final int dialog_message=0x7f030006;
        public static final int include_cartoons=0x7f030007;
        public static final int include_fav=0x7f030008;
        public static final int include_main=0x7f030009;
        public static final int include_menu=0x7f03000a;
        public static final int include_parts=0x7f03000b;
        public static final int include_splash=0x7f03000c;
        public static final int include_tab=0x7f03000d;
        public static final int include_texts=0x7f03000e;
        public static final int list_menu=0x7f03000f;
        public static final int main=0x7f030010;
        public static final int paragraph=0x7f030011;
        public static final int setting=0x7f030012;
        public static final int widget_word=0x7f030013;
        public static final int word_menu=0x7f030014;
        public static final int word_paragraph=0x7f030015;
        public static final int word_part=0x7f030016;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
    }
    public static final class raw {
        public static final int lang_ar=0x7f060000;
        public static final int lang_en=0x7f060001;
        public static final int lang_fr=0x7f060002;
        public static final int tables=0x7f060003;
    }
    public static final class string {
        public static final int action_settings=0x7f080001;
        public static final int allow=0x7f080008;
        public static final int app_name=0x7f080000;
        public static final int app_name1=0x7f080003;
        public static final int app_name2=0x7f080004;
        public static final int app_name3=0x7f080005;
        public static final int app_name4=0x7f080006;
        public static final int application_error=0x7f080009;
        public static final int dont_allow=0x7f080007;
        public static final int hello_world=0x7f080002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class xml {
        public static final int widget_info=0x7f050000;
    }
}
