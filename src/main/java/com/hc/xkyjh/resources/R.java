package com.hc.xkyjh.resources;

public final class R {

    public static final class drawable {
        public static final int btn_bg_blue = 2131099735;
        public static final int btn_bg_creative = 2131099736;
        public static final int btn_bg_red = 2131099737;
        public static final int dislike_icon = 2131099738;
        public static final int ic_launcher = 2131099767;
        public static final int ic_launcher_background = 2131099768;
        public static final int radio_button = 2131100129;
        public static final int radio_button_checked = 2131100130;
        public static final int radio_button_normal = 2131100131;
        public static final int tt_ad_cover_btn_begin_bg = 2131100151;
        public static final int tt_mute = 2131100159;
        
        private drawable() {
        }
    }

    public static final class color {
        public static final int background_light_dark = 2130968604;
        public static final int black = 2130968607;
        public static final int colorAccent = 2130968616;
        public static final int colorControlActivated = 2130968617;
        public static final int colorPrimary = 2130968618;
        public static final int colorPrimaryDark = 2130968619;
        public static final int colorSplashBackground = 2130968620;
        public static final int colorToolbarText = 2130968621;
        public static final int colorTransparent = 2130968622;
        public static final int colorTransparentBlack = 2130968623;
        public static final int colorTransparentWhite = 2130968624;
        public static final int colorWhite = 2130968625;
        public static final int defaultDivisionLine = 2130968626;
        public static final int defaultHintText = 2130968627;
        public static final int defaultLinkText = 2130968628;
        public static final int defaultMainText = 2130968629;
        public static final int ijk_transparent_dark = 2130968640;
        public static final int radio_button_text_color = 2130968763;
        public static final int switch_blue = 2130968770;
        public static final int w1 = 2130968796;
        public static final int w2 = 2130968797;
        public static final int w3 = 2130968798;
        public static final int w4 = 2130968799;
        public static final int w5 = 2130968800;
        public static final int white = 2130968801;
        public static final int xad_color_border_yellow = 2130968802;
        public static final int xad_color_gray = 2130968803;
        public static final int xad_color_navy_blue = 2130968804;
        public static final int xad_color_orange = 2130968805;
        public static final int xad_color_transparent_black = 2130968806;
        public static final int xad_color_transparent_yellow = 2130968807;
        public static final int xad_color_yellow = 2130968808;
        
        private color() {
        }
    }

    public static final class dimen {
        public static final int mohist_utility_large_pad_min_height = 2131034394;
        public static final int mohist_utility_large_pad_min_width = 2131034395;
        
        private dimen() {
        }
    }

    public static final class id {
        public static final int ad_contentPanel = 2131165210;
        public static final int ad_title_creative_btn_layout = 2131165218;
        public static final int btn_listitem_creative = 2131165249;
        public static final int btn_listitem_remove = 2131165250;
        public static final int btn_listitem_stop = 2131165251;
        public static final int icon_source_layout = 2131165309;
        public static final int iv_listitem_dislike = 2131165319;
        public static final int iv_listitem_dislike_layout = 2131165320;
        public static final int iv_listitem_express = 2131165321;
        public static final int iv_listitem_icon = 2131165322;
        public static final int iv_listitem_image = 2131165323;
        public static final int iv_listitem_image1 = 2131165324;
        public static final int iv_listitem_image2 = 2131165325;
        public static final int iv_listitem_image3 = 2131165326;
        public static final int iv_listitem_video = 2131165327;
        public static final int layout_image_group = 2131165908;
        public static final int pb_load_more_progress = 2131166108;
        public static final int text_idle = 2131166223;
        public static final int text_tip = 2131166224;
        public static final int tt_ad_logo = 2131166234;
        public static final int tv_listitem_ad_desc = 2131166267;
        public static final int tv_listitem_ad_source = 2131166268;
        public static final int tv_listitem_ad_title = 2131166269;
        public static final int tv_load_more_tip = 2131166270;
        public static final int tv_source_desc_layout = 2131166276;
        
        private id() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131230724;
        
        private integer() {
        }
    }

    // 布局的id
    public static final class layout {
        public static final int activity_simulate = 2131296284;
        public static final int listitem_ad_download_btn_layout = 2131296436;
        public static final int listitem_ad_group_pic = 2131296437;
        public static final int listitem_ad_icon_source_layout = 2131296438;
        public static final int listitem_ad_large_pic = 2131296439;
        public static final int listitem_ad_large_video = 2131296440;
        public static final int listitem_ad_native_express = 2131296441;
        public static final int listitem_ad_small_pic = 2131296442;
        public static final int listitem_ad_title_creative_btn_layout = 2131296443;
        public static final int listitem_ad_vertical_pic = 2131296444;
        public static final int listitem_normal = 2131296445;
        public static final int load_more_view = 2131296446;
        
        private layout() {

        }
    }

    public static final class raw {
        public static final int keep = 2131427328;
        
        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131492903;
        public static final int app_name1 = 2131492904;
        public static final int hours_ago = 2131492928;
        public static final int just_now = 2131492929;
        public static final int minutes_ago = 2131493020;

        private string() {
        }
    }

    public static final class xml {
        public static final int bd_file_paths = 2131689472;
        public static final int file_paths = 2131689473;
        public static final int gdt_file_path = 2131689474;
        public static final int mb_provider_paths = 2131689477;
        public static final int mtg_provider_paths = 2131689478;
        public static final int network_config = 2131689479;
        public static final int pangle_file_paths = 2131689481;
        public static final int sigmob_provider_paths = 2131689482;
        
        private xml() {
        }
    }
    
    private R() {
    }
}
